package com.landalia.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landalia.data.Contact;
import com.p2p.core.P2PHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in camera account's cameras, in the order the server lists them. The list is kept per account
 * in SharedPreferences; the P2P cameras' online states come from the P2P server (updateOnlineState).
 */
public class FList {
    private static final String PREFS = "landalia_contacts";
    private static FList instance;
    private final List<Contact> contacts = new ArrayList<>();

    public FList() {
        List<Contact> saved = new Gson().fromJson(prefs().getString(NpcCommon.mThreeNum, "[]"),
                new TypeToken<List<Contact>>() {
                }.getType());
        if (saved != null) {
            contacts.addAll(saved);
        }
        instance = this;
    }

    public static synchronized FList getInstance() {
        if (instance == null) {
            new FList();
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void save() {
        prefs().edit().putString(NpcCommon.mThreeNum, new Gson().toJson(contacts)).apply();
    }

    /** The live list: adapters that hold it see every change. */
    public List<Contact> list() {
        return contacts;
    }

    public synchronized int size() {
        return contacts.size();
    }

    public synchronized Contact get(int position) {
        return contacts.get(position);
    }

    public synchronized void insert(Contact contact) {
        contacts.add(contact);
    }

    /** Stores the list as it is now for the signed-in account. */
    public synchronized void updateLocalDeviceWithLocalFriends() {
        save();
    }

    /** Replaces the stored camera with the same equipment id. */
    public synchronized void update(Contact contact) {
        for (int i = 0; i < contacts.size(); i++) {
            String id = contacts.get(i).equipmentId;
            if (id != null && id.equals(contact.equipmentId)) {
                contacts.set(i, contact);
                save();
                return;
            }
        }
    }

    /** Removes the camera at position (or the given one when position is out of step) and tells handler. */
    public synchronized void delete(Contact contact, int position, Handler handler) {
        if (position >= 0 && position < contacts.size() && contacts.get(position) == contact) {
            contacts.remove(position);
        } else {
            contacts.remove(contact);
        }
        save();
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }

    public synchronized void deleteAllCamera() {
        contacts.clear();
        save();
    }

    /** The camera with this P2P id, or null. */
    public synchronized Contact isContact(String contactId) {
        for (Contact contact : contacts) {
            if (contact.contactId != null && contact.contactId.equals(contactId)) {
                return contact;
            }
        }
        return null;
    }

    public synchronized void setIsClickGetDefenceState(String contactId, boolean state) {
        Contact contact = isContact(contactId);
        if (contact != null) {
            contact.isClickGetDefenceState = state;
        }
    }

    /** Asks the P2P server for the online state of the P2P cameras (those without an EZVIZ id). */
    public synchronized void updateOnlineState() {
        List<String> ids = new ArrayList<>();
        for (Contact contact : contacts) {
            if (contact.ys_id == null || contact.ys_id.isEmpty()) {
                ids.add(contact.contactId);
            }
        }
        if (!ids.isEmpty()) {
            P2PHandler.getInstance().getFriendStatus(ids.toArray(new String[0]));
        }
    }
}
