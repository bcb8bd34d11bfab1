package com.galrotro.smart_monitor.socket;

/** Hears a hotspot socket connection: its state and the messages received. */
public interface MessageListener {
    /** A message received, without its length and start mark. */
    void message(String msg);

    void onSuccess();

    void onFail();

    /** The connection is ready for the first command. */
    void sendFirstMsg();
}
