/*
 * Models one switch channel of a control panel: its code, on/off state, type, bound sensor, timer
 * list, automation rule and fan and safety thresholds, mostly as strings. Objects are filled
 * either through the setters or by the converting constructor. That constructor reads an
 * APControlPanelInfo, copies its code, relay state and switch type, parses its sensor id into
 * category, and copies the temperature and humidity thresholds only when checkTemp accepts the
 * matching on value. The label and icon methods derive their results from code and apertureAttr,
 * not from stored names.
 */
package com.galrotro.smart_monitor.event;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.TimerInfo;
import com.galrotro.smart_monitor.util.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 控制面板设备
 */
public class ControlPanelInfo implements Serializable {

    private String apertureId;
    private String apertureName;// 开关名称
    private String code;//开关代码
    private String statu;// 开关状态  0：断开  1：接通
    private String equipmentId; //控制面板id
    /**
     * Defaults to "1" rather than null, so an object built with the no-argument constructor reads
     * as online until setOnline changes it.
     */
    private String online="1"; //设备在线状态 0：离线  1:在线
    private String remark; //开关描述
    private String apertureAttr;//开关属性  1:普通开关  2:风扇开关  3:照明开关
    private String sensorId; //绑定的探头id
    private int category;//category:'传感器的种类',1.空气，2.有害气体 3.监测烟雾 4.阳光 5.声音 6.视频 7.红外入侵 8.红外对射 9.微波入侵 10.燃气强制 11.冲水
    private List<TimerInfo> timerArr;//定时器列表
    /**
     * Has no access modifier, so code in the same package can read or replace it without the
     * accessors.
     */
    TemperatureRule temperatureRule;//自动化列表
    private String safeTempOn;//asMqtt-安全打开温度
    private String safeTempOff;//asMqtt-安全关闭温度
    private String enable;//asMqtt-是否强制关 0：否，1：是
    private String offTemp;//asMqtt-关闭风扇温度
    private String onTemp;//asMqtt-打开风扇温度
    private String offHumi;//asMqtt-关闭风扇湿度
    private String onHumi;//asMqtt-打开风扇湿度

    public ControlPanelInfo(){}

    /**
     * APControlPanelInfo 转 ControlPanelInfo
     */
    public ControlPanelInfo(APControlPanelInfo entiy, String name){
        // Both offTemp and onTemp are kept or cleared on this one check of the on temperature. For
        // example, onTemp "35" passes (35 < 999) and both are copied, while onTemp "" clears both
        // to empty.
        boolean istrue = checkTemp(entiy.getOnTemp(), 999);//如果数值超出正常数值，将不返回数值给平台
        // Humidity uses a lower bound: onhumi "98" passes, but "99" fails (99 is not below 99) and
        // clears both humidity values.
        boolean iSOnhumi = checkTemp(entiy.getOnhumi(), 99);

        code = entiy.getCode();
        statu = entiy.getRelayStae();//获取通道状态
        // The bound sensor id is parsed into category, giving 0 when it is empty; a non-numeric id
        // makes Integer.parseInt throw out of the constructor. The sensorId field itself is left
        // unset on this path.
        category = StringUtils.isEmpty(entiy.getSensorId())?0:Integer.parseInt(entiy.getSensorId());//绑定的探头id
        apertureAttr = entiy.getSwitchType(); //开关类型
        apertureName = name;
        online = "1"; //设备在线状态 0：离线  1:在线

        offTemp = istrue?entiy.getOffTemp():"";
        onTemp = istrue?entiy.getOnTemp():"";
        offHumi = iSOnhumi?entiy.getOffhumi():"";
        onHumi = iSOnhumi?entiy.getOnhumi():"";
        // The safety temperatures and the forced-off flag are copied as given, without any range
        // check.
        safeTempOn = entiy.getSafeTempOn();
        safeTempOff = entiy.getSafeTempOff();
        enable = entiy.getEnable();
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public List<TimerInfo> getTimerArr() {
        return timerArr;
    }

    public void setTimerArr(List<TimerInfo> timerArr) {
        this.timerArr = timerArr;
    }

    /**
     * Returns true only for a non-empty whole number whose value, with signs removed, is below
     * maxNum. A value that is not a whole number, such as "25.5", gives false.
     */
    private  boolean checkTemp(String temp, int maxNum){
        if(TextUtils.isEmpty(temp)){
            return false;
        }
        // Removes every plus and minus sign anywhere, so "-20" checks as 20 and "1-2" as 12; only
        // the magnitude is compared.
        temp = temp.replace("+","").replace("-","");
        int tmpNum;
        try {
            // Non-digit text and numbers too large for an int both throw NumberFormatException
            // here and end in false.
            tmpNum = Integer.parseInt(temp);
        } catch (NumberFormatException e) {
            return false;
        }
        // Strict comparison: a value equal to maxNum, such as 999 for temperature, is rejected.
        if(tmpNum < maxNum ){
            return  true;
        }
        return false;
    }

    public String getApertureId() {
        return apertureId;
    }

    public void setApertureId(String apertureId) {
        this.apertureId = apertureId;
    }

    /**
     * Ignores the stored apertureName and builds the label from code: "0" to "5" map to the first
     * to sixth jack labels, while an empty or other code, such as "7", falls back to the first
     * label.
     */
    public String getApertureName(Context context) {
        String name = context.getString(R.string.jack_code_one);
        if(TextUtils.isEmpty(code)){
            return name;
        }

        if (code.equals("0")) {
            name = context.getString(R.string.jack_code_one);
        } else if (code.equals("1")) {
            name = context.getString(R.string.jack_code_two);
        } else if (code.equals("2")) {
            name = context.getString(R.string.jack_code_three);
        } else if (code.equals("3")) {
            name = context.getString(R.string.jack_code_four);
        } else if (code.equals("4")) {
            name = context.getString(R.string.jack_code_five);
        } else if (code.equals("5")) {
            name = context.getString(R.string.jack_code_six);
        }
        return name;
    }

    public void setApertureName(String apertureName) {
        this.apertureName = apertureName;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getStatu() {
        return statu;
    }

    public void setStatu(String statu) {
        this.statu = statu;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getApertureAttr() {
        return apertureAttr;
    }

    public void setApertureAttr(String apertureAttr) {
        this.apertureAttr = apertureAttr;
    }

    public String getOffTemp() {
        return offTemp;
    }

    public void setOffTemp(String offTemp) {
        this.offTemp = offTemp;
    }

    public String getOnTemp() {
        return onTemp;
    }

    public void setOnTemp(String onTemp) {
        this.onTemp = onTemp;
    }

    public String getOffHumi() {
        return offHumi;
    }

    public void setOffHumi(String offHumi) {
        this.offHumi = offHumi;
    }

    public String getOnHumi() {
        return onHumi;
    }

    public void setOnHumi(String onHumi) {
        this.onHumi = onHumi;
    }

    public String getSensorId() {
        return sensorId;
    }

    public void setSensorId(String sensorId) {
        this.sensorId = sensorId;
    }

    public void setSafeTempOff(String safeTempOff) {
        this.safeTempOff = safeTempOff;
    }
    public String getSafeTempOff() {
        return safeTempOff;
    }

    public void setSafeTempOn(String safeTempOn) {
        this.safeTempOn = safeTempOn;
    }

    public String getSafeTempOn() {
        return safeTempOn;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }
    public String getEnable() {
        return enable;
    }

    /**
     * Uses the same mapping as APControlPanelInfo.getTypeName, applied to apertureAttr: only "2"
     * and "3" differ from the normal label.
     */
    public String getTypeName(Context context) {

        if (TextUtils.isEmpty(apertureAttr)) {
            return context.getString(R.string.panel_type_normal);
        }

        if (apertureAttr.equals("1")) {
            return context.getString(R.string.panel_type_normal);
        } else if (apertureAttr.equals("2")) {
            return context.getString(R.string.panel_type_fan);
        } else if (apertureAttr.equals("3")) {
            return context.getString(R.string.panel_type_Lamp);
        }
        return context.getString(R.string.panel_type_normal);
    }

    /**
     * "2" gives the fan icon and "3" the lamp icon; "1", empty and unknown values share the
     * default icon.
     */
    public int getTypeImage() {
        if (TextUtils.isEmpty(apertureAttr)) {
            return R.drawable.type;
        }

        if (apertureAttr.equals("2")) {
            return R.drawable.ventilating_fan;
        } else if (apertureAttr.equals("3")) {
            return R.drawable.lamp;
        }
        return R.drawable.type;
    }

    public TemperatureRule getTemperatureRule() {
        return temperatureRule;
    }

    public void setTemperatureRule(TemperatureRule temperatureRule) {
        this.temperatureRule = temperatureRule;
    }
}
