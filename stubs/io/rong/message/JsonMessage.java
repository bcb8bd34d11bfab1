// Stand-in for the RongCloud IM SDK 2.x (not served; its core is native and needs the cloud service): the common part of
// the stand-in's own message types: their fields live in one JSON object that encode() writes (with the attached user
// under "user"), the byte[] constructor reads, and the Parcel carries as text.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.nio.charset.StandardCharsets;
import java.util.function.Function;
import java.util.function.IntFunction;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.common.ParcelUtils;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

abstract class JsonMessage extends MessageContent {
    final JSONObject json;

    JsonMessage() {
        json = new JSONObject();
    }

    JsonMessage(byte[] data) {
        json = parse(data == null ? null : new String(data, StandardCharsets.UTF_8));
        if (json.has("user")) setUserInfo(parseJsonToUserInfo(json.optJSONObject("user")));
        json.remove("user");
    }

    JsonMessage(Parcel in) {
        json = parse(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    private static JSONObject parse(String text) {
        try {
            return text == null ? new JSONObject() : new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    static <T> Parcelable.Creator<T> creator(Function<Parcel, T> read, IntFunction<T[]> array) {
        return new Parcelable.Creator<T>() {
            @Override
            public T createFromParcel(Parcel in) {
                return read.apply(in);
            }

            @Override
            public T[] newArray(int size) {
                return array.apply(size);
            }
        };
    }

    void put(String key, Object value) {
        try {
            json.putOpt(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    String text(String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    Uri uri(String key) {
        String value = text(key);
        return value == null ? null : Uri.parse(value);
    }

    @Override
    public byte[] encode() {
        JSONObject out = parse(json.toString());
        try {
            out.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, json.toString());
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
