// Stand-in for OkSocket (com.xuhao.didi, not served): the address a connection is for.
package com.xuhao.didi.socket.client.sdk.client;

public class ConnectionInfo {
    private final String ip;
    private final int port;

    public ConnectionInfo(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ConnectionInfo && ((ConnectionInfo) o).port == port && String.valueOf(ip).equals(String.valueOf(((ConnectionInfo) o).ip));
    }

    @Override
    public int hashCode() {
        return String.valueOf(ip).hashCode() * 31 + port;
    }

    @Override
    public String toString() {
        return ip + ":" + port;
    }
}
