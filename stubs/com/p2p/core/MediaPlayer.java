// Stand-in for the P2P camera SDK (com.p2p.core, a vendor library over native code, not served; its cameras can't be had): the session's media
// player. Hanging up ends the session in progress.
package com.p2p.core;

public class MediaPlayer {
    private static final MediaPlayer INSTANCE = new MediaPlayer();

    public static MediaPlayer getInstance() {
        return INSTANCE;
    }

    public void native_p2p_hungup() {
        P2PHandler.getInstance().reject();
    }
}
