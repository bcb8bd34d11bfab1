package com.landalia.global;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs while a camera account is signed in; each start refreshes the cameras' online states from the P2P
 * server. Stopped at sign-out.
 */
public class MainService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (AccountPersist.getInstance().getActiveAccountInfo(this) != null) {
            FList.getInstance().updateOnlineState();
        }
        return START_NOT_STICKY;
    }
}
