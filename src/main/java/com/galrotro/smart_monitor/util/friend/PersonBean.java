package com.galrotro.smart_monitor.util.friend;

/**
 * A person sorted by the pinyin of the name (PinyinComparator): the full pinyin and its first letter.
 */
public class PersonBean {
    private String pinYin;
    private String firstPinYin;

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getFirstPinYin() {
        return firstPinYin;
    }

    public void setFirstPinYin(String firstPinYin) {
        this.firstPinYin = firstPinYin;
    }
}
