// Stand-in for OkSocket (com.xuhao.didi, not served): a message that can serve as the heartbeat.
package com.xuhao.didi.core.iocore.interfaces;

public interface IPulseSendable extends ISendable {
}
