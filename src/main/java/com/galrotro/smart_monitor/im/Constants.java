/*
 * Holds the Intent extra key under which a launch Bundle is passed to screens.
 */
package com.galrotro.smart_monitor.im;

public class Constants {

    /**
     * Intent打开界面传递launchBundle
     */
    public static final String EXTRA_BUNDLE = "launchBundle";
}
