/*
 * Exposes test endpoints without a path prefix that exercise the conversion services and the
 * metadata query. Three converter endpoints take their spec id and input from request parameters,
 * and /test uses a fixed spec id and input. Each converter endpoint returns the converter's result
 * string in a RestResponse, and any exception from a converter is rethrown as a
 * PermissionException carrying the original message after a fixed prefix. /list2 runs the unpaged
 * query variant, and /ex always throws.
 */
package com.ai.bss.metadata.controller;

import com.ai.abc.apimapping.service.BinaryToJsonConvert;
import com.ai.abc.apimapping.service.JsonToBinaryConvert;
import com.ai.abc.apimapping.service.JsonToJsonApiConvert;
import com.ai.bss.metadata.exception.PermissionException;
import com.ai.bss.metadata.exception.RestResponse;
import com.ai.bss.metadata.exception.ResultEnum;
import com.ai.bss.metadata.exception.ResultUtil;
import com.ai.bss.metadata.service.MetaDataService;
import com.ai.bss.metadata.tools.Page;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class TestController {

	private final static Logger log = LoggerFactory.getLogger(TestController.class);

	@Autowired
	private MetaDataService metaDataService;

	@Autowired
	BinaryToJsonConvert binaryToJsonConvert;

	@Autowired
	JsonToBinaryConvert jsonToBinaryConvert;

	@Autowired
	JsonToJsonApiConvert jsonToJsonApiConvert;

	@RequestMapping("/ex")
	@ResponseBody
	public String error() {
		// Integer division by zero throws ArithmeticException, so the return below is never
		// reached and the exception leaves the handler.
		int i = 5 / 0;
		return "ex";
	}

	/**
	 * 返回分页列表
	 * 
	 * @param request
	 * @param response
	 */
	@RequestMapping("/list2")
	@ResponseBody
	public RestResponse<?> list(HttpServletRequest request, HttpServletResponse response) {
		// Unlike /mapping/list, page and rows are neither checked nor parsed; they go as raw
		// strings to the single-argument queryMetaDataList.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", request.getParameter("id"));
		params.put("desc", request.getParameter("desc"));
		params.put("rows", request.getParameter("rows"));
		params.put("page", request.getParameter("page"));

		Page page = metaDataService.queryMetaDataList(params);

		// A null or empty result list yields the MyException error instead of an empty page.
		if (page.getResultList() != null && page.getResultList().size() != 0) {
			return ResultUtil.getOK(page);
		}
		return ResultUtil.error(ResultEnum.MyException);
	}

	 @RequestMapping("/test")
	 @ResponseBody
	 public RestResponse<List<?>> test(HttpServletRequest request, HttpServletResponse response) {
	 	try{
	 		// No request parameter is used; the spec id and hex input are fixed.
	 		String json = binaryToJsonConvert.toJson("jt808_LocationInfoUpload","7e0200001b02000000001500270000000100000001000000010000000100010001010000000000017b7e");
	 		System.out.println("json="+json);
	 		return ResultUtil.getOK(json);
	 	}catch(Exception ex){
	 		throw new PermissionException("业务异常"+ex.getMessage());
	 	}
	 }

	@RequestMapping("/testBinaryToJsonConvert")
	@ResponseBody
	public RestResponse<List<?>> testBinaryToJsonConvert(HttpServletRequest request, HttpServletResponse response,String id,String text) {
		log.info("testBinaryToJsonConvert id={},text={}",id,text);
		try {
			// id selects the conversion spec and text is the input handed to it.
			String json = binaryToJsonConvert.toJson(id,text);
			System.out.println("testBinaryToJsonConvert json="+json);
			log.info("testBinaryToJsonConvert json={}",json);
			return ResultUtil.getOK(json);
		} catch (Exception ex) {
			throw new PermissionException("业务异常" + ex.getMessage());
		}
	}

	@RequestMapping("/testJsonToBinaryConvert")
	@ResponseBody
	public RestResponse<List<?>> testJsonToBinaryConvert(HttpServletRequest request, HttpServletResponse response,String id,String text) {
		log.info("testJsonToBinaryConvert id={},text={}",id,text);
		try {
			// The same id and text pair as above drives the reverse direction, producing the
			// binary form as a string.
			String binary = jsonToBinaryConvert.toBinary(id,text);
			System.out.println("testJsonToBinaryConvert json="+binary);
			log.info("testJsonToBinaryConvert binary={}",binary);
			return ResultUtil.getOK(binary);
		} catch (Exception ex) {
			throw new PermissionException("业务异常" + ex.getMessage());
		}
	}

	@RequestMapping("/testJsonToJsonApiConvert")
	@ResponseBody
	public RestResponse<List<?>> testJsonToJsonApiConvert(HttpServletRequest request, HttpServletResponse response,String jsonTypeName,String jsonContentString,String destJsonTypeName) {
		log.info("testJsonToBinaryConvert jsonTypeName={},jsonContentString={},destJsonTypeName={}",jsonTypeName,jsonContentString,destJsonTypeName);
		try {
			// The arguments follow the order source type, content, destination type, as in
			// ConvertController.convert, but here the two type names come from separate parameters
			// instead of one split id.
			String json = jsonToJsonApiConvert.toDestObject(jsonTypeName,jsonContentString,destJsonTypeName);
			System.out.println("testJsonToBinaryConvert json="+json);
			log.info("testJsonToBinaryConvert json={}",json);
			return ResultUtil.getOK(json);
		} catch (Exception ex) {
			throw new PermissionException("业务异常" + ex.getMessage());
		}
	}

}
