/*
 * Carries a product card in a chat: title text, an extra subtitle, a status, a price, an image
 * reference, a goods id and a goods name, plus sender user info from MessageContent. The same
 * fields travel two ways, which must match key for key and slot for slot. encode and the byte[]
 * constructor use UTF-8 JSON with the keys content, extra, status, price, img, goodId, goodName
 * and an optional user. writeToParcel and the Parcel constructor copy the fields through a Parcel
 * in one fixed order. The MessageTag sets the type name and flags it as counted and persisted.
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
 * 商品消息
 **/
@MessageTag(value = "app:MallSendGoodInfo", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ShopMessage extends MessageContent {
    private String content; //标题
    private String extra;   //副标题
    private String status;
    /**
     * Kept as text, so the price passes through encoding and decoding exactly as given, with no
     * numeric parsing or rounding.
     */
    private String price;       //价格
    private String img;     //缩略图
    private String goodId; //商品id
    private String goodName;    //商品名称

    /**
     * Factory for an outgoing card. It takes no subtitle and always sets extra to the empty
     * string, so the encoded JSON carries "extra":"" instead of leaving the key out.
     */
    public static ShopMessage obtain(String content, String status, String price, String img, String goodId, String goodName) {
        ShopMessage model = new ShopMessage();
        model.setContent(content);
        model.setExtra("");
        model.setStatus(status);
        model.setPrice(price);
        model.setImg(img);
        model.setGoodId(goodId);
        model.setGoodName(goodName);
        return model;
    }

    public ShopMessage() {

    }

    //给消息赋值。
    public ShopMessage(byte[] data) {

        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }

        // A parse failure is logged and leaves every field null. A missing key becomes the empty
        // string via optString; for example, a payload without goodName decodes with goodName set
        // to "".
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // User info is replaced only when a user key is present, the same condition under
            // which encode writes it.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.optJSONObject("user")));
            }
            setContent(jsonObj.optString("content"));
            setExtra(jsonObj.optString("extra"));
            setStatus(jsonObj.optString("status"));
            setPrice(jsonObj.optString("price"));
            setImg(jsonObj.optString("img"));
            setGoodId(jsonObj.optString("goodId"));
            setGoodName(jsonObj.optString("goodName"));
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

    }

    /** * 给对方发送消息时，将消息内容封装成json，转成byte[] */

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        // A null field is dropped from the JSON because put with a null value removes the key; the
        // receiver then reads it back as an empty string.
        try {
            jsonObj.put("content", content);
            jsonObj.put("extra", extra);
            jsonObj.put("status", status);
            jsonObj.put("price", price);
            jsonObj.put("img", img);
            jsonObj.put("goodId", goodId);
            jsonObj.put("goodName", goodName);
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

    public ShopMessage(Parcel in) {
        // Reading order must equal the write order in writeToParcel: content, extra, status,
        // price, img, goodId, goodName, then user info.
        setContent(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
        setStatus(ParcelUtils.readFromParcel(in));
        setPrice(ParcelUtils.readFromParcel(in));
        setImg(ParcelUtils.readFromParcel(in));
        setGoodId(ParcelUtils.readFromParcel(in));
        setGoodName(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * 从 Parcel 中创建消息实例。
     */

    public static final Creator<ShopMessage> CREATOR = new Creator<ShopMessage>() {

        @Override
        public ShopMessage createFromParcel(Parcel source) {
            // Parcelable factory that rebuilds a message through the Parcel constructor, so it
            // relies on the same field order.
            return new ShopMessage(source);
        }

        @Override
        public ShopMessage[] newArray(int size) {
            return new ShopMessage[size];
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
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, status);
        ParcelUtils.writeToParcel(dest, price);
        ParcelUtils.writeToParcel(dest, img);
        ParcelUtils.writeToParcel(dest, goodId);
        ParcelUtils.writeToParcel(dest, goodName);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }
}
