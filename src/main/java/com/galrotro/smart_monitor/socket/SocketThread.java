/*
 * Opens a socket to the fixed AP address on its own thread, then reads through an input thread and
 * writes framed messages through a buffered stream. run calls initSocket. On API 23 and above,
 * initSocket first tries to bind the socket to a network returned by a reflective WifiManager
 * call. After connecting, it clears TCPsocket's message cache, starts the input thread, creates
 * the output stream, sets isStart, and calls onSuccess and then sendFirstMsg. An IOException calls
 * onFail instead. sendMsg prefixes every payload with a four-digit byte length and "PPCW".
 */
package com.galrotro.smart_monitor.socket;

import android.net.Network;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.wifi.TCPsocket;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * is description: 与APSocket的连接管理类（建立连接和关闭、发送消息）
 */

public class SocketThread extends Thread {

    public final static String AP_IP = "192.168.43.1";
    public final static String START_INDEX = "PPCW";
    public final static int AP_PORT = 9999;


    private Socket socket;
    private String ip;
    private int port;
    private boolean isStart = false;

    private Client client;
    private final WifiAdmin mWifiAdmin;

    private DataOutputStream dos;

    private MessageListener mMessageListener;

    public SocketThread(WifiAdmin mWifiAdmin, MessageListener messageListener) {
        this.mWifiAdmin = mWifiAdmin;
        this.mMessageListener = messageListener;
    }

    @Override
    public void run() {
        initSocket();
    }

    private void initSocket() {
        try {
            socket = new Socket();
            // Binding is attempted only on API 23 and above. If the method lookup or the call
            // fails, network stays null and the socket uses default routing.
            if (Build.VERSION.SDK_INT >= 23) {
                Network network = null;
                try {
                    Method method = WifiManager.class.getMethod("getCurrentNetwork");
                    method.setAccessible(false);
                    network = (Network) method.invoke(mWifiAdmin.getWifiManager());
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                if (network != null) {
                    network.bindSocket(socket);
                }
            }

            // The connect times out after 3000 ms. A timeout or refusal arrives as an IOException,
            // which sets isStart to false and calls onFail.
            socket.connect(new InetSocketAddress(AP_IP, AP_PORT), 3000);
            if (socket.isConnected()) {
                LogUtils.e("AP", "Connected..");
                // Clearing the cache drops the seq entries that getCurTemp and getCurHumi stored
                // before this connection.
                TCPsocket.Companion.getInstance().getMsgCach().clear();
                client = new Client(socket, mMessageListener);
                client.start(); //开启输入流线程

                // dos must exist before onSuccess and sendFirstMsg run, because sendMsg reports
                // onFail and returns false while dos is null.
                dos = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
                isStart = true;
                mMessageListener.onSuccess();
                mMessageListener.sendFirstMsg();
            }
        } catch (IOException e) {
            e.printStackTrace();
            isStart = false;
            mMessageListener.onFail();
        }
    }

    public boolean isConnect() {
        if (socket == null) {
            return false;
        }
        return socket.isConnected();
    }

    public Socket getSocket(){
        return socket;
    }

    public ClientInputThread getClientInputThread() {
        return client == null ? null : client.getIn();
    }

    public ClientOutputThread getClientOutputThread() {
        return client == null ? null : client.getOut();

    }

    public boolean isStart() {
        return isStart;
    }

    public void setIsStart(boolean start) {
        isStart = start;
        // Requires a started Client: before a connection both getters return null, and these calls
        // would throw NullPointerException.
        getClientInputThread().setStart(isStart);
        getClientOutputThread().setStart(isStart);
    }

    /**
     * 发送消息，消息前加上四位长度和起始标识
     */
    public boolean sendMsg(String str) {
        if (socket == null) {
            if (mMessageListener != null) {
                mMessageListener.onFail();
            }
            return false;
        }

        // An empty message returns false without calling onFail, unlike a missing socket or a
        // missing stream.
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        // The prefix counts str's encoded bytes, excluding the 8-character header. For example, "abc"
        // is sent as "0003PPCWabc".
        String msg = parseLength(str.getBytes().length) + START_INDEX + str;
        try {
            // A closed socket or a shut-down output also returns false without calling onFail.
            if (socket.isClosed() || socket.isOutputShutdown()) {
                return false;
            }

            LogUtils.json("send message:", msg);

            if (dos == null) {
                if (mMessageListener != null) {
                    mMessageListener.onFail();
                }
                return false;
            }

            dos.write(msg.getBytes());
            dos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (mMessageListener != null) {
                mMessageListener.onFail();
            }
        }
        return false;
    }

    public void close() {
        if (client != null) {
            client.close();
        }
    }

    public String parseLength(long len) {
        // Pads to four digits: 7 gives "0007" and 42 gives "0042". Values of 10000 or more keep
        // all their digits, and 0 or a negative value gives "0000".
        String str = "";
        if (len >= 1000) {
            str = len + "";
        } else if (len >= 100) {
            str = "0" + len;
        } else if (len >= 10) {
            str = "00" + len;
        } else if (len >= 1 && len > 0) {
            str = "000" + len;
        } else {
            str = "0000";
        }
        return str;
    }

    /**
     * Pairs an input thread and an output thread on the same socket. start() runs only the input
     * thread, and only the input thread gets the listener.
     */
    public class Client {

        private ClientInputThread in;
        private ClientOutputThread out;

        public Client(Socket s, MessageListener messageListener) {
            this.in = new ClientInputThread(s);
            this.in.setMessageListener(messageListener);
            this.out = new ClientOutputThread(s);
        }

        public void start() {
            in.setStart(true);
            in.start();
        }

        public ClientInputThread getIn() {
            return in;
        }

        public ClientOutputThread getOut() {
            return out;
        }

        public void close() {
            // Clears the start flag of both threads through the enclosing setIsStart; this does
            // not close the socket itself.
            setIsStart(false);
        }
    }

}
