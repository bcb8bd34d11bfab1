/*
 * setActiveAccount writes six string fields of an Account under fixed keys in a private
 * preferences file, and getActiveAccountInfo reads the same keys back into a new Account, so the
 * two methods must keep their key names in step. A single lazily made instance does the work, and
 * each call passes in the Context it needs instead of the object holding one.
 */
package com.landalia.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.landalia.entity.Account;

/**
 * Keeps the active camera account in SharedPreferences. An account without three_number (the one written at
 * sign-out) counts as none.
 */
public class AccountPersist {
    private static final String PREFS = "landalia_account";
    private static AccountPersist instance;

    /**
     * Synchronized so that two threads making the first call at the same moment still end up with
     * one instance.
     */
    public static synchronized AccountPersist getInstance() {
        if (instance == null) {
            instance = new AccountPersist();
        }
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setActiveAccount(Context context, Account account) {
        // A null field given to putString is stored as a removed key, and apply updates the
        // in-memory preferences at once, so a read made straight after this call already sees the
        // new values.
        prefs(context).edit()
                .putString("three_number", account.three_number)
                .putString("phone", account.phone)
                .putString("email", account.email)
                .putString("sessionId", account.sessionId)
                .putString("rCode1", account.rCode1)
                .putString("rCode2", account.rCode2)
                .apply();
    }

    public Account getActiveAccountInfo(Context context) {
        SharedPreferences p = prefs(context);
        String threeNumber = p.getString("three_number", "");
        if (TextUtils.isEmpty(threeNumber)) {
            return null;
        }
        Account account = new Account();
        account.three_number = threeNumber;
        // Each field falls back to "" when its key is absent, so a returned account never holds a
        // null field.
        account.phone = p.getString("phone", "");
        account.email = p.getString("email", "");
        account.sessionId = p.getString("sessionId", "");
        account.rCode1 = p.getString("rCode1", "");
        account.rCode2 = p.getString("rCode2", "");
        return account;
    }
}
