package com.landalia;

/**
 * The state of the one P2P camera session: what is being called, whether it plays live or back, and the video
 * mode (5 SD, 6 LD, 7 HD) last reported.
 */
public class P2PConnect {
    private static int current_state;
    private static String current_call_id = "";
    private static String monitorId = "";
    private static boolean playing;
    private static boolean playBack;
    private static int mode = 7;

    public static int getCurrent_state() {
        return current_state;
    }

    public static void setCurrent_state(int state) {
        current_state = state;
    }

    public static String getCurrent_call_id() {
        return current_call_id;
    }

    public static void setCurrent_call_id(String id) {
        current_call_id = id;
    }

    public static String getMonitorId() {
        return monitorId;
    }

    public static void setMonitorId(String id) {
        monitorId = id;
    }

    public static boolean isPlaying() {
        return playing;
    }

    public static void setPlaying(boolean isPlaying) {
        playing = isPlaying;
    }

    public static boolean isPlayBack() {
        return playBack;
    }

    public static void setPlayBack(boolean isPlayBack) {
        playBack = isPlayBack;
    }

    public static int getMode() {
        return mode;
    }

    public static void setMode(int videoMode) {
        mode = videoMode;
    }
}
