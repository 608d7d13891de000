/*
 * Plain data holder for one entry of a metadata list: an id, a category, a mapping type and a
 * description. Each field is read and written through its own getter and setter, with no checks or
 * defaults, so any field may stay null.
 */
package com.ai.bss.metadata.dto;

/**
 * 元数据列表项
 */
public class AIMetaDataDto {

    /** 元数据ID */
    private String id;

    /** 分类 */
    private String category;

    /** 映射类型：二进制映射 / 非二进制映射 */
    private String type;

    /** 描述 */
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
