package com.galrotro.smart_monitor.bean;

import com.galrotro.smart_monitor.event.OneClickSettingInfo;

import java.util.List;

/**
 * A control panel's shared settings (the file behind a sharing QR code, parsed by fastjson, or a
 * recommended template): one row per switch, the safe temperature range and the sharer's notes.
 */
public class ControlPanelBean {

    private List<RowsBean> rows;
    private TemperatureBean temperature;
    private JackBean jack;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public TemperatureBean getTemperature() {
        return temperature;
    }

    public void setTemperature(TemperatureBean temperature) {
        this.temperature = temperature;
    }

    public JackBean getJack() {
        return jack;
    }

    public void setJack(JackBean jack) {
        this.jack = jack;
    }

    /**
     * One switch: what it drives (category, apertureAttr), its note, its timers and its
     * temperature rules.
     */
    public static class RowsBean {
        private int category;
        private String apertureAttr;
        private String remark;
        private List<TimingListJSONBean> timerArr;
        private List<GetTemperatureRuleJSONBean> temperatureRule;

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public String getApertureAttr() {
            return apertureAttr;
        }

        public void setApertureAttr(String apertureAttr) {
            this.apertureAttr = apertureAttr;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<TimingListJSONBean> getTimerArr() {
            return timerArr;
        }

        public void setTimerArr(List<TimingListJSONBean> timerArr) {
            this.timerArr = timerArr;
        }

        public List<GetTemperatureRuleJSONBean> getTemperatureRule() {
            return temperatureRule;
        }

        public void setTemperatureRule(List<GetTemperatureRuleJSONBean> temperatureRule) {
            this.temperatureRule = temperatureRule;
        }
    }

    /**
     * The safe temperature range.
     */
    public static class TemperatureBean {
        private int upperLimit;
        private int lowerLimit;

        public int getUpperLimit() {
            return upperLimit;
        }

        public void setUpperLimit(int upperLimit) {
            this.upperLimit = upperLimit;
        }

        public int getLowerLimit() {
            return lowerLimit;
        }

        public void setLowerLimit(int lowerLimit) {
            this.lowerLimit = lowerLimit;
        }
    }

    /**
     * The sharer's notes (name, pet, what each of the six jacks drives) and the time zone the
     * timers were set in.
     */
    public static class JackBean extends OneClickSettingInfo {
        private String timeZoneName;

        public String getTimeZoneName() {
            return timeZoneName;
        }

        public void setTimeZoneName(String timeZoneName) {
            this.timeZoneName = timeZoneName;
        }
    }
}
