package com.galrotro.smart_monitor.thread;

/**
 * A background thread for work that must stay off the UI thread and posts nothing back through a
 * handler by itself: subclasses put the work in doRun.
 */
public class NotDoHandlerMessageNonUIThread extends Thread {

    @Override
    public void run() {
        doRun();
    }

    public void doRun() {
    }
}
