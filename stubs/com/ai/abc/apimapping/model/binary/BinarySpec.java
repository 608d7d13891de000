/*
 * 替代实现（stub）：代替外部模块 com.ai.abc.apimapping 中的二进制报文规格，只含本服务和转换器读取的字段。
 */
package com.ai.abc.apimapping.model.binary;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 二进制报文规格
 */
public class BinarySpec {

    /** 名称，即元数据ID */
    private String name;

    private String description;

    /** 报文字段，按报文顺序：fieldName, valueDataType, size（字节数） */
    private List<JSONObject> segments;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<JSONObject> getSegments() {
        return segments;
    }

    public void setSegments(List<JSONObject> segments) {
        this.segments = segments;
    }
}
