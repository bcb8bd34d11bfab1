// Stand-in for UDPSender (com.hdl.udpsenderlib, not served): one datagram received, the sender's address and its bytes.
package com.hdl.udpsenderlib;

import java.util.Arrays;

public class UDPResult {
    private final String ip;
    private final byte[] resultData;

    public UDPResult(String ip, byte[] resultData) {
        this.ip = ip;
        this.resultData = resultData;
    }

    public String getIp() {
        return ip;
    }

    public byte[] getResultData() {
        return resultData;
    }

    @Override
    public String toString() {
        return "UDPResult{ip='" + ip + "', resultData=" + Arrays.toString(resultData) + "}";
    }
}
