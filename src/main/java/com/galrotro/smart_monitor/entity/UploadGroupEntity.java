package com.galrotro.smart_monitor.entity;

import java.util.ArrayList;

/**
 * A group chat to create or update, sent as it is by Gson (saveGroupInfo and the group update): the signed-in user, the group and its members' ids.
 */
public class UploadGroupEntity {
    private String userId;
    private String accessToken;
    private String groupId;
    private String groupName;
    private String newsFlag;
    private ArrayList<String> userIdList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getNewsFlag() {
        return newsFlag;
    }

    public void setNewsFlag(String newsFlag) {
        this.newsFlag = newsFlag;
    }

    public ArrayList<String> getUserIdList() {
        return userIdList;
    }

    public void setUserIdList(ArrayList<String> userIdList) {
        this.userIdList = userIdList;
    }
}
