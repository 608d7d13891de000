/*
 * 替代实现（stub）：代替外部模块 com.ai.bss.resource.spec 中消息规格参数与元数据的对应。
 */
package com.ai.bss.resource.spec.dto;

import java.util.List;

/**
 * 消息规格的参数及其关联的报文解析
 */
public class MessageSpecParamMappingMetaDto {

    /** 关联的报文解析编码（元数据ID），未关联时为空 */
    private String messageParsingId;

    /** 消息规格ID（事件或指令） */
    private Long eventId;

    /** 消息规格名称 */
    private String eventName;

    /** 事件的输出参数 */
    private List<EventParamsDto> eventParamsList;

    /** 指令的输入参数（原名如此） */
    private List<EventParamsDto> commondParamsList;

    public String getMessageParsingId() {
        return messageParsingId;
    }

    public void setMessageParsingId(String messageParsingId) {
        this.messageParsingId = messageParsingId;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public List<EventParamsDto> getEventParamsList() {
        return eventParamsList;
    }

    public void setEventParamsList(List<EventParamsDto> eventParamsList) {
        this.eventParamsList = eventParamsList;
    }

    public List<EventParamsDto> getCommondParamsList() {
        return commondParamsList;
    }

    public void setCommondParamsList(List<EventParamsDto> commondParamsList) {
        this.commondParamsList = commondParamsList;
    }
}
