/*
 * Holds open and close thresholds for temperature and humidness, kept as strings, plus an int
 * category, and makes them Parcelable. writeToParcel writes the four strings and then the
 * category, and the Parcel constructor reads them back in that same order, which any added field
 * must also follow.
 */
package com.galrotro.smart_monitor.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RuleSetInfo implements Parcelable {
    /**
     * The thresholds are plain strings, with no parsing and no check that an open value and its
     * close value are in any particular order.
     */
    private String openTemperature;
    private String closeTemperature;
    private String openHumidness;
    private String closeHumidness;
    /**
     * Reads 0 after the no-argument constructor and travels through the Parcel as an int.
     */
    private int category;

    public RuleSetInfo() {
    }


    /**
     * Reads the values positionally: each read must match the write at the same position in
     * writeToParcel, or later fields would be read from the wrong data.
     */
    protected RuleSetInfo(Parcel in) {
        openTemperature = in.readString();
        closeTemperature = in.readString();
        openHumidness = in.readString();
        closeHumidness = in.readString();
        category = in.readInt();
    }

    public static final Creator<RuleSetInfo> CREATOR = new Creator<RuleSetInfo>() {
        @Override
        public RuleSetInfo createFromParcel(Parcel in) {
            return new RuleSetInfo(in);
        }

        @Override
        public RuleSetInfo[] newArray(int size) {
            return new RuleSetInfo[size];
        }
    };

    public String getOpenTemperature() {
        return openTemperature;
    }

    public void setOpenTemperature(String openTemperature) {
        this.openTemperature = openTemperature;
    }

    public String getCloseTemperature() {
        return closeTemperature;
    }

    public void setCloseTemperature(String closeTemperature) {
        this.closeTemperature = closeTemperature;
    }

    public String getOpenHumidness() {
        return openHumidness;
    }

    public void setOpenHumidness(String openHumidness) {
        this.openHumidness = openHumidness;
    }

    public String getCloseHumidness() {
        return closeHumidness;
    }

    public void setCloseHumidness(String closeHumidness) {
        this.closeHumidness = closeHumidness;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getCategory() {
        return category;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(openTemperature);
        dest.writeString(closeTemperature);
        dest.writeString(openHumidness);
        dest.writeString(closeHumidness);
        // Written last to match the readInt at the end of the Parcel constructor.
        dest.writeInt(category);
    }
}
