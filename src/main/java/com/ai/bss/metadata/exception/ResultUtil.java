/*
 * Builds RestResponse bodies for the controllers. Success always carries code "200" and message
 * "success", with optional data. Errors carry a code and message, given directly or taken from a
 * ResultEnum, and never carry data.
 */
package com.ai.bss.metadata.exception;

/**
 * 返回结果工具类
 */
public class ResultUtil {

    /**
     * 成功，无数据
     */
    public static RestResponse getOK() {
        // Delegates with null data, so a success reply with no payload still has code "200" and
        // message "success".
        return getOK(null);
    }

    /**
     * 成功，返回数据
     * @param data
     */
    public static RestResponse getOK(Object data) {
        return new RestResponse<Object>("200", "success", data);
    }

    /**
     * 失败
     * @param code
     * @param msg
     */
    public static RestResponse error(String code, String msg) {
        return new RestResponse<Object>(code, msg, null);
    }

    /**
     * 失败
     * @param resultEnum
     */
    public static RestResponse error(ResultEnum resultEnum) {
        // Reads code and message from the enum and forwards them to error(String, String); a null
        // resultEnum throws NullPointerException here.
        return error(resultEnum.getCode(), resultEnum.getMsg());
    }
}
