/*
 * Holds one device's settings as a serializable data object: a name, an integer category and
 * response code, and four independent lists of rule and timing entries. The two nested static
 * classes describe the entries of the two plain lists, while the JSON-suffixed lists use separate
 * bean classes such as TimingListJSONBean. Nothing is computed here. Every getter returns the
 * stored field and every setter replaces it, so a list passed in is kept by reference and later
 * changes to it show through the bean. Int fields left unset read as 0 and reference fields as
 * null.
 */
package com.galrotro.smart_monitor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if each stored List object and every element in
 * it is serializable at run time. Both nested classes below implement Serializable, so entries of
 * the two plain lists meet that rule.
 */
public class NewDeviceSettingBean implements Serializable {

    private String name;
    private int category;
    private int rsp_code;
    /**
     * The four lists are separate fields with no link between them: setting one never fills or
     * clears another, and any of them is null until its setter is called.
     */
    private List<GetTemperatureRuleBean> getTemperatureRule;
    private List<TimingListBean> timingList;
    private List<GetTemperatureRuleJSONBean> getTemperatureRuleJSON;
    /**
     * The element type TimingListJSONBean keeps its enable flag as an int, while TimingListBean in
     * timingList keeps enable as a String, so values moved between the two lists need converting.
     */
    private List<TimingListJSONBean> timingListJSON;

    public int getRsp_code() {
        return rsp_code;
    }

    public void setRsp_code(int rsp_code) {
        this.rsp_code = rsp_code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public List<GetTemperatureRuleJSONBean> getGetTemperatureRuleJSON() {
        return getTemperatureRuleJSON;
    }

    public void setGetTemperatureRuleJSON(List<GetTemperatureRuleJSONBean> getTemperatureRuleJSON) {
        this.getTemperatureRuleJSON = getTemperatureRuleJSON;
    }

    public List<TimingListBean> getTimingList() {
        return timingList;
    }

    public void setTimingList(List<TimingListBean> timingList) {
        this.timingList = timingList;
    }

    public List<GetTemperatureRuleBean> getGetTemperatureRule() {
        return getTemperatureRule;
    }

    public void setGetTemperatureRule(List<GetTemperatureRuleBean> getTemperatureRule) {
        this.getTemperatureRule = getTemperatureRule;
    }

    public List<TimingListJSONBean> getTimingListJSON() {
        return timingListJSON;
    }

    public void setTimingListJSON(List<TimingListJSONBean> timingListJSON) {
        this.timingListJSON = timingListJSON;
    }

    /**
     * One rule entry. Int fields read 0 and Object fields read null when never set. An Object
     * field accepts a value of any runtime type, so a reader must check or cast it before use, for
     * example before treating it as a number.
     */
    public static class GetTemperatureRuleBean implements Serializable{

        private int timingId;
        private int apertureId;
        private Object equipmentId;
        private Object openTemperature;
        private Object closeTemperature;
        private Object openHumidness;
        private Object closeHumidness;
        private Object category;
        private Object name;
        /**
         * timerS and timerE are plain ints here, as in TimingListBean and
         * NewDeviceSettingSortBean, whose compareTo orders entries by timerS.
         */
        private int timerS;
        private int timerE;
        private int en;
        private int ton;
        private int toff;
        private int hon;
        private int hoff;
        /**
         * optTag is typed Object here but int in TimingListBean, so the same key carries a
         * different type in each entry kind.
         */
        private Object optTag;

        public int getTimingId() {
            return timingId;
        }

        public void setTimingId(int timingId) {
            this.timingId = timingId;
        }

        public Object getOptTag() {
            return optTag;
        }

        public void setOptTag(Object optTag) {
            this.optTag = optTag;
        }

        public int getApertureId() {
            return apertureId;
        }

        public void setApertureId(int apertureId) {
            this.apertureId = apertureId;
        }

        public Object getEquipmentId() {
            return equipmentId;
        }

        public void setEquipmentId(Object equipmentId) {
            this.equipmentId = equipmentId;
        }

        public Object getOpenTemperature() {
            return openTemperature;
        }

        public void setOpenTemperature(Object openTemperature) {
            this.openTemperature = openTemperature;
        }

        public Object getCloseTemperature() {
            return closeTemperature;
        }

        public void setCloseTemperature(Object closeTemperature) {
            this.closeTemperature = closeTemperature;
        }

        public Object getOpenHumidness() {
            return openHumidness;
        }

        public void setOpenHumidness(Object openHumidness) {
            this.openHumidness = openHumidness;
        }

        public Object getCloseHumidness() {
            return closeHumidness;
        }

        public void setCloseHumidness(Object closeHumidness) {
            this.closeHumidness = closeHumidness;
        }

        public Object getCategory() {
            return category;
        }

        public void setCategory(Object category) {
            this.category = category;
        }

        public Object getName() {
            return name;
        }

        public void setName(Object name) {
            this.name = name;
        }

        public int getTimerS() {
            return timerS;
        }

        public void setTimerS(int timerS) {
            this.timerS = timerS;
        }

        public int getTimerE() {
            return timerE;
        }

        public void setTimerE(int timerE) {
            this.timerE = timerE;
        }

        public int getEn() {
            return en;
        }

        public void setEn(int en) {
            this.en = en;
        }

        public int getTon() {
            return ton;
        }

        public void setTon(int ton) {
            this.ton = ton;
        }

        public int getToff() {
            return toff;
        }

        public void setToff(int toff) {
            this.toff = toff;
        }

        public int getHon() {
            return hon;
        }

        public void setHon(int hon) {
            this.hon = hon;
        }

        public int getHoff() {
            return hoff;
        }

        public void setHoff(int hoff) {
            this.hoff = hoff;
        }
    }

    /**
     * One timing entry. Its fields are split around the openTime accessors: openTimeStr and the
     * fields after it belong to this class just as the ones above do.
     */
    public static class TimingListBean implements Serializable{

        private int timingId;
        private int apertureId;
        /**
         * closeTime, openTime and openTimeStr are typed Object while timerS and timerE are int.
         * Each setter changes only its own field, so nothing here keeps openTime, openTimeStr and
         * timerS in step.
         */
        private Object closeTime;
        private Object openTime;

        public Object getCloseTime() {
            return closeTime;
        }

        public void setCloseTime(Object closeTime) {
            this.closeTime = closeTime;
        }

        public Object getOpenTime() {
            return openTime;
        }

        public void setOpenTime(Object openTime) {
            this.openTime = openTime;
        }

        public Object getOpenTimeStr() {
            return openTimeStr;
        }

        public void setOpenTimeStr(Object openTimeStr) {
            this.openTimeStr = openTimeStr;
        }

        private Object openTimeStr;
        private int timerS;
        private int timerE;
        /**
         * enable is a String here, so an entry where it was never set reads null rather than 0.
         */
        private String enable;
        private int optTag;
        /**
         * effective and optTag are ints and read 0 when never set.
         */
        private int effective;

        public int getTimingId() {
            return timingId;
        }

        public void setTimingId(int timingId) {
            this.timingId = timingId;
        }

        public int getOptTag() {
            return optTag;
        }

        public void setOptTag(int optTag) {
            this.optTag = optTag;
        }

        public int getApertureId() {
            return apertureId;
        }

        public void setApertureId(int apertureId) {
            this.apertureId = apertureId;
        }

        public int getEffective() {
            return effective;
        }

        public void setEffective(int effective) {
            this.effective = effective;
        }

        public String getEnable() {
            return enable;
        }

        public void setEnable(String enable) {
            this.enable = enable;
        }

        public int getTimerS() {
            return timerS;
        }

        public void setTimerS(int timerS) {
            this.timerS = timerS;
        }

        public int getTimerE() {
            return timerE;
        }

        public void setTimerE(int timerE) {
            this.timerE = timerE;
        }
    }
}
