// Stand-in for OkSocket (com.xuhao.didi, not served): opens the manager of a connection. A manager whose options hold the connection
// (the default) is handed out again for the same address.
package com.xuhao.didi.socket.client.sdk;

import com.xuhao.didi.socket.client.impl.client.ConnectionManagerImpl;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.util.HashMap;
import java.util.Map;

public class OkSocket {
    private static final Map<ConnectionInfo, IConnectionManager> HELD = new HashMap<>();

    public static synchronized IConnectionManager open(ConnectionInfo info) {
        IConnectionManager held = HELD.get(info);
        if (held != null && held.getOption().isConnectionHolden()) {
            return held;
        }
        IConnectionManager manager = new ConnectionManagerImpl(info);
        HELD.put(info, manager);
        return manager;
    }
}
