// Stand-in for the RongCloud IM SDK 2.x (not served; its core is native and needs the cloud service): TextMessage, a text
// message ("content").
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

@MessageTag("RC:TxtMsg")
public class TextMessage extends JsonMessage {

    public TextMessage(byte[] data) {
        super(data);
    }

    TextMessage(Parcel in) {
        super(in);
    }

    private TextMessage() {
    }

    public static TextMessage obtain(String content) {
        TextMessage message = new TextMessage();
        message.put("content", content);
        return message;
    }

    public String getContent() {
        return text("content");
    }

    public static final Creator<TextMessage> CREATOR = creator(TextMessage::new, TextMessage[]::new);
}
