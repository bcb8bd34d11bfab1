/*
 * Carries a friend-relationship operation as a custom message tagged RC:AgreeReq; operationType
 * says whether it is a request, an agreement or a deletion. The three string fields and the sender
 * UserInfo travel two ways. encode and the byte[] constructor turn them into and out of a UTF-8
 * JSON object for the network. writeToParcel and the Parcel constructor, reached through CREATOR,
 * copy them across Android process boundaries, and each side of the pair must handle the fields in
 * the order the other uses.
 */
package com.galrotro.smart_monitor.im;

import android.os.Parcel;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同意加好友消息
 *
 */
@MessageTag("RC:AgreeReq")
public class AgreedFriendRequestMessage extends MessageContent {

    private String friendId;
    private String message;
    /**
     * Holds ADD, AGREED or DELETE as a string; getType and setType read and write this field.
     */
    private String operationType; // 1:请求加好友；2：同意加好友；3：删除好友

    public final static String ADD = "1"; //请求加好友
    public final static String AGREED = "2";//请求已同意
    public final static String DELETE = "3";//删除好友

    public AgreedFriendRequestMessage(String friendId, String message,
                                      String operationType) {
        this.friendId = friendId;
        this.message = message;
        this.operationType = operationType;
    }

    /**
     * Rebuilds a message from the bytes produced by encode. optString turns a missing key into an
     * empty string, so a field that was null when encoded comes back as "" rather than null.
     * UserInfo is parsed only when a user key exists and is otherwise left unset. A malformed
     * payload is only logged, and no field is set.
     */
    public AgreedFriendRequestMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            setFriendId(jsonObject.optString("friendId"));
            setMessage(jsonObject.optString("message"));
            setType(jsonObject.optString("operationType"));
            if (jsonObject.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        // put removes the key when the value is null, so null fields are left out of the output.
        // For example, friendId null with message "hi" encodes to an object holding message and,
        // if set, operationType, but no friendId key.
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("friendId", friendId);
            jsonObj.put("message", message);
            jsonObj.put("operationType", operationType);

            if (this.getJSONUserInfo() != null)
                jsonObj.putOpt("user", this.getJSONUserInfo());
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only when UTF-8 is reported unsupported.
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in this order: friendId, message, operationType, then
        // UserInfo. A new field must go at the same position in both.
        ParcelUtils.writeToParcel(dest, friendId);
        ParcelUtils.writeToParcel(dest, message);
        ParcelUtils.writeToParcel(dest, operationType);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AgreedFriendRequestMessage(Parcel in) {
        setFriendId(ParcelUtils.readFromParcel(in));
        setMessage(ParcelUtils.readFromParcel(in));
        setType(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public static final Creator<AgreedFriendRequestMessage> CREATOR = new Creator<AgreedFriendRequestMessage>() {

        @Override
        public AgreedFriendRequestMessage createFromParcel(Parcel source) {
            return new AgreedFriendRequestMessage(source);
        }

        @Override
        public AgreedFriendRequestMessage[] newArray(int size) {
            return new AgreedFriendRequestMessage[size];
        }
    };

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(String type) {
        this.operationType = type;
    }

    public String getType() {
        return operationType;
    }
}
