/*
 * Runs against an in-memory H2 database without a web server and seeds message_spec,
 * message_spec_param and message_parsing rows directly through JdbcTemplate. Binary specs are
 * saved through AddController, and the test then checks how MetaDataJPAService builds metadata for
 * events and commands. A spec linked to saved metadata gets the stored segments followed by its
 * own params. An unlinked spec is built from its params alone. A link to metadata that does not
 * exist throws BaseException.
 */
package com.ai.bss.metadata.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ai.abc.exception.BaseException;
import com.ai.abc.metadata.model.AiMetaData;
import com.ai.bss.metadata.controller.AddController;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * 资源规格关联的元数据：事件、指令与报文解析的合并
 */
@RunWith(SpringRunner.class)
@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:test;DATABASE_TO_LOWER=TRUE")
public class MetaDataJPAServiceTest {

    @Autowired
    private MetaDataJPAService metaDataJPAService;

    @Autowired
    private AddController addController;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Inserts one spec row by column position (id, name "规格" + id, type) and one "number" param
     * with unit km/h and description fieldName + "说明".
     */
    private void spec(long specId, String specType, String fieldName, int dataLength) {
        jdbcTemplate.update("insert into message_spec values (?, ?, ?)", specId, "规格" + specId, specType);
        jdbcTemplate.update("insert into message_spec_param (message_spec_id, field_name, description, data_type, data_length, unit)"
                + " values (?, ?, ?, 'number', ?, 'km/h')", specId, fieldName, fieldName + "说明", dataLength);
    }

    private JSONArray segments(AiMetaData metaData) {
        return JSON.parseObject(metaData.getMetaDataContent()).getJSONArray("segments");
    }

    @Test
    public void linkedSpecsMergeTheirParams() {
        spec(101, "EVENT", "lat", 4);
        spec(201, "COMMAND", "limit", 2);
        // Each add passes eventId, which links spec 101 or 201 to the new metadata; the
        // message_parsing row checked below comes from this.
        for (String id : new String[] {"101", "201"}) {
            addController.add("{'name':'spec" + id + "','description':'d','category':'Linked','eventId':'" + id
                    + "','segments':[{'fieldName':'speed','valueDataType':'number','size':2}]}");
        }
        JSONObject stored = JSON.parseObject(metaDataJPAService.detail("spec101").getMetaDataContent());
        // The stored content no longer holds the eventId and category keys that were passed to
        // add.
        assertEquals("false|false", stored.containsKey("eventId") + "|" + stored.containsKey("category"));
        assertEquals("spec101", jdbcTemplate.queryForObject(
                "select message_parsing_code from message_parsing where message_spec_id = 101", String.class));

        // Merged result: the stored "speed" segment comes first, then the param "lat" with its
        // unit and description but no size.
        assertEquals(JSON.parseArray("[{'fieldName':'speed','valueDataType':'number','size':2},"
                + "{'fieldName':'lat','valueDataType':'number','unit':'km/h','description':'lat说明'}]"),
                segments(metaDataJPAService.detailByEvent("101")));
        assertEquals("limit", segments(metaDataJPAService.detailByCommand("201")).getJSONObject(1).getString("fieldName"));
        // Both linked specs were saved under category "Linked"; page 0 with size 10 holds them
        // both.
        assertEquals(2, metaDataJPAService.findAllByCategory("Linked", 0, 10).getTotalElements());

        // Spec 301 has no params and is linked to spec101, so its content equals the stored
        // content unchanged.
        jdbcTemplate.update("insert into message_spec values (301, '无参数', 'EVENT')");
        jdbcTemplate.update("insert into message_parsing values (301, 'spec101')");
        assertEquals(stored, JSON.parseObject(metaDataJPAService.detailByEvent("301").getMetaDataContent()));
    }

    @Test
    public void unlinkedSpecsBuildFromTheirParams() {
        spec(102, "EVENT", "seq", 2);
        spec(202, "COMMAND", "delay", 4);
        AiMetaData event = metaDataJPAService.detailByEvent("102");
        // For an unlinked spec, the metadata id is the spec id as text and the description is the
        // spec name.
        assertEquals("102|规格102", event.getMetaDataId() + "|" + event.getDescription());
        // An unlinked event segment has description, fieldName and valueDataType, with no unit or
        // size.
        assertEquals(JSON.parseArray("[{'description':'seq说明','fieldName':'seq','valueDataType':'number'}]"), segments(event));
        // An unlinked command segment does carry the param's data length as "size".
        assertEquals(4, segments(metaDataJPAService.detailByCommand("202")).getJSONObject(0).getIntValue("size"));
        // An empty id gives null rather than an exception.
        assertNull(metaDataJPAService.detailByEvent(""));
    }

    @Test(expected = BaseException.class)
    public void linkToMissingMetaDataFails() {
        spec(103, "EVENT", "gone", 1);
        // Links spec 103 to a parsing code that has no metadata, so the lookup below must throw.
        jdbcTemplate.update("insert into message_parsing values (103, 'missing')");
        metaDataJPAService.detailByEvent("103");
    }
}
