/*
 * Pairs a control code string with a display name and an optional mapping string, and can be
 * passed between components as a Parcelable. Two public static arrays supply preset code and name
 * pairs: one for controlled outputs and one for temperature and humidity sensor channels. Parcel
 * writing and reading both use the order code, name, mapping.
 */
package com.galrotro.smart_monitor.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TableEntity implements Parcelable {

    /**
     * The codes here run "1", "3", "2", so an entry's array index does not equal its code. Look
     * entries up by code, not by position. The array is public and non-final, so any caller can
     * replace it or change its entries.
     */
    public static TableEntity[] tableEntities = {new TableEntity("1", "普通"),
            new TableEntity("3", "太阳灯"),
            new TableEntity("2", "排风扇")}
            ;
    /**
     * 控制编码
     */
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 名称
     */
    private String name;

    /**
     * Set only through setMapping or the Parcel constructor. The other constructors leave it null.
     */
    private String mapping;

    public String getMapping() {
        return mapping;
    }

    public void setMapping(String mapping) {
        this.mapping = mapping;
    }

    /**
     * Here the codes "0" to "3" match the array indices 0 to 3.
     */
    public static TableEntity[] tableTemperaEntities = {
            new TableEntity("0", "传感器A温度"),
            new TableEntity("1", "传感器B温度"),
            new TableEntity("2", "传感器A湿度"),
            new TableEntity("3", "传感器B湿度")
    };

    /**
     * Defaults the code to "0", leaving name and mapping null.
     */
    public TableEntity() {
        this.code = "0";
    }

    public TableEntity(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Reads back in the same order writeToParcel writes: code, name, mapping.
     */
    protected TableEntity(Parcel in) {
        code = in.readString();
        name = in.readString();
        mapping = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(mapping);
    }

    public static final Creator<TableEntity> CREATOR = new Creator<TableEntity>() {
        @Override
        public TableEntity createFromParcel(Parcel in) {
            return new TableEntity(in);
        }

        @Override
        public TableEntity[] newArray(int size) {
            return new TableEntity[size];
        }
    };
}
