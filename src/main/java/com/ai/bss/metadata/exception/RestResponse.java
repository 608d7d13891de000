/*
 * Generic response wrapper whose code, message and typed payload are fixed by the constructor,
 * since it has no setters.
 */
package com.ai.bss.metadata.exception;

/**
 * 接口统一返回结果
 */
public class RestResponse<T> {

    private String code;

    private String msg;

    private T data;

    public RestResponse(String code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
