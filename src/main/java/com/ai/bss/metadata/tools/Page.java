/*
 * Runs a native SQL query and keeps one page of its rows along with the page numbers. The
 * constructor counts all rows by wrapping the query as a subquery, computes the total pages and
 * the start and end indexes, and then fetches only the requested slice. With the no-argument
 * constructor, a caller fills the page through setters; setStartIndex and setLastIndex read
 * currentPage, numPerPage and totalRows, so those must be set first.
 */
package com.ai.bss.metadata.tools;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;

/**
 * 分页结果
 */
public class Page {

    /** 当前页码，从1开始 */
    private int currentPage;

    /** 每页条数 */
    private int numPerPage;

    /** 总条数 */
    private int totalRows;

    /** 总页数 */
    private int totalPages;

    /** 当前页第一条的下标 */
    private int startIndex;

    /** 当前页最后一条之后的下标 */
    private int lastIndex;

    /** 当前页数据 */
    private List<?> resultList;

    public Page() {
    }

    /**
     * 执行带 ? 参数的SQL，查询一页数据，每行为 列别名-值 的Map
     * @param sql
     * @param currentPage
     * @param numPerPage
     * @param entityManager
     * @param args ? 参数的值，按顺序
     */
    public Page(String sql, int currentPage, int numPerPage, EntityManager entityManager, List<Object> args) {
        this.currentPage = currentPage;
        this.numPerPage = numPerPage;
        // Both queries get the same positional arguments, so the count uses the same filter as the
        // page.
        Query count = entityManager.createNativeQuery("select count(*) from (" + sql + ") t");
        Query query = entityManager.createNativeQuery(sql);
        for (int i = 0; i < args.size(); i++) {
            count.setParameter(i + 1, args.get(i));
            query.setParameter(i + 1, args.get(i));
        }
        this.totalRows = ((Number) count.getSingleResult()).intValue();
        // Ceiling division: 21 rows at 10 per page gives (21+9)/10 = 3 pages, and 0 rows gives 0;
        // numPerPage must be positive or this divides by zero.
        this.totalPages = (totalRows + numPerPage - 1) / numPerPage;
        setStartIndex();
        // Must run after totalRows is set, because setLastIndex reads it.
        setLastIndex();
        query.setFirstResult(startIndex);
        query.setMaxResults(numPerPage);
        // Hibernate-specific: each row becomes a Map from column alias to value instead of an
        // Object array.
        query.unwrap(SQLQuery.class).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        this.resultList = query.getResultList();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getNumPerPage() {
        return numPerPage;
    }

    public void setNumPerPage(int numPerPage) {
        this.numPerPage = numPerPage;
    }

    public int getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getStartIndex() {
        return startIndex;
    }

    /**
     * 由当前页码和每页条数计算
     */
    public void setStartIndex() {
        // Page 3 at 10 per page starts at index 20.
        this.startIndex = (currentPage - 1) * numPerPage;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    /**
     * 由当前页码、每页条数和总条数计算
     */
    public void setLastIndex() {
        // Capped at totalRows: page 3 of 21 rows at 10 per page ends at 21, not 30.
        this.lastIndex = Math.min(currentPage * numPerPage, totalRows);
    }

    public List<?> getResultList() {
        return resultList;
    }

    public void setResultList(List<?> resultList) {
        this.resultList = resultList;
    }
}
