/*
 * Declares four callbacks: a received text message, connect success, connect failure, and a hook
 * for sending the first message.
 */
package com.galrotro.smart_monitor.socket;

public interface MessageListenerImp extends MessageListener {
    public void message(String msg) ;
    public void onSuccess();
    public void onFail();
    public void sendFirstMsg();
}
