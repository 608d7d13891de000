/*
 * 替代实现（stub）：代替外部模块 com.ai.abc.apimapping 中的二进制转 JSON 转换器。
 * 数据类型：number 为无符号大端整数，text 为 UTF-8 文本（去掉首尾空白和补位的 00），其它类型原样保留十六进制。
 */
package com.ai.abc.apimapping.service;

import com.ai.abc.apimapping.model.binary.BinarySpec;
import com.ai.abc.exception.BaseException;
import com.ai.abc.metadata.model.AiMetaData;
import com.ai.abc.metadata.service.IAiMetaDataService;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

import javax.xml.bind.DatatypeConverter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 二进制报文转 JSON
 */
@Service
public class BinaryToJsonConvert {

    @Autowired
    private IAiMetaDataService aiMetaDataService;

    /**
     * 按二进制报文规格把报文转为 JSON，每个字段一个属性
     * @param specId 二进制报文规格的元数据ID
     * @param hex 十六进制文本表示的报文
     * @return JSON 文本
     */
    public String toJson(String specId, String hex) {
        JSONObject json = new JSONObject(true);
        int start = 0;
        for (JSONObject segment : findSpec(specId).getSegments()) {
            int end = start + segment.getIntValue("size") * 2;
            String value = hex.substring(start, end);
            start = end;
            String type = segment.getString("valueDataType");
            if ("number".equals(type)) {
                json.put(segment.getString("fieldName"), new BigInteger(value, 16));
            } else if ("text".equals(type)) {
                json.put(segment.getString("fieldName"),
                        new String(DatatypeConverter.parseHexBinary(value), StandardCharsets.UTF_8).trim());
            } else {
                json.put(segment.getString("fieldName"), value);
            }
        }
        return json.toJSONString();
    }

    /**
     * 查询二进制报文规格，不存在时抛出异常
     * @param specId
     * @return
     */
    BinarySpec findSpec(String specId) {
        AiMetaData metaData = aiMetaDataService.findByMetaDataId(specId);
        if (metaData == null) {
            throw new BaseException("二进制报文规格不存在：" + specId);
        }
        return JSON.parseObject(metaData.getMetaDataContent(), BinarySpec.class);
    }
}
