package com.landalia.soundwave.bean;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A camera that answered on the local network after pairing. Its reply starts with two little-endian
 * 32-bit words: a command word and the camera's id.
 */
public class NearbyDevice {
    private int command;
    private int deviceId;
    private String ip;

    /** The device in a reply; a word the reply is too short for reads as 0. */
    public static NearbyDevice getDeviceInfoByByteArray(byte[] data) {
        NearbyDevice device = new NearbyDevice();
        if (data != null && data.length >= 4) {
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            device.command = buffer.getInt();
            if (data.length >= 8) {
                device.deviceId = buffer.getInt();
            }
        }
        return device;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    @Override
    public String toString() {
        return "NearbyDevice{command=" + command + ", deviceId=" + deviceId + ", ip='" + ip + "'}";
    }
}
