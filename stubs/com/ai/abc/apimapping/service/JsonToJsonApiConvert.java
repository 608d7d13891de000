/*
 * 替代实现（stub）：代替外部模块 com.ai.abc.apimapping 中的 JSON 到 JSON 报文转换器。
 * 字段路径以 . 分隔；目标路径上名字在 jsonListFieldNames 中的字段为列表，源路径上遇到列表则逐个元素取值，
 * 第 i 个值放入目标列表的第 i 个元素（单个值放入第一个元素）。
 */
package com.ai.abc.apimapping.service;

import com.ai.abc.apimapping.model.InOutApiMapping;
import com.ai.abc.exception.BaseException;
import com.ai.abc.metadata.model.AiMetaData;
import com.ai.abc.metadata.service.IAiMetaDataService;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * JSON 到 JSON 报文转换
 */
@Service
public class JsonToJsonApiConvert {

    @Autowired
    private IAiMetaDataService aiMetaDataService;

    /**
     * 按报文映射 "源类型名To目标类型名" 把源报文转为目标报文
     * @param sourceTypeName 源报文类型名
     * @param json 源报文
     * @param destTypeName 目标报文类型名
     * @return 目标报文
     */
    public String toDestObject(String sourceTypeName, String json, String destTypeName) {
        String metaDataId = sourceTypeName + "To" + destTypeName;
        AiMetaData metaData = aiMetaDataService.findByMetaDataId(metaDataId);
        if (metaData == null) {
            throw new BaseException("报文映射不存在：" + metaDataId);
        }
        InOutApiMapping mapping = JSON.parseObject(metaData.getMetaDataContent(), InOutApiMapping.class);
        JSONObject source = JSON.parseObject(json);
        JSONObject dest = new JSONObject(true);
        for (JSONObject field : mapping.getFields()) {
            List<Object> values = new ArrayList<Object>();
            read(source, field.getString("sourceFieldName").split("\\."), 0, values);
            String[] destPath = field.getString("destFieldName").split("\\.");
            for (int i = 0; i < values.size(); i++) {
                write(dest, destPath, i, values.get(i), mapping.getJsonListFieldNames());
            }
        }
        return dest.toJSONString();
    }

    /**
     * 取源路径上的值，路径中间遇到列表时逐个元素取值
     */
    private void read(Object node, String[] path, int index, List<Object> values) {
        if (index == path.length) {
            values.add(node);
            return;
        }
        Object child = node instanceof JSONObject ? ((JSONObject) node).get(path[index]) : null;
        if (child instanceof JSONArray && index < path.length - 1) {
            for (Object element : (JSONArray) child) {
                read(element, path, index + 1, values);
            }
        } else {
            read(child, path, index + 1, values);
        }
    }

    /**
     * 把值放到目标路径，路径上的列表字段取第 position 个元素，不存在的对象和元素都创建
     */
    private void write(JSONObject node, String[] path, int position, Object value, List<String> listFieldNames) {
        for (int i = 0; i < path.length - 1; i++) {
            Object child = node.get(path[i]);
            if (listFieldNames.contains(path[i])) {
                JSONArray array = child == null ? new JSONArray() : (JSONArray) child;
                while (array.size() <= position) {
                    array.add(new JSONObject(true));
                }
                node.put(path[i], array);
                node = array.getJSONObject(position);
            } else {
                JSONObject object = child == null ? new JSONObject(true) : (JSONObject) child;
                node.put(path[i], object);
                node = object;
            }
        }
        node.put(path[path.length - 1], value);
    }
}
