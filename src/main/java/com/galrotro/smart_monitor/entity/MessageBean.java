/*
 * Holds one evaluation row as plain fields with a getter and setter each; nothing derives or
 * checks a value. The ids and informType are numbers, and the rest are text or a list.
 */
package com.galrotro.smart_monitor.entity;

import java.util.List;

/**
 * A consultation evaluation shown to the expert (rows parsed by Gson): who wrote it, on which consultation, its pictures and the expert's reply if any.
 */
public class MessageBean {
    /**
     * evaluateId and diagnoseHistId are ints, so a missing key gives 0, not null.
     */
    private int evaluateId;
    private int diagnoseHistId;
    private int informType;
    private String nickname;
    private String headImage;
    /**
     * createTime is a long, so a value beyond the int range fits without overflow.
     */
    private long createTime;
    private String content;
    /**
     * The getter returns img as stored, not a copy. A row without the key leaves it null, so check
     * for null before iterating.
     */
    private List<String> img;
    private String reply;

    public int getEvaluateId() {
        return evaluateId;
    }

    public void setEvaluateId(int evaluateId) {
        this.evaluateId = evaluateId;
    }

    public int getDiagnoseHistId() {
        return diagnoseHistId;
    }

    public void setDiagnoseHistId(int diagnoseHistId) {
        this.diagnoseHistId = diagnoseHistId;
    }

    public int getInformType() {
        return informType;
    }

    public void setInformType(int informType) {
        this.informType = informType;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImg() {
        return img;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}
