package com.galrotro.smart_monitor.event;

/**
 * 问询被拒绝: either a message to show (content) or a type, 1 when an expert refused the enquiry
 * and 2 when a lawyer refused the consultation.
 */
public class InterrogationUserEvent {

    private int type;
    private String content;

    public InterrogationUserEvent(int type) {
        this.type = type;
    }

    public InterrogationUserEvent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
