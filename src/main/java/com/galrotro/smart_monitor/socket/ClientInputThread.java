package com.galrotro.smart_monitor.socket;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Reads the panel's messages from the socket while started. Each comes as four length digits,
 * the start mark "PPCW" and then that many characters of JSON; the JSON goes to the listener.
 */
public class ClientInputThread extends Thread {

    private final Socket socket;
    private MessageListener messageListener;
    private volatile boolean isStart;

    public ClientInputThread(Socket socket) {
        this.socket = socket;
    }

    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public void setStart(boolean isStart) {
        this.isStart = isStart;
    }

    @Override
    public void run() {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] head = new byte[8]; // four length digits and "PPCW"
            while (isStart) {
                in.readFully(head);
                int length = Integer.parseInt(new String(head, 0, 4, StandardCharsets.UTF_8).trim());
                byte[] body = new byte[length];
                in.readFully(body);
                if (messageListener != null) {
                    messageListener.message(new String(body, StandardCharsets.UTF_8));
                }
            }
        } catch (IOException | NumberFormatException e) {
            if (isStart && messageListener != null) {
                messageListener.onFail();
            }
        }
    }
}
