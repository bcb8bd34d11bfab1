// Stand-in for the RongCloud IM SDK 2.x (not served; its core is native and needs the cloud service): ProfileNotificationMessage, a profile-changed notice
// (the app only tells it apart from other types).
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:ProfileNtf", flag = MessageTag.ISPERSISTED)
public class ProfileNotificationMessage extends JsonMessage {

    public ProfileNotificationMessage(byte[] data) {
        super(data);
    }

    ProfileNotificationMessage(Parcel in) {
        super(in);
    }

    public static final Creator<ProfileNotificationMessage> CREATOR = creator(ProfileNotificationMessage::new, ProfileNotificationMessage[]::new);
}
