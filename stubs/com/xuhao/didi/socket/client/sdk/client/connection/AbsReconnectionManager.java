// Stand-in for OkSocket (com.xuhao.didi, not served): a reconnection policy. The manager hears the connection's events like any listener and may
// connect again through the connection it is attached to.
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

public abstract class AbsReconnectionManager extends SocketActionAdapter {
    protected volatile IConnectionManager mConnectionManager;

    public void attach(IConnectionManager manager) {
        mConnectionManager = manager;
    }
}
