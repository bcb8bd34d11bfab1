// Stand-in for the RongCloud IM SDK 2.x (not served; its core is native and needs the cloud service): the imkit
// resource ids that the app's code reads from io.rong.imkit.R. In the app's build these ids were merged with the app's
// own, so each is the app's id of the same name (declared in src/main/res/values/ids_imkit.xml).
package io.rong.imkit;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int btn_back = com.galrotro.smart_monitor.R.id.btn_back;
        public static final int tv_title = com.galrotro.smart_monitor.R.id.tv_title;
        public static final int rc_extension = com.galrotro.smart_monitor.R.id.rc_extension;

        private id() {
        }
    }
}
