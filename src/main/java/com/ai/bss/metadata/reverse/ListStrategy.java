/*
 * Changes the path walk of NormalStrategy so that names in arrayField become arrays holding one
 * object, and the rest of the path continues inside that object.
 */
package com.ai.bss.metadata.reverse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 由字段映射反向生成源报文：列表字段，路径上的列表字段生成为含一个对象的数组
 */
public class ListStrategy extends NormalStrategy {

    /** 列表字段名 */
    private List<String> arrayField = new ArrayList<String>();

    public List<String> getArrayField() {
        return arrayField;
    }

    @Override
    protected JSONObject child(JSONObject node, String name) {
        if (!arrayField.contains(name)) {
            return super.child(node, name);
        }
        // The one-object array is created only on the first visit, so later mappings through the
        // same list field share its element.
        JSONArray array = node.getJSONArray(name);
        if (array == null) {
            array = new JSONArray();
            array.add(new JSONObject());
            node.put(name, array);
        }
        return array.getJSONObject(0);
    }
}
