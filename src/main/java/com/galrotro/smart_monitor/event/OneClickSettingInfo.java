/*
 * Mutable, Serializable holder for six jack strings plus a nickname and a type, filled through
 * setters after the no-argument constructor; every field stays null until its setter is called.
 */
package com.galrotro.smart_monitor.event;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so the JVM computes one from the class
 * shape; adding or renaming fields changes that ID, and instances serialized earlier then fail to
 * deserialize.
 */
public class OneClickSettingInfo implements Serializable{
    private String jack1;
    private String jack2;
    private String jack3;
    private String jack4;
    private String jack5;
    private String jack6;
    private String nickName;
    private String type;

    /**
     * The public no-argument constructor lets serializers and callers create an empty instance and
     * fill it one field at a time.
     */
    public OneClickSettingInfo() {
    }

    public String getJack1() {
        return jack1;
    }

    public void setJack1(String jack1) {
        this.jack1 = jack1;
    }

    public String getJack2() {
        return jack2;
    }

    public void setJack2(String jack2) {
        this.jack2 = jack2;
    }

    public String getJack3() {
        return jack3;
    }

    public void setJack3(String jack3) {
        this.jack3 = jack3;
    }

    public String getJack4() {
        return jack4;
    }

    public void setJack4(String jack4) {
        this.jack4 = jack4;
    }

    public String getJack5() {
        return jack5;
    }

    public void setJack5(String jack5) {
        this.jack5 = jack5;
    }

    public String getJack6() {
        return jack6;
    }

    public void setJack6(String jack6) {
        this.jack6 = jack6;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
