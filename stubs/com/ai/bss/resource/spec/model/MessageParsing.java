/*
 * 替代实现（stub）：代替外部模块 com.ai.bss.resource.spec 中消息规格与报文解析（元数据）的关联。
 */
package com.ai.bss.resource.spec.model;

/**
 * 消息规格关联的报文解析
 */
public class MessageParsing {

    /** 消息规格ID（事件或指令） */
    private Long messageSpecId;

    /** 报文解析编码，即元数据ID */
    private String messageParsingCode;

    public Long getMessageSpecId() {
        return messageSpecId;
    }

    public void setMessageSpecId(Long messageSpecId) {
        this.messageSpecId = messageSpecId;
    }

    public String getMessageParsingCode() {
        return messageParsingCode;
    }

    public void setMessageParsingCode(String messageParsingCode) {
        this.messageParsingCode = messageParsingCode;
    }
}
