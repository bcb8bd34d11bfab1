// Stand-in for the RongCloud IM SDK 2.x (not served; its core is native and needs the cloud service):
// IUnReadMessageObserver, told the unread count of the conversation types it watches whenever it changes.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
