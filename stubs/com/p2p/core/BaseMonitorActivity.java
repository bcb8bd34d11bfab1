// Stand-in for the P2P camera SDK (com.p2p.core, a vendor library over native code, not served; its cameras can't be had): the base of the
// monitor screen. It reports a tap on the video view and the Home key to the subclass and shows the status bar on
// request. No picture is ever shown, so a screen capture fails; no audio flows, so muting changes nothing.
package com.p2p.core;

import android.app.Activity;
import android.view.WindowManager;

public abstract class BaseMonitorActivity extends Activity {
    protected P2PView pView;
    /** Whether the picture fills the screen (set by the subclass as it switches). */
    protected boolean isFullScreen;

    /** The landscape orientation (an ActivityInfo.SCREEN_ORIENTATION_* value) the monitor uses. */
    public abstract int getActivityInfo_2();

    protected abstract void onP2PViewSingleTap();

    protected abstract void onP2PViewFilling();

    protected abstract void onVideoPTS(long videoPTS);

    protected abstract void turnCamera();

    protected abstract void onCaptureScreenResult(boolean success, int id);

    protected abstract void onExit();

    protected abstract void onGoFront();

    protected abstract void onGoBack();

    /** Sets up the video view (pView, found by the subclass) for the given stream type and layout. */
    protected void initP2PView(int type, int layoutType) {
        if (pView != null) {
            pView.setOnClickListener(v -> onP2PViewSingleTap());
        }
    }

    /** Tells the video view whether it is shown half-screen (portrait) or full-screen. */
    protected void setHalfScreen(boolean half) {
        if (pView != null) {
            if (half) {
                pView.halfScreen();
            } else {
                pView.fullScreen();
            }
        }
    }

    /** Shows the status bar (clears full-screen mode). */
    protected void clearStausBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void setMute(boolean mute) {
    }

    protected void captureScreen(int id) {
        onCaptureScreenResult(false, id);
    }

    /** The user pressed Home while monitoring. */
    public void onHomePressed() {
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        onHomePressed();
    }
}
