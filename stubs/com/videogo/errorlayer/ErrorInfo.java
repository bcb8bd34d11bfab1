// Stand-in for the EZVIZ open SDK (com.videogo, not served; its cloud and cameras can't be had): an error's code and text.
package com.videogo.errorlayer;

public class ErrorInfo {
    public int errorCode;
    public String description;

    public ErrorInfo(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    @Override
    public String toString() {
        return "ErrorInfo{errorCode=" + errorCode + ", description='" + description + "'}";
    }
}
