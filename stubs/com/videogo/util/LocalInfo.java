// Stand-in for the EZVIZ open SDK (com.videogo, not served; its cloud and cameras can't be had): the screen sizes the app records for the player's layout.
package com.videogo.util;

public class LocalInfo {
    private static final LocalInfo INSTANCE = new LocalInfo();
    private int screenWidth;
    private int screenHeight;
    private int navigationBarHeight;

    public static LocalInfo getInstance() {
        return INSTANCE;
    }

    public void setScreenWidthHeight(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public void setNavigationBarHeight(int height) {
        navigationBarHeight = height;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getNavigationBarHeight() {
        return navigationBarHeight;
    }
}
