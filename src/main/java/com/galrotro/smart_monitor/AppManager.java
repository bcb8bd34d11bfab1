package com.galrotro.smart_monitor;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The open activities, each under a name (its simple class name), in the order they opened.
 * An activity puts itself in when it is created and takes itself out in onDestroy, both by name.
 * Closing an activity finishes it; it leaves the stack when its own onDestroy removes it.
 */
public class AppManager {

    private static AppManager instance;

    private final List<Entry> stack = new ArrayList<>();

    private static class Entry {
        final String name;
        final Activity activity;

        Entry(String name, Activity activity) {
            this.name = name;
            this.activity = activity;
        }

        boolean gone() {
            return activity.isFinishing() || activity.isDestroyed();
        }
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /** Adds the activity; activities already destroyed that never removed themselves are dropped. */
    public synchronized void putActivity(String name, Activity activity) {
        for (Iterator<Entry> it = stack.iterator(); it.hasNext(); ) {
            if (it.next().activity.isDestroyed()) {
                it.remove();
            }
        }
        stack.add(new Entry(name, activity));
    }

    /**
     * Closes the activities of that name. When one of that name is already finishing or destroyed
     * (the call comes from its onDestroy), only those leave the stack, so a newer activity of the
     * same name stays open.
     */
    public synchronized void removeActivity(String name) {
        boolean leaving = false;
        for (Iterator<Entry> it = stack.iterator(); it.hasNext(); ) {
            Entry e = it.next();
            if (e.name.equals(name) && e.gone()) {
                it.remove();
                leaving = true;
            }
        }
        if (!leaving) {
            for (Entry e : stack) {
                if (e.name.equals(name)) {
                    e.activity.finish();
                }
            }
        }
    }

    /** Whether an activity of that name is open (and not closing). */
    public synchronized boolean containsName(String name) {
        for (Entry e : stack) {
            if (e.name.equals(name) && !e.gone()) {
                return true;
            }
        }
        return false;
    }

    public synchronized void closeAllActivity() {
        for (Entry e : stack) {
            e.activity.finish();
        }
    }

    public synchronized void closeAllActivityExceptOne(String name) {
        closeAllActivityExceptTwo(name, name);
    }

    public synchronized void closeAllActivityExceptTwo(String name1, String name2) {
        for (Entry e : stack) {
            if (!e.name.equals(name1) && !e.name.equals(name2)) {
                e.activity.finish();
            }
        }
    }
}
