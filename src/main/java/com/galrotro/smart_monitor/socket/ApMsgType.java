package com.galrotro.smart_monitor.socket;

/**
 * The kinds of reply a control panel sends over its hotspot socket. Each is known by the JSON key
 * its reply carries (its name), which ParseMsg looks for in the text received.
 */
public final class ApMsgType {
    public static final ApMsgType CurPara = new ApMsgType("getCurParaAck");
    public static final ApMsgType SwitchStateAck = new ApMsgType("setSwitchStateAck");
    public static final ApMsgType SwitchTypeAck = new ApMsgType("setSwitchTypeAck");
    public static final ApMsgType SwitchTempAck = new ApMsgType("setSwitchTempAck");
    public static final ApMsgType SwitchHumiAck = new ApMsgType("setSwitchHumiAck");
    public static final ApMsgType CurTimerAck = new ApMsgType("getCurTimerAck");
    public static final ApMsgType SetSwitchTimerAck = new ApMsgType("setSwitchTimerAck");
    public static final ApMsgType SetSwitchTimerControyAck = new ApMsgType("setSwitchTimerControyAck");
    public static final ApMsgType GetCurTempAck = new ApMsgType("getCurTempAck");
    public static final ApMsgType GetCurHumiAck = new ApMsgType("getCurHumiAck");
    public static final ApMsgType SafeTempAck = new ApMsgType("setSafeTempAck");
    public static final ApMsgType StaPwdAck = new ApMsgType("setStaPwdAck");
    public static final ApMsgType ApPwdAck = new ApMsgType("setApPwdAck");
    public static final ApMsgType DefaultParaAck = new ApMsgType("setDefaultParaAck");
    public static final ApMsgType GetCurTimerControl = new ApMsgType("getCurTimerControl");
    public static final ApMsgType GetCurTimerOnoff = new ApMsgType("getCurTimerOnoff");
    public static final ApMsgType SetSwitchSensor = new ApMsgType("setSwitchSensor");
    public static final ApMsgType SetLocalAddrOtaAck = new ApMsgType("setLocalAddrOtaAck");
    public static final ApMsgType GetServerIpAck = new ApMsgType("getServerIpAck");

    private final String name;

    private ApMsgType(String name) {
        this.name = name;
    }

    /** The JSON key of this reply. */
    public String getName() {
        return name;
    }
}
