/*
 * Result codes paired with messages; the one constant has code 300 with a no-data-found message.
 */
package com.ai.bss.metadata.exception;

/**
 * 返回结果枚举
 */
public enum ResultEnum {

    MyException("300", "没有查询到数据");

    private String code;

    private String msg;

    ResultEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
