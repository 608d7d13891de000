/*
 * Builds a sample source message from field mappings by splitting sourceFieldName on dots. It
 * creates or reuses a nested object for each segment except the last, through the overridable
 * child method.
 */
package com.ai.bss.metadata.reverse;

import com.alibaba.fastjson.JSONObject;

/**
 * 由字段映射反向生成源报文：普通字段
 */
public class NormalStrategy {

    /**
     * 把字段映射的源字段放入样例报文，路径上的对象不存在时创建
     * @param json 样例报文
     * @param fieldMapping 字段映射，sourceFieldName 为以 . 分隔的路径
     */
    public void generate(JSONObject json, JSONObject fieldMapping) {
        String[] path = fieldMapping.getString("sourceFieldName").split("\\.");
        JSONObject node = json;
        for (int i = 0; i < path.length - 1; i++) {
            node = child(node, path[i]);
        }
        // Example: a.b.c gives {a:{b:{c:""}}}, while a single name a sets a to "" on the root.
        node.put(path[path.length - 1], "");
    }

    /**
     * 路径上的下一级对象
     * @param node
     * @param name
     * @return
     */
    protected JSONObject child(JSONObject node, String name) {
        JSONObject child = node.getJSONObject(name);
        if (child == null) {
            child = new JSONObject();
            node.put(name, child);
        }
        return child;
    }
}
