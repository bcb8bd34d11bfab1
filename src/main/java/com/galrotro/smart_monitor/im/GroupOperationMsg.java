/*
 * Carries a group notice as an io.rong IM custom message: encode writes groupId, content and the
 * sender as UTF-8 JSON, the byte[] constructor reads that JSON back, and writeToParcel with the
 * Parcel constructor move the same three values between components in one fixed order.
 */
package com.galrotro.smart_monitor.im;

import android.os.Parcel;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组操作消息: tells the members that a group was dissolved. It carries the group's id and the
 * text to show.
 */
@MessageTag("app:groupOperation")
public class GroupOperationMsg extends MessageContent {

    private String groupId;
    private String content;

    public GroupOperationMsg(String groupId, String content) {
        this.groupId = groupId;
        this.content = content;
    }

    /** Decodes the JSON made by encode(); absent keys become "". */
    public GroupOperationMsg(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            groupId = json.optString("groupId");
            content = json.optString("content");
            // The sender is optional: encode leaves out the user key when getJSONUserInfo gives
            // null, since putOpt skips null values.
            if (json.has("user")) {
                setUserInfo(parseJsonToUserInfo(json.getJSONObject("user")));
            }
        } catch (JSONException e) {
            // Bad data leaves the fields not yet read null, so the getters can return null here
            // rather than "".
            Log.e("JSONException", e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("groupId", groupId);
            json.putOpt("content", content);
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Reads in the order writeToParcel writes: groupId, content, then user info; a change to one
     * side must match the other.
     */
    public GroupOperationMsg(Parcel in) {
        groupId = ParcelUtils.readFromParcel(in);
        content = ParcelUtils.readFromParcel(in);
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, groupId);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel.
        return 0;
    }

    /**
     * Android rebuilds this message from a Parcel through CREATOR, which must be public static and
     * named so.
     */
    public static final Creator<GroupOperationMsg> CREATOR = new Creator<GroupOperationMsg>() {
        @Override
        public GroupOperationMsg createFromParcel(Parcel source) {
            return new GroupOperationMsg(source);
        }

        @Override
        public GroupOperationMsg[] newArray(int size) {
            return new GroupOperationMsg[size];
        }
    };

    public String getGroupId() {
        return groupId;
    }

    public String getContent() {
        return content;
    }
}
