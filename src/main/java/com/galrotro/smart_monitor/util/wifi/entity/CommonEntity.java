package com.galrotro.smart_monitor.util.wifi.entity;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

import java.nio.charset.Charset;

/**
 * A message to the controller over its hotspot, framed as the controller reads it: the body's
 * length as four digits, "PPCW", then the body (e.g. "0003PPCWabc"). Also sent as the heartbeat.
 */
public class CommonEntity implements IPulseSendable {

    private static final String START_INDEX = "PPCW";

    private String msg;

    public CommonEntity(String msg) {
        this.msg = msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public byte[] parse() {
        byte[] body = (msg == null ? "" : msg).getBytes(Charset.forName("utf-8"));
        byte[] head = (String.format("%04d", body.length) + START_INDEX).getBytes(Charset.forName("utf-8"));
        byte[] data = new byte[head.length + body.length];
        System.arraycopy(head, 0, data, 0, head.length);
        System.arraycopy(body, 0, data, head.length, body.length);
        return data;
    }
}
