// Stand-in for the RongCloud IM SDK 2.x (not served; its core is native and needs the cloud service): ImageMessage, an
// image message (thumbnail, local and remote URI). Sending it "uploads" nothing: the remote URI becomes the local one.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.MessageTag;

@MessageTag("RC:ImgMsg")
public class ImageMessage extends JsonMessage {

    public ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        super(data);
    }

    ImageMessage(Parcel in) {
        super(in);
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        ImageMessage message = new ImageMessage();
        message.put("thumUri", thumUri == null ? null : thumUri.toString());
        message.put("localUri", localUri == null ? null : localUri.toString());
        return message;
    }

    public Uri getThumUri() {
        return uri("thumUri");
    }

    public Uri getLocalUri() {
        return uri("localUri");
    }

    public Uri getRemoteUri() {
        return uri("imageUri");
    }

    public void setRemoteUri(Uri remoteUri) {
        put("imageUri", remoteUri == null ? null : remoteUri.toString());
    }

    public static final Creator<ImageMessage> CREATOR = creator(ImageMessage::new, ImageMessage[]::new);
}
