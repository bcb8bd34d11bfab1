/*
 * Holds one application form's values in plain fields with a getter and setter each, and nothing
 * more: no method reads another field, checks a value or converts between types. A parser fills it
 * by setter and the editing screen reads it back by getter. Every value stays as text except the
 * three lists.
 */
package com.galrotro.smart_monitor.entity;

import java.util.ArrayList;

/**
 * An expert's or lawyer's application as last submitted (reply parsed by fastjson), shown again for editing. Picture fields hold comma-separated addresses.
 */
public class DoctorAuthInfo {
    /**
     * Paired fields such as name and doctorName, time and doctorTime, and certification and
     * doctorCertification are stored separately. No setter copies one into the other, so each must
     * be set on its own.
     */
    private String name;
    private String doctorName;
    private String telephone;
    private String time;
    private String doctorTime;
    /**
     * feePrice is text, so a caller must parse it before any arithmetic; a missing value leaves it
     * null.
     */
    private String feePrice;
    /**
     * tagName is a single string beside the two tag lists. This class does not keep it, tagIdList
     * and tagNameList in step, so their lengths and order match only if the source made them
     * match.
     */
    private String tagName;
    private ArrayList<String> tagIdList;
    private ArrayList<String> tagNameList;
    private String language;
    private ArrayList<String> languageNameList;
    private String certification;
    private String doctorCertification;
    private String cardNO;
    private String intro;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDoctorTime() {
        return doctorTime;
    }

    public void setDoctorTime(String doctorTime) {
        this.doctorTime = doctorTime;
    }

    public String getFeePrice() {
        return feePrice;
    }

    public void setFeePrice(String feePrice) {
        this.feePrice = feePrice;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller who adds to it changes this bean.
     */
    public ArrayList<String> getTagIdList() {
        return tagIdList;
    }

    public void setTagIdList(ArrayList<String> tagIdList) {
        this.tagIdList = tagIdList;
    }

    public ArrayList<String> getTagNameList() {
        return tagNameList;
    }

    public void setTagNameList(ArrayList<String> tagNameList) {
        this.tagNameList = tagNameList;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public ArrayList<String> getLanguageNameList() {
        return languageNameList;
    }

    public void setLanguageNameList(ArrayList<String> languageNameList) {
        this.languageNameList = languageNameList;
    }

    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public String getDoctorCertification() {
        return doctorCertification;
    }

    public void setDoctorCertification(String doctorCertification) {
        this.doctorCertification = doctorCertification;
    }

    public String getCardNO() {
        return cardNO;
    }

    public void setCardNO(String cardNO) {
        this.cardNO = cardNO;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
