/*
 * Carries one evaluation, made up of who gave it, a star rating and its text, and can pass between
 * Android components through a Parcel. writeToParcel writes the three fields in one fixed order,
 * and the Parcel constructor reads them back in that same order; CREATOR uses that constructor to
 * rebuild instances.
 */
package com.galrotro.smart_monitor.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class EvaluateEntity implements Parcelable {
    private String evaluateMan;// 评价人
    /**
     * Stored and parceled as a double, so a fractional rating keeps its full value.
     */
    private double starLevel;// 医生评级
    private String content;// 评价内容

    public String getEvaluateMan() {
        return evaluateMan;
    }

    public void setEvaluateMan(String evaluateMan) {
        this.evaluateMan = evaluateMan;
    }

    public double getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(double starLevel) {
        this.starLevel = starLevel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.evaluateMan);
        dest.writeDouble(this.starLevel);
        dest.writeString(this.content);
    }

    public EvaluateEntity() {
    }

    /**
     * Reads must follow writeToParcel's order exactly (string, double, string); changing or adding
     * a field on only one side misaligns every value after it.
     */
    protected EvaluateEntity(Parcel in) {
        this.evaluateMan = in.readString();
        this.starLevel = in.readDouble();
        this.content = in.readString();
    }

    public static final Parcelable.Creator<EvaluateEntity> CREATOR = new Parcelable.Creator<EvaluateEntity>() {
        @Override
        public EvaluateEntity createFromParcel(Parcel source) {
            return new EvaluateEntity(source);
        }

        @Override
        public EvaluateEntity[] newArray(int size) {
            return new EvaluateEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
