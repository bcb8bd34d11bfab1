package com.galrotro.smart_monitor.event;

/**
 * 群组通知: a renamed group carries its new name, a notice from the server (e.g. the group was
 * dissolved) carries its text as content.
 */
public class NotifyGroupEvent {

    private String groupId;
    private String groupName;
    private String content;

    public NotifyGroupEvent(String groupId, String groupName, String content) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.content = content;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getContent() {
        return content;
    }
}
