/*
 * Stores mapping definitions as AiMetaData records through IAiMetaDataService, in answer to POST
 * requests under "/mapping". Each handler first checks its required string parameters and parses
 * the JSON text with fastjson. It then fills a new AiMetaData with status 1, a category and
 * subject, and the class name of the model the content describes, and saves it. Any exception from
 * saving becomes an error response with code "500". Binary handlers take the id and description
 * from the BinarySpec bound from the content. Message-mapping handlers take the id from
 * MappingUtils and the category from "mappingType". Only saveMapping refuses an id that already
 * exists.
 */
package com.ai.bss.metadata.controller;

import com.ai.abc.apimapping.model.InOutApiMapping;
import com.ai.abc.apimapping.model.binary.BinarySpec;
import com.ai.abc.metadata.model.AiMetaData;
import com.ai.abc.metadata.service.IAiMetaDataService;
import com.ai.bss.metadata.exception.RestResponse;
import com.ai.bss.metadata.exception.ResultUtil;
import com.ai.bss.metadata.tools.MappingUtils;
import com.ai.bss.resource.spec.model.MessageParsing;
import com.ai.bss.resource.spec.service.MessageParsingService;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/mapping")
public class AddController {
    
    /**
     * Every handler writes through saveMetaData, and saveMapping also reads through
     * findByMetaDataId.
     */
    @Autowired
    private IAiMetaDataService aiMetaDataJPAImpl;
    
    /**
     * Used only by add, to link an event id to the name of the binary mapping just saved.
     */
    @Autowired
    MessageParsingService messageParsingService;
    
    /**
     * 保存二进制数据映射
     * @param param
     */
    @RequestMapping(value = "/saveBinaryMapping", method = RequestMethod.POST)
    @ResponseBody
    public RestResponse<?> add(String param) {
        // isEmpty treats both null and "" as missing, so an absent form field returns code "100"
        // before any parsing.
        if (StringUtils.isEmpty(param)) {
            return ResultUtil.error("100", "参数 param 不能为空");
        }
        JSONObject jsonObject = JSON.parseObject(param);
        // "BinaryToJson" is the default; a "category" key in the JSON overrides it and is removed,
        // so it is not bound to BinarySpec and is left out of any content re-serialized below.
        String category = "BinaryToJson";
        if(jsonObject.containsKey("category")){
            category = jsonObject.getString("category");
            jsonObject.remove("category");
        }
        String eventId = "";
        // The stored content is re-serialized from the trimmed object only when "eventId" is
        // present; otherwise the param text is stored as sent, so a "category" key sent without
        // "eventId" stays in it.
        String metaDataContent = param;
        if (jsonObject.containsKey("eventId")) {
            eventId = jsonObject.getString("eventId");
            jsonObject.remove("eventId");
            metaDataContent = jsonObject.toJSONString();
        }
        // The remaining keys are bound to BinarySpec, whose name becomes the metadata id and whose
        // description becomes the record's description.
        BinarySpec entity = JSON.toJavaObject(jsonObject, BinarySpec.class);
        AiMetaData metaData = new AiMetaData();
        metaData.setMetaDataId(entity.getName());
        metaData.setDescription(entity.getDescription());
        metaData.setCategory(category);
        metaData.setSubject(category);
        metaData.setStatus(1);
        metaData.setClassFullName(BinarySpec.class.getName());
        metaData.setMetaDataContent(metaDataContent);
        try {
            aiMetaDataJPAImpl.saveMetaData(metaData);
            // The parsing link is written only after saveMetaData has returned, and only when an
            // eventId was given; a non-numeric eventId makes Long.parseLong throw, which the catch
            // below reports as "500".
            if(StringUtils.isNotEmpty(eventId)) {
                MessageParsing messageParsing = new MessageParsing();
                messageParsing.setMessageSpecId(Long.parseLong(eventId));
                messageParsing.setMessageParsingCode(entity.getName());
                messageParsingService.saveMessageParsing(messageParsing);
            }
            return ResultUtil.getOK();
        } catch (Exception e) {
            return ResultUtil.error("500", e.getMessage());
        }
    }
    
    /**
     * 保存报文映射
     * @param param
     * @param desc
     */
    @RequestMapping(value = "/saveMapping", method = RequestMethod.POST)
    @ResponseBody
    public RestResponse<?> saveMapping(String param, String desc) {
        // Both param and desc are required here; desc becomes the description, whereas the binary
        // handlers read it from the content.
        if (StringUtils.isEmpty(param)) {
            return ResultUtil.error("100", "参数 param 不能为空");
        }
        if (StringUtils.isEmpty(desc)) {
            return ResultUtil.error("100", "参数 desc 不能为空");
        }
        JSONObject jsonParam = JSON.parseObject(param);
        String metaId = MappingUtils.getMetaDataId(jsonParam);
        AiMetaData old = null;
        try {
            // An existing record with the same id stops the insert with a "500" message naming the
            // id, and a failure of the lookup itself also returns "500".
            old = aiMetaDataJPAImpl.findByMetaDataId(metaId);
            if (null != old) {
                return ResultUtil.error("500", "已存名称为" + metaId + "映射，不能新增");
            }
        } catch (Exception e1) {
            return ResultUtil.error("500", e1.getMessage());
        }
        
        AiMetaData metaData = new AiMetaData();
        metaData.setMetaDataId(metaId);
        metaData.setDescription(desc);
        // Category and subject both come from "mappingType"; when the key is absent both are null.
        metaData.setCategory(jsonParam.getString("mappingType"));
        metaData.setSubject(jsonParam.getString("mappingType"));
        metaData.setStatus(1);
        metaData.setClassFullName(InOutApiMapping.class.getName());
        // The param text is stored unchanged, without re-serialization.
        metaData.setMetaDataContent(param);
        try {
            aiMetaDataJPAImpl.saveMetaData(metaData);
            return ResultUtil.getOK();
        } catch (Exception e) {
            return ResultUtil.error("500", e.getMessage());
        }
    }
    
    /**
     * 修改报文映射
     * @param param
     * @param desc
     */
    @RequestMapping(value = "/updateMapping", method = RequestMethod.POST)
    @ResponseBody
    public RestResponse<?> updateMapping(String param, String desc) {
        if (StringUtils.isEmpty(param)) {
            return ResultUtil.error("100", "参数 param 不能为空");
        }
        if (StringUtils.isEmpty(desc)) {
            return ResultUtil.error("100", "参数 desc 不能为空");
        }
        JSONObject jsonParam = JSON.parseObject(param);
        // Builds the same record as saveMapping but skips the existence check, so the outcome for
        // an existing or new id is whatever saveMetaData does.
        String metaId = MappingUtils.getMetaDataId(jsonParam);
        AiMetaData metaData = new AiMetaData();
        metaData.setMetaDataId(metaId);
        metaData.setDescription(desc);
        metaData.setCategory(jsonParam.getString("mappingType"));
        metaData.setSubject(jsonParam.getString("mappingType"));
        metaData.setStatus(1);
        metaData.setClassFullName(InOutApiMapping.class.getName());
        metaData.setMetaDataContent(param);
        try {
            aiMetaDataJPAImpl.saveMetaData(metaData);
            return ResultUtil.getOK();
        } catch (Exception e) {
            return ResultUtil.error("500", e.getMessage());
        }
    }
    
    /**
     * Follows the same steps as add, but the eventId value is discarded and no MessageParsing row
     * is written.
     */
    @RequestMapping(value = "/updateBinaryMapping", method = RequestMethod.POST)
    @ResponseBody
    public RestResponse<?> update(String param) {
        if (StringUtils.isEmpty(param)) {
            return ResultUtil.error("100", "参数 param 不能为空");
        }
        JSONObject jsonObject = JSON.parseObject(param);
        String category = "BinaryToJson";
        if(jsonObject.containsKey("category")){
            category = jsonObject.getString("category");
            jsonObject.remove("category");
        }
        String metaDataContent = param;
        if (jsonObject.containsKey("eventId")) {
            jsonObject.remove("eventId");
            metaDataContent = jsonObject.toJSONString();
        }
        // Binds from a fresh parse of metaDataContent; when no "eventId" was sent that is the raw
        // param, so a "category" key is part of what is bound.
        BinarySpec entity = JSON.toJavaObject(JSON.parseObject(metaDataContent), BinarySpec.class);
        AiMetaData metaData = new AiMetaData();
        metaData.setMetaDataId(entity.getName());
        metaData.setDescription(entity.getDescription());
        metaData.setCategory(category);
        metaData.setSubject(category);
        metaData.setStatus(1);
        metaData.setClassFullName(BinarySpec.class.getName());
        metaData.setMetaDataContent(metaDataContent);
        try {
            aiMetaDataJPAImpl.saveMetaData(metaData);
            return ResultUtil.getOK();
        } catch (Exception e) {
            return ResultUtil.error("500", e.getMessage());
        }
    }
    
}
