/*
 * Holds four String values (temperature, humidness, type and category) and passes them between
 * Android components as a Parcelable. The only constructor is the protected Parcel one, so code
 * outside this package and its subclasses obtains instances through CREATOR. writeToParcel and
 * that constructor must handle the four fields in the same order.
 */
package com.galrotro.smart_monitor.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CurrHumidnessInfo implements Parcelable {

    /**
     * Values are kept as text with no parsing or range checks; a null survives the Parcel round
     * trip because writeString and readString both carry null.
     */
    private String temperature;
    private String humidness;
    private String type;
    private String category;

    public String getHumidness() {
        return humidness;
    }

    public void setHumidness(String humidness) {
        this.humidness = humidness;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.temperature);
        dest.writeString(this.humidness);
        dest.writeString(this.type);
        dest.writeString(this.category);
    }

    protected CurrHumidnessInfo(Parcel in) {
        this.temperature = in.readString();
        this.humidness = in.readString();
        this.type = in.readString();
        this.category = in.readString();
    }

    public static final Creator<CurrHumidnessInfo> CREATOR = new Creator<CurrHumidnessInfo>() {
        @Override
        public CurrHumidnessInfo createFromParcel(Parcel source) {
            return new CurrHumidnessInfo(source);
        }

        @Override
        public CurrHumidnessInfo[] newArray(int size) {
            return new CurrHumidnessInfo[size];
        }
    };
}
