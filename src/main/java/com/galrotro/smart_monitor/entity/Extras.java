/*
 * Carries the extras of one push as plain fields, filled by setter and read by getter. No method
 * relates one field to another, and every field but userType is text.
 */
package com.galrotro.smart_monitor.entity;

/**
 * What a consultation push carries (parsed by Gson): who asks (userId, nickName, headImage, petId, userType), whom (doctorId for type "1", lawyerId otherwise, with the lawyer's name and speciality) and the event.
 */
public class Extras {
    /**
     * event is kept as raw text; this class does not check it against any set of values.
     */
    private String event;
    /**
     * type is a String, so compare it with equals("1") rather than ==; when the key is missing it
     * stays null.
     */
    private String type;
    private String userId;
    /**
     * userType is the only int, so a missing key leaves 0 rather than null.
     */
    private int userType;
    private String nickName;
    private String headImage;
    private String petId;
    /**
     * doctorId and lawyerId are stored independently, and nothing here clears the one that is not
     * used.
     */
    private String doctorId;
    private String lawyerId;
    private String name;
    private String tagName;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getPetId() {
        return petId;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getLawyerId() {
        return lawyerId;
    }

    public void setLawyerId(String lawyerId) {
        this.lawyerId = lawyerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
