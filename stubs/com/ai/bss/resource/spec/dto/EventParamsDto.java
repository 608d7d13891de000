/*
 * 替代实现（stub）：代替外部模块 com.ai.bss.resource.spec 中的消息参数。
 */
package com.ai.bss.resource.spec.dto;

/**
 * 事件或指令的参数
 */
public class EventParamsDto {

    /** 参数名（原名如此） */
    private String fielName;

    private String description;

    /** 数据类型 */
    private String dataType;

    /** 数据长度（字节） */
    private Integer dataLength;

    /** 单位 */
    private String unit;

    public String getFielName() {
        return fielName;
    }

    public void setFielName(String fielName) {
        this.fielName = fielName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public Integer getDataLength() {
        return dataLength;
    }

    public void setDataLength(Integer dataLength) {
        this.dataLength = dataLength;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
