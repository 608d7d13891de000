/*
 * Runs native SQL over the ai_meta_data table to list metadata rows filtered by optional ID,
 * category, mapping type and description, labelling each row as binary or non-binary mapping by
 * its class_full_name. The first queryMetaDataList builds positional "?" conditions and passes the
 * SQL, page number, row count and arguments to the Page constructor. The second binds named
 * parameters, maps rows onto AIMetaDataDto through Hibernate's alias-to-bean transformer, and
 * calls countMetaDataList, which repeats the same filters, for the total before filling the Page
 * itself. Every method runs in a transaction from the class-level annotation.
 */
package com.ai.bss.metadata.service;

import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.metadata.dto.AIMetaDataDto;

import com.ai.bss.metadata.tools.Page;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.transaction.Transactional;

import org.apache.commons.lang.StringUtils;
import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class MetaDataService {
	/**
	 * Container-injected entity manager that creates every native query in this class.
	 */
	@Autowired
	private EntityManager entityManager;


	
	/**
	 * 分页查询消息解析数据
	 * @param params
	 * @return
	 */
	public Page queryMetaDataList(Map<String, Object> params) {
		// Holds positional arguments in the same order as the "?" placeholders appended below.
		List<Object> args = new ArrayList<Object>();
		StringBuffer sql = new StringBuffer();
		// The where 1=1 lets each optional filter be appended with a leading " and".
		sql.append("select meta_data_id as id, category, "
				+ " case when class_full_name='com.ai.abc.apimapping.model.binary.BinarySpec' then '二进制映射' else '非二进制映射' end as type, description from ai_meta_data where 1=1");
		
		// Map values are cast to String, so a non-string id, category, type or desc throws
		// ClassCastException.
		if (StringUtils.isNotEmpty((String)params.get("id"))) {
			sql.append(" and meta_data_id = ? ");
			args.add(params.get("id"));
		}
		if (StringUtils.isNotEmpty((String)params.get("category"))) {
			sql.append(" and category = ? ");
			args.add(params.get("category"));
		}
		if (StringUtils.isNotEmpty((String)params.get("type"))) {
			sql.append(" and class_full_name = ? ");
			if ("bin".equals(params.get("type")))
				args.add("com.ai.abc.apimapping.model.binary.BinarySpec");
			if ("json".equals(params.get("type")))
				args.add("com.ai.abc.apimapping.model.InOutApiMapping");
		}
		if (StringUtils.isNotEmpty((String)params.get("desc"))) {
			sql.append(" and description like ? ");
			// Description filter is a substring match: desc "gps" binds "%gps%".
			args.add("%"+params.get("desc")+"%");
		}
		// The page and rows entries must be present and parse as integers, or this throws before
		// any query is built.
		Page page = new Page(sql.toString(), Integer.parseInt(params.get("page").toString()),
				Integer.parseInt(params.get("rows").toString()), entityManager, args);
		return page;	
	}
	
	   /**     
	    * 按分页信息查询消息解析数据
	    *
	    * @param params
	    * @param pageInfo
	    * @return
	    */

    public Page queryMetaDataList(Map<String, Object> params, PageInfo pageInfo) {
		List<AIMetaDataDto> list = new ArrayList<AIMetaDataDto>();
		// The type filter is written into the SQL as a literal, so only id, category and desc are
		// bound as named parameters below.
		StringBuilder sql = new StringBuilder();
		sql.append("select meta_data_id as id, category, "
				+ " case when class_full_name='com.ai.abc.apimapping.model.binary.BinarySpec' then '二进制映射' else '非二进制映射' end as type, description from ai_meta_data where 1=1");
		if (StringUtils.isNotEmpty((String)params.get("id"))) {
			sql.append(" and meta_data_id = :id");
		}
		if (StringUtils.isNotEmpty((String)params.get("category"))) {
			sql.append(" and category = :category");
		}
		if (StringUtils.isNotEmpty((String)params.get("type"))) {
			sql.append(" and class_full_name = ");
			if ("bin".equals(params.get("type")))
				sql.append("'com.ai.abc.apimapping.model.binary.BinarySpec'");
			if ("json".equals(params.get("type")))
				sql.append("'com.ai.abc.apimapping.model.InOutApiMapping'");
		}
		if (StringUtils.isNotEmpty((String)params.get("desc"))) {
			sql.append(" and description like :desc");
		}
		 Query q=entityManager.createNativeQuery(sql.toString());
		 // Each binding repeats the condition that appended its placeholder; binding a name absent
		 // from the SQL or leaving one unbound fails the query, so the two sets of checks must
		 // match.
		 if (StringUtils.isNotEmpty((String)params.get("id"))) {
			 q.setParameter("id", params.get("id"));
		 }
		 if (StringUtils.isNotEmpty((String)params.get("category"))) {
			 q.setParameter("category", params.get("category"));
		 }
		 if (StringUtils.isNotEmpty((String)params.get("desc"))) {
			 q.setParameter("desc", "%"+params.get("desc")+"%");
		 }
		 // addScalar declares each alias as a String so aliasToBean can set the four matching
		 // properties of AIMetaDataDto.
		 SQLQuery queryRs= q.unwrap(SQLQuery.class);
		 queryRs.addScalar("id", StandardBasicTypes.STRING)
					.addScalar("category", StandardBasicTypes.STRING)
					.addScalar("type", StandardBasicTypes.STRING)
					.addScalar("description", StandardBasicTypes.STRING)
					.setResultTransformer(Transformers.aliasToBean(AIMetaDataDto.class));	
			if(pageInfo != null){
				// Page number is zero-based: size 10 and number 2 start at row 20.
				q.setFirstResult(pageInfo.getPageSize() * pageInfo.getPageNumber());
				q.setMaxResults(pageInfo.getPageSize());
				// The total comes from a separate COUNT query over the same filters, ignoring
				// paging.
				pageInfo.setTotalNumber(countMetaDataList(params));
			}	
		    list = q.getResultList();
			Page page = new Page();
			// The returned page number is one-based, one more than the zero-based input.
			page.setCurrentPage(pageInfo.getPageNumber() + 1);
			page.setNumPerPage(pageInfo.getPageSize());
			int totalNum = Integer.parseInt(String.valueOf(pageInfo.getTotalNumber()));
		    page.setTotalRows(totalNum);
		    if(totalNum != 0){
				// Ceiling division: 25 rows at size 10 give (25 + 9) / 10 = 3 pages, and zero rows
				// give zero pages.
				page.setTotalPages((totalNum + pageInfo.getPageSize() - 1) / pageInfo.getPageSize());
		    }else{
		    	page.setTotalPages(totalNum);
		    }
		    page.setStartIndex();
		    page.setLastIndex();
		    page.setResultList(list);
		return page;		
	}

    /**
     * 统计符合条件的消息解析数据条数
     */
    private Long countMetaDataList(Map<String, Object> params) {
		 StringBuilder sql = new StringBuilder();
	     // Uses the same where clause as queryMetaDataList so the total matches the rows being
	     // paged.
	     sql.append("select COUNT(meta_data_id) AS num from ai_meta_data where 1=1");
		
		if (StringUtils.isNotEmpty((String)params.get("id"))) {
			sql.append(" and meta_data_id = :id");
		}
		if (StringUtils.isNotEmpty((String)params.get("category"))) {
			sql.append(" and category = :category");
		}
		if (StringUtils.isNotEmpty((String)params.get("type"))) {
			sql.append(" and class_full_name = ");
			if ("bin".equals(params.get("type")))
				sql.append("'com.ai.abc.apimapping.model.binary.BinarySpec'");
			if ("json".equals(params.get("type")))
				sql.append("'com.ai.abc.apimapping.model.InOutApiMapping'");
		}
		if (StringUtils.isNotEmpty((String)params.get("desc"))) {
			sql.append(" and description like :desc");
		}
		Query q=entityManager.createNativeQuery(sql.toString());
		if (StringUtils.isNotEmpty((String)params.get("id"))) {
			q.setParameter("id", params.get("id"));
		}
		if (StringUtils.isNotEmpty((String)params.get("category"))) {
			q.setParameter("category", params.get("category"));
		}
		if (StringUtils.isNotEmpty((String)params.get("desc"))) {
			q.setParameter("desc", "%"+params.get("desc")+"%");
		}
		 SQLQuery queryRs= q.unwrap(SQLQuery.class);
		 // Declaring num as LONG makes the single result a Long, which the cast below relies on.
		 queryRs.addScalar("num", StandardBasicTypes.LONG);
		 return (Long)q.getSingleResult();	
    }
     
}
