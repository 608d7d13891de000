/*
 * 替代实现（stub）：代替外部模块 com.ai.abc.exception 中的业务异常。
 */
package com.ai.abc.exception;

/**
 * 业务异常
 */
public class BaseException extends RuntimeException {

    public BaseException(String message) {
        super(message);
    }
}
