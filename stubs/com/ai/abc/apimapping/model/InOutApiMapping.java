/*
 * 替代实现（stub）：代替外部模块 com.ai.abc.apimapping 中的 JSON 报文映射，只含转换器读取的字段。
 */
package com.ai.abc.apimapping.model;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * JSON 到 JSON 的报文映射
 */
public class InOutApiMapping {

    /** 列表字段名 */
    private List<String> jsonListFieldNames;

    /** 字段映射：type, sourceFieldName, destFieldName（以 . 分隔的路径） */
    private List<JSONObject> fields;

    public List<String> getJsonListFieldNames() {
        return jsonListFieldNames;
    }

    public void setJsonListFieldNames(List<String> jsonListFieldNames) {
        this.jsonListFieldNames = jsonListFieldNames;
    }

    public List<JSONObject> getFields() {
        return fields;
    }

    public void setFields(List<JSONObject> fields) {
        this.fields = fields;
    }
}
