/*
 * 替代实现（stub）：代替外部模块 com.ai.abc.apimapping 中的 JSON 转二进制转换器，数据类型同 BinaryToJsonConvert。
 */
package com.ai.abc.apimapping.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

import javax.xml.bind.DatatypeConverter;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * JSON 转二进制报文
 */
@Service
public class JsonToBinaryConvert {

    @Autowired
    private BinaryToJsonConvert binaryToJsonConvert;

    /**
     * 按二进制报文规格把 JSON 转为报文
     * @param specId 二进制报文规格的元数据ID
     * @param json JSON 文本，每个字段一个属性
     * @return 十六进制文本表示的报文
     */
    public String toBinary(String specId, String json) {
        JSONObject values = JSON.parseObject(json);
        StringBuilder hex = new StringBuilder();
        for (JSONObject segment : binaryToJsonConvert.findSpec(specId).getSegments()) {
            int length = segment.getIntValue("size") * 2;
            String value = values.get(segment.getString("fieldName")).toString();
            String type = segment.getString("valueDataType");
            if ("number".equals(type)) {
                hex.append(String.format("%0" + length + "x", new BigInteger(value)));
            } else if ("text".equals(type)) {
                hex.append(StringUtils.rightPad(DatatypeConverter.printHexBinary(
                        value.getBytes(StandardCharsets.UTF_8)).toLowerCase(), length, '0'));
            } else {
                hex.append(value);
            }
        }
        return hex.toString();
    }
}
