/*
 * Bundles five post status values, all held as Strings and fixed at construction with no setters,
 * so any receiver must parse whatever number or flag they carry.
 */
package com.galrotro.smart_monitor.event;

/**
 * Notify Post status
 */

public class NotifyPostStatusEvent {

    private String cream;
    private String pushTop;
    private String icomment_number;
    private String title3;
    private String isLikes;

    /**
     * Arguments are stored in the order they are declared; because all five are Strings, swapping
     * two at the call site still compiles and goes unnoticed.
     */
    public NotifyPostStatusEvent(String cream, String pushTop, String icomment_number, String title3, String isLikes) {
        this.cream = cream;
        this.pushTop = pushTop;
        this.icomment_number = icomment_number;
        this.title3 = title3;
        this.isLikes = isLikes;
    }

    public String getCream() {
        return cream;
    }

    public String getPushTop() {
        return pushTop;
    }

    public String getIcomment_number() {
        return icomment_number;
    }

    public String getTitle3() {
        return title3;
    }

    public String getIsLikes() {
        return isLikes;
    }
}
