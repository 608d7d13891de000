/*
 * 替代实现（stub）：代替外部模块 com.ai.bss.infrastructure 中的分页信息。
 */
package com.ai.bss.infrastructure.protocol;

/**
 * 分页信息
 */
public class PageInfo {

    /** 页码，从0开始 */
    private int pageNumber;

    /** 每页条数 */
    private int pageSize;

    /** 总条数 */
    private long totalNumber;

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(long totalNumber) {
        this.totalNumber = totalNumber;
    }
}
