/*
 * Base for screens that talk to the device over its access-point connection. Each string is
 * wrapped in a CommonEntity and sent through the shared TCPsocket connection manager; if there is
 * no manager, the message is dropped. sendCheckList sends the current-parameters request. The
 * layout id of 0 means that subclasses must supply their own layout.
 */
package com.galrotro.smart_monitor.ui.activity.base;

import com.galrotro.smart_monitor.socket.SocketJsonUtils;
import com.galrotro.smart_monitor.util.wifi.TCPsocket;
import com.galrotro.smart_monitor.util.wifi.entity.CommonEntity;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

/**
 * 专门用于连接AP的界面
 */
public class BaseApActivity extends BaseActivity {
    public void sendMessage(String data) {
        IConnectionManager manager = TCPsocket.Companion.getInstance().getSocketManager();
        if (manager != null) {
            manager.send(new CommonEntity(data));
        }
    }

    public void sendCheckList() {
        sendMessage(SocketJsonUtils.getCurPara());
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
    }
}
