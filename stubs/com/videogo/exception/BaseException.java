// Stand-in for the EZVIZ open SDK (com.videogo, not served; its cloud and cameras can't be had): the error an SDK call throws.
package com.videogo.exception;

import com.videogo.errorlayer.ErrorInfo;

public class BaseException extends Exception {
    private final int errorCode;

    public BaseException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** How many times the call was retried before it failed (the stand-in never retries). */
    public int getRetryCount() {
        return 0;
    }

    public ErrorInfo getErrorInfo() {
        return new ErrorInfo(errorCode, getMessage());
    }
}
