// Stand-in for UDPSender (com.hdl.udpsenderlib, not served): over a DatagramSocket it sends the instructions (if any)
// to the target port, to the target address or else as a broadcast, then reports every datagram received on the local
// port until the receive timeout or stop(). One task runs at a time; starting another stops the last.
package com.hdl.udpsenderlib;

import android.os.Handler;
import android.os.Looper;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Arrays;

public class UDPSender {
    private static final UDPSender INSTANCE = new UDPSender();
    private final Handler main = new Handler(Looper.getMainLooper());
    private byte[] instructions;
    private String targetIp;
    private int targetPort;
    private int localReceivePort = -1;
    private long receiveTimeOut = 60 * 1000;
    private DatagramSocket socket;

    public static UDPSender getInstance() {
        return INSTANCE;
    }

    public synchronized UDPSender setInstructions(byte[] instructions) {
        this.instructions = instructions;
        return this;
    }

    public synchronized UDPSender setTargetIp(String targetIp) {
        this.targetIp = targetIp;
        return this;
    }

    public synchronized UDPSender setTargetPort(int targetPort) {
        this.targetPort = targetPort;
        return this;
    }

    /** The port replies come in on; the target port when not set. */
    public synchronized UDPSender setLocalReceivePort(int localReceivePort) {
        this.localReceivePort = localReceivePort;
        return this;
    }

    public synchronized UDPSender setReceiveTimeOut(long millis) {
        this.receiveTimeOut = millis;
        return this;
    }

    public synchronized boolean isRunning() {
        return socket != null;
    }

    public synchronized UDPSender start(final UDPResultCallback callback) {
        stop();
        final DatagramSocket s;
        try {
            s = new DatagramSocket(null);
            s.setReuseAddress(true);
            s.setBroadcast(true);
            s.bind(new InetSocketAddress(localReceivePort >= 0 ? localReceivePort : targetPort));
        } catch (SocketException e) {
            main.post(() -> callback.onError(e));
            return this;
        }
        socket = s;
        final byte[] data = instructions;
        final String ip = targetIp;
        final int port = targetPort;
        final long timeout = receiveTimeOut;
        Thread t = new Thread(() -> run(s, data, ip, port, timeout, callback), "UDPSender");
        t.setDaemon(true);
        t.start();
        return this;
    }

    private void run(DatagramSocket s, byte[] data, String ip, int port, long timeout, UDPResultCallback callback) {
        main.post(callback::onStart);
        try {
            if (data != null && data.length > 0) {
                InetAddress to = InetAddress.getByName(ip != null ? ip : "255.255.255.255");
                s.send(new DatagramPacket(data, data.length, to, port));
            }
            long end = System.currentTimeMillis() + timeout;
            byte[] buf = new byte[64 * 1024];
            while (true) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                s.setSoTimeout((int) Math.min(Integer.MAX_VALUE, left));
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                try {
                    s.receive(p);
                } catch (SocketTimeoutException e) {
                    break;
                }
                UDPResult result = new UDPResult(p.getAddress().getHostAddress(), Arrays.copyOf(p.getData(), p.getLength()));
                main.post(() -> callback.onNext(result));
            }
            main.post(callback::onCompleted);
        } catch (Exception e) {
            if (!s.isClosed()) {
                main.post(() -> callback.onError(e));
            } else {
                main.post(callback::onCompleted);
            }
        } finally {
            s.close();
            synchronized (this) {
                if (socket == s) {
                    socket = null;
                }
            }
        }
    }

    /** Ends the running task; its callback hears onCompleted. */
    public synchronized void stop() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }
}
