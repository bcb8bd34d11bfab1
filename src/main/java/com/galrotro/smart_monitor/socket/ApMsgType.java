package com.galrotro.smart_monitor.socket;

/**
 * The kinds of reply a control panel sends over its hotspot socket. Each is known by the JSON key
 * its reply carries (its name), which ParseMsg looks for in the text received.
 */
public enum ApMsgType {
    CurPara("getCurParaAck"),
    SwitchStateAck("setSwitchStateAck"),
    SwitchTypeAck("setSwitchTypeAck"),
    SwitchTempAck("setSwitchTempAck"),
    SwitchHumiAck("setSwitchHumiAck"),
    CurTimerAck("getCurTimerAck"),
    SetSwitchTimerAck("setSwitchTimerAck"),
    SetSwitchTimerControyAck("setSwitchTimerControyAck"),
    GetCurTempAck("getCurTempAck"),
    GetCurHumiAck("getCurHumiAck"),
    SafeTempAck("setSafeTempAck"),
    StaPwdAck("setStaPwdAck"),
    ApPwdAck("setApPwdAck"),
    DefaultParaAck("setDefaultParaAck"),
    GetCurTimerControl("getCurTimerControl"),
    GetCurTimerOnoff("getCurTimerOnoff"),
    SetSwitchSensor("setSwitchSensor"),
    SetLocalAddrOtaAck("setLocalAddrOtaAck"),
    GetServerIpAck("getServerIpAck");

    private final String name;

    ApMsgType(String name) {
        this.name = name;
    }

    /** The JSON key of this reply. */
    public String getName() {
        return name;
    }
}
