package com.galrotro.smart_monitor.entity;

/**
 * A contact sorted by the pinyin of its name (PinyinContactComparator): the full pinyin and its first letter.
 */
public class ContactBean {
    private String pinyin;
    private String firstPinYin;

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getFirstPinYin() {
        return firstPinYin;
    }

    public void setFirstPinYin(String firstPinYin) {
        this.firstPinYin = firstPinYin;
    }
}
