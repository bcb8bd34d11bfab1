// Stand-in for OkSocket (com.xuhao.didi, not served): the policy that never reconnects on its own.
package com.xuhao.didi.socket.client.sdk.client.connection;

public class NoneReconnect extends AbsReconnectionManager {
}
