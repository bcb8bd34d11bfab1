// Stand-in for the RongCloud IM SDK 2.x (not served; its core is native and needs the cloud service): CommandMessage, a command message that is delivered but not stored
// (the app only tells it apart from other types).
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:CmdMsg", flag = MessageTag.NONE)
public class CommandMessage extends JsonMessage {

    public CommandMessage(byte[] data) {
        super(data);
    }

    CommandMessage(Parcel in) {
        super(in);
    }

    public static final Creator<CommandMessage> CREATOR = creator(CommandMessage::new, CommandMessage[]::new);
}
