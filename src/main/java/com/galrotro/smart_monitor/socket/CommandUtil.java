package com.galrotro.smart_monitor.socket;

import java.util.concurrent.atomic.AtomicLong;

/** Command numbering for the control panel's socket protocol. */
public class CommandUtil {

    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 100000);

    private CommandUtil() {
    }

    /** A new sequence number for a command; the panel's reply carries it back. */
    public static String getSeq() {
        return String.valueOf(SEQ.incrementAndGet());
    }
}
