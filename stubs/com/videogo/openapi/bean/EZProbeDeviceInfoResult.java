// Stand-in for the EZVIZ open SDK (com.videogo, not served; its cloud and cameras can't be had): what probing a device gave: the error, or none.
package com.videogo.openapi.bean;

import com.videogo.exception.BaseException;

public class EZProbeDeviceInfoResult {
    private final BaseException baseException;

    public EZProbeDeviceInfoResult(BaseException baseException) {
        this.baseException = baseException;
    }

    public BaseException getBaseException() {
        return baseException;
    }
}
