/*
 * 替代实现（stub）：代替外部模块 com.ai.bss.resource.spec 中的报文解析服务，关联保存在表 message_parsing（见 schema.sql）。
 */
package com.ai.bss.resource.spec.service;

import com.ai.bss.resource.spec.model.MessageParsing;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 报文解析服务
 */
@Service
public class MessageParsingService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * 保存消息规格关联的报文解析，已有关联时覆盖
     * @param messageParsing
     */
    public void saveMessageParsing(MessageParsing messageParsing) {
        jdbcTemplate.update("merge into message_parsing (message_spec_id, message_parsing_code) key (message_spec_id) values (?, ?)",
                messageParsing.getMessageSpecId(), messageParsing.getMessageParsingCode());
    }
}
