/*
 * 替代实现（stub）：代替外部模块 com.ai.bss.resource.spec 中的资源规格服务。
 * 消息规格、其参数和报文解析关联保存在表 message_spec、message_spec_param、message_parsing（见 schema.sql）。
 */
package com.ai.bss.resource.spec.service;

import com.ai.bss.resource.spec.dto.EventParamsDto;
import com.ai.bss.resource.spec.dto.MessageSpecParamMappingMetaDto;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 资源规格服务
 */
@Service
public class ResourceSpecService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * 事件的输出参数及其关联的报文解析
     * @param specId 事件的消息规格ID
     * @return 没有该事件时返回 null
     */
    public MessageSpecParamMappingMetaDto findEventOutputParams(Long specId) {
        MessageSpecParamMappingMetaDto dto = findSpec(specId, "EVENT");
        if (dto != null) {
            dto.setEventParamsList(findParams(specId));
        }
        return dto;
    }

    /**
     * 指令的输入参数及其关联的报文解析
     * @param specId 指令的消息规格ID
     * @return 没有该指令时返回 null
     */
    public MessageSpecParamMappingMetaDto findCommandInputParams(Long specId) {
        MessageSpecParamMappingMetaDto dto = findSpec(specId, "COMMAND");
        if (dto != null) {
            dto.setCommondParamsList(findParams(specId));
        }
        return dto;
    }

    private MessageSpecParamMappingMetaDto findSpec(Long specId, String specType) {
        List<MessageSpecParamMappingMetaDto> specs = jdbcTemplate.query(
                "select s.message_spec_id as event_id, s.message_spec_name as event_name,"
                        + " p.message_parsing_code as message_parsing_id from message_spec s"
                        + " left join message_parsing p on p.message_spec_id = s.message_spec_id"
                        + " where s.message_spec_id = ? and s.spec_type = ?",
                new BeanPropertyRowMapper<MessageSpecParamMappingMetaDto>(MessageSpecParamMappingMetaDto.class),
                specId, specType);
        return specs.isEmpty() ? null : specs.get(0);
    }

    private List<EventParamsDto> findParams(Long specId) {
        return jdbcTemplate.query("select field_name as fiel_name, description, data_type, data_length, unit"
                        + " from message_spec_param where message_spec_id = ? order by param_id",
                new BeanPropertyRowMapper<EventParamsDto>(EventParamsDto.class), specId);
    }
}
