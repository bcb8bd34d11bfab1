/*
 * Carries stream-push control commands as a custom message tagged app:customAuthor. authorType
 * picks the command from the constants below. The other fields carry the data a command needs:
 * Wi-Fi SSID and password, camera type, equipment and group ids, a hint text, a push URL or an
 * invitation id. The obtain factories set only the type, content and optionally invitationId.
 * encode and the byte[] constructor map every field plus the sender UserInfo to and from UTF-8
 * JSON. writeToParcel and the Parcel constructor copy them in one fixed order, and CREATOR uses
 * that constructor to rebuild the message.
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
 * 推流授权相关的自定义消息
 */
@MessageTag(value = "app:customAuthor", flag = 3)
public class AuthorMessage extends MessageContent {

    private String authorContent;
    private String authorType;
    private String userEquipmentName;//采集器名称
    private String SSID; //wifi SSID 名称
    private String password;//wifi密码
    /**
     * A plain int, so "not set" shows as 0. That holds after the no-argument constructor and after
     * decoding JSON without the key, because optInt falls back to 0.
     */
    private int cameraType;//摄像头类型
    private String equipmentId;//更换摄像头ID
    private String groupId;//添加摄像头组ID
    private String content;//提示内容
    private String pushUrl;//推流地址
    private String invitationId;//问诊邀请ID

    /**
     * Values for authorType, kept as strings, so compare them with equals. POST_TZ is the only
     * code outside the run from 1 to 6.
     */
    public static final String POST_TZ = "100";//推送通知
    public static final String POST_AUTHOR = "1";//推流地址
    public static final String CANCEL_AUTHOR = "2";//取消推流
    public static final String LOOK_AUTHOR = "3";//查看推流
    public static final String DIAGNOSE_FINISH = "4";//问诊结束
    public static final String SUCCESE_AUTHOR = "5";//开启监护
    public static final String RENEW_AUTHOR = "6";//续时

    @Override
    public String toString() {
        return "AuthorMessage{" +
                "authorContent='" + authorContent + '\'' +
                ", authorType='" + authorType + '\'' +
                ", userEquipmentName='" + userEquipmentName + '\'' +
                ", SSID='" + SSID + '\'' +
                ", password='" + password + '\'' +
                ", equipmentId='" + equipmentId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", content='" + content + '\'' +
                ", pushUrl='" + pushUrl + '\'' +
                ", invitationId='" + invitationId + '\'' +
                ", cameraType=" + cameraType +
                '}';
    }

    /**
     * Sets only the type and authorContent. The content argument goes into authorContent, not into
     * the content field, so getContent stays null. Every other field stays null, and cameraType
     * stays 0.
     */
    public static AuthorMessage obtain(String authorType, String content) {
        AuthorMessage authorMessage = new AuthorMessage();
        authorMessage.setAuthorType(authorType);
        authorMessage.setAuthorContent(content);
        return authorMessage;
    }

    /**
     * Same as the two-argument obtain, but also stores invitationId.
     */
    public static AuthorMessage obtain(String authorType, String content, String invitationId) {
        AuthorMessage authorMessage = new AuthorMessage();
        authorMessage.setAuthorType(authorType);
        authorMessage.setAuthorContent(content);
        authorMessage.setInvitationId(invitationId);
        return authorMessage;
    }

    public AuthorMessage() {
    }

    /**
     * Every string field is read with optString, so an absent key becomes "" rather than null;
     * cameraType falls back to 0 through optInt. UserInfo is parsed only when a user key is
     * present. If parsing fails, the JSONException is logged, and fields that were not reached
     * keep their defaults.
     */
    public AuthorMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObject.optJSONObject("user")));

            setAuthorContent(jsonObject.optString("authorContent"));
            setAuthorType(jsonObject.optString("authorType"));
            setUserEquipmentName(jsonObject.optString("userEquipmentName"));
            setSSID(jsonObject.optString("SSID"));
            setPassword(jsonObject.optString("password"));
            setCameraType(jsonObject.optInt("cameraType"));
            setEquipmentId(jsonObject.optString("equipmentId"));
            setGroupId(jsonObject.optString("groupId"));
            setContent(jsonObject.optString("content"));
            setPushUrl(jsonObject.optString("pushUrl"));
            setInvitationId(jsonObject.optString("invitationId"));
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        // Keys must match those read by the byte[] constructor exactly, including the capitalised
        // SSID. A key renamed on only one side decodes as an empty string, with no error. put
        // drops null string fields, while cameraType is always written as a number.
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("authorContent", authorContent);
            jsonObj.put("authorType", authorType);
            jsonObj.put("userEquipmentName", userEquipmentName);
            jsonObj.put("SSID", SSID);
            jsonObj.put("password", password);
            jsonObj.put("cameraType", cameraType);
            jsonObj.put("equipmentId", equipmentId);
            jsonObj.put("groupId", groupId);
            jsonObj.put("pushUrl", pushUrl);
            jsonObj.put("content", content);
            jsonObj.put("invitationId", invitationId);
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor. pushUrl comes before content
        // here and there, unlike in toString. cameraType is the sixth value and the only int, so
        // the reading side must use readIntFromParcel at exactly that position.
        ParcelUtils.writeToParcel(dest, authorContent);
        ParcelUtils.writeToParcel(dest, authorType);
        ParcelUtils.writeToParcel(dest, userEquipmentName);
        ParcelUtils.writeToParcel(dest, SSID);
        ParcelUtils.writeToParcel(dest, password);
        ParcelUtils.writeToParcel(dest, cameraType);
        ParcelUtils.writeToParcel(dest, equipmentId);
        ParcelUtils.writeToParcel(dest, groupId);
        ParcelUtils.writeToParcel(dest, pushUrl);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, invitationId);
        ParcelUtils.writeToParcel(dest, this.getUserInfo());
    }

    /**
     * Each read must stay in step with writeToParcel. If a field is added to only one side, every
     * later value lands in the wrong setter.
     */
    public AuthorMessage(Parcel in) {
        setAuthorContent(ParcelUtils.readFromParcel(in));
        setAuthorType(ParcelUtils.readFromParcel(in));
        setUserEquipmentName(ParcelUtils.readFromParcel(in));
        setSSID(ParcelUtils.readFromParcel(in));
        setPassword(ParcelUtils.readFromParcel(in));
        setCameraType(ParcelUtils.readIntFromParcel(in));
        setEquipmentId(ParcelUtils.readFromParcel(in));
        setGroupId(ParcelUtils.readFromParcel(in));
        setPushUrl(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        setInvitationId(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Android rebuilds messages from a Parcel by calling createFromParcel, which delegates to the
     * Parcel constructor.
     */
    public static final Creator<AuthorMessage> CREATOR = new Creator<AuthorMessage>() {

        @Override
        public AuthorMessage createFromParcel(Parcel in) {
            return new AuthorMessage(in);
        }

        @Override
        public AuthorMessage[] newArray(int size) {
            return new AuthorMessage[size];
        }
    };

    public void setAuthorType(String authorType) {
        this.authorType = authorType;
    }

    public String getAuthorType() {
        return authorType;
    }

    public void setAuthorContent(String authorContent) {
        this.authorContent = authorContent;
    }

    public String getAuthorContent() {
        return authorContent;
    }

    public String getUserEquipmentName() {
        return userEquipmentName;
    }

    public void setUserEquipmentName(String userEquipmentName) {
        this.userEquipmentName = userEquipmentName;
    }

    public String getSSID() {
        return SSID;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public void setInvitationId(String invitationId) {
        this.invitationId = invitationId;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    /**
     * Returns 0 when no camera type was set or received.
     */
    public int getCameraType() {
        return cameraType;
    }

    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }
}
