/*
 * Mutable holder for one message mapping record, combining JSON mapping fields, binary message
 * fields, and the metadata's category, description, ID and type. Each property is a private field
 * with a plain getter and setter that does no checking, so any property may be null until it is
 * set. The list and the two JSON arrays are stored and returned as the same references, so the
 * caller and the entity share them.
 */
package com.ai.bss.metadata.entity;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

/**
 * 报文映射详情：元数据内容中的字段，加上元数据的分类、描述、ID和映射类型
 */
public class ApiMappingEntity {

    /** 源报文类型名 */
    private String jsonTypeName;

    /** 目标报文类型名 */
    private String destJsonTypeName;

    /** 映射类型 */
    private String mappingType;

    /** 列表字段名 */
    private List<String> jsonListFieldNames;

    /** 字段映射 */
    private JSONArray fields;

    /** 二进制报文名称 */
    private String name;

    /** 二进制报文描述 */
    private String description;

    /** 报文头长度 */
    private Integer headLength;

    /** 报文尾 */
    private String tail;

    /** 二进制类型 */
    private String binaryType;

    /** 是否使用字段名 */
    private Boolean useKeyName;

    /** 二进制报文字段 */
    private JSONArray segments;

    /** 分类 */
    private String category;

    /** 描述 */
    private String desc;

    /** 元数据ID */
    private String metaDataId;

    /** 映射类型：bin / json */
    private String type;

    public String getJsonTypeName() {
        return jsonTypeName;
    }

    public void setJsonTypeName(String jsonTypeName) {
        this.jsonTypeName = jsonTypeName;
    }

    public String getDestJsonTypeName() {
        return destJsonTypeName;
    }

    public void setDestJsonTypeName(String destJsonTypeName) {
        this.destJsonTypeName = destJsonTypeName;
    }

    public String getMappingType() {
        return mappingType;
    }

    public void setMappingType(String mappingType) {
        this.mappingType = mappingType;
    }

    /**
     * Returns the stored list itself, so a caller that adds names through it changes this entity.
     */
    public List<String> getJsonListFieldNames() {
        return jsonListFieldNames;
    }

    public void setJsonListFieldNames(List<String> jsonListFieldNames) {
        this.jsonListFieldNames = jsonListFieldNames;
    }

    /**
     * Returns the stored array itself, or null if setFields was never called.
     */
    public JSONArray getFields() {
        return fields;
    }

    public void setFields(JSONArray fields) {
        this.fields = fields;
    }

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

    /**
     * Boxed Integer: returns null when unset, so unboxing it to int would throw.
     */
    public Integer getHeadLength() {
        return headLength;
    }

    public void setHeadLength(Integer headLength) {
        this.headLength = headLength;
    }

    public String getTail() {
        return tail;
    }

    public void setTail(String tail) {
        this.tail = tail;
    }

    public String getBinaryType() {
        return binaryType;
    }

    public void setBinaryType(String binaryType) {
        this.binaryType = binaryType;
    }

    /**
     * Boxed Boolean: returns null when unset, which throws if it is used directly as a condition.
     */
    public Boolean getUseKeyName() {
        return useKeyName;
    }

    public void setUseKeyName(Boolean useKeyName) {
        this.useKeyName = useKeyName;
    }

    /**
     * Returns the stored array itself, shared with whoever passed it to setSegments.
     */
    public JSONArray getSegments() {
        return segments;
    }

    public void setSegments(JSONArray segments) {
        this.segments = segments;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Separate from description; each setter changes only its own field.
     */
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMetaDataId() {
        return metaDataId;
    }

    public void setMetaDataId(String metaDataId) {
        this.metaDataId = metaDataId;
    }

    public String getType() {
        return type;
    }

    /**
     * Accepts any string; nothing here limits it to bin or json.
     */
    public void setType(String type) {
        this.type = type;
    }
}
