/*
 * Holds control-panel state for the whole process. The state is a list of APControlPanelInfo
 * parsed from a JSON array, plus separately kept safe-temperature thresholds, an enable flag, two
 * temperature and humidity readings, and a version string. updateList replaces the list contents,
 * and the first entry is treated as the safe-temperature settings that updateFirst edits in place.
 * The threshold strings set through setSafeTempOn and setSafeTempOff are stored apart from that
 * list entry.
 */
package com.galrotro.smart_monitor.manager;

import com.galrotro.smart_monitor.event.APControlPanelInfo;
import com.galrotro.smart_monitor.util.TextUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ControlManager {

    /**
     * A public, mutable static field that getmInstance fills on first use.
     */
    public static ControlManager mInstance;
    private List<APControlPanelInfo> mList = new ArrayList<>();
    private String safeTempOn;
    private String safeTempOff;
    private String enable;
    private String aTem, bTem, aHumi, bHumi;
    private String ver;


    public static ControlManager getmInstance() {
        if (mInstance == null) {
            mInstance = new ControlManager();
        }
        return mInstance;
    }

    public void updateList(String result) {
        Gson gson = new Gson();
        Type collectionType = new TypeToken<List<APControlPanelInfo>>() {
        }.getType();

        // Gson returns null for null or empty input. Malformed JSON throws JsonSyntaxException out
        // of this method.
        List<APControlPanelInfo> tempList = gson.fromJson(result, collectionType);

        // With no parsed list, the current contents are left as they were.
        if (tempList == null) {
            return;
        }

        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            // The list is cleared and refilled rather than replaced, so a list already returned by
            // getList sees the new contents.
            mList.clear();
        }

        mList.addAll(tempList);
    }

    public List<APControlPanelInfo> getList() {
        return mList;
    }

    public APControlPanelInfo getSafeTem() {
        if (mList != null && mList.size() > 0) {
            // Index 0 is the entry holding the safe-temperature settings.
            return mList.get(0);
        } else {
            return null;
        }
    }

    public void updateFirst(String safeTempOn, String safeTempOff, String enable) {
        // Does nothing while the list is empty. Otherwise it changes the shared entry object in
        // place.
        if (mList != null && mList.size() > 0) {
            APControlPanelInfo info = mList.get(0);
            info.setSafeTempOn(safeTempOn);
            info.setSafeTempOff(safeTempOff);
            info.setEnable(enable);
        }
    }

    public void updateFirst(String enable) {
        if (mList != null && mList.size() > 0) {
            APControlPanelInfo info = mList.get(0);
            info.setEnable(enable);
        }
    }

    public String getSafeTempOn() {
        return safeTempOn;
    }

    public void setSafeTempOn(String safeTempOn) {
        // Empty or null input keeps the previous value.
        if(TextUtils.isEmpty(safeTempOn)){
            return;
        }
        // Strips '+' and normalises the number to double text. For example, "+25" becomes 25.0,
        // stored as "25.0". Non-numeric text throws NumberFormatException.
        double temp = Double.parseDouble(safeTempOn.replace("+", ""));
        this.safeTempOn = temp + "";
    }

    public String getSafeTempOff() {
        return safeTempOff;
    }

    public void setSafeTempOff(String safeTempOff) {
        if(TextUtils.isEmpty(safeTempOff)){
            return;
        }
        double temp = Double.parseDouble(safeTempOff.replace("+", ""));

        this.safeTempOff = temp + "";
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getaTem() {
        return aTem;
    }

    public void setaTem(String aTem) {
        this.aTem = aTem;
    }

    public String getbTem() {
        return bTem;
    }

    public void setbTem(String bTem) {
        this.bTem = bTem;
    }

    public String getaHumi() {
        return aHumi;
    }

    public void setaHumi(String aHumi) {
        this.aHumi = aHumi;
    }

    public String getbHumi() {
        return bHumi;
    }

    public void setbHumi(String bHumi) {
        this.bHumi = bHumi;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getVer() {
        return ver;
    }
}
