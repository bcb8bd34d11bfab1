package com.galrotro.smart_monitor.greendao_Entity.dbManager;

import android.content.Context;

import com.galrotro.smart_monitor.database.greenDao.db.DaoMaster;
import com.galrotro.smart_monitor.database.greenDao.db.DaoSession;

/**
 * Holds the app's one greenDAO session. The Application calls init once at start; every later
 * getInstance().getDaoSession() shares the same database.
 */
public class DaoManager {
    private static final String DB_NAME = "smart_monitor.db";

    private static volatile DaoManager manager;

    private DaoSession daoSession;

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        if (manager == null) {
            synchronized (DaoManager.class) {
                if (manager == null) {
                    manager = new DaoManager();
                }
            }
        }
        return manager;
    }

    /**
     * Opens (or creates) the database; later calls keep the session already open.
     */
    public synchronized void init(Context context) {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
