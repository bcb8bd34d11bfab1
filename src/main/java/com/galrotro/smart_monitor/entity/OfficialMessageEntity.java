/*
 * Holds one notice as five plain text fields with a getter and setter each; nothing parses or
 * checks them.
 */
package com.galrotro.smart_monitor.entity;

/**
 * An official notice (rows parsed by Gson). event "2" opens eventValue as a page, "3" the ad with id eventValue, "4" the history records.
 */
public class OfficialMessageEntity {
    private String messageTitle;
    private String messageContent;
    /**
     * pushTime is text, so parse it before comparing or sorting notices by time.
     */
    private String pushTime;
    private String event;
    /**
     * eventValue is read according to event, but this class does not check that the pair fits.
     */
    private String eventValue;

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getEventValue() {
        return eventValue;
    }

    public void setEventValue(String eventValue) {
        this.eventValue = eventValue;
    }
}
