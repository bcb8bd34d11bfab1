// Stand-in for JPush (cn.jpush.android, not served; its push service can't be had): a notification as the receiver gets it.
package cn.jpush.android.api;

public class NotificationMessage {
    /** The notification's extras, JSON text. */
    public String notificationExtras;
}
