package com.landalia.global;

/**
 * State shared by the camera parts: the signed-in camera account's id ("" when signed out).
 */
public class NpcCommon {
    public static String mThreeNum = "";
}
