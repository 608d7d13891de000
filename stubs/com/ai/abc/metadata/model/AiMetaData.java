/*
 * 替代实现（stub）：代替外部模块 com.ai.abc.metadata 中的元数据实体，只含本服务用到的字段。
 */
package com.ai.abc.metadata.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * 元数据，表 ai_meta_data
 */
@Entity
@Table(name = "ai_meta_data")
public class AiMetaData {

    @Id
    @Column(name = "meta_data_id")
    private String metaDataId;

    private String category;

    private String subject;

    private Integer status;

    private String classFullName;

    @Lob
    private String metaDataContent;

    private String description;

    public String getMetaDataId() {
        return metaDataId;
    }

    public void setMetaDataId(String metaDataId) {
        this.metaDataId = metaDataId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getClassFullName() {
        return classFullName;
    }

    public void setClassFullName(String classFullName) {
        this.classFullName = classFullName;
    }

    public String getMetaDataContent() {
        return metaDataContent;
    }

    public void setMetaDataContent(String metaDataContent) {
        this.metaDataContent = metaDataContent;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
