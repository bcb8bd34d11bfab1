// Stand-in for the EZVIZ open SDK (com.videogo, not served; its cloud and cameras can't be had): a player for a device that can't be
// reached. It draws nothing on its surface; starting live view, playback or talk reports the failure to the app's
// handler with the SDK's message numbers (103 live view failed, 114 talk failed, 206 playback failed).
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.widget.CustomRect;

import java.util.Calendar;

public class EZPlayer {
    private static final int MSG_REALPLAY_PLAY_FAIL = 103;
    private static final int MSG_REALPLAY_VOICETALK_FAIL = 114;
    private static final int MSG_REMOTEPLAYBACK_PLAY_FAIL = 206;
    private Handler handler;

    private boolean fail(int what) {
        if (handler != null) {
            handler.obtainMessage(what, new ErrorInfo(EZOpenSDK.ERROR_NETWORK, "device not reachable")).sendToTarget();
        }
        return false;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setPlayVerifyCode(String verifyCode) {
    }

    public void setSurfaceHold(SurfaceHolder holder) {
    }

    public boolean startRealPlay() {
        return fail(MSG_REALPLAY_PLAY_FAIL);
    }

    public boolean stopRealPlay() {
        return true;
    }

    public boolean startPlayback(EZDeviceRecordFile file) {
        return fail(MSG_REMOTEPLAYBACK_PLAY_FAIL);
    }

    public boolean seekPlayback(Calendar time) {
        return false;
    }

    public boolean pausePlayback() {
        return false;
    }

    public boolean resumePlayback() {
        return false;
    }

    public boolean stopPlayback() {
        return true;
    }

    public boolean stopLocalRecord() {
        return true;
    }

    public boolean startVoiceTalk() {
        return fail(MSG_REALPLAY_VOICETALK_FAIL);
    }

    public boolean stopVoiceTalk() {
        return true;
    }

    public void setVoiceTalkStatus(boolean talking) {
    }

    public boolean openSound() {
        return true;
    }

    public boolean closeSound() {
        return true;
    }

    /** No picture has been shown, so there is none to capture. */
    public Bitmap capturePicture() {
        return null;
    }

    public void setDisplayRegion(boolean enable, CustomRect original, CustomRect current) throws BaseException {
    }

    public void release() {
        handler = null;
    }
}
