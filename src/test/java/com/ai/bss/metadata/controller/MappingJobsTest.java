/*
 * Starts the whole application on a random port against an in-memory H2 database and drives the
 * mapping endpoints through TestRestTemplate. Requests go out as form posts or as GET URI
 * templates, and each reply body is parsed as JSON. Assertions read "code" for business results
 * and "status" for replies that fail at the HTTP level. The tests cover three areas: saving,
 * updating and running a JSON-to-JSON mapping; saving and running a binary spec in both
 * directions; and listing, paging and deleting metadata.
 */
package com.ai.bss.metadata.controller;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.LinkedMultiValueMap;

/**
 * 通过 HTTP 调用各个接口：保存、查询、删除映射，以及报文转换
 */
@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "spring.datasource.url=jdbc:h2:mem:test;DATABASE_TO_LOWER=TRUE")
public class MappingJobsTest {

    /**
     * Written with single quotes, which fastjson accepts. Its id works out to "orderToinvoice",
     * which is jsonTypeName + "To" + destJsonTypeName. "items" and "lines" are declared list
     * fields, and the three field entries cover a plain path, a flat-to-list copy and a
     * list-to-list copy.
     */
    private static final String MAPPING = "{'jsonTypeName':'order','destJsonTypeName':'invoice','mappingType':'OrderMapping',"
            + "'jsonListFieldNames':['items','lines'],'fields':["
            + "{'type':'NormalFieldMapping','sourceFieldName':'customer.name','destFieldName':'buyer.name'},"
            + "{'type':'FlatToListFieldApiMapping','sourceFieldName':'orderNo','destFieldName':'lines.orderNo'},"
            + "{'type':'ListToListFieldApiMapping','sourceFieldName':'items.sku','destFieldName':'lines.code'}]}";

    /**
     * One-byte hex "head" followed by a two-byte number "msgId"; the /test endpoint is expected to
     * yield {"head":"7e","msgId":512} once this spec is saved.
     */
    private static final String JT808 = "{'name':'jt808_LocationInfoUpload','description':'位置信息汇报','segments':["
            + "{'fieldName':'head','valueDataType':'hex','size':1},{'fieldName':'msgId','valueDataType':'number','size':2}]}";

    /**
     * Segment sizes 2 + 4 + 1 make 7 bytes, which is 14 hex digits; the test's hex input has
     * exactly that length. "category" here is expected to show up later in detail2.
     */
    private static final String TEXT_SPEC = "{'name':'textSpec','description':'文本报文','category':'TextCategory','segments':["
            + "{'fieldName':'id','valueDataType':'number','size':2},{'fieldName':'name','valueDataType':'text','size':4},"
            + "{'fieldName':'raw','valueDataType':'bcd','size':1}]}";

    @Autowired
    private TestRestTemplate rest;

    /**
     * nameValues are read in pairs as form field name then value. An odd count throws
     * ArrayIndexOutOfBoundsException on the last name. A MultiValueMap body is sent as a
     * URL-encoded form.
     */
    private JSONObject post(String url, String... nameValues) {
        LinkedMultiValueMap<String, String> form = new LinkedMultiValueMap<String, String>();
        for (int i = 0; i < nameValues.length; i += 2) {
            form.add(nameValues[i], nameValues[i + 1]);
        }
        return JSON.parseObject(rest.postForObject(url, form, String.class));
    }

    /**
     * values fill URI template variables such as {s} or {h} in order. Template expansion encodes
     * them, so JSON and hex text need no hand escaping.
     */
    private JSONObject get(String url, Object... values) {
        return JSON.parseObject(rest.getForObject(url, String.class, values));
    }

    @Test
    public void jsonMappingConvertsAndGivesDemo() {
        // Parsing and re-serialising turns the single-quoted constant into standard double-quoted
        // JSON before it is posted.
        String mapping = JSON.parseObject(MAPPING).toJSONString();
        // Without "desc" the save is refused with code "100". With it, the save succeeds with
        // "200", and saving the same id again gives "500".
        assertEquals("100", post("/mapping/saveMapping", "param", mapping).getString("code"));
        assertEquals("200", post("/mapping/saveMapping", "param", mapping, "desc", "订单").getString("code"));
        assertEquals("500", post("/mapping/saveMapping", "param", mapping, "desc", "订单").getString("code"));
        // Update overwrites the description, and detail2 for the derived id shows the new one.
        assertEquals("200", post("/mapping/updateMapping", "param", mapping, "desc", "订单转发票").getString("code"));
        assertEquals("订单转发票", get("/mapping/detail2?id=orderToinvoice").getJSONObject("data").getString("desc"));

        // Expected trace: customer.name goes to buyer.name. The single orderNo goes into lines[0].
        // items.sku yields "x" and "y", which go to lines[0].code and lines[1].code, so lines[0]
        // receives both orderNo and code.
        String source = "{'orderNo':'A1','customer':{'name':'Li'},'items':[{'sku':'x'},{'sku':'y'}]}";
        String dest = "{'buyer':{'name':'Li'},'lines':[{'orderNo':'A1','code':'x'},{'code':'y'}]}";
        assertEquals(JSON.parseObject(dest), post("/mapping/convert", "param", source, "id", "orderToinvoice").get("data"));
        // Same mapping reached through a GET endpoint that takes the two type names. Its data is a
        // JSON string, so it is parsed again before comparing.
        assertEquals(JSON.parseObject(dest), JSON.parseObject(get("/testJsonToJsonApiConvert?jsonTypeName=order"
                + "&jsonContentString={s}&destJsonTypeName=invoice", source).getString("data")));
        // A mapping id with no saved metadata fails with HTTP status 500 rather than a business
        // code.
        assertEquals(500, post("/mapping/convert", "param", source, "id", "orderTonothing").getIntValue("status"));
        // The demo for a mapping is the source skeleton with every leaf set to "" and each list
        // cut down to one element.
        assertEquals(JSON.parseObject("{'orderNo':'','customer':{'name':''},'items':[{'sku':''}]}"),
                get("/mapping/demo?id=orderToinvoice").get("data"));
    }

    @Test
    public void binarySpecConvertsBothWays() {
        // Result code is not checked; only the later /test output matters.
        post("/mapping/saveBinaryMapping", "param", JT808);
        assertEquals("{\"head\":\"7e\",\"msgId\":512}", get("/test").getString("data"));

        assertEquals("200", post("/mapping/saveBinaryMapping", "param", TEXT_SPEC).getString("code"));
        // Expected decoding: 0102 is the number 258, 41420000 is the text "AB" with its padding
        // zeros trimmed, and 7f is a bcd field kept as hex.
        String hex = "0102414200007f";
        String json = get("/testBinaryToJsonConvert?id=textSpec&text={h}", hex).getString("data");
        assertEquals(JSON.parseObject("{'id':258,'name':'AB','raw':'7f'}"), JSON.parseObject(json));
        // Converting back pads "AB" with zeros to its 4 bytes, giving the original hex exactly.
        assertEquals(hex, get("/testJsonToBinaryConvert?id=textSpec&text={j}", json).getString("data"));
        // Input shorter than the spec's 7 bytes fails with status 500.
        assertEquals(500, get("/testBinaryToJsonConvert?id=textSpec&text=0102").getIntValue("status"));
        // An unknown spec id also fails with status 500.
        assertEquals(500, get("/testBinaryToJsonConvert?id=nothing&text={h}", hex).getIntValue("status"));

        // Re-saving with only the description changed; detail2 then reports the new description,
        // the spec's category and the type "bin".
        post("/mapping/updateBinaryMapping", "param", TEXT_SPEC.replace("文本报文", "改过的"));
        JSONObject detail = get("/mapping/detail2?id=textSpec").getJSONObject("data");
        assertEquals("改过的|TextCategory|bin", detail.getString("desc") + "|" + detail.getString("category") + "|" + detail.getString("type"));
    }

    @Test
    public void listsPagesAndDeletes() {
        // Two empty specs share a description, which later serves as a list filter.
        post("/mapping/saveBinaryMapping", "param", "{'name':'page1','description':'分页测试','segments':[]}");
        post("/mapping/saveBinaryMapping", "param", "{'name':'page2','description':'分页测试','segments':[]}");
        // With rows=1, page=2 holds the second entry. totalRows is 2 and totalPages is 2, so pages
        // here are counted from 1.
        JSONObject page = get("/mapping/list?page=2&rows=1&type=bin&desc={d}", "分页测试").getJSONObject("data");
        assertEquals("2|2|page2", page.getString("totalRows") + "|" + page.getString("totalPages") + "|"
                + page.getJSONArray("resultList").getJSONObject(0).getString("id"));
        // Leaving out page is refused with code "100".
        assertEquals("100", get("/mapping/list?rows=1").getString("code"));
        // list2 filters by id; an id with no match gives code "300" instead of an empty page.
        assertEquals("page1", get("/list2?page=1&rows=5&id=page1").getJSONObject("data").getJSONArray("resultList")
                .getJSONObject(0).getString("id"));
        assertEquals("300", get("/list2?page=1&rows=5&id=nothing").getString("code"));

        // The first delete succeeds. Deleting the same id again gives "500", and an empty id is
        // refused with "100".
        assertEquals("200", post("/mapping/delete", "id", "page1").getString("code"));
        assertEquals("500", post("/mapping/delete", "id", "page1").getString("code"));
        assertEquals("100", post("/mapping/delete", "id", "").getString("code"));
        // After the delete, only page2 still matches the shared description.
        assertEquals(1, get("/mapping/list?page=1&rows=5&desc={d}", "分页测试").getJSONObject("data").getIntValue("totalRows"));
        // /ex is expected to end in an HTTP-level 500 reply.
        assertEquals(500, get("/ex").getIntValue("status"));
    }
}
