/*
 * Describes one pet as a Serializable value object, so it can go through Java serialization, which
 * writes all its non-static, non-transient fields. Most values are kept as strings, including the
 * ids, length, age and birthday, so parsing them is left to the code that reads them. weight,
 * lengthType, parentId and publicDisplay are ints that default to 0. toString builds a readable
 * text of most fields.
 */
package com.galrotro.smart_monitor.entity;

import java.io.Serializable;

/**
 * 这个类的作用：宠物信息
 */

public class PetInfo implements Serializable {

    /**
     * petId : 28
     * nickname : 哈
     * tagName : 猫犬
     * tagId : 1
     * length : 123
     * age : 4
     * birthday : 2000-01-01
     * casebook : 13213
     */

    private String sex;
    /**
     * petId, tagId, length and age are strings, so "28" and "028" count as different values here.
     * Compare them as text or parse them first.
     */
    private String petId;
    private String headImage;
    private String nickname;
    private String tagName;
    private String tagId;
    private String length;
    private String age;
    private String birthday;
    private String casebook;
    private int lengthType;
    private int weight;
    /**
     * homeTime and allergyDrugs have no access modifier, so classes in this package can read or
     * change them directly without the accessors.
     */
    String homeTime;
    String allergyDrugs;
    private String medicalHistory;
    private int parentId;
    private int publicDisplay;

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getPublicDisplay() {
        return publicDisplay;
    }

    public void setPublicDisplay(int publicDisplay) {
        this.publicDisplay = publicDisplay;
    }

    public String getMedicalHistory() {
        return medicalHistory;
    }

    public void setMedicalHistory(String medicalHistory) {
        this.medicalHistory = medicalHistory;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }
    public void setAllergyDrugs(String allergyDrugs) {
        this.allergyDrugs = allergyDrugs;
    }

    public String getAllergyDrugs() {
        return allergyDrugs;
    }

    public int getLengthType() {
        return lengthType;
    }

    /**
     * weight is an int, so a fractional weight cannot be stored here.
     */
    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getHomeTime() {
        return homeTime;
    }

    public void setHomeTime(String homeTime) {
        this.homeTime = homeTime;
    }
    public void setLengthType(int lengthType) {
        this.lengthType = lengthType;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPetId() {
        return petId;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * birthday is stored as given, and no format is checked.
     */
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCasebook() {
        return casebook;
    }

    public void setCasebook(String casebook) {
        this.casebook = casebook;
    }

    /**
     * Lists the fields as name='value', quoting the ints too, for example weight='0'. Null strings
     * appear as 'null', and parentId and publicDisplay are not included.
     */
    @Override
    public String toString() {
        return "PetInfo{" +
                "petId='" + petId + '\'' +
                ", headImage='" + headImage + '\'' +
                ", nickname='" + nickname + '\'' +
                ", tagName='" + tagName + '\'' +
                ", tagId='" + tagId + '\'' +
                ", length='" + length + '\'' +
                ", age='" + age + '\'' +
                ", birthday='" + birthday + '\'' +
                ", casebook='" + casebook + '\'' +
                ", sex='" + sex + '\'' +
                ", lengthType='" + lengthType + '\'' +
                ", weight='" + weight + '\'' +
                ", homeTime='" + homeTime + '\'' +
                ", allergyDrugs='" + allergyDrugs + '\'' +
                ", medicalHistory='" + medicalHistory + '\'' +
                '}';
    }
}
