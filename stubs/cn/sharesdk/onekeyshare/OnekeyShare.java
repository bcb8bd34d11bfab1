// Stand-in for ShareSDK (cn.sharesdk, not served; the share platforms can't be had): the one-call share. It takes the
// content; showing it ends, on the main thread, in the callback's onError, since no platform can be reached to share to.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    private String platform;
    private PlatformActionListener callback;

    public void setSilent(boolean silent) {
    }

    /** The platform to share to; without one the user would pick from a list. */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String url) {
    }

    public void setText(String text) {
    }

    public void setImageUrl(String url) {
    }

    public void setUrl(String url) {
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String url) {
    }

    public void setVenueName(String name) {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        final PlatformActionListener listener = callback;
        final Platform target = new Platform(platform);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onError(target, Platform.ACTION_SHARE, new IllegalStateException("no share platform can be reached")));
        }
    }
}
