/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.ai.bss.metadata.exception;

/**
 * 业务异常
 */
public class PermissionException extends RuntimeException {

    public PermissionException(String message) {
        super(message);
    }
}
