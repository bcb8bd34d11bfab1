// Stand-in for JPush (cn.jpush.android, not served; its push service can't be had): the service the app declares for it;
// with no push connection it does nothing and cannot be bound.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
