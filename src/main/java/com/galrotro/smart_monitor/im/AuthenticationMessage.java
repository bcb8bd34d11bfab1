/*
 * Carries a doctor-authentication result as a custom message tagged app:doctorAuthentication, made
 * of a text content and a validated status code. encode and the byte[] constructor map the two
 * fields to and from UTF-8 JSON. writeToParcel and the Parcel constructor copy them in the same
 * order, and CREATOR uses that constructor to rebuild the message.
 */
package com.galrotro.smart_monitor.im;

import android.os.Parcel;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生认证，消息
 *
 */
@MessageTag(value = "app:doctorAuthentication")
public class AuthenticationMessage extends MessageContent {

    private String content;
    /**
     * Expected to hold AUTHOR_SUCCEE ("2") or AUTHOR_FAILD ("3"). It is a String, so comparisons
     * need equals rather than ==.
     */
    private String validated;

    public static final String AUTHOR_SUCCEE = "2";
    public static final String AUTHOR_FAILD = "3";

    /**
     * Leaves both fields null until the setters fill them.
     */
    public AuthenticationMessage() {

    }

    public AuthenticationMessage(String content, String validated) {
        this.content = content;
        this.validated = validated;
    }

    /**
     * Parses the JSON made by encode. A missing content or validated key yields an empty string
     * from optString. If the payload cannot be parsed, the JSONException is only logged and both
     * fields stay null.
     */
    public AuthenticationMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            setContent(jsonObject.optString("content"));
            setValidated(jsonObject.optString("validated"));
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        // put drops a key whose value is null, so a null field decodes back as an empty string.
        try {
            jsonObj.put("content", content);
            jsonObj.put("validated", validated);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads content first, then validated, so this order must stay the
        // same.
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, validated);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AuthenticationMessage(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
        setValidated(ParcelUtils.readFromParcel(in));
    }

    public static final Creator<AuthenticationMessage> CREATOR = new Creator<AuthenticationMessage>() {

        @Override
        public AuthenticationMessage createFromParcel(Parcel source) {
            return new AuthenticationMessage(source);
        }

        @Override
        public AuthenticationMessage[] newArray(int size) {
            return new AuthenticationMessage[size];
        }
    };

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getValidated() {
        return validated;
    }

    public void setValidated(String validated) {
        this.validated = validated;
    }
}
