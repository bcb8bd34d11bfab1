// Stand-in for OkSocket (com.xuhao.didi, not served): a message to send, as the bytes that go on the wire.
package com.xuhao.didi.core.iocore.interfaces;

public interface ISendable {
    byte[] parse();
}
