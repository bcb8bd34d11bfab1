// Stand-in for OkSocket (com.xuhao.didi, not served): one TCP connection: its options, listeners, connect, send and heartbeat.
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.socket.client.impl.client.PulseManager;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

public interface IConnectionManager {
    OkSocketOptions getOption();

    IConnectionManager option(OkSocketOptions options);

    IConnectionManager registerReceiver(SocketActionAdapter listener);

    boolean isConnect();

    void connect();

    IConnectionManager send(ISendable sendable);

    PulseManager getPulseManager();
}
