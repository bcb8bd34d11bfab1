// Stand-in for the RongCloud IM SDK 2.x (not served; its core is native and needs the cloud service): InformationNotificationMessage, a grey information notice
// (the app only tells it apart from other types).
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:InfoNtf", flag = MessageTag.ISPERSISTED)
public class InformationNotificationMessage extends JsonMessage {

    public InformationNotificationMessage(byte[] data) {
        super(data);
    }

    InformationNotificationMessage(Parcel in) {
        super(in);
    }

    public static final Creator<InformationNotificationMessage> CREATOR = creator(InformationNotificationMessage::new, InformationNotificationMessage[]::new);
}
