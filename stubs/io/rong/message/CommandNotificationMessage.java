// Stand-in for the RongCloud IM SDK 2.x (not served; its core is native and needs the cloud service): CommandNotificationMessage, a stored command notice
// (the app only tells it apart from other types).
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:CmdNtf", flag = MessageTag.ISPERSISTED)
public class CommandNotificationMessage extends JsonMessage {

    public CommandNotificationMessage(byte[] data) {
        super(data);
    }

    CommandNotificationMessage(Parcel in) {
        super(in);
    }

    public static final Creator<CommandNotificationMessage> CREATOR = creator(CommandNotificationMessage::new, CommandNotificationMessage[]::new);
}
