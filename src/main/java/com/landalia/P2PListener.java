package com.landalia;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.Utils;
import com.landalia.data.Contact;
import com.landalia.global.FList;
import com.p2p.core.IP2P;

/**
 * Hears the P2P SDK's call and device-state reports and passes them to the screens as the broadcasts they
 * listen for: a call that ends without a session as P2P_REJECT, online states (kept on the contacts) as
 * GET_FRIENDS_STATE.
 */
public class P2PListener implements IP2P {

    @Override
    public void vReject(String deviceId, int reason) {
        P2PConnect.setCurrent_state(0);
        Intent intent = new Intent("com.yoosee.P2P_REJECT");
        intent.putExtra("contactId", deviceId);
        intent.putExtra("reason", reason);
        send(intent);
    }

    @Override
    public void vRetGetFriendStatus(String[] deviceIds, int[] states) {
        FList list = FList.getInstance();
        for (int i = 0; i < deviceIds.length; i++) {
            Contact contact = list.isContact(deviceIds[i]);
            if (contact != null) {
                contact.onLineState = states[i];
            }
        }
        send(new Intent("com.yoosee.GET_FRIENDS_STATE"));
    }

    static void send(Intent intent) {
        Context context = Utils.getApp();
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
