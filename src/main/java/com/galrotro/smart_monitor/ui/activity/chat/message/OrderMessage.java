/*
 * Carries an order notice in a chat: a title text, an order id and a reminder text, plus the
 * sender's user info inherited from MessageContent. It has two serialized forms that must stay in
 * step. encode and the byte[] constructor turn the fields into UTF-8 JSON and back, under the keys
 * content, orderId, orderReminder and an optional user. writeToParcel and the Parcel constructor
 * copy the same fields through a Parcel in one fixed order. The MessageTag names the message type
 * and flags it as counted and persisted.
 */
package com.galrotro.smart_monitor.ui.activity.chat.message;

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
 * 商品订单消息
 **/
@MessageTag(value = "app:MallSendOrderInfo", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class OrderMessage extends MessageContent {
    private String content; //标题
    private String orderId; //订单号
    private String orderReminder;   //订单提醒

    @Override
    public String toString() {
        return "OrderMessage{" +
                "content='" + content + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderReminder='" + orderReminder + '\'' +
                '}';
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }


    public String getOrderReminder() {
        return orderReminder;
    }

    public void setOrderReminder(String orderReminder) {
        this.orderReminder = orderReminder;
    }

    /**
     * Builds an outgoing message from the three values; user info is left unset, so encode writes
     * no user key unless it is set afterwards.
     */
    public static OrderMessage obtain(String content, String orderId, String orderReminder) {
        OrderMessage model = new OrderMessage();
        model.setContent(content);
        model.setOrderId(orderId);
        model.setOrderReminder(orderReminder);
        return model;
    }


    public OrderMessage() {

    }

    //给消息赋值。
    public OrderMessage(byte[] data) {

        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }

        // Decodes the bytes that encode produced on the sending side. If the JSON does not parse,
        // the error is logged and every field stays null. A key that is absent gives an empty
        // string through optString, not null.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // User info is replaced only when the payload has a user key, the same condition under
            // which encode writes that key.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.optJSONObject("user")));
            }
            setContent(jsonObj.optString("content"));
            setOrderId(jsonObj.optString("orderId"));
            setOrderReminder(jsonObj.optString("orderReminder"));
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

    }

    /**
     * 给对方发送消息时，将消息内容封装成json，转成byte[]
     */

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        // JSONObject.put with a null value removes the key instead of storing it, so a null field
        // is left out. For example, a null orderId is sent with no orderId key and decodes on the
        // other side as the empty string.
        try {
            jsonObj.put("content", content);
            jsonObj.put("orderId", orderId);
            jsonObj.put("orderReminder", orderReminder);
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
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


    /**
     * 此处为数据传递，读取方法。
     *
     * @param in 源 Parcel
     */

    public OrderMessage(Parcel in) {
        // Reads must follow the exact order used in writeToParcel (content, orderId,
        // orderReminder, then user info); swapping two lines would put each value into the wrong
        // field.
        setContent(ParcelUtils.readFromParcel(in));
        setOrderId(ParcelUtils.readFromParcel(in));
        setOrderReminder(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * 从 Parcel 中创建消息实例。
     */

    public static final Creator<OrderMessage> CREATOR = new Creator<OrderMessage>() {

        @Override
        public OrderMessage createFromParcel(Parcel source) {
            return new OrderMessage(source);
        }

        @Override
        public OrderMessage[] newArray(int size) {
            return new OrderMessage[size];
        }
    };

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {
        // Zero, as none of the fields is a file descriptor.
        return 0;
    }

    /**
     * 将消息内容（类实例）, 标题 等写入到目标 Parcel 内。
     *
     * @param dest  目标 Parcel
     * @param flags 写入标志
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, orderId);
        ParcelUtils.writeToParcel(dest, orderReminder);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }


}
