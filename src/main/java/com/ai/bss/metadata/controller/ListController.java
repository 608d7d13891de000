/*
 * Lists, deletes and shows details of stored mapping metadata under "/mapping". list gathers
 * filter parameters into a map, builds a zero-based PageInfo, and passes both to MetaDataService.
 * delete and detail work by metadata id through MetaDataJPAService and turn a DataAccessException
 * into a "500" error response. detail converts the stored JSON content into an ApiMappingEntity
 * and then overlays fields from the record itself.
 */
package com.ai.bss.metadata.controller;

import com.ai.abc.metadata.model.AiMetaData;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.metadata.entity.ApiMappingEntity;
import com.ai.bss.metadata.exception.RestResponse;
import com.ai.bss.metadata.exception.ResultUtil;
import com.ai.bss.metadata.service.MetaDataJPAService;
import com.ai.bss.metadata.service.MetaDataService;
import com.ai.bss.metadata.tools.Page;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/mapping")
public class ListController {
   
    @Autowired
    private MetaDataService metaDataService;
    
    @Autowired
    private MetaDataJPAService metaDataJPAService;
    
    /**
     * 返回分页列表
     * @param request
     * @param response
     */
    @RequestMapping(value="/list")
    @ResponseBody
    public RestResponse<?> list(HttpServletRequest request,HttpServletResponse response){
        // Filter values are copied as sent, with null for any absent parameter; how they filter is
        // up to queryMetaDataList.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", request.getParameter("id"));
        params.put("desc", request.getParameter("desc"));
        params.put("type", request.getParameter("type"));
        params.put("category", request.getParameter("category"));
        
        // page and rows are both required; a missing one returns code "100" before any query.
        if(StringUtils.isEmpty(request.getParameter("rows"))
                ||StringUtils.isEmpty(request.getParameter("page"))) {
            return ResultUtil.error("100", "page rows 分页参数不能为空");
        }
        // The raw page and rows strings also travel in the map, alongside the parsed PageInfo.
        params.put("rows", request.getParameter("rows"));
        params.put("page", request.getParameter("page"));
        
        PageInfo pageInfo = new PageInfo();
        // The client's page is 1-based and PageInfo is 0-based, so page=3, rows=20 gives
        // pageNumber 2 and pageSize 20; a non-numeric value throws NumberFormatException, which is
        // not caught here.
        pageInfo.setPageNumber(Integer.parseInt(request.getParameter("page")) -1 );
        pageInfo.setPageSize(Integer.parseInt(request.getParameter("rows")));
        
        Page page = metaDataService.queryMetaDataList(params,pageInfo);
        
        return ResultUtil.getOK(page);
    }
    
    /**
     * 删除
     * @param id
     */
    @RequestMapping(value="/delete", method = RequestMethod.POST)
    @ResponseBody
    public RestResponse<?> delete(String id){
        if(StringUtils.isEmpty(id)) {
            return ResultUtil.error("100", "参数 id 不能为空");
        }
        
        try {
            // Only DataAccessException is turned into a response; other exceptions propagate out
            // of the handler.
            metaDataJPAService.delete(id);
        } catch (DataAccessException e) {
            return ResultUtil.error("500", e.getMessage());
        }
        
        return ResultUtil.getOK();
    }
    
    /**
     * 查询详情
     * @param id
     */
    @RequestMapping(value="/detail2")
    @ResponseBody
    public RestResponse<?> detail(String id){
        if(StringUtils.isEmpty(id)) {
            return ResultUtil.error("100", "参数 id 不能为空");
        }
        
        try {
            AiMetaData result = metaDataJPAService.detail(id);
            ApiMappingEntity entity = JSON.toJavaObject(JSON.parseObject(result.getMetaDataContent()), ApiMappingEntity.class);
            // Category, description and id come from the record and overwrite any values of the
            // same name bound from the content.
            entity.setCategory(result.getCategory());
            entity.setDesc(result.getDescription());
            entity.setMetaDataId(result.getMetaDataId());
            // Records saved with BinarySpec's class name, as AddController's binary handlers do,
            // are typed "bin"; all others, including InOutApiMapping records, are typed "json".
            if("com.ai.abc.apimapping.model.binary.BinarySpec".equals(result.getClassFullName())) {
                entity.setType("bin");
            }else {
                entity.setType("json");
            }
            
            return ResultUtil.getOK(entity);
        } catch (DataAccessException e) {
            return ResultUtil.error("500", e.getMessage());
        }
    }
    

}
