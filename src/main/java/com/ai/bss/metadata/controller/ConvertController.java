/*
 * Handles two "/mapping" endpoints that work from JSON mapping definitions. demo loads a stored
 * mapping by id and builds a sample JSON object from its "fields" array, handing each field to
 * NormalStrategy or ListStrategy by its "type". convert splits the id into source and destination
 * type names and passes the payload to JsonToJsonApiConvert. Both wrap the resulting JSONObject in
 * a RestResponse with code "200".
 */
package com.ai.bss.metadata.controller;

import com.ai.abc.apimapping.service.JsonToJsonApiConvert;
import com.ai.abc.metadata.model.AiMetaData;
import com.ai.bss.metadata.exception.RestResponse;
import com.ai.bss.metadata.reverse.ListStrategy;
import com.ai.bss.metadata.reverse.NormalStrategy;
import com.ai.bss.metadata.service.MetaDataJPAService;
import com.ai.bss.metadata.service.MetaDataService;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/mapping")
public class ConvertController {
    
    @Autowired
    private JsonToJsonApiConvert jsonToJsonApiConvert;
    
    private MetaDataService metaDataService;
    
    @Autowired
    private MetaDataJPAService metaDataJPAService;
    
    @RequestMapping(value = "/demo", method = RequestMethod.GET)
    @ResponseBody
    public RestResponse<?> demo(HttpServletRequest request, String id) throws Exception {
        System.out.println(request.getSession().getId());
        AiMetaData result = metaDataJPAService.detail(id);
        JSONObject inOutApiMapping = JSON.parseObject(result.getMetaDataContent());
        JSONArray array = inOutApiMapping.getJSONArray("fields");
        JSONObject json = new JSONObject();
        NormalStrategy normalStrategy = new NormalStrategy();
        JSONArray stringarr = inOutApiMapping.getJSONArray("jsonListFieldNames");
        ListStrategy listStrategy = new ListStrategy();
        // The list strategy's array-field names are all loaded before the field loop, so every
        // generate call sees the full set.
        for (int i = 0; i < stringarr.size(); i++) {
            listStrategy.getArrayField().add(stringarr.getString(i));
        }
        for (int i = 0; i < array.size(); i++) {
            JSONObject tmp = array.getJSONObject(i);
            // Both listed types go to the normal strategy, and any other type, including a missing
            // one, goes to the list strategy; both write into the same json object.
            if ("NormalFieldMapping".equals(tmp.getString("type"))
                    || "FlatToListFieldApiMapping".equals(tmp.getString("type"))) {
                normalStrategy.generate(json, tmp);
            } else {
                listStrategy.generate(json, tmp);
            }
        }
        return new RestResponse<JSONObject>("200", "success", json);
    }
    
    @RequestMapping(value = "/convert", method = RequestMethod.POST)
    @ResponseBody
    public RestResponse<?> convert(String param, String id) throws Exception {
        // id has the form "<source>To<dest>"
        String[] typeNames = id.split("To");
        // split cuts at every "To", so "OrderToInvoice" gives ["Order","Invoice"]. A type name
        // that itself contains "To" gives extra pieces, of which only the first two are passed on.
        // An id without "To" gives one element, and typeNames[1] throws.
        String destDTO = jsonToJsonApiConvert.toDestObject(typeNames[0], param, typeNames[1]);
        JSONObject json = JSON.parseObject(destDTO);
        return new RestResponse<JSONObject>("200", "success", json);
    }
    
    /**
     * Prints the two halves of splitting a sample id, "source" and "desc".
     */
    public static void main(String[] args) {
        String metaid = "sourceTodesc";
        String[] typeNames = metaid.split("To");
        System.out.println(typeNames[0]);
        System.out.println(typeNames[1]);
    }
}
