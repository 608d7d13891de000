package com.ai.bss.metadata.tools;

import com.alibaba.fastjson.JSONObject;

/**
 * 报文映射工具类
 */
public class MappingUtils {

    /**
     * 报文映射的元数据ID：源报文类型名 + "To" + 目标报文类型名
     * @param mapping 报文映射
     * @return
     */
    public static String getMetaDataId(JSONObject mapping) {
        return mapping.getString("jsonTypeName") + "To" + mapping.getString("destJsonTypeName");
    }
}
