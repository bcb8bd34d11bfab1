/*
 * Pairs a problem-type label with an integer code through plain getters and setters, with no logic
 * and no parceling support.
 */
package com.galrotro.smart_monitor.entity;

/**
 * 类描述：反馈信息列表和类别对应的类
 */
public class FeedbackInfo {
    private String probleType;
    private int code;

    public String getProbleType() {
        return probleType;
    }

    public void setProbleType(String probleType) {
        this.probleType = probleType;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
