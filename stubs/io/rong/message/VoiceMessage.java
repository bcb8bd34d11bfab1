// Stand-in for the RongCloud IM SDK 2.x (not served; its core is native and needs the cloud service): VoiceMessage, a
// recorded voice message (its file URI and duration in seconds).
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.MessageTag;

@MessageTag("RC:VcMsg")
public class VoiceMessage extends JsonMessage {

    public VoiceMessage(byte[] data) {
        super(data);
    }

    VoiceMessage(Parcel in) {
        super(in);
    }

    private VoiceMessage() {
    }

    public static VoiceMessage obtain(Uri uri, int duration) {
        VoiceMessage message = new VoiceMessage();
        message.put("uri", uri == null ? null : uri.toString());
        message.put("duration", duration);
        return message;
    }

    public Uri getUri() {
        return uri("uri");
    }

    public int getDuration() {
        return json.optInt("duration");
    }

    public static final Creator<VoiceMessage> CREATOR = creator(VoiceMessage::new, VoiceMessage[]::new);
}
