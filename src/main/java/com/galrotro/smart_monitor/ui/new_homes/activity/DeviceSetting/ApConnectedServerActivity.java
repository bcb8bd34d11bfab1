/*
 * Lets the user switch the device between two fixed server addresses. The address in use arrives
 * as the server_tag extra, and initView marks that row as in use and the other as not. Clicking
 * the other row opens a confirmation that sends a setTestMode message with the chosen address and
 * port 9823 over the socket.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting;

import android.view.View;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.socket.SocketJsonUtils;
import com.galrotro.smart_monitor.ui.activity.base.BaseApActivity;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;

/**
 * 连接服务器
 */
public class ApConnectedServerActivity extends BaseApActivity {

    @Override
    public int getLayoutId() {
        return R.layout.ac_ap_connected_server;
    }

    TextView selectTheConnectedServerL1Tv;
    TextView selectTheConnectedServerL2Tv;

    private String server_tag;

    @Override
    public void initView() {
        setTitleAndBack(getString(R.string.select_the_connected_server), true);
        // If server_tag matches neither address or is absent, neither label is changed and both
        // rows can start a switch.
        server_tag = getIntent().getStringExtra("server_tag");
        if ("203.0.113.1".equals(server_tag)) {
            selectTheConnectedServerL1Tv.setText(R.string.using);
            selectTheConnectedServerL1Tv.setTextColor(getResources().getColor(R.color.theme_color));
            selectTheConnectedServerL2Tv.setText(R.string.not_using);
            selectTheConnectedServerL2Tv.setTextColor(getResources().getColor(R.color.color_FF666767));
        } else if ("203.0.113.2".equals(server_tag)) {
            selectTheConnectedServerL2Tv.setText(R.string.using);
            selectTheConnectedServerL2Tv.setTextColor(getResources().getColor(R.color.theme_color));
            selectTheConnectedServerL1Tv.setText(R.string.not_using);
            selectTheConnectedServerL1Tv.setTextColor(getResources().getColor(R.color.color_FF666767));
        }

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clicking the row already in use does nothing; only the other row opens the
            // confirmation.
            case R.id.select_the_connected_serverL1:
                if (!"203.0.113.1".equals(server_tag))
                    changeServer(1);
                break;
            case R.id.select_the_connected_serverL2:
                if (!"203.0.113.2".equals(server_tag))
                    changeServer(2);
                break;
        }
    }

    /**
     * A tag of 1 selects the first address and its description string; any other value selects the
     * second.
     */
    private void changeServer(int tag) {
        StyledDialog.buildIosAlert("", String.format(getString(R.string.change_ap_server_info), getString(tag == 1 ? R.string.change_ap_server_info_sz : R.string.change_ap_server_info_gj)), new MyDialogListener() {
            @Override
            public void onFirst() {
                // The message is sent, the dialog closed and the toast shown without waiting for
                // any reply from the device.
                sendMessage(SocketJsonUtils.setTestMode(tag == 1 ? "203.0.113.1" : "203.0.113.2", 9823));
                StyledDialog.dismiss();
                ToastUtil.showShort(getString(R.string.PDGJ0796));
            }

            @Override
            public void onSecond() {

            }
        }).setMsgColor(R.color.color_5C5C5C).setInputSize(15).setMsgSize(15).setTitleColor(R.color.color_E26523).setTitleSize(17).setBtnSize(13).setBtnColor(R.color.color_412210, R.color.color_412210, 0).setBtnText(getString(R.string.confirm), getString(R.string.cancel)).show();
    }
}
