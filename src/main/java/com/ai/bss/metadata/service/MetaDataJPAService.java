/*
 * Looks up stored metadata records through the repository and builds the JSON content of metadata
 * linked to an event or command resource spec. detailByEvent and detailByCommand get the spec's
 * parameter mapping from ResourceSpecService. When the mapping names a metadata ID, the stored
 * record is loaded through detail and its content is rebuilt by mergeMetaData, which appends spec
 * parameters not already in the stored segments. Otherwise a new record is built from the event
 * ID, event name and parameter list. The other methods delete a record and fetch a page of records
 * by category, sharing only the two injected collaborators.
 */
package com.ai.bss.metadata.service;

import com.ai.abc.exception.BaseException;
import com.ai.abc.metadata.model.AiMetaData;
import com.ai.bss.metadata.repository.MetaDataRepository;
import com.ai.bss.resource.spec.dto.EventParamsDto;
import com.ai.bss.resource.spec.dto.MessageSpecParamMappingMetaDto;
import com.ai.bss.resource.spec.service.ResourceSpecService;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import javax.transaction.Transactional;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * 元数据服务
 *
 */
@Service
public class MetaDataJPAService {

  /**
   * Used only for the debug output in mergeMetaData.
   */
  private static final Logger log = LoggerFactory.getLogger(MetaDataJPAService.class);

  /**
   * Spring Data repository keyed by the metadata ID string; detail, delete and findAllByCategory
   * go through it.
   */
  @Autowired
  private MetaDataRepository aiMetaDataRepository;

  /**
   * Supplies the event output and command input parameter mappings for a numeric spec ID.
   */
  @Autowired
  private ResourceSpecService resourceSpecService;

  /**
   * 元数据明细
   *
   * @param metaDataId
   * @return
   */
  public AiMetaData detail(String metaDataId) {
    // Returns null when no record has this ID; detailByEvent and detailByCommand turn that null
    // into a BaseException.
    return aiMetaDataRepository.findOne(metaDataId);
  }

  /**
   * 事件关联的元数据<br>
   * 1. 从事件的元数据关联关系中获取元数据ID<br>
   * 2. 查询元数据<br>
   * 3. 合并元数据和资源规格绑定的属性
   *
   * @param specId
   * @return
   */
  public AiMetaData detailByEvent(String specId) {

    // A null or empty spec ID returns null rather than an empty record, and a non-numeric ID makes
    // Long.parseLong throw NumberFormatException.
    if (StringUtils.isEmpty(specId)) {
      return null;
    }
    MessageSpecParamMappingMetaDto messageSpecParamMappingMetaDto =
        resourceSpecService.findEventOutputParams(Long.parseLong(specId));
    // Returned with no fields set when the service finds no mapping for the spec.
    AiMetaData aiMetaData = new AiMetaData();

    if (messageSpecParamMappingMetaDto != null) {
      String metaDataId = messageSpecParamMappingMetaDto.getMessageParsingId();
      if (StringUtils.isNotEmpty(metaDataId)) {
        // The loaded record replaces the blank one, so the merged content is written onto the
        // entity the repository returned.
        aiMetaData = this.detail(metaDataId);
        if (aiMetaData != null) {
          JSONObject metaDataContentJSON = mergeMetaData(
              messageSpecParamMappingMetaDto.getEventParamsList(), aiMetaData);
          aiMetaData.setMetaDataContent(metaDataContentJSON.toJSONString());
        } else {
          throw new BaseException("事件关联的元数据配置不存在：" + metaDataId);
        }
      } else {

        // With no linked metadata ID, a record is built whose ID and description come from the
        // event itself.
        aiMetaData.setMetaDataId(messageSpecParamMappingMetaDto.getEventId().toString());
        aiMetaData.setDescription(messageSpecParamMappingMetaDto.getEventName());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", messageSpecParamMappingMetaDto.getEventId().toString());
        jsonObject.put("description", messageSpecParamMappingMetaDto.getEventName());

        List<EventParamsDto> paramsDtos = messageSpecParamMappingMetaDto.getEventParamsList();
        // A null or empty parameter list leaves the segments key out, so the content holds only
        // name and description.
        if (null != paramsDtos && !paramsDtos.isEmpty()) {
          JSONArray jsonArray = new JSONArray();
          for (EventParamsDto eventParamsDto : paramsDtos) {
            JSONObject jsonEvent = new JSONObject();
            // Event segments carry fieldName, description and valueDataType but no size, unlike
            // the command branch below.
            jsonEvent.put("fieldName", eventParamsDto.getFielName());
            jsonEvent.put("description", eventParamsDto.getDescription());
            jsonEvent.put("valueDataType", eventParamsDto.getDataType());
            jsonArray.add(jsonEvent);
          }
          jsonObject.put("segments", jsonArray);
        }
        aiMetaData.setMetaDataContent(jsonObject.toJSONString());
      }
    }
    return aiMetaData;
  }

  /**
   * 指令关联的元数据<br>
   * 1. 从指令的元数据关联关系中获取元数据ID<br>
   * 2. 查询元数据<br>
   * 3. 合并元数据和资源规格绑定的属性
   *
   * @param specId
   * @return
   */
  public AiMetaData detailByCommand(String specId) {

    if (StringUtils.isEmpty(specId)) {
      return null;
    }
    MessageSpecParamMappingMetaDto messageSpecParamMappingMetaDto =
        resourceSpecService.findCommandInputParams(Long.parseLong(specId));
    AiMetaData aiMetaData = new AiMetaData();
    if (messageSpecParamMappingMetaDto != null) {
      String metaDataId = messageSpecParamMappingMetaDto.getMessageParsingId();

      if (StringUtils.isNotEmpty(metaDataId)) {
        aiMetaData = this.detail(metaDataId);
        if (aiMetaData != null) {
          // Command input parameters are merged into the stored content the same way as event
          // outputs.
          JSONObject metaDataContentJSON = mergeMetaData(
              messageSpecParamMappingMetaDto.getCommondParamsList(), aiMetaData);
          aiMetaData.setMetaDataContent(metaDataContentJSON.toJSONString());
        } else {
          throw new BaseException("指令关联的元数据配置不存在：" + metaDataId);
        }
      } else {
        // The command branch also takes the built record's ID and description from getEventId and
        // getEventName on the mapping DTO.
        aiMetaData.setMetaDataId(messageSpecParamMappingMetaDto.getEventId().toString());
        aiMetaData.setDescription(messageSpecParamMappingMetaDto.getEventName());

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", messageSpecParamMappingMetaDto.getEventId().toString());
        jsonObject.put("description", messageSpecParamMappingMetaDto.getEventName());

        List<EventParamsDto> paramsDtos = messageSpecParamMappingMetaDto.getCommondParamsList();
        if (null != paramsDtos && !paramsDtos.isEmpty()) {
          JSONArray jsonArray = new JSONArray();
          for (EventParamsDto eventParamsDto : paramsDtos) {
            JSONObject jsonEvent = new JSONObject();
            jsonEvent.put("fieldName", eventParamsDto.getFielName());
            jsonEvent.put("description", eventParamsDto.getDescription());
            // Command segments add a size entry taken from the parameter's data length.
            jsonEvent.put("size", eventParamsDto.getDataLength());
            jsonEvent.put("valueDataType", eventParamsDto.getDataType());
            jsonArray.add(jsonEvent);
          }
          jsonObject.put("segments", jsonArray);
        }
        aiMetaData.setMetaDataContent(jsonObject.toJSONString());
      }
    }
    return aiMetaData;
  }

  /**
   * 删除元数据
   *
   * @param metaDataId
   */
  @Transactional
  public void delete(String metaDataId) {
    aiMetaDataRepository.delete(metaDataId);
  }

  /**
   * 查询分类列表（当前固定查询第一页，每页10条）
   *
   * @param page 页码
   * @param size 每页大小
   * @param category 类型
   * @return
   */
  public Page<AiMetaData> findAllByCategory(String category, Integer page, Integer size) {

    Pageable pageable = new PageRequest(0, 10);
    Page<AiMetaData> pageResult = aiMetaDataRepository.findByCategory(category, pageable);
    return pageResult;
  }

  /**
   * 合并元数据
   *
   * @param list
   * @param aiMetaData
   * @return
   */

  private JSONObject mergeMetaData(List<EventParamsDto> list, AiMetaData aiMetaData) {
    // Starts empty; when the list is empty and the stored content is empty too, this empty object
    // is returned and serialises to "{}".
    JSONObject jsonObject = new JSONObject();

    log.debug("mergeMetaData list=" + list);
    // With parameters present, only six header keys are copied from the stored content, so any
    // other top-level keys are dropped from the result.
    if (list != null && !list.isEmpty()) {

      String metaDataContent = aiMetaData.getMetaDataContent();
      JSONArray jsonArray = null;
      if (StringUtils.isNotEmpty(metaDataContent)) {
        JSONObject jsonContent = JSONObject.parseObject(metaDataContent);
        jsonObject.put("name", jsonContent.getString("name"));
        jsonObject.put("description", jsonContent.getString("description"));
        jsonObject.put("headLength", jsonContent.getString("headLength"));
        jsonObject.put("tail", jsonContent.getString("tail"));
        jsonObject.put("binaryType", jsonContent.getString("binaryType"));
        jsonObject.put("useKeyName", jsonContent.getString("useKeyName"));
        log.debug("mergeMetaData metaDataContent=" + metaDataContent);

        // Stored segments keep their order and unmatched parameters are appended after them.
        if (jsonContent.containsKey("segments")) {
          jsonArray = jsonContent.getJSONArray("segments");
        }
      }

      // Example: stored segments a and b with parameters b and c give segments a, b, c; b keeps
      // its stored definition and c gets fieldName, valueDataType, unit and description from the
      // DTO.
      for (EventParamsDto eventParamsDto : list) {
        boolean isExist = false;

        if (null != jsonArray) {
          for (int i = 0; i < jsonArray.size(); i++) {
            // Each segment is re-parsed from its string form only to compare fieldName, and the
            // match is exact and case-sensitive.
            JSONObject segment = JSONObject.parseObject(jsonArray.get(i).toString());

            if (segment.getString("fieldName").equals(eventParamsDto.getFielName())) {
              isExist = true;
              break;
            }
          }
        } else {
          // Created on the first parameter when no stored segments exist; later parameters are
          // then checked against this array, so repeated field names in the list are added once.
          jsonArray = new JSONArray();
        }

        if (!isExist) {
          JSONObject jsonEvent = new JSONObject();
          jsonEvent.put("fieldName", eventParamsDto.getFielName());
          jsonEvent.put("valueDataType", eventParamsDto.getDataType());
          jsonEvent.put("unit", eventParamsDto.getUnit());
          jsonEvent.put("description", eventParamsDto.getDescription());
          jsonArray.add(jsonEvent);
        }
      }

      jsonObject.put("segments", jsonArray);
    } else if (StringUtils.isNotEmpty(aiMetaData.getMetaDataContent())) {
      // Without spec parameters the whole stored content is parsed and returned, keeping all of
      // its keys.
      jsonObject = JSONObject.parseObject(aiMetaData.getMetaDataContent());
    }
    return jsonObject;
  }

}
