// Stand-in for the RongCloud IM SDK 2.x (not served; its core is native and needs the cloud service): ContactNotificationMessage, a contact (friend request) notice
// (the app only tells it apart from other types).
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:ContactNtf", flag = MessageTag.ISPERSISTED)
public class ContactNotificationMessage extends JsonMessage {

    public ContactNotificationMessage(byte[] data) {
        super(data);
    }

    ContactNotificationMessage(Parcel in) {
        super(in);
    }

    public static final Creator<ContactNotificationMessage> CREATOR = creator(ContactNotificationMessage::new, ContactNotificationMessage[]::new);
}
