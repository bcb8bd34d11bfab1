// Stand-in for OkSocket (com.xuhao.didi, not served): one TCP client connection over java.net.Socket. Frames are read with the
// options' reader protocol (a header of fixed length, then the body length it gives) and written in chunks of the write
// package size; listeners hear every event on this connection's own background thread, in order.
// No fixed address the app names is dialled: the connection goes to the system property "oksocket.route"
// (host:port, e.g. a loopback stand-in of the device); without it, connecting fails at once.
package com.xuhao.didi.socket.client.impl.client;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.core.utils.SLog;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.AbsReconnectionManager;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Consumer;

/**
 * Stub of OkSocket's connection manager that runs one plain java.net.Socket with a connect thread,
 * a read loop, a write loop fed by a queue, and a single daemon thread that hands each event to
 * the reconnection policy first and then to the listeners. Unlike OkSocket, which dials the
 * ConnectionInfo's ip and port, open() ignores them. It dials the host:port read from the system
 * property oksocket.route instead, and fails at once with ConnectException when that value has no
 * colon after its first character.
 */
public class ConnectionManagerImpl implements IConnectionManager {
    private final ConnectionInfo info;
    private volatile OkSocketOptions options = new OkSocketOptions.Builder().build();
    private final List<SocketActionAdapter> receivers = new CopyOnWriteArrayList<>();
    private final ExecutorService dispatcher = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "OkSocket-action");
        t.setDaemon(true);
        return t;
    });
    private final PulseManager pulseManager = new PulseManager(this);
    private Socket socket;
    private boolean connecting;
    private LinkedBlockingQueue<Object[]> outbox;

    public ConnectionManagerImpl(ConnectionInfo info) {
        this.info = info;
        options.getReconnectionManager().attach(this);
    }

    @Override
    public OkSocketOptions getOption() {
        return options;
    }

    @Override
    public synchronized IConnectionManager option(OkSocketOptions options) {
        if (options != null) {
            AbsReconnectionManager old = this.options.getReconnectionManager();
            if (old != null && old != options.getReconnectionManager()) {
                old.attach(null);
            }
            this.options = options;
            if (options.getReconnectionManager() != null) {
                options.getReconnectionManager().attach(this);
            }
        }
        return this;
    }

    @Override
    public IConnectionManager registerReceiver(SocketActionAdapter listener) {
        if (listener != null && !receivers.contains(listener)) {
            receivers.add(listener);
        }
        return this;
    }

    @Override
    public synchronized boolean isConnect() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    @Override
    public synchronized void connect() {
        if (connecting || socket != null) {
            return;
        }
        connecting = true;
        Thread t = new Thread(this::open, "OkSocket-connect " + info);
        t.setDaemon(true);
        t.start();
    }

    private void open() {
        Socket s = new Socket();
        try {
            String route = System.getProperty("oksocket.route", "").trim();
            int colon = route.lastIndexOf(':');
            if (colon <= 0) {
                throw new ConnectException("no address for the device: system property oksocket.route (host:port) is not set");
            }
            long timeout = Math.min(Integer.MAX_VALUE, Math.max(0, options.getConnectTimeoutSecond()) * 1000L);
            SLog.i("connecting " + info + " through " + route);
            s.connect(new InetSocketAddress(route.substring(0, colon), Integer.parseInt(route.substring(colon + 1))), (int) timeout);
            LinkedBlockingQueue<Object[]> queue = new LinkedBlockingQueue<>();
            synchronized (this) {
                socket = s;
                outbox = queue;
                connecting = false;
            }
            dispatch(l -> l.onSocketConnectionSuccess(info, SocketActionAdapter.ACTION_CONNECTION_SUCCESS));
            start("OkSocket-read", () -> readLoop(s));
            start("OkSocket-write", () -> writeLoop(s, queue));
        } catch (Exception e) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
            synchronized (this) {
                connecting = false;
            }
            dispatch(l -> l.onSocketConnectionFailed(info, SocketActionAdapter.ACTION_CONNECTION_FAILED, e));
        }
    }

    private static void start(String name, Runnable loop) {
        Thread t = new Thread(loop, name);
        t.setDaemon(true);
        t.start();
    }

    private void readLoop(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                IReaderProtocol protocol = options.getReaderProtocol();
                byte[] head = new byte[protocol.getHeaderLength()];
                in.readFully(head);
                int length = protocol.getBodyLength(head, options.getReadByteOrder());
                if (length < 0) {
                    throw new IOException("body length " + length + " is negative");
                }
                byte[] body = new byte[length];
                in.readFully(body);
                OriginalData data = new OriginalData(head, body);
                dispatch(l -> l.onSocketReadResponse(info, SocketActionAdapter.ACTION_READ_COMPLETE, data));
            }
        } catch (Exception e) {
            close(s, e);
        }
    }

    private void writeLoop(Socket s, LinkedBlockingQueue<Object[]> queue) {
        try {
            OutputStream out = s.getOutputStream();
            while (true) {
                Object[] item = queue.take();
                if (item.length == 0) {
                    return;
                }
                ISendable sendable = (ISendable) item[0];
                byte[] bytes = sendable.parse();
                int chunk = Math.max(1, options.getWritePackageBytes());
                for (int off = 0; off < bytes.length; off += chunk) {
                    out.write(bytes, off, Math.min(chunk, bytes.length - off));
                }
                out.flush();
                if (item.length > 1) {
                    dispatch(l -> l.onPulseSend(info, (IPulseSendable) sendable));
                } else {
                    dispatch(l -> l.onSocketWriteResponse(info, SocketActionAdapter.ACTION_WRITE_COMPLETE, sendable));
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            close(s, e);
        }
    }

    /** Queues a message; a connection that is not up drops it, as the library does. */
    @Override
    public synchronized IConnectionManager send(ISendable sendable) {
        if (sendable != null && outbox != null) {
            outbox.add(new Object[]{sendable});
        }
        return this;
    }

    synchronized void sendPulse(IPulseSendable pulse) {
        if (outbox != null) {
            outbox.add(new Object[]{pulse, Boolean.TRUE});
        }
    }

    @Override
    public PulseManager getPulseManager() {
        return pulseManager;
    }

    /** Drops the connection for the given reason (the heartbeat was lost). */
    void drop(Exception reason) {
        Socket s;
        synchronized (this) {
            s = socket;
        }
        if (s != null) {
            close(s, reason);
        }
    }

    private void close(Socket s, Exception reason) {
        synchronized (this) {
            if (socket != s) {
                return;
            }
            socket = null;
            outbox.add(new Object[0]);
            outbox = null;
        }
        pulseManager.dead();
        try {
            s.close();
        } catch (IOException ignored) {
        }
        SLog.i("disconnected " + info + ": " + reason);
        dispatch(l -> l.onSocketDisconnection(info, SocketActionAdapter.ACTION_DISCONNECTION, reason));
    }

    /** Tells the reconnection policy, then every registered listener. */
    private void dispatch(Consumer<SocketActionAdapter> event) {
        dispatcher.execute(() -> {
            AbsReconnectionManager policy = options.getReconnectionManager();
            if (policy != null) {
                event.accept(policy);
            }
            for (SocketActionAdapter l : receivers) {
                event.accept(l);
            }
        });
    }
}
