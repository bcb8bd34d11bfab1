/*
 * StartListen binds a UDP socket and passes it to a daemon thread that loops on receive.
 * StopListen closes that socket, which makes the blocked receive throw and the thread leave its
 * loop. The Handler is read again at each send, so a callback set after listening has started
 * still receives later replies. Both start and stop are synchronized on the socket field, and
 * calling StartListen while a socket is held does nothing.
 */
package com.landalia.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.landalia.soundwave.bean.NearbyDevice;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;

/**
 * Listens on a UDP port for the reply of a camera that has just joined the Wi-Fi (at least the two words
 * NearbyDevice reads). The callback hears
 * message 2 with the camera's id ("contactId") and address ("ip") in its data, or message 1 when the port
 * can't be bound.
 */
public class UDPHelper {
    public static final int HANDLER_MESSAGE_BIND_ERROR = 1;
    public static final int HANDLER_MESSAGE_RECEIVE_MSG = 2;

    private final int port;
    private Handler callBack;
    private DatagramSocket socket;

    public UDPHelper(Context context, int port) {
        this.port = port;
    }

    public void setCallBack(Handler handler) {
        this.callBack = handler;
    }

    public synchronized void StartListen() {
        if (socket != null) {
            return;
        }
        // s is final so the lambda can capture it, and created lets the catch block close a socket
        // that was made but then failed to bind.
        final DatagramSocket s;
        DatagramSocket created = null;
        try {
            s = created = new DatagramSocket(null);
            // The socket is created unbound (null address) because address reuse has to be set
            // before bind.
            s.setReuseAddress(true);
            s.bind(new InetSocketAddress(port));
        } catch (SocketException e) {
            if (created != null) {
                created.close();
            }
            send(HANDLER_MESSAGE_BIND_ERROR, null);
            return;
        }
        // The socket is stored only after a successful bind, so after a failed start the field
        // stays null and a later StartListen can try again.
        socket = s;
        Thread t = new Thread(() -> listen(s), "UDPHelper");
        t.setDaemon(true);
        t.start();
    }

    private void listen(DatagramSocket s) {
        byte[] buf = new byte[1024];
        // The isClosed check ends the loop when StopListen closes the socket between packets; a
        // close during receive ends it through the exception instead.
        while (!s.isClosed()) {
            // The same buffer serves every receive, so each reply is copied out before the next
            // one, and any reply longer than 1024 bytes is cut to that length.
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            try {
                s.receive(packet);
            } catch (Exception e) {
                break;
            }
            // A packet shorter than 8 bytes cannot hold both words, so it is skipped instead of
            // being reported with an id of 0.
            if (packet.getLength() < 8) {
                continue;
            }
            byte[] data = new byte[packet.getLength()];
            System.arraycopy(packet.getData(), packet.getOffset(), data, 0, data.length);
            NearbyDevice device = NearbyDevice.getDeviceInfoByByteArray(data);
            Bundle bundle = new Bundle();
            bundle.putString("contactId", String.valueOf(device.getDeviceId()));
            bundle.putString("ip", packet.getAddress().getHostAddress());
            send(HANDLER_MESSAGE_RECEIVE_MSG, bundle);
        }
    }

    private void send(int what, Bundle data) {
        Handler h = callBack;
        if (h == null) {
            return;
        }
        Message msg = h.obtainMessage(what);
        if (data != null) {
            msg.setData(data);
        }
        h.sendMessage(msg);
    }

    public synchronized void StopListen() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }
}
