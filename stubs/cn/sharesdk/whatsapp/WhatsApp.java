// Stand-in for ShareSDK (cn.sharesdk, not served; the share platforms can't be had): the WhatsApp platform.
package cn.sharesdk.whatsapp;

import cn.sharesdk.framework.Platform;

public class WhatsApp extends Platform {
    public static final String NAME = "WhatsApp";

    public WhatsApp() {
        super(NAME);
    }
}
