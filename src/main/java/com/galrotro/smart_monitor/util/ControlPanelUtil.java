/*
 * Builds fixed preset lists of ControlPanelInfo entries, with one public getter per preset. Each
 * entry carries a category, an aperture type, a display remark read from string resources,
 * humidity and temperature on/off thresholds, and usually a one-element TimerInfo list. Each
 * getter fills its own ArrayList field by adding six entries, then returns that field. The
 * constructor's Context is the only shared dependency; it is used only to resolve remark strings,
 * so it has to be set before any getter runs. Part-day timer windows go through
 * DataUtils.local2Utc2, while whole-day windows are stored as literal time strings.
 */
package com.galrotro.smart_monitor.util;

import android.content.Context;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.TimerInfo;
import com.galrotro.smart_monitor.event.ControlPanelInfo;

import java.util.ArrayList;

/**
 * Holds one Context and twelve preset lists. Nothing here reads a device or a network: every
 * threshold and time comes from literals in the getters. The getters do not depend on each other
 * and can be called in any order. Each one touches only its own list field, plus mContext for
 * getString, so calling one preset never changes the contents of another preset's list.
 */
public class ControlPanelUtil {

    /**
     * The only use of this Context is mContext.getString(R.string...) when a remark is set. A null
     * Context would therefore throw a NullPointerException at the first remark in any getter,
     * before anything is added to the list.
     */
    private final Context mContext;
    /**
     * The twelve list fields pair one-to-one with the getters in declaration order. controlArr1
     * belongs to getControlArrSm, controlArr2 to getControlArrYl, and so on through controlArr12
     * for getControlArr1Wz. No getter writes to a list other than its own, so renumbering a field
     * means updating exactly one getter.
     */
    private ArrayList<ControlPanelInfo> controlArr1 = new ArrayList<>();
    private ArrayList<ControlPanelInfo> controlArr2 = new ArrayList<>();
    private ArrayList<ControlPanelInfo> controlArr3 = new ArrayList<>();
    private ArrayList<ControlPanelInfo> controlArr4 = new ArrayList<>();
    private ArrayList<ControlPanelInfo> controlArr5 = new ArrayList<>();
    private ArrayList<ControlPanelInfo> controlArr6 = new ArrayList<>();
    private ArrayList<ControlPanelInfo> controlArr7 = new ArrayList<>();
    private ArrayList<ControlPanelInfo> controlArr8 = new ArrayList<>();
    private ArrayList<ControlPanelInfo> controlArr9 = new ArrayList<>();
    private ArrayList<ControlPanelInfo> controlArr10 = new ArrayList<>();
    private ArrayList<ControlPanelInfo> controlArr11 = new ArrayList<>();
    /**
     * Like the other eleven, this list starts empty at construction. It is filled only when its
     * getter runs, and that getter returns the field reference itself.
     */
    private ArrayList<ControlPanelInfo> controlArr12 = new ArrayList<>();

    /**
     * Stores the Context without further checks. The class keeps no other constructor-time state;
     * all list content is produced lazily by the getters.
     */
    public ControlPanelUtil(Context context) {
        mContext = context;
    }

    /**
     * Builds the Sm preset as six entries, in this order: the safe-temperature entry 11, the
     * part-day entries 12 and 13 (which split the day at 07:00 and 18:30), the whole-day entries
     * 14 and 15, and the type "2" entry 16. Later presets are easiest to read as variations of
     * this one. The method returns controlArr1 itself rather than a copy, so the caller and this
     * instance share the same list object.
     */
    public ArrayList<ControlPanelInfo> getControlArrSm() {
        // Entry 11 is the only entry in each preset that receives setSafeTempOn and
        // setSafeTempOff. The other entries never call those setters, so they keep whatever
        // defaults ControlPanelInfo provides.
        ControlPanelInfo controlPanelInfo11 = new ControlPanelInfo();
        controlPanelInfo11.setCategory(1);
        // In this preset the safe pair is "400" on and "200" off. The first nine getters use
        // exactly these values. The Zs, Ll and Wz presets raise the on value to "450" and keep the
        // off value at "200".
        controlPanelInfo11.setSafeTempOn("400");//设置开启孵化温度
        controlPanelInfo11.setSafeTempOff("200");//设置关闭孵化温度
        controlPanelInfo11.setApertureAttr("1");//设置开阻类型
        controlPanelInfo11.setRemark(mContext.getString(R.string.PDGJ0513));//设置开阻名称
        // Every category-1 entry in this class uses offHumi "99" and onHumi "1", the widest pair
        // used anywhere here. Only category-3 entries use a narrower humidity pair, for example
        // "70"/"40" in entry 15 below.
        controlPanelInfo11.setOffHumi("99");//设置关阻湿度
        controlPanelInfo11.setOnHumi("1");//设置开阻湿度
        // For aperture type "1", every entry in this class has offTemp greater than onTemp. Here
        // that is "380" over "330", a gap of 50 in the same units as the strings. Type "2" entries
        // such as entry 16 reverse that order. When editing values, keep this ordering consistent
        // with the entry's aperture type, as every shown preset does.
        controlPanelInfo11.setOffTemp("380");//设置关阻温度
        controlPanelInfo11.setOnTemp("330");//设置开阻温度
        ArrayList<TimerInfo> timeList11 = new ArrayList<>();
        TimerInfo timerInfo111 = new TimerInfo();
        // Both times are hour:minute:second text passed through DataUtils.local2Utc2 before
        // storage. In this entry the open time "08:00:00" comes before the close time "11:00:00"
        // on the clock, giving a three-hour window inside one day.
        timerInfo111.setCloseTime(DataUtils.local2Utc2("11:00:00"));//设置关阻时间
        timerInfo111.setOpenTime(DataUtils.local2Utc2("08:00:00"));//设置开阻时间
        // Each timer list built in this class holds exactly one TimerInfo, so each entry with a
        // timer describes a single open/close pair.
        timeList11.add(timerInfo111);
        controlPanelInfo11.setTimerArr(timeList11);
        controlArr1.add(controlPanelInfo11);

        // Entry 12 has no safe-temperature values. It uses a lower threshold pair than entry 11:
        // offTemp "300" over onTemp "260".
        ControlPanelInfo controlPanelInfo12 = new ControlPanelInfo();
        controlPanelInfo12.setCategory(1);
        controlPanelInfo12.setApertureAttr("1");//设置开阻类型
        controlPanelInfo12.setRemark(mContext.getString(R.string.PDGJ0717));//设置开阻名称
        controlPanelInfo12.setOffHumi("99");//设置关阻湿度
        controlPanelInfo12.setOnHumi("1");//设置开阻湿度
        controlPanelInfo12.setOffTemp("300");//设置关阻温度
        controlPanelInfo12.setOnTemp("260");//设置开阻温度
        ArrayList<TimerInfo> timeList12 = new ArrayList<>();
        TimerInfo timerInfo121 = new TimerInfo();
        // Entry 12 opens at 07:00 and closes at 18:30, both converted through
        // DataUtils.local2Utc2. Entry 13 below uses the same two times with the roles swapped.
        timerInfo121.setCloseTime(DataUtils.local2Utc2("18:30:00"));//设置关阻时间
        timerInfo121.setOpenTime(DataUtils.local2Utc2("07:00:00"));//设置开阻时间
        timeList12.add(timerInfo121);
        controlPanelInfo12.setTimerArr(timeList12);
        controlArr1.add(controlPanelInfo12);
        // Entry 13 is the complement of entry 12. It opens at 18:30 and closes at 07:00, so its
        // close time is earlier on the clock than its open time and the window runs overnight.
        // Together, entries 12 and 13 cover all twenty-four hours with a shared boundary at each
        // end.
        ControlPanelInfo controlPanelInfo13 = new ControlPanelInfo();
        controlPanelInfo13.setCategory(1);
        controlPanelInfo13.setApertureAttr("1");//设置开阻类型
        controlPanelInfo13.setRemark(mContext.getString(R.string.PDGJ0718));//设置开阻名称
        controlPanelInfo13.setApertureAttr("1");//设置开阻类型
        controlPanelInfo13.setOffHumi("99");//设置关阻湿度
        controlPanelInfo13.setOnHumi("1");//设置开阻湿度
        // Entry 13's pair, "280" over "230", is lower than entry 12's "300" over "260" in this
        // preset. Several later presets change only these numbers, for example "270"/"230" in Yl,
        // Ag and Ht, and "260"/"220" in Hm.
        controlPanelInfo13.setOffTemp("280");//设置关阻温度
        controlPanelInfo13.setOnTemp("230");//设置开阻温度
        ArrayList<TimerInfo> timeList13 = new ArrayList<>();
        TimerInfo timerInfo131 = new TimerInfo();
        timerInfo131.setCloseTime(DataUtils.local2Utc2("07:00:00"));//设置关阻时间
        timerInfo131.setOpenTime(DataUtils.local2Utc2("18:30:00"));//设置开阻时间
        timeList13.add(timerInfo131);
        controlPanelInfo13.setTimerArr(timeList13);
        controlArr1.add(controlPanelInfo13);
        // Entry 14 reuses the thresholds of entry 13 ("280"/"230" here) but has a whole-day window
        // instead of an overnight one.
        ControlPanelInfo controlPanelInfo14 = new ControlPanelInfo();
        controlPanelInfo14.setCategory(1);
        controlPanelInfo14.setApertureAttr("1");//设置开阻类型
        controlPanelInfo14.setRemark(mContext.getString(R.string.PDGJ0719));//设置开阻名称
        controlPanelInfo14.setOffHumi("99");//设置关阻湿度
        controlPanelInfo14.setOnHumi("1");//设置开阻湿度
        controlPanelInfo14.setOffTemp("280");//设置关阻温度
        controlPanelInfo14.setOnTemp("230");//设置开阻温度
        ArrayList<TimerInfo> timeList14 = new ArrayList<>();
        TimerInfo timerInfo141 = new TimerInfo();
        // Unlike the part-day windows, these two times are literal strings and are not passed
        // through DataUtils.local2Utc2. Open "00:00:00" and close "23:59:58" span almost the whole
        // day. The same literal pair appears on every whole-day entry in this file.
        timerInfo141.setCloseTime("23:59:58");//设置关阻时间
        timerInfo141.setOpenTime("00:00:00");//设置开阻时间
        timeList14.add(timerInfo141);
        controlPanelInfo14.setTimerArr(timeList14);
        controlArr1.add(controlPanelInfo14);
        // Entry 15 is the only category-3 entry in this preset. It is also the only kind of entry
        // here whose humidity pair is narrower than "99"/"1".
        ControlPanelInfo controlPanelInfo15 = new ControlPanelInfo();
        controlPanelInfo15.setCategory(3);
        controlPanelInfo15.setApertureAttr("1");//设置开阻类型
        controlPanelInfo15.setRemark(mContext.getString(R.string.PDGJ0720));//设置开阻名称
        // With offHumi "70" and onHumi "40", the humidity band is 30 points wide. Other presets
        // vary only this pair for entry 15: Yl and Ht use "80"/"50", Ag, Yd, Hm and Bw use
        // "60"/"40", Fs uses "70"/"50", and Ll uses "75"/"35".
        controlPanelInfo15.setOffHumi("70");//设置关阻湿度
        controlPanelInfo15.setOnHumi("40");//设置开阻湿度
        controlPanelInfo15.setOffTemp("280");//设置关阻温度
        // Every category-3 entry in this file uses offTemp "280" and onTemp "250", so presets
        // differ in entry 15 only by humidity.
        controlPanelInfo15.setOnTemp("250");//设置开阻温度
        ArrayList<TimerInfo> timeList15 = new ArrayList<>();
        TimerInfo timerInfo151 = new TimerInfo();
        timerInfo151.setCloseTime("23:59:58");//设置关阻时间
        timerInfo151.setOpenTime("00:00:00");//设置开阻时间
        timeList15.add(timerInfo151);
        controlPanelInfo15.setTimerArr(timeList15);
        controlArr1.add(controlPanelInfo15);
        // Entry 16 is the only aperture type "2" entry in each preset, and every preset in this
        // file includes one. It always uses the PDGJ0721 remark and a whole-day literal window.
        ControlPanelInfo controlPanelInfo16 = new ControlPanelInfo();
        controlPanelInfo16.setCategory(1);
        controlPanelInfo16.setApertureAttr("2");//设置开阻类型
        controlPanelInfo16.setRemark(mContext.getString(R.string.PDGJ0721));//设置开阻名称
        controlPanelInfo16.setOffHumi("99");//设置关阻湿度
        controlPanelInfo16.setOnHumi("1");//设置开阻湿度
        // For this type "2" entry the order is reversed: offTemp "230" is below onTemp "280", the
        // opposite of the type "1" entries above. Hm keeps onTemp "280" but lowers offTemp to
        // "220".
        controlPanelInfo16.setOffTemp("230");//设置关阻温度
        controlPanelInfo16.setOnTemp("280");//设置开阻温度
        ArrayList<TimerInfo> timeList16 = new ArrayList<>();
        TimerInfo timerInfo161 = new TimerInfo();
        timerInfo161.setCloseTime("23:59:58");//设置关阻时间
        timerInfo161.setOpenTime("00:00:00");//设置开阻时间
        timeList16.add(timerInfo161);
        controlPanelInfo16.setTimerArr(timeList16);
        controlArr1.add(controlPanelInfo16);

        // The six entries are returned in insertion order: 11, 12, 13, 14, 15, 16. Code that
        // relies on position, such as treating index 0 as the safe-temperature entry, depends on
        // this order.
        return controlArr1;
    }

    /**
     * Builds the Yl preset with the same six-entry layout and timers as getControlArrSm, filling
     * controlArr2. Only some thresholds differ: entry 12 uses "330"/"280", entries 13 and 14 use
     * "270"/"230", and entry 15's humidity is "80"/"50". Entry 11, entry 15's temperatures and
     * entry 16 match Sm exactly.
     */
    public ArrayList<ControlPanelInfo> getControlArrYl() {
        ControlPanelInfo controlPanelInfo11 = new ControlPanelInfo();
        controlPanelInfo11.setCategory(1);
        controlPanelInfo11.setSafeTempOn("400");//设置开启孵化温度
        controlPanelInfo11.setSafeTempOff("200");//设置关闭孵化温度
        controlPanelInfo11.setApertureAttr("1");//设置开阻类型
        controlPanelInfo11.setRemark(mContext.getString(R.string.PDGJ0513));//设置开阻名称
        controlPanelInfo11.setOffHumi("99");//设置关阻湿度
        controlPanelInfo11.setOnHumi("1");//设置开阻湿度
        controlPanelInfo11.setOffTemp("380");//设置关阻温度
        controlPanelInfo11.setOnTemp("330");//设置开阻温度
        ArrayList<TimerInfo> timeList11 = new ArrayList<>();
        TimerInfo timerInfo111 = new TimerInfo();
        timerInfo111.setCloseTime(DataUtils.local2Utc2("11:00:00"));//设置关阻时间
        timerInfo111.setOpenTime(DataUtils.local2Utc2("08:00:00"));//设置开阻时间
        timeList11.add(timerInfo111);
        controlPanelInfo11.setTimerArr(timeList11);
        controlArr2.add(controlPanelInfo11);

        ControlPanelInfo controlPanelInfo12 = new ControlPanelInfo();
        controlPanelInfo12.setCategory(1);
        controlPanelInfo12.setApertureAttr("1");//设置开阻类型
        controlPanelInfo12.setRemark(mContext.getString(R.string.PDGJ0717));//设置开阻名称
        controlPanelInfo12.setOffHumi("99");//设置关阻湿度
        controlPanelInfo12.setOnHumi("1");//设置开阻湿度
        // This is a higher pair than Sm's "300"/"260" for the same entry. It is the same pair used
        // by the Ht preset.
        controlPanelInfo12.setOffTemp("330");//设置关阻温度
        controlPanelInfo12.setOnTemp("280");//设置开阻温度
        ArrayList<TimerInfo> timeList12 = new ArrayList<>();
        TimerInfo timerInfo121 = new TimerInfo();
        timerInfo121.setCloseTime(DataUtils.local2Utc2("18:30:00"));//设置关阻时间
        timerInfo121.setOpenTime(DataUtils.local2Utc2("07:00:00"));//设置开阻时间
        timeList12.add(timerInfo121);
        controlPanelInfo12.setTimerArr(timeList12);
        controlArr2.add(controlPanelInfo12);
        ControlPanelInfo controlPanelInfo13 = new ControlPanelInfo();
        controlPanelInfo13.setCategory(1);
        controlPanelInfo13.setApertureAttr("1");//设置开阻类型
        controlPanelInfo13.setRemark(mContext.getString(R.string.PDGJ0718));//设置开阻名称
        controlPanelInfo13.setOffHumi("99");//设置关阻湿度
        controlPanelInfo13.setOnHumi("1");//设置开阻湿度
        // Entries 13 and 14 share "270"/"230" in this preset, continuing the pattern that entry 14
        // copies entry 13's thresholds.
        controlPanelInfo13.setOffTemp("270");//设置关阻温度
        controlPanelInfo13.setOnTemp("230");//设置开阻温度
        ArrayList<TimerInfo> timeList13 = new ArrayList<>();
        TimerInfo timerInfo131 = new TimerInfo();
        timerInfo131.setCloseTime(DataUtils.local2Utc2("07:00:00"));//设置关阻时间
        timerInfo131.setOpenTime(DataUtils.local2Utc2("18:30:00"));//设置开阻时间
        timeList13.add(timerInfo131);
        controlPanelInfo13.setTimerArr(timeList13);
        controlArr2.add(controlPanelInfo13);
        ControlPanelInfo controlPanelInfo14 = new ControlPanelInfo();
        controlPanelInfo14.setCategory(1);
        controlPanelInfo14.setApertureAttr("1");//设置开阻类型
        controlPanelInfo14.setRemark(mContext.getString(R.string.PDGJ0719));//设置开阻名称
        controlPanelInfo14.setOffHumi("99");//设置关阻湿度
        controlPanelInfo14.setOnHumi("1");//设置开阻湿度
        controlPanelInfo14.setOffTemp("270");//设置关阻温度
        controlPanelInfo14.setOnTemp("230");//设置开阻温度
        ArrayList<TimerInfo> timeList14 = new ArrayList<>();
        TimerInfo timerInfo141 = new TimerInfo();
        timerInfo141.setCloseTime("23:59:58");//设置关阻时间
        timerInfo141.setOpenTime("00:00:00");//设置开阻时间
        timeList14.add(timerInfo141);
        controlPanelInfo14.setTimerArr(timeList14);
        controlArr2.add(controlPanelInfo14);
        ControlPanelInfo controlPanelInfo15 = new ControlPanelInfo();
        controlPanelInfo15.setCategory(3);
        controlPanelInfo15.setApertureAttr("1");//设置开阻类型
        controlPanelInfo15.setRemark(mContext.getString(R.string.PDGJ0720));//设置开阻名称
        // Entry 15's humidity band here is "80"/"50", also 30 points wide like Sm's "70"/"40", but
        // shifted up by 10.
        controlPanelInfo15.setOffHumi("80");//设置关阻湿度
        controlPanelInfo15.setOnHumi("50");//设置开阻湿度
        controlPanelInfo15.setOffTemp("280");//设置关阻温度
        controlPanelInfo15.setOnTemp("250");//设置开阻温度
        ArrayList<TimerInfo> timeList15 = new ArrayList<>();
        TimerInfo timerInfo151 = new TimerInfo();
        timerInfo151.setCloseTime("23:59:58");//设置关阻时间
        timerInfo151.setOpenTime("0:00:00");//设置开阻时间
        timeList15.add(timerInfo151);
        controlPanelInfo15.setTimerArr(timeList15);
        controlArr2.add(controlPanelInfo15);
        ControlPanelInfo controlPanelInfo16 = new ControlPanelInfo();
        controlPanelInfo16.setCategory(1);
        // Entry 16 calls setApertureAttr with "2" both here and again after the remark; the later
        // call stores the same value.
        controlPanelInfo16.setApertureAttr("2");//设置开阻类型
        controlPanelInfo16.setRemark(mContext.getString(R.string.PDGJ0721));//设置开阻名称
        controlPanelInfo16.setApertureAttr("2");//设置开阻类型
        controlPanelInfo16.setOffHumi("99");//设置关阻湿度
        controlPanelInfo16.setOnHumi("1");//设置开阻湿度
        controlPanelInfo16.setOffTemp("230");//设置关阻温度
        controlPanelInfo16.setOnTemp("280");//设置开阻温度
        ArrayList<TimerInfo> timeList16 = new ArrayList<>();
        TimerInfo timerInfo161 = new TimerInfo();
        timerInfo161.setCloseTime("23:59:58");//设置关阻时间
        timerInfo161.setOpenTime("00:00:00");//设置开阻时间
        timeList16.add(timerInfo161);
        controlPanelInfo16.setTimerArr(timeList16);
        controlArr2.add(controlPanelInfo16);
        // Returns controlArr2, holding the six entries in the same positional order as the Sm
        // preset.
        return controlArr2;
    }

    /**
     * Builds the Ag preset into controlArr3 with the Sm layout. Entry 12 keeps Sm's "300"/"260",
     * entries 13 and 14 use "270"/"230", and entry 15's humidity is "60"/"40", a 20-point band.
     * Times for entries 11 to 13 are the same clock times as Sm, some written with a one-digit
     * hour.
     */
    public ArrayList<ControlPanelInfo> getControlArrAg() {
        ControlPanelInfo controlPanelInfo11 = new ControlPanelInfo();
        controlPanelInfo11.setCategory(1);
        controlPanelInfo11.setSafeTempOn("400");//设置开启孵化温度
        controlPanelInfo11.setSafeTempOff("200");//设置关闭孵化温度
        controlPanelInfo11.setApertureAttr("1");//设置开阻类型
        controlPanelInfo11.setRemark(mContext.getString(R.string.PDGJ0513));//设置开阻名称
        controlPanelInfo11.setOffHumi("99");//设置关阻湿度
        controlPanelInfo11.setOnHumi("1");//设置开阻湿度
        controlPanelInfo11.setOffTemp("380");//设置关阻温度
        controlPanelInfo11.setOnTemp("330");//设置开阻温度
        ArrayList<TimerInfo> timeList11 = new ArrayList<>();
        TimerInfo timerInfo111 = new TimerInfo();
        timerInfo111.setCloseTime(DataUtils.local2Utc2("11:00:00"));//设置关阻时间
        timerInfo111.setOpenTime(DataUtils.local2Utc2("08:00:00"));//设置开阻时间
        timeList11.add(timerInfo111);
        controlPanelInfo11.setTimerArr(timeList11);
        controlArr3.add(controlPanelInfo11);

        ControlPanelInfo controlPanelInfo12 = new ControlPanelInfo();
        controlPanelInfo12.setCategory(1);
        controlPanelInfo12.setApertureAttr("1");//设置开阻类型
        controlPanelInfo12.setRemark(mContext.getString(R.string.PDGJ0717));//设置开阻名称
        controlPanelInfo12.setOffHumi("99");//设置关阻湿度
        controlPanelInfo12.setOnHumi("1");//设置开阻湿度
        controlPanelInfo12.setOffTemp("300");//设置关阻温度
        controlPanelInfo12.setOnTemp("260");//设置开阻温度
        ArrayList<TimerInfo> timeList12 = new ArrayList<>();
        TimerInfo timerInfo121 = new TimerInfo();
        timerInfo121.setCloseTime(DataUtils.local2Utc2("18:30:00"));//设置关阻时间
        // The open time is written "7:00:00" rather than "07:00:00" before conversion. The clock
        // time, 7 in the morning, matches the Sm preset.
        timerInfo121.setOpenTime(DataUtils.local2Utc2("7:00:00"));//设置开阻时间
        timeList12.add(timerInfo121);
        controlPanelInfo12.setTimerArr(timeList12);
        controlArr3.add(controlPanelInfo12);
        ControlPanelInfo controlPanelInfo13 = new ControlPanelInfo();
        controlPanelInfo13.setCategory(1);
        controlPanelInfo13.setApertureAttr("1");//设置开阻类型
        controlPanelInfo13.setRemark(mContext.getString(R.string.PDGJ0718));//设置开阻名称
        controlPanelInfo13.setOffHumi("99");//设置关阻湿度
        controlPanelInfo13.setOnHumi("1");//设置开阻湿度
        controlPanelInfo13.setOffTemp("270");//设置关阻温度
        controlPanelInfo13.setOnTemp("230");//设置开阻温度
        ArrayList<TimerInfo> timeList13 = new ArrayList<>();
        TimerInfo timerInfo131 = new TimerInfo();
        timerInfo131.setCloseTime(DataUtils.local2Utc2("7:00:00"));//设置关阻时间
        timerInfo131.setOpenTime(DataUtils.local2Utc2("18:30:00"));//设置开阻时间
        timeList13.add(timerInfo131);
        controlPanelInfo13.setTimerArr(timeList13);
        controlArr3.add(controlPanelInfo13);
        ControlPanelInfo controlPanelInfo14 = new ControlPanelInfo();
        controlPanelInfo14.setCategory(1);
        controlPanelInfo14.setApertureAttr("1");//设置开阻类型
        controlPanelInfo14.setRemark(mContext.getString(R.string.PDGJ0719));//设置开阻名称
        controlPanelInfo14.setOffHumi("99");//设置关阻湿度
        controlPanelInfo14.setOnHumi("1");//设置开阻湿度
        controlPanelInfo14.setOffTemp("270");//设置关阻温度
        controlPanelInfo14.setOnTemp("230");//设置开阻温度
        ArrayList<TimerInfo> timeList14 = new ArrayList<>();
        TimerInfo timerInfo141 = new TimerInfo();
        timerInfo141.setCloseTime("23:59:58");//设置关阻时间
        timerInfo141.setOpenTime("00:00:00");//设置开阻时间
        timeList14.add(timerInfo141);
        controlPanelInfo14.setTimerArr(timeList14);
        controlArr3.add(controlPanelInfo14);
        ControlPanelInfo controlPanelInfo15 = new ControlPanelInfo();
        controlPanelInfo15.setCategory(3);
        controlPanelInfo15.setApertureAttr("1");//设置开阻类型
        controlPanelInfo15.setRemark(mContext.getString(R.string.PDGJ0720));//设置开阻名称
        // Entry 15's band here is "60"/"40", narrower than Sm's 30-point band.
        controlPanelInfo15.setOffHumi("60");//设置关阻湿度
        controlPanelInfo15.setOnHumi("40");//设置开阻湿度
        controlPanelInfo15.setOffTemp("280");//设置关阻温度
        controlPanelInfo15.setOnTemp("250");//设置开阻温度
        ArrayList<TimerInfo> timeList15 = new ArrayList<>();
        TimerInfo timerInfo151 = new TimerInfo();
        timerInfo151.setCloseTime("23:59:58");//设置关阻时间
        timerInfo151.setOpenTime("00:00:00");//设置开阻时间
        timeList15.add(timerInfo151);
        controlPanelInfo15.setTimerArr(timeList15);
        controlArr3.add(controlPanelInfo15);
        ControlPanelInfo controlPanelInfo16 = new ControlPanelInfo();
        controlPanelInfo16.setCategory(1);
        controlPanelInfo16.setApertureAttr("2");//设置开阻类型
        controlPanelInfo16.setRemark(mContext.getString(R.string.PDGJ0721));//设置开阻名称
        controlPanelInfo16.setOffHumi("99");//设置关阻湿度
        controlPanelInfo16.setOnHumi("1");//设置开阻湿度
        controlPanelInfo16.setOffTemp("230");//设置关阻温度
        controlPanelInfo16.setOnTemp("280");//设置开阻温度
        ArrayList<TimerInfo> timeList16 = new ArrayList<>();
        TimerInfo timerInfo161 = new TimerInfo();
        timerInfo161.setCloseTime("23:59:58");//设置关阻时间
        timerInfo161.setOpenTime("00:00:00");//设置开阻时间
        timeList16.add(timerInfo161);
        controlPanelInfo16.setTimerArr(timeList16);
        controlArr3.add(controlPanelInfo16);
        // Returns controlArr3 in the standard six-entry order.
        return controlArr3;
    }

    /**
     * Builds the Sk preset into controlArr4. Its threshold and humidity values match
     * getControlArrSm entry for entry: "300"/"260" for entry 12, "280"/"230" for entries 13 and
     * 14, and "70"/"40" for entry 15. Only the written form of some times differs (one-digit hours
     * such as "8:00:00").
     */
    public ArrayList<ControlPanelInfo> getControlArrSk() {
        ControlPanelInfo controlPanelInfo11 = new ControlPanelInfo();
        controlPanelInfo11.setCategory(1);
        controlPanelInfo11.setSafeTempOn("400");//设置开启孵化温度
        controlPanelInfo11.setSafeTempOff("200");//设置关闭孵化温度
        controlPanelInfo11.setApertureAttr("1");//设置开阻类型
        controlPanelInfo11.setRemark(mContext.getString(R.string.PDGJ0513));//设置开阻名称
        controlPanelInfo11.setOffHumi("99");//设置关阻湿度
        controlPanelInfo11.setOnHumi("1");//设置开阻湿度
        controlPanelInfo11.setOffTemp("380");//设置关阻温度
        controlPanelInfo11.setOnTemp("330");//设置开阻温度
        ArrayList<TimerInfo> timeList11 = new ArrayList<>();
        TimerInfo timerInfo111 = new TimerInfo();
        timerInfo111.setCloseTime(DataUtils.local2Utc2("11:00:00"));//设置关阻时间
        // Opening at 8:00 and closing at 11:00 gives the same three-hour window as Sm's "08:00:00"
        // to "11:00:00".
        timerInfo111.setOpenTime(DataUtils.local2Utc2("8:00:00"));//设置开阻时间
        timeList11.add(timerInfo111);
        controlPanelInfo11.setTimerArr(timeList11);
        controlArr4.add(controlPanelInfo11);

        ControlPanelInfo controlPanelInfo12 = new ControlPanelInfo();
        controlPanelInfo12.setCategory(1);
        controlPanelInfo12.setApertureAttr("1");//设置开阻类型
        controlPanelInfo12.setRemark(mContext.getString(R.string.PDGJ0717));//设置开阻名称
        controlPanelInfo12.setOffHumi("99");//设置关阻湿度
        controlPanelInfo12.setOnHumi("1");//设置开阻湿度
        controlPanelInfo12.setOffTemp("300");//设置关阻温度
        controlPanelInfo12.setOnTemp("260");//设置开阻温度
        ArrayList<TimerInfo> timeList12 = new ArrayList<>();
        TimerInfo timerInfo121 = new TimerInfo();
        timerInfo121.setCloseTime(DataUtils.local2Utc2("18:30:00"));//设置关阻时间
        timerInfo121.setOpenTime(DataUtils.local2Utc2("7:00:00"));//设置开阻时间
        timeList12.add(timerInfo121);
        controlPanelInfo12.setTimerArr(timeList12);
        controlArr4.add(controlPanelInfo12);
        ControlPanelInfo controlPanelInfo13 = new ControlPanelInfo();
        controlPanelInfo13.setCategory(1);
        controlPanelInfo13.setApertureAttr("1");//设置开阻类型
        controlPanelInfo13.setRemark(mContext.getString(R.string.PDGJ0718));//设置开阻名称
        controlPanelInfo13.setOffHumi("99");//设置关阻湿度
        controlPanelInfo13.setOnHumi("1");//设置开阻湿度
        controlPanelInfo13.setOffTemp("280");//设置关阻温度
        controlPanelInfo13.setOnTemp("230");//设置开阻温度
        ArrayList<TimerInfo> timeList13 = new ArrayList<>();
        TimerInfo timerInfo131 = new TimerInfo();
        timerInfo131.setCloseTime(DataUtils.local2Utc2("7:00:00"));//设置关阻时间
        timerInfo131.setOpenTime(DataUtils.local2Utc2("18:30:00"));//设置开阻时间
        timeList13.add(timerInfo131);
        controlPanelInfo13.setTimerArr(timeList13);
        controlArr4.add(controlPanelInfo13);
        ControlPanelInfo controlPanelInfo14 = new ControlPanelInfo();
        controlPanelInfo14.setCategory(1);
        controlPanelInfo14.setApertureAttr("1");//设置开阻类型
        controlPanelInfo14.setRemark(mContext.getString(R.string.PDGJ0719));//设置开阻名称
        controlPanelInfo14.setOffHumi("99");//设置关阻湿度
        controlPanelInfo14.setOnHumi("1");//设置开阻湿度
        controlPanelInfo14.setOffTemp("280");//设置关阻温度
        controlPanelInfo14.setOnTemp("230");//设置开阻温度
        ArrayList<TimerInfo> timeList14 = new ArrayList<>();
        TimerInfo timerInfo141 = new TimerInfo();
        timerInfo141.setCloseTime("23:59:58");//设置关阻时间
        timerInfo141.setOpenTime("00:00:00");//设置开阻时间
        timeList14.add(timerInfo141);
        controlPanelInfo14.setTimerArr(timeList14);
        controlArr4.add(controlPanelInfo14);
        ControlPanelInfo controlPanelInfo15 = new ControlPanelInfo();
        controlPanelInfo15.setCategory(3);
        controlPanelInfo15.setApertureAttr("1");//设置开阻类型
        controlPanelInfo15.setRemark(mContext.getString(R.string.PDGJ0720));//设置开阻名称
        controlPanelInfo15.setOffHumi("70");//设置关阻湿度
        controlPanelInfo15.setOnHumi("40");//设置开阻湿度
        controlPanelInfo15.setOffTemp("280");//设置关阻温度
        controlPanelInfo15.setOnTemp("250");//设置开阻温度
        ArrayList<TimerInfo> timeList15 = new ArrayList<>();
        TimerInfo timerInfo151 = new TimerInfo();
        timerInfo151.setCloseTime("23:59:58");//设置关阻时间
        timerInfo151.setOpenTime("00:00:00");//设置开阻时间
        timeList15.add(timerInfo151);
        controlPanelInfo15.setTimerArr(timeList15);
        controlArr4.add(controlPanelInfo15);
        ControlPanelInfo controlPanelInfo16 = new ControlPanelInfo();
        controlPanelInfo16.setCategory(1);
        controlPanelInfo16.setApertureAttr("2");//设置开阻类型
        controlPanelInfo16.setRemark(mContext.getString(R.string.PDGJ0721));//设置开阻名称
        controlPanelInfo16.setOffHumi("99");//设置关阻湿度
        controlPanelInfo16.setOnHumi("1");//设置开阻湿度
        controlPanelInfo16.setOffTemp("230");//设置关阻温度
        controlPanelInfo16.setOnTemp("280");//设置开阻温度
        ArrayList<TimerInfo> timeList16 = new ArrayList<>();
        TimerInfo timerInfo161 = new TimerInfo();
        timerInfo161.setCloseTime("23:59:58");//设置关阻时间
        timerInfo161.setOpenTime("00:00:00");//设置开阻时间
        timeList16.add(timerInfo161);
        controlPanelInfo16.setTimerArr(timeList16);
        controlArr4.add(controlPanelInfo16);
        // Returns controlArr4, six entries, the same positional layout as every preset above.
        return controlArr4;
    }

    /**
     * Builds the Yd preset into controlArr5. It matches getControlArrSk except for entry 15's
     * humidity, which is "60"/"40" instead of "70"/"40".
     */
    public ArrayList<ControlPanelInfo> getControlArrYd() {
        ControlPanelInfo controlPanelInfo11 = new ControlPanelInfo();
        controlPanelInfo11.setCategory(1);
        controlPanelInfo11.setSafeTempOn("400");//设置开启孵化温度
        controlPanelInfo11.setSafeTempOff("200");//设置关闭孵化温度
        controlPanelInfo11.setApertureAttr("1");//设置开阻类型
        controlPanelInfo11.setRemark(mContext.getString(R.string.PDGJ0513));//设置开阻名称
        controlPanelInfo11.setOffHumi("99");//设置关阻湿度
        controlPanelInfo11.setOnHumi("1");//设置开阻湿度
        controlPanelInfo11.setOffTemp("380");//设置关阻温度
        controlPanelInfo11.setOnTemp("330");//设置开阻温度
        ArrayList<TimerInfo> timeList11 = new ArrayList<>();
        TimerInfo timerInfo111 = new TimerInfo();
        timerInfo111.setCloseTime(DataUtils.local2Utc2("11:00:00"));//设置关阻时间
        timerInfo111.setOpenTime(DataUtils.local2Utc2("8:00:00"));//设置开阻时间
        timeList11.add(timerInfo111);
        controlPanelInfo11.setTimerArr(timeList11);
        controlArr5.add(controlPanelInfo11);

        ControlPanelInfo controlPanelInfo12 = new ControlPanelInfo();
        controlPanelInfo12.setCategory(1);
        controlPanelInfo12.setApertureAttr("1");//设置开阻类型
        controlPanelInfo12.setRemark(mContext.getString(R.string.PDGJ0717));//设置开阻名称
        controlPanelInfo12.setOffHumi("99");//设置关阻湿度
        controlPanelInfo12.setOnHumi("1");//设置开阻湿度
        controlPanelInfo12.setOffTemp("300");//设置关阻温度
        controlPanelInfo12.setOnTemp("260");//设置开阻温度
        ArrayList<TimerInfo> timeList12 = new ArrayList<>();
        TimerInfo timerInfo121 = new TimerInfo();
        timerInfo121.setCloseTime(DataUtils.local2Utc2("18:30:00"));//设置关阻时间
        timerInfo121.setOpenTime(DataUtils.local2Utc2("7:00:00"));//设置开阻时间
        timeList12.add(timerInfo121);
        controlPanelInfo12.setTimerArr(timeList12);
        controlArr5.add(controlPanelInfo12);
        ControlPanelInfo controlPanelInfo13 = new ControlPanelInfo();
        controlPanelInfo13.setCategory(1);
        controlPanelInfo13.setApertureAttr("1");//设置开阻类型
        controlPanelInfo13.setRemark(mContext.getString(R.string.PDGJ0718));//设置开阻名称
        controlPanelInfo13.setOffHumi("99");//设置关阻湿度
        controlPanelInfo13.setOnHumi("1");//设置开阻湿度
        controlPanelInfo13.setOffTemp("280");//设置关阻温度
        controlPanelInfo13.setOnTemp("230");//设置开阻温度
        ArrayList<TimerInfo> timeList13 = new ArrayList<>();
        TimerInfo timerInfo131 = new TimerInfo();
        timerInfo131.setCloseTime(DataUtils.local2Utc2("7:00:00"));//设置关阻时间
        timerInfo131.setOpenTime(DataUtils.local2Utc2("18:30:00"));//设置开阻时间
        timeList13.add(timerInfo131);
        controlPanelInfo13.setTimerArr(timeList13);
        controlArr5.add(controlPanelInfo13);
        ControlPanelInfo controlPanelInfo14 = new ControlPanelInfo();
        controlPanelInfo14.setCategory(1);
        controlPanelInfo14.setApertureAttr("1");//设置开阻类型
        controlPanelInfo14.setRemark(mContext.getString(R.string.PDGJ0719));//设置开阻名称
        controlPanelInfo14.setOffHumi("99");//设置关阻湿度
        controlPanelInfo14.setOnHumi("1");//设置开阻湿度
        controlPanelInfo14.setOffTemp("280");//设置关阻温度
        controlPanelInfo14.setOnTemp("230");//设置开阻温度
        ArrayList<TimerInfo> timeList14 = new ArrayList<>();
        TimerInfo timerInfo141 = new TimerInfo();
        timerInfo141.setCloseTime("23:59:58");//设置关阻时间
        timerInfo141.setOpenTime("00:00:00");//设置开阻时间
        timeList14.add(timerInfo141);
        controlPanelInfo14.setTimerArr(timeList14);
        controlArr5.add(controlPanelInfo14);
        ControlPanelInfo controlPanelInfo15 = new ControlPanelInfo();
        controlPanelInfo15.setCategory(3);
        controlPanelInfo15.setApertureAttr("1");//设置开阻类型
        controlPanelInfo15.setRemark(mContext.getString(R.string.PDGJ0720));//设置开阻名称
        // This is the only value in this preset that differs from Sk: offHumi "60" gives a band
        // from 40 to 60.
        controlPanelInfo15.setOffHumi("60");//设置关阻湿度
        controlPanelInfo15.setOnHumi("40");//设置开阻湿度
        controlPanelInfo15.setOffTemp("280");//设置关阻温度
        controlPanelInfo15.setOnTemp("250");//设置开阻温度
        ArrayList<TimerInfo> timeList15 = new ArrayList<>();
        TimerInfo timerInfo151 = new TimerInfo();
        timerInfo151.setCloseTime("23:59:58");//设置关阻时间
        timerInfo151.setOpenTime("00:00:00");//设置开阻时间
        timeList15.add(timerInfo151);
        controlPanelInfo15.setTimerArr(timeList15);
        controlArr5.add(controlPanelInfo15);
        ControlPanelInfo controlPanelInfo16 = new ControlPanelInfo();
        controlPanelInfo16.setCategory(1);
        controlPanelInfo16.setApertureAttr("2");//设置开阻类型
        controlPanelInfo16.setRemark(mContext.getString(R.string.PDGJ0721));//设置开阻名称
        controlPanelInfo16.setOffHumi("99");//设置关阻湿度
        controlPanelInfo16.setOnHumi("1");//设置开阻湿度
        controlPanelInfo16.setOffTemp("230");//设置关阻温度
        controlPanelInfo16.setOnTemp("280");//设置开阻温度
        ArrayList<TimerInfo> timeList16 = new ArrayList<>();
        TimerInfo timerInfo161 = new TimerInfo();
        timerInfo161.setCloseTime("23:59:58");//设置关阻时间
        timerInfo161.setOpenTime("00:00:00");//设置开阻时间
        timeList16.add(timerInfo161);
        controlPanelInfo16.setTimerArr(timeList16);
        controlArr5.add(controlPanelInfo16);
        // Returns controlArr5 with the standard six entries.
        return controlArr5;
    }

    /**
     * Builds the Fs preset into controlArr6. It matches Sm except that entry 12's offTemp is "320"
     * over onTemp "260", a 60-point gap, and entry 15's humidity is "70"/"50".
     */
    public ArrayList<ControlPanelInfo> getControlArrFs() {
        ControlPanelInfo controlPanelInfo11 = new ControlPanelInfo();
        controlPanelInfo11.setCategory(1);
        controlPanelInfo11.setSafeTempOn("400");//设置开启孵化温度
        controlPanelInfo11.setSafeTempOff("200");//设置关闭孵化温度
        controlPanelInfo11.setApertureAttr("1");//设置开阻类型
        controlPanelInfo11.setRemark(mContext.getString(R.string.PDGJ0513));//设置开阻名称
        controlPanelInfo11.setOffHumi("99");//设置关阻湿度
        controlPanelInfo11.setOnHumi("1");//设置开阻湿度
        controlPanelInfo11.setOffTemp("380");//设置关阻温度
        controlPanelInfo11.setOnTemp("330");//设置开阻温度
        ArrayList<TimerInfo> timeList11 = new ArrayList<>();
        TimerInfo timerInfo111 = new TimerInfo();
        timerInfo111.setCloseTime(DataUtils.local2Utc2("11:00:00"));//设置关阻时间
        timerInfo111.setOpenTime(DataUtils.local2Utc2("8:00:00"));//设置开阻时间
        timeList11.add(timerInfo111);
        controlPanelInfo11.setTimerArr(timeList11);
        controlArr6.add(controlPanelInfo11);

        ControlPanelInfo controlPanelInfo12 = new ControlPanelInfo();
        controlPanelInfo12.setCategory(1);
        controlPanelInfo12.setApertureAttr("1");//设置开阻类型
        controlPanelInfo12.setRemark(mContext.getString(R.string.PDGJ0717));//设置开阻名称
        controlPanelInfo12.setOffHumi("99");//设置关阻湿度
        controlPanelInfo12.setOnHumi("1");//设置开阻湿度
        // A gap of 60 between "320" and "260", wider than the 40-point gap Sm uses for entry 12.
        controlPanelInfo12.setOffTemp("320");//设置关阻温度
        controlPanelInfo12.setOnTemp("260");//设置开阻温度
        ArrayList<TimerInfo> timeList12 = new ArrayList<>();
        TimerInfo timerInfo121 = new TimerInfo();
        timerInfo121.setCloseTime(DataUtils.local2Utc2("18:30:00"));//设置关阻时间
        timerInfo121.setOpenTime(DataUtils.local2Utc2("7:00:00"));//设置开阻时间
        timeList12.add(timerInfo121);
        controlPanelInfo12.setTimerArr(timeList12);
        controlArr6.add(controlPanelInfo12);
        ControlPanelInfo controlPanelInfo13 = new ControlPanelInfo();
        controlPanelInfo13.setCategory(1);
        controlPanelInfo13.setApertureAttr("1");//设置开阻类型
        controlPanelInfo13.setRemark(mContext.getString(R.string.PDGJ0718));//设置开阻名称
        controlPanelInfo13.setOffHumi("99");//设置关阻湿度
        controlPanelInfo13.setOnHumi("1");//设置开阻湿度
        controlPanelInfo13.setOffTemp("280");//设置关阻温度
        controlPanelInfo13.setOnTemp("230");//设置开阻温度
        ArrayList<TimerInfo> timeList13 = new ArrayList<>();
        TimerInfo timerInfo131 = new TimerInfo();
        timerInfo131.setCloseTime(DataUtils.local2Utc2("7:00:00"));//设置关阻时间
        timerInfo131.setOpenTime(DataUtils.local2Utc2("18:30:00"));//设置开阻时间
        timeList13.add(timerInfo131);
        controlPanelInfo13.setTimerArr(timeList13);
        controlArr6.add(controlPanelInfo13);
        ControlPanelInfo controlPanelInfo14 = new ControlPanelInfo();
        controlPanelInfo14.setCategory(1);
        controlPanelInfo14.setApertureAttr("1");//设置开阻类型
        controlPanelInfo14.setRemark(mContext.getString(R.string.PDGJ0719));//设置开阻名称
        controlPanelInfo14.setOffHumi("99");//设置关阻湿度
        controlPanelInfo14.setOnHumi("1");//设置开阻湿度
        controlPanelInfo14.setOffTemp("280");//设置关阻温度
        controlPanelInfo14.setOnTemp("230");//设置开阻温度
        ArrayList<TimerInfo> timeList14 = new ArrayList<>();
        TimerInfo timerInfo141 = new TimerInfo();
        timerInfo141.setCloseTime("23:59:58");//设置关阻时间
        timerInfo141.setOpenTime("00:00:00");//设置开阻时间
        timeList14.add(timerInfo141);
        controlPanelInfo14.setTimerArr(timeList14);
        controlArr6.add(controlPanelInfo14);
        ControlPanelInfo controlPanelInfo15 = new ControlPanelInfo();
        controlPanelInfo15.setCategory(3);
        controlPanelInfo15.setApertureAttr("1");//设置开阻类型
        controlPanelInfo15.setRemark(mContext.getString(R.string.PDGJ0720));//设置开阻名称
        // offHumi "70" with onHumi "50" gives a 20-point band. The lower bound is raised compared
        // with Sm's "40".
        controlPanelInfo15.setOffHumi("70");//设置关阻湿度
        controlPanelInfo15.setOnHumi("50");//设置开阻湿度
        controlPanelInfo15.setOffTemp("280");//设置关阻温度
        controlPanelInfo15.setOnTemp("250");//设置开阻温度
        ArrayList<TimerInfo> timeList15 = new ArrayList<>();
        TimerInfo timerInfo151 = new TimerInfo();
        timerInfo151.setCloseTime("23:59:58");//设置关阻时间
        timerInfo151.setOpenTime("00:00:00");//设置开阻时间
        timeList15.add(timerInfo151);
        controlPanelInfo15.setTimerArr(timeList15);
        controlArr6.add(controlPanelInfo15);
        ControlPanelInfo controlPanelInfo16 = new ControlPanelInfo();
        controlPanelInfo16.setCategory(1);
        controlPanelInfo16.setApertureAttr("2");//设置开阻类型
        controlPanelInfo16.setRemark(mContext.getString(R.string.PDGJ0721));//设置开阻名称
        controlPanelInfo16.setOffHumi("99");//设置关阻湿度
        controlPanelInfo16.setOnHumi("1");//设置开阻湿度
        controlPanelInfo16.setOffTemp("230");//设置关阻温度
        controlPanelInfo16.setOnTemp("280");//设置开阻温度
        ArrayList<TimerInfo> timeList16 = new ArrayList<>();
        TimerInfo timerInfo161 = new TimerInfo();
        timerInfo161.setCloseTime("23:59:58");//设置关阻时间
        timerInfo161.setOpenTime("00:00:00");//设置开阻时间
        timeList16.add(timerInfo161);
        controlPanelInfo16.setTimerArr(timeList16);
        controlArr6.add(controlPanelInfo16);
        // Returns controlArr6 with the standard six entries.
        return controlArr6;
    }

    /**
     * Builds the Hm preset into controlArr7. It has the lowest entry 13 and 14 thresholds among
     * the first nine presets, "260"/"220". Entry 16's offTemp also drops to "220". Entry 15's
     * humidity is "60"/"40".
     */
    public ArrayList<ControlPanelInfo> getControlArrHm() {
        ControlPanelInfo controlPanelInfo11 = new ControlPanelInfo();
        controlPanelInfo11.setCategory(1);
        controlPanelInfo11.setSafeTempOn("400");//设置开启孵化温度
        controlPanelInfo11.setSafeTempOff("200");//设置关闭孵化温度
        controlPanelInfo11.setApertureAttr("1");//设置开阻类型
        controlPanelInfo11.setRemark(mContext.getString(R.string.PDGJ0513));//设置开阻名称
        controlPanelInfo11.setOffHumi("99");//设置关阻湿度
        controlPanelInfo11.setOnHumi("1");//设置开阻湿度
        controlPanelInfo11.setOffTemp("380");//设置关阻温度
        controlPanelInfo11.setOnTemp("330");//设置开阻温度
        ArrayList<TimerInfo> timeList11 = new ArrayList<>();
        TimerInfo timerInfo111 = new TimerInfo();
        timerInfo111.setCloseTime(DataUtils.local2Utc2("11:00:00"));//设置关阻时间
        timerInfo111.setOpenTime(DataUtils.local2Utc2("8:00:00"));//设置开阻时间
        timeList11.add(timerInfo111);
        controlPanelInfo11.setTimerArr(timeList11);
        controlArr7.add(controlPanelInfo11);

        ControlPanelInfo controlPanelInfo12 = new ControlPanelInfo();
        controlPanelInfo12.setCategory(1);
        controlPanelInfo12.setApertureAttr("1");//设置开阻类型
        controlPanelInfo12.setRemark(mContext.getString(R.string.PDGJ0717));//设置开阻名称
        controlPanelInfo12.setOffHumi("99");//设置关阻湿度
        controlPanelInfo12.setOnHumi("1");//设置开阻湿度
        controlPanelInfo12.setOffTemp("300");//设置关阻温度
        controlPanelInfo12.setOnTemp("260");//设置开阻温度
        ArrayList<TimerInfo> timeList12 = new ArrayList<>();
        TimerInfo timerInfo121 = new TimerInfo();
        timerInfo121.setCloseTime(DataUtils.local2Utc2("18:30:00"));//设置关阻时间
        timerInfo121.setOpenTime(DataUtils.local2Utc2("7:00:00"));//设置开阻时间
        timeList12.add(timerInfo121);
        controlPanelInfo12.setTimerArr(timeList12);
        controlArr7.add(controlPanelInfo12);
        ControlPanelInfo controlPanelInfo13 = new ControlPanelInfo();
        controlPanelInfo13.setCategory(1);
        controlPanelInfo13.setApertureAttr("1");//设置开阻类型
        controlPanelInfo13.setRemark(mContext.getString(R.string.PDGJ0718));//设置开阻名称
        controlPanelInfo13.setOffHumi("99");//设置关阻湿度
        controlPanelInfo13.setOnHumi("1");//设置开阻湿度
        // Entry 13 uses offTemp "260" over onTemp "220", 20 lower on both sides than the
        // "280"/"230"-style pairs elsewhere, though the 40-point gap is kept.
        controlPanelInfo13.setOffTemp("260");//设置关阻温度
        controlPanelInfo13.setOnTemp("220");//设置开阻温度
        ArrayList<TimerInfo> timeList13 = new ArrayList<>();
        TimerInfo timerInfo131 = new TimerInfo();
        timerInfo131.setCloseTime(DataUtils.local2Utc2("7:00:00"));//设置关阻时间
        timerInfo131.setOpenTime(DataUtils.local2Utc2("18:30:00"));//设置开阻时间
        timeList13.add(timerInfo131);
        controlPanelInfo13.setTimerArr(timeList13);
        controlArr7.add(controlPanelInfo13);
        ControlPanelInfo controlPanelInfo14 = new ControlPanelInfo();
        controlPanelInfo14.setCategory(1);
        controlPanelInfo14.setApertureAttr("1");//设置开阻类型
        controlPanelInfo14.setRemark(mContext.getString(R.string.PDGJ0719));//设置开阻名称
        controlPanelInfo14.setOffHumi("99");//设置关阻湿度
        controlPanelInfo14.setOnHumi("1");//设置开阻湿度
        controlPanelInfo14.setOffTemp("260");//设置关阻温度
        controlPanelInfo14.setOnTemp("220");//设置开阻温度
        ArrayList<TimerInfo> timeList14 = new ArrayList<>();
        TimerInfo timerInfo141 = new TimerInfo();
        timerInfo141.setCloseTime("23:59:58");//设置关阻时间
        timerInfo141.setOpenTime("00:00:00");//设置开阻时间
        timeList14.add(timerInfo141);
        controlPanelInfo14.setTimerArr(timeList14);
        controlArr7.add(controlPanelInfo14);
        ControlPanelInfo controlPanelInfo15 = new ControlPanelInfo();
        controlPanelInfo15.setCategory(3);
        controlPanelInfo15.setApertureAttr("1");//设置开阻类型
        controlPanelInfo15.setRemark(mContext.getString(R.string.PDGJ0720));//设置开阻名称
        controlPanelInfo15.setOffHumi("60");//设置关阻湿度
        controlPanelInfo15.setOnHumi("40");//设置开阻湿度
        controlPanelInfo15.setOffTemp("280");//设置关阻温度
        controlPanelInfo15.setOnTemp("250");//设置开阻温度
        ArrayList<TimerInfo> timeList15 = new ArrayList<>();
        TimerInfo timerInfo151 = new TimerInfo();
        timerInfo151.setCloseTime("23:59:58");//设置关阻时间
        timerInfo151.setOpenTime("00:00:00");//设置开阻时间
        timeList15.add(timerInfo151);
        controlPanelInfo15.setTimerArr(timeList15);
        controlArr7.add(controlPanelInfo15);
        ControlPanelInfo controlPanelInfo16 = new ControlPanelInfo();
        controlPanelInfo16.setCategory(1);
        controlPanelInfo16.setApertureAttr("2");//设置开阻类型
        controlPanelInfo16.setRemark(mContext.getString(R.string.PDGJ0721));//设置开阻名称
        controlPanelInfo16.setOffHumi("99");//设置关阻湿度
        controlPanelInfo16.setOnHumi("1");//设置开阻湿度
        // Of all the type "2" entries, only this one changes offTemp, to "220". It still sits
        // below onTemp "280", keeping the reversed order used by type "2".
        controlPanelInfo16.setOffTemp("220");//设置关阻温度
        controlPanelInfo16.setOnTemp("280");//设置开阻温度
        ArrayList<TimerInfo> timeList16 = new ArrayList<>();
        TimerInfo timerInfo161 = new TimerInfo();
        timerInfo161.setCloseTime("23:59:58");//设置关阻时间
        timerInfo161.setOpenTime("00:00:00");//设置开阻时间
        timeList16.add(timerInfo161);
        controlPanelInfo16.setTimerArr(timeList16);
        controlArr7.add(controlPanelInfo16);
        // Returns controlArr7 with the standard six entries.
        return controlArr7;
    }

    /**
     * Builds the Ht preset into controlArr8. Its numeric values are identical to getControlArrYl:
     * entry 12 "330"/"280", entries 13 and 14 "270"/"230", entry 15 humidity "80"/"50". Only the
     * written form of some times differs.
     */
    public ArrayList<ControlPanelInfo> getControlArrHt() {
        ControlPanelInfo controlPanelInfo11 = new ControlPanelInfo();
        controlPanelInfo11.setCategory(1);
        controlPanelInfo11.setSafeTempOn("400");//设置开启孵化温度
        controlPanelInfo11.setSafeTempOff("200");//设置关闭孵化温度
        controlPanelInfo11.setApertureAttr("1");//设置开阻类型
        controlPanelInfo11.setRemark(mContext.getString(R.string.PDGJ0513));//设置开阻名称
        controlPanelInfo11.setOffHumi("99");//设置关阻湿度
        controlPanelInfo11.setOnHumi("1");//设置开阻湿度
        controlPanelInfo11.setOffTemp("380");//设置关阻温度
        controlPanelInfo11.setOnTemp("330");//设置开阻温度
        ArrayList<TimerInfo> timeList11 = new ArrayList<>();
        TimerInfo timerInfo111 = new TimerInfo();
        timerInfo111.setCloseTime(DataUtils.local2Utc2("11:00:00"));//设置关阻时间
        timerInfo111.setOpenTime(DataUtils.local2Utc2("8:00:00"));//设置开阻时间
        timeList11.add(timerInfo111);
        controlPanelInfo11.setTimerArr(timeList11);
        controlArr8.add(controlPanelInfo11);

        ControlPanelInfo controlPanelInfo12 = new ControlPanelInfo();
        controlPanelInfo12.setCategory(1);
        controlPanelInfo12.setApertureAttr("1");//设置开阻类型
        controlPanelInfo12.setRemark(mContext.getString(R.string.PDGJ0717));//设置开阻名称
        controlPanelInfo12.setOffHumi("99");//设置关阻湿度
        controlPanelInfo12.setOnHumi("1");//设置开阻湿度
        // Entry 12 uses a 50-point gap from "280" to "330", the same pair as the Yl preset.
        controlPanelInfo12.setOffTemp("330");//设置关阻温度
        controlPanelInfo12.setOnTemp("280");//设置开阻温度
        ArrayList<TimerInfo> timeList12 = new ArrayList<>();
        TimerInfo timerInfo121 = new TimerInfo();
        timerInfo121.setCloseTime(DataUtils.local2Utc2("18:30:00"));//设置关阻时间
        timerInfo121.setOpenTime(DataUtils.local2Utc2("7:00:00"));//设置开阻时间
        timeList12.add(timerInfo121);
        controlPanelInfo12.setTimerArr(timeList12);
        controlArr8.add(controlPanelInfo12);
        ControlPanelInfo controlPanelInfo13 = new ControlPanelInfo();
        controlPanelInfo13.setCategory(1);
        controlPanelInfo13.setApertureAttr("1");//设置开阻类型
        controlPanelInfo13.setRemark(mContext.getString(R.string.PDGJ0718));//设置开阻名称
        controlPanelInfo13.setOffHumi("99");//设置关阻湿度
        controlPanelInfo13.setOnHumi("1");//设置开阻湿度
        controlPanelInfo13.setOffTemp("270");//设置关阻温度
        controlPanelInfo13.setOnTemp("230");//设置开阻温度
        ArrayList<TimerInfo> timeList13 = new ArrayList<>();
        TimerInfo timerInfo131 = new TimerInfo();
        timerInfo131.setCloseTime(DataUtils.local2Utc2("7:00:00"));//设置关阻时间
        timerInfo131.setOpenTime(DataUtils.local2Utc2("18:30:00"));//设置开阻时间
        timeList13.add(timerInfo131);
        controlPanelInfo13.setTimerArr(timeList13);
        controlArr8.add(controlPanelInfo13);
        ControlPanelInfo controlPanelInfo14 = new ControlPanelInfo();
        controlPanelInfo14.setCategory(1);
        controlPanelInfo14.setApertureAttr("1");//设置开阻类型
        controlPanelInfo14.setRemark(mContext.getString(R.string.PDGJ0719));//设置开阻名称
        controlPanelInfo14.setOffHumi("99");//设置关阻湿度
        controlPanelInfo14.setOnHumi("1");//设置开阻湿度
        controlPanelInfo14.setOffTemp("270");//设置关阻温度
        controlPanelInfo14.setOnTemp("230");//设置开阻温度
        ArrayList<TimerInfo> timeList14 = new ArrayList<>();
        TimerInfo timerInfo141 = new TimerInfo();
        timerInfo141.setCloseTime("23:59:58");//设置关阻时间
        timerInfo141.setOpenTime("00:00:00");//设置开阻时间
        timeList14.add(timerInfo141);
        controlPanelInfo14.setTimerArr(timeList14);
        controlArr8.add(controlPanelInfo14);
        ControlPanelInfo controlPanelInfo15 = new ControlPanelInfo();
        controlPanelInfo15.setCategory(3);
        controlPanelInfo15.setApertureAttr("1");//设置开阻类型
        controlPanelInfo15.setRemark(mContext.getString(R.string.PDGJ0720));//设置开阻名称
        // Entry 15's band here is 50 to 80, matching Yl.
        controlPanelInfo15.setOffHumi("80");//设置关阻湿度
        controlPanelInfo15.setOnHumi("50");//设置开阻湿度
        controlPanelInfo15.setOffTemp("280");//设置关阻温度
        controlPanelInfo15.setOnTemp("250");//设置开阻温度
        ArrayList<TimerInfo> timeList15 = new ArrayList<>();
        TimerInfo timerInfo151 = new TimerInfo();
        timerInfo151.setCloseTime("23:59:58");//设置关阻时间
        timerInfo151.setOpenTime("00:00:00");//设置开阻时间
        timeList15.add(timerInfo151);
        controlPanelInfo15.setTimerArr(timeList15);
        controlArr8.add(controlPanelInfo15);
        ControlPanelInfo controlPanelInfo16 = new ControlPanelInfo();
        controlPanelInfo16.setCategory(1);
        controlPanelInfo16.setApertureAttr("2");//设置开阻类型
        controlPanelInfo16.setRemark(mContext.getString(R.string.PDGJ0721));//设置开阻名称
        controlPanelInfo16.setOffHumi("99");//设置关阻湿度
        controlPanelInfo16.setOnHumi("1");//设置开阻湿度
        controlPanelInfo16.setOffTemp("230");//设置关阻温度
        controlPanelInfo16.setOnTemp("280");//设置开阻温度
        ArrayList<TimerInfo> timeList16 = new ArrayList<>();
        TimerInfo timerInfo161 = new TimerInfo();
        timerInfo161.setCloseTime("23:59:58");//设置关阻时间
        timerInfo161.setOpenTime("00:00:00");//设置开阻时间
        timeList16.add(timerInfo161);
        controlPanelInfo16.setTimerArr(timeList16);
        controlArr8.add(controlPanelInfo16);
        // Returns controlArr8 with the standard six entries.
        return controlArr8;
    }

    /**
     * Builds the Bw preset into controlArr9. Entry 12 uses "320"/"280", the only preset with that
     * pair. Entries 13 and 14 use "280"/"230", and entry 15's humidity is "60"/"40".
     */
    public ArrayList<ControlPanelInfo> getControlArrBw() {
        ControlPanelInfo controlPanelInfo11 = new ControlPanelInfo();
        controlPanelInfo11.setCategory(1);
        controlPanelInfo11.setSafeTempOn("400");//设置开启孵化温度
        controlPanelInfo11.setSafeTempOff("200");//设置关闭孵化温度
        controlPanelInfo11.setApertureAttr("1");//设置开阻类型
        controlPanelInfo11.setRemark(mContext.getString(R.string.PDGJ0513));//设置开阻名称
        controlPanelInfo11.setOffHumi("99");//设置关阻湿度
        controlPanelInfo11.setOnHumi("1");//设置开阻湿度
        controlPanelInfo11.setOffTemp("380");//设置关阻温度
        controlPanelInfo11.setOnTemp("330");//设置开阻温度
        ArrayList<TimerInfo> timeList11 = new ArrayList<>();
        TimerInfo timerInfo111 = new TimerInfo();
        timerInfo111.setCloseTime(DataUtils.local2Utc2("11:00:00"));//设置关阻时间
        timerInfo111.setOpenTime(DataUtils.local2Utc2("8:00:00"));//设置开阻时间
        timeList11.add(timerInfo111);
        controlPanelInfo11.setTimerArr(timeList11);
        controlArr9.add(controlPanelInfo11);

        ControlPanelInfo controlPanelInfo12 = new ControlPanelInfo();
        controlPanelInfo12.setCategory(1);
        controlPanelInfo12.setApertureAttr("1");//设置开阻类型
        controlPanelInfo12.setRemark(mContext.getString(R.string.PDGJ0717));//设置开阻名称
        controlPanelInfo12.setOffHumi("99");//设置关阻湿度
        controlPanelInfo12.setOnHumi("1");//设置开阻湿度
        // A 40-point gap between "280" and "320". The onTemp is higher than Fs's "260" for the
        // same entry.
        controlPanelInfo12.setOffTemp("320");//设置关阻温度
        controlPanelInfo12.setOnTemp("280");//设置开阻温度
        ArrayList<TimerInfo> timeList12 = new ArrayList<>();
        TimerInfo timerInfo121 = new TimerInfo();
        timerInfo121.setCloseTime(DataUtils.local2Utc2("18:30:00"));//设置关阻时间
        timerInfo121.setOpenTime(DataUtils.local2Utc2("7:00:00"));//设置开阻时间
        timeList12.add(timerInfo121);
        controlPanelInfo12.setTimerArr(timeList12);
        controlArr9.add(controlPanelInfo12);
        ControlPanelInfo controlPanelInfo13 = new ControlPanelInfo();
        controlPanelInfo13.setCategory(1);
        controlPanelInfo13.setApertureAttr("1");//设置开阻类型
        controlPanelInfo13.setRemark(mContext.getString(R.string.PDGJ0718));//设置开阻名称
        controlPanelInfo13.setOffHumi("99");//设置关阻湿度
        controlPanelInfo13.setOnHumi("1");//设置开阻湿度
        controlPanelInfo13.setOffTemp("280");//设置关阻温度
        controlPanelInfo13.setOnTemp("230");//设置开阻温度
        ArrayList<TimerInfo> timeList13 = new ArrayList<>();
        TimerInfo timerInfo131 = new TimerInfo();
        timerInfo131.setCloseTime(DataUtils.local2Utc2("7:00:00"));//设置关阻时间
        timerInfo131.setOpenTime(DataUtils.local2Utc2("18:30:00"));//设置开阻时间
        timeList13.add(timerInfo131);
        controlPanelInfo13.setTimerArr(timeList13);
        controlArr9.add(controlPanelInfo13);
        ControlPanelInfo controlPanelInfo14 = new ControlPanelInfo();
        controlPanelInfo14.setCategory(1);
        controlPanelInfo14.setApertureAttr("1");//设置开阻类型
        controlPanelInfo14.setRemark(mContext.getString(R.string.PDGJ0719));//设置开阻名称
        controlPanelInfo14.setOffHumi("99");//设置关阻湿度
        controlPanelInfo14.setOnHumi("1");//设置开阻湿度
        controlPanelInfo14.setOffTemp("280");//设置关阻温度
        controlPanelInfo14.setOnTemp("230");//设置开阻温度
        ArrayList<TimerInfo> timeList14 = new ArrayList<>();
        TimerInfo timerInfo141 = new TimerInfo();
        timerInfo141.setCloseTime("23:59:58");//设置关阻时间
        timerInfo141.setOpenTime("00:00:00");//设置开阻时间
        timeList14.add(timerInfo141);
        controlPanelInfo14.setTimerArr(timeList14);
        controlArr9.add(controlPanelInfo14);
        ControlPanelInfo controlPanelInfo15 = new ControlPanelInfo();
        controlPanelInfo15.setCategory(3);
        controlPanelInfo15.setApertureAttr("1");//设置开阻类型
        controlPanelInfo15.setRemark(mContext.getString(R.string.PDGJ0720));//设置开阻名称
        controlPanelInfo15.setOffHumi("60");//设置关阻湿度
        controlPanelInfo15.setOnHumi("40");//设置开阻湿度
        controlPanelInfo15.setOffTemp("280");//设置关阻温度
        controlPanelInfo15.setOnTemp("250");//设置开阻温度
        ArrayList<TimerInfo> timeList15 = new ArrayList<>();
        TimerInfo timerInfo151 = new TimerInfo();
        timerInfo151.setCloseTime("23:59:58");//设置关阻时间
        timerInfo151.setOpenTime("00:00:00");//设置开阻时间
        timeList15.add(timerInfo151);
        controlPanelInfo15.setTimerArr(timeList15);
        controlArr9.add(controlPanelInfo15);
        ControlPanelInfo controlPanelInfo16 = new ControlPanelInfo();
        controlPanelInfo16.setCategory(1);
        controlPanelInfo16.setApertureAttr("2");//设置开阻类型
        controlPanelInfo16.setRemark(mContext.getString(R.string.PDGJ0721));//设置开阻名称
        controlPanelInfo16.setOffHumi("99");//设置关阻湿度
        controlPanelInfo16.setOnHumi("1");//设置开阻湿度
        controlPanelInfo16.setOffTemp("230");//设置关阻温度
        controlPanelInfo16.setOnTemp("280");//设置开阻温度
        ArrayList<TimerInfo> timeList16 = new ArrayList<>();
        TimerInfo timerInfo161 = new TimerInfo();
        timerInfo161.setCloseTime("23:59:58");//设置关阻时间
        timerInfo161.setOpenTime("00:00:00");//设置开阻时间
        timeList16.add(timerInfo161);
        controlPanelInfo16.setTimerArr(timeList16);
        controlArr9.add(controlPanelInfo16);
        // Returns controlArr9. This is the last preset built on the Sm six-entry layout.
        return controlArr9;
    }

    /**
     * Builds the Zs preset into controlArr10 with a different layout: entries 11, 13, 14 and 16,
     * followed by two blank entries 17 and 18. It has no entry 12 and no category-3 entry. Entry
     * 11 gets the higher safe pair "450"/"200" and a daytime window from 7:30 to 18:30.
     */
    public ArrayList<ControlPanelInfo> getControlArrZs() {
        ControlPanelInfo controlPanelInfo11 = new ControlPanelInfo();
        // The safe setters are called before setCategory here, unlike the first nine presets. Each
        // setter writes its own property, so the stored values come out the same.
        controlPanelInfo11.setSafeTempOn("450");//设置开启孵化温度
        controlPanelInfo11.setSafeTempOff("200");//设置关闭孵化温度
        controlPanelInfo11.setCategory(1);
        controlPanelInfo11.setApertureAttr("1");//设置开阻类型
        controlPanelInfo11.setRemark(mContext.getString(R.string.PDGJ0513));//设置开阻名称
        controlPanelInfo11.setOffHumi("99");//设置关阻湿度
        controlPanelInfo11.setOnHumi("1");//设置开阻湿度
        // Entry 11's pair, "430" over "360" (a 70-point gap), is the highest threshold pair in
        // this class. Wz uses the same pair.
        controlPanelInfo11.setOffTemp("430");//设置关阻温度
        controlPanelInfo11.setOnTemp("360");//设置开阻温度
        ArrayList<TimerInfo> timeList11 = new ArrayList<>();
        TimerInfo timerInfo111 = new TimerInfo();
        // Entry 11 now takes the daytime slot that entry 12 held in the earlier presets: open at
        // 7:30, close at 18:30, both converted through DataUtils.local2Utc2.
        timerInfo111.setCloseTime(DataUtils.local2Utc2("18:30:00"));//设置关阻时间
        timerInfo111.setOpenTime(DataUtils.local2Utc2("7:30:00"));//设置开阻时间
        timeList11.add(timerInfo111);
        controlPanelInfo11.setTimerArr(timeList11);
        controlArr10.add(controlPanelInfo11);

        ControlPanelInfo controlPanelInfo13 = new ControlPanelInfo();
        controlPanelInfo13.setCategory(1);
        controlPanelInfo13.setApertureAttr("1");//设置开阻类型
        controlPanelInfo13.setRemark(mContext.getString(R.string.PDGJ0718));//设置开阻名称
        controlPanelInfo13.setOffHumi("99");//设置关阻湿度
        controlPanelInfo13.setOnHumi("1");//设置开阻湿度
        controlPanelInfo13.setOffTemp("280");//设置关阻温度
        controlPanelInfo13.setOnTemp("230");//设置开阻温度
        ArrayList<TimerInfo> timeList13 = new ArrayList<>();
        TimerInfo timerInfo131 = new TimerInfo();
        // Entry 13 mirrors entry 11's window: open at 18:30, close at 7:30. The two windows meet
        // at both boundaries, so together they cover the whole day.
        timerInfo131.setCloseTime(DataUtils.local2Utc2("7:30:00"));//设置关阻时间
        timerInfo131.setOpenTime(DataUtils.local2Utc2("18:30:00"));//设置开阻时间
        timeList13.add(timerInfo131);
        controlPanelInfo13.setTimerArr(timeList13);
        controlArr10.add(controlPanelInfo13);
        ControlPanelInfo controlPanelInfo14 = new ControlPanelInfo();
        controlPanelInfo14.setCategory(1);
        controlPanelInfo14.setApertureAttr("1");//设置开阻类型
        controlPanelInfo14.setRemark(mContext.getString(R.string.PDGJ0719));//设置开阻名称
        controlPanelInfo14.setOffHumi("99");//设置关阻湿度
        controlPanelInfo14.setOnHumi("1");//设置开阻湿度
        controlPanelInfo14.setOffTemp("280");//设置关阻温度
        controlPanelInfo14.setOnTemp("230");//设置开阻温度
        ArrayList<TimerInfo> timeList14 = new ArrayList<>();
        TimerInfo timerInfo141 = new TimerInfo();
        timerInfo141.setCloseTime("23:59:58");//设置关阻时间
        timerInfo141.setOpenTime("00:00:00");//设置开阻时间
        timeList14.add(timerInfo141);
        controlPanelInfo14.setTimerArr(timeList14);
        controlArr10.add(controlPanelInfo14);
        // Entry 16 follows entry 14 directly because this preset has no category-3 entry 15. Its
        // values match the type "2" entry of the earlier presets.
        ControlPanelInfo controlPanelInfo16 = new ControlPanelInfo();
        controlPanelInfo16.setCategory(1);
        controlPanelInfo16.setApertureAttr("2");//设置开阻类型
        controlPanelInfo16.setRemark(mContext.getString(R.string.PDGJ0721));//设置开阻名称
        controlPanelInfo16.setOffHumi("99");//设置关阻湿度
        controlPanelInfo16.setOnHumi("1");//设置开阻湿度
        controlPanelInfo16.setOffTemp("230");//设置关阻温度
        controlPanelInfo16.setOnTemp("280");//设置开阻温度
        ArrayList<TimerInfo> timeList16 = new ArrayList<>();
        TimerInfo timerInfo161 = new TimerInfo();
        timerInfo161.setCloseTime("23:59:58");//设置关阻时间
        timerInfo161.setOpenTime("00:00:00");//设置开阻时间
        timeList16.add(timerInfo161);
        controlPanelInfo16.setTimerArr(timeList16);
        controlArr10.add(controlPanelInfo16);

        // Entry 17 sets no remark resource and never calls setTimerArr, so its timer list stays at
        // whatever ControlPanelInfo holds by default. It still follows the category-1 rules:
        // humidity "99"/"1" and offTemp "280" over onTemp "250".
        ControlPanelInfo controlPanelInfo17 = new ControlPanelInfo();
        controlPanelInfo17.setApertureAttr("1");//设置类型
        controlPanelInfo17.setCategory(1);
        controlPanelInfo17.setRemark("");//设置开阻名称
        controlPanelInfo17.setOffHumi("99");//设置关阻湿度
        controlPanelInfo17.setOnHumi("1");//设置开阻湿度
        controlPanelInfo17.setOffTemp("280");//设置关阻温度
        controlPanelInfo17.setOnTemp("250");//设置开阻温度
        controlArr10.add(controlPanelInfo17);

        // Entry 18 is field-for-field the same as entry 17, as a separate object. Together they
        // bring the preset to six entries.
        ControlPanelInfo controlPanelInfo18 = new ControlPanelInfo();
        controlPanelInfo18.setApertureAttr("1");//设置类型
        controlPanelInfo18.setCategory(1);
        controlPanelInfo18.setRemark("");//设置开阻名称
        controlPanelInfo18.setOffHumi("99");//设置关阻湿度
        controlPanelInfo18.setOnHumi("1");//设置开阻湿度
        controlPanelInfo18.setOffTemp("280");//设置关阻温度
        controlPanelInfo18.setOnTemp("250");//设置开阻温度
        controlArr10.add(controlPanelInfo18);
        // Returns controlArr10. Its last two elements have no timers, so code reading getTimerArr
        // on these positions gets the ControlPanelInfo default rather than a one-element list.
        return controlArr10;
    }

    /**
     * Builds the Ll preset into controlArr11. Entries run 11, 13, 14, 15, 16 and one blank entry
     * 17. Entry 11 uses the "450"/"200" safe pair with thresholds "400"/"350" and a daytime window
     * from 7:30 to 18:30. Unlike Zs, this preset keeps a category-3 entry.
     */
    public ArrayList<ControlPanelInfo> getControlArrLl() {
        ControlPanelInfo controlPanelInfo11 = new ControlPanelInfo();
        controlPanelInfo11.setSafeTempOn("450");//设置开启孵化温度
        controlPanelInfo11.setSafeTempOff("200");//设置关闭孵化温度
        controlPanelInfo11.setCategory(1);
        controlPanelInfo11.setApertureAttr("1");//设置开阻类型
        controlPanelInfo11.setRemark(mContext.getString(R.string.PDGJ0513));//设置开阻名称
        controlPanelInfo11.setOffHumi("99");//设置关阻湿度
        controlPanelInfo11.setOnHumi("1");//设置开阻湿度
        // Entry 11's pair, "400" over "350", is lower than the "430"/"360" used by Zs and Wz.
        controlPanelInfo11.setOffTemp("400");//设置关阻温度
        controlPanelInfo11.setOnTemp("350");//设置开阻温度
        ArrayList<TimerInfo> timeList11 = new ArrayList<>();
        TimerInfo timerInfo111 = new TimerInfo();
        timerInfo111.setCloseTime(DataUtils.local2Utc2("18:30:00"));//设置关阻时间
        timerInfo111.setOpenTime(DataUtils.local2Utc2("7:30:00"));//设置开阻时间
        timeList11.add(timerInfo111);
        controlPanelInfo11.setTimerArr(timeList11);
        controlArr11.add(controlPanelInfo11);

        ControlPanelInfo controlPanelInfo13 = new ControlPanelInfo();
        controlPanelInfo13.setCategory(1);
        controlPanelInfo13.setApertureAttr("1");//设置开阻类型
        controlPanelInfo13.setRemark(mContext.getString(R.string.PDGJ0718));//设置开阻名称
        controlPanelInfo13.setOffHumi("99");//设置关阻湿度
        controlPanelInfo13.setOnHumi("1");//设置开阻湿度
        controlPanelInfo13.setOffTemp("280");//设置关阻温度
        controlPanelInfo13.setOnTemp("230");//设置开阻温度
        ArrayList<TimerInfo> timeList13 = new ArrayList<>();
        TimerInfo timerInfo131 = new TimerInfo();
        timerInfo131.setCloseTime(DataUtils.local2Utc2("7:30:00"));//设置关阻时间
        timerInfo131.setOpenTime(DataUtils.local2Utc2("18:30:00"));//设置开阻时间
        timeList13.add(timerInfo131);
        controlPanelInfo13.setTimerArr(timeList13);
        controlArr11.add(controlPanelInfo13);
        ControlPanelInfo controlPanelInfo14 = new ControlPanelInfo();
        controlPanelInfo14.setCategory(1);
        controlPanelInfo14.setApertureAttr("1");//设置开阻类型
        controlPanelInfo14.setRemark(mContext.getString(R.string.PDGJ0719));//设置开阻名称
        controlPanelInfo14.setOffHumi("99");//设置关阻湿度
        controlPanelInfo14.setOnHumi("1");//设置开阻湿度
        controlPanelInfo14.setOffTemp("280");//设置关阻温度
        controlPanelInfo14.setOnTemp("230");//设置开阻温度
        ArrayList<TimerInfo> timeList14 = new ArrayList<>();
        TimerInfo timerInfo141 = new TimerInfo();
        // Entry 14 here gets the converted daytime window from 7:30 to 18:30 instead of the
        // literal whole-day strings. It is the only entry 14 in this file with a part-day timer.
        timerInfo141.setCloseTime(DataUtils.local2Utc2("18:30:00"));//设置关阻时间
        timerInfo141.setOpenTime(DataUtils.local2Utc2("7:30:00"));//设置开阻时间
        timeList14.add(timerInfo141);
        controlPanelInfo14.setTimerArr(timeList14);
        controlArr11.add(controlPanelInfo14);
        ControlPanelInfo controlPanelInfo15 = new ControlPanelInfo();
        controlPanelInfo15.setCategory(3);
        controlPanelInfo15.setApertureAttr("1");//设置开阻类型
        controlPanelInfo15.setRemark(mContext.getString(R.string.PDGJ0720));//设置开阻名称
        // Entry 15's band from "35" to "75" is 40 points, the widest category-3 humidity band in
        // this class.
        controlPanelInfo15.setOffHumi("75");//设置关阻湿度
        controlPanelInfo15.setOnHumi("35");//设置开阻湿度
        controlPanelInfo15.setOffTemp("280");//设置关阻温度
        controlPanelInfo15.setOnTemp("250");//设置开阻温度
        ArrayList<TimerInfo> timeList15 = new ArrayList<>();
        TimerInfo timerInfo151 = new TimerInfo();
        timerInfo151.setCloseTime("23:59:58");//设置关阻时间
        timerInfo151.setOpenTime("00:00:00");//设置开阻时间
        timeList15.add(timerInfo151);
        controlPanelInfo15.setTimerArr(timeList15);
        controlArr11.add(controlPanelInfo15);
        ControlPanelInfo controlPanelInfo16 = new ControlPanelInfo();
        controlPanelInfo16.setCategory(1);
        controlPanelInfo16.setApertureAttr("2");//设置开阻类型
        controlPanelInfo16.setRemark(mContext.getString(R.string.PDGJ0721));//设置开阻名称
        controlPanelInfo16.setOffHumi("99");//设置关阻湿度
        controlPanelInfo16.setOnHumi("1");//设置开阻湿度
        controlPanelInfo16.setOffTemp("230");//设置关阻温度
        controlPanelInfo16.setOnTemp("280");//设置开阻温度
        ArrayList<TimerInfo> timeList16 = new ArrayList<>();
        TimerInfo timerInfo161 = new TimerInfo();
        timerInfo161.setCloseTime("23:59:58");//设置关阻时间
        timerInfo161.setOpenTime("00:00:00");//设置开阻时间
        timeList16.add(timerInfo161);
        controlPanelInfo16.setTimerArr(timeList16);
        controlArr11.add(controlPanelInfo16);
        // The single blank entry pads this preset to six, with the same values as Zs's entries 17
        // and 18 and no timer list.
        ControlPanelInfo controlPanelInfo17 = new ControlPanelInfo();
        controlPanelInfo17.setApertureAttr("1");//设置类型
        controlPanelInfo17.setCategory(1);
        controlPanelInfo17.setRemark("");//设置开阻名称
        controlPanelInfo17.setOffHumi("99");//设置关阻湿度
        controlPanelInfo17.setOnHumi("1");//设置开阻湿度
        controlPanelInfo17.setOffTemp("280");//设置关阻温度
        controlPanelInfo17.setOnTemp("250");//设置开阻温度
        controlArr11.add(controlPanelInfo17);
        // Returns controlArr11 with six entries. The timerless entry is last.
        return controlArr11;
    }

    /**
     * Builds the Wz preset into controlArr12 with the same shape and numbers as getControlArrZs:
     * entries 11, 13, 14 and 16, then two blank entries. The one difference is entry 14's remark,
     * which reads R.string.PDGJ0722 instead of PDGJ0719.
     */
    public ArrayList<ControlPanelInfo> getControlArr1Wz() {
        ControlPanelInfo controlPanelInfo11 = new ControlPanelInfo();
        controlPanelInfo11.setCategory(1);
        controlPanelInfo11.setSafeTempOn("450");//设置开启孵化温度
        controlPanelInfo11.setSafeTempOff("200");//设置关闭孵化温度
        controlPanelInfo11.setApertureAttr("1");//设置开阻类型
        controlPanelInfo11.setRemark(mContext.getString(R.string.PDGJ0513));//设置开阻名称
        controlPanelInfo11.setOffHumi("99");//设置关阻湿度
        controlPanelInfo11.setOnHumi("1");//设置开阻湿度
        // Same "430"/"360" pair and "450"/"200" safe pair as the Zs preset.
        controlPanelInfo11.setOffTemp("430");//设置关阻温度
        controlPanelInfo11.setOnTemp("360");//设置开阻温度
        ArrayList<TimerInfo> timeList11 = new ArrayList<>();
        TimerInfo timerInfo111 = new TimerInfo();
        timerInfo111.setCloseTime(DataUtils.local2Utc2("18:30:00"));//设置关阻时间
        timerInfo111.setOpenTime(DataUtils.local2Utc2("7:30:00"));//设置开阻时间
        timeList11.add(timerInfo111);
        controlPanelInfo11.setTimerArr(timeList11);
        controlArr12.add(controlPanelInfo11);

        ControlPanelInfo controlPanelInfo13 = new ControlPanelInfo();
        controlPanelInfo13.setApertureAttr("1");//设置开阻类型
        controlPanelInfo13.setCategory(1);
        controlPanelInfo13.setRemark(mContext.getString(R.string.PDGJ0718));//设置开阻名称
        controlPanelInfo13.setOffHumi("99");//设置关阻湿度
        controlPanelInfo13.setOnHumi("1");//设置开阻湿度
        controlPanelInfo13.setOffTemp("280");//设置关阻温度
        controlPanelInfo13.setOnTemp("230");//设置开阻温度
        ArrayList<TimerInfo> timeList13 = new ArrayList<>();
        TimerInfo timerInfo131 = new TimerInfo();
        timerInfo131.setCloseTime(DataUtils.local2Utc2("7:30:00"));//设置关阻时间
        timerInfo131.setOpenTime(DataUtils.local2Utc2("18:30:00"));//设置开阻时间
        timeList13.add(timerInfo131);
        controlPanelInfo13.setTimerArr(timeList13);
        controlArr12.add(controlPanelInfo13);
        ControlPanelInfo controlPanelInfo14 = new ControlPanelInfo();
        controlPanelInfo14.setApertureAttr("1");//设置开阻类型
        controlPanelInfo14.setCategory(1);
        // This remark resource differs from the PDGJ0719 used for entry 14 in every other preset.
        // The thresholds and the whole-day window stay the same as Zs.
        controlPanelInfo14.setRemark(mContext.getString(R.string.PDGJ0722));//设置开阻名称
        controlPanelInfo14.setOffHumi("99");//设置关阻湿度
        controlPanelInfo14.setOnHumi("1");//设置开阻湿度
        controlPanelInfo14.setOffTemp("280");//设置关阻温度
        controlPanelInfo14.setOnTemp("230");//设置开阻温度
        ArrayList<TimerInfo> timeList14 = new ArrayList<>();
        TimerInfo timerInfo141 = new TimerInfo();
        timerInfo141.setCloseTime("23:59:58");//设置关阻时间
        timerInfo141.setOpenTime("00:00:00");//设置开阻时间
        timeList14.add(timerInfo141);
        controlPanelInfo14.setTimerArr(timeList14);
        controlArr12.add(controlPanelInfo14);
        ControlPanelInfo controlPanelInfo16 = new ControlPanelInfo();
        controlPanelInfo16.setApertureAttr("2");//设置开阻类型
        controlPanelInfo16.setCategory(1);
        controlPanelInfo16.setRemark(mContext.getString(R.string.PDGJ0721));//设置开阻名称
        controlPanelInfo16.setOffHumi("99");//设置关阻湿度
        controlPanelInfo16.setOnHumi("1");//设置开阻湿度
        controlPanelInfo16.setOffTemp("230");//设置关阻温度
        controlPanelInfo16.setOnTemp("280");//设置开阻温度
        ArrayList<TimerInfo> timeList16 = new ArrayList<>();
        TimerInfo timerInfo161 = new TimerInfo();
        timerInfo161.setCloseTime("23:59:58");//设置关阻时间
        timerInfo161.setOpenTime("00:00:00");//设置开阻时间
        timeList16.add(timerInfo161);
        controlPanelInfo16.setTimerArr(timeList16);
        controlArr12.add(controlPanelInfo16);

        // Entries 17 and 18 repeat the blank pattern from Zs: no remark resource, no timer list,
        // and thresholds "280" over "250".
        ControlPanelInfo controlPanelInfo17 = new ControlPanelInfo();
        controlPanelInfo17.setApertureAttr("1");//设置类型
        controlPanelInfo17.setCategory(1);
        controlPanelInfo17.setRemark("");//设置开阻名称
        controlPanelInfo17.setOffHumi("99");//设置关阻湿度
        controlPanelInfo17.setOnHumi("1");//设置开阻湿度
        controlPanelInfo17.setOffTemp("280");//设置关阻温度
        controlPanelInfo17.setOnTemp("250");//设置开阻温度
        controlArr12.add(controlPanelInfo17);

        ControlPanelInfo controlPanelInfo18 = new ControlPanelInfo();
        controlPanelInfo18.setApertureAttr("1");//设置类型
        controlPanelInfo18.setCategory(1);
        controlPanelInfo18.setRemark("");//设置开阻名称
        controlPanelInfo18.setOffHumi("99");//设置关阻湿度
        controlPanelInfo18.setOnHumi("1");//设置开阻湿度
        controlPanelInfo18.setOffTemp("280");//设置关阻温度
        controlPanelInfo18.setOnTemp("250");//设置开阻温度
        controlArr12.add(controlPanelInfo18);
        // Returns controlArr12 with six entries, the last two of which have no timer list.
        return controlArr12;
    }
}
