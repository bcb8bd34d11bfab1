package com.galrotro.smart_monitor.socket;

import java.io.IOException;
import java.net.Socket;

/** The writing side of a hotspot socket; stopping it shuts the socket's output. */
public class ClientOutputThread extends Thread {

    private final Socket socket;
    private volatile boolean isStart;

    public ClientOutputThread(Socket socket) {
        this.socket = socket;
    }

    public void setStart(boolean isStart) {
        boolean stopping = this.isStart && !isStart;
        this.isStart = isStart;
        if (stopping && !socket.isOutputShutdown()) {
            try {
                socket.shutdownOutput();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
