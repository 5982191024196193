package com.alibaba.mobileim.channel.exception;

/**
 * Stand-in for the Alibaba IM SDK's runtime exception (not served by the registry).
 */
public class WXRuntimeException extends RuntimeException {

    public WXRuntimeException(String message) {
        super(message);
    }
}
