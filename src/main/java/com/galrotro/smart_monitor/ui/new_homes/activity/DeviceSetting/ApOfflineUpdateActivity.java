/*
 * Lets the user pick a firmware file on the phone and send it to the connected unit over a local
 * TCP link. initView shows the unit's current version and the download folder. The select view
 * opens a picker, and onActivityResult fills path and the file labels from its result. Tapping
 * update needs that path and creates a TcpServer whose Handler then drives the flow: learning the
 * port, advertising the phone's address through goSendMessage, sending the file on a background
 * thread under a timeout, and reporting progress, success or failure. onDestroy tears down the
 * timer, dialog and server.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.event.ApMsgEvent;
import com.galrotro.smart_monitor.manager.ControlManager;
import com.galrotro.smart_monitor.service.TcpServer;
import com.galrotro.smart_monitor.socket.ApMsgType;
import com.galrotro.smart_monitor.socket.SocketJsonUtils;
import com.galrotro.smart_monitor.thread.NotDoHandlerMessageNonUIThread;
import com.galrotro.smart_monitor.ui.activity.base.BaseApActivity;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.Constants;
import com.galrotro.smart_monitor.util.RxTimerUtil;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.hss01248.dialog.StyledDialog;

public class ApOfflineUpdateActivity extends BaseApActivity {

    /**
     * Request code for the file picker; onActivityResult ignores results carrying any other code.
     */
    private final int CODE = 100;

    TextView acApOfflineUpdateNowVersion;
    TextView acApOfflineUpdateFilePath;
    TextView acApOfflineUpdateFileVersion;
    TextView acApOfflineUpdateFileLenth;
    TextView ac_ap_offline_update_file_now_update;
    private TcpServer tcpServer;
    /**
     * Starts at 9998 and is passed to TcpServer, then overwritten by message 0 with the port in
     * its obj; goSendMessage advertises whatever value it holds at that moment.
     */
    private int port = 9998;
    /**
     * Set only from the picker result; a null or empty value blocks the update tap.
     */
    private String path;
    /**
     * Progress dialog created on first use by showDiaolg and reused after that; every teardown
     * path null-checks it because it exists only once message 2 has arrived.
     */
    private Dialog show;
    private TextView progress_text;

    @Override
    public int getLayoutId() {
        return R.layout.ac_ap_offline_update;
    }

    @Override
    public void initView() {
        setTitleAndBack(getString(R.string.PDGJ0674), true);

        // Shows the folder from "/Android" onward when present, e.g.
        // "/storage/emulated/0/Android/data/app/files" becomes "/Android/data/app/files"; a value
        // without "/Android" is shown whole.
        String ppcw = Constants.PPCW_AP_Download;
        String resturns = ppcw;
        if (ppcw.contains("/Android")) {
            int it = ppcw.indexOf("/Android");
            int end = ppcw.length();
            resturns = ppcw.substring(it, end);
        }

        acApOfflineUpdateNowVersion.setText(String.format(getString(R.string.PDGJ0675),
                AppUtils.analyzeData2(ControlManager.getmInstance().getVer())));
        acApOfflineUpdateFilePath.setText(String.format(getString(R.string.PDGJ0689), resturns));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            //开始升级，文件升级到硬件。
            case R.id.ac_ap_offline_update_file_now_update:
                // A file must be picked first; without one a toast is shown and no server is
                // created.
                if (StringUtils.isEmpty(path)) {
                    ToastUtil.showShort(mContext, getString(R.string.PDGJ0692));
                    return;
                }
                showProgressDialog();
                // The button stays unclickable until message 10 or the timer callback re-enables
                // it; message 3 leaves it disabled.
                ac_ap_offline_update_file_now_update.setClickable(false);
                // new Handler() binds to this UI thread's looper, so messages run only after this
                // click callback returns, by which time tcpServer has been assigned below. Its
                // only reference is handed to TcpServer.
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 0:
                                // Message 0 carries the port in obj; it must be stored before
                                // goSendMessage, which puts it in the request.
                                port = Integer.parseInt(msg.obj.toString());
                                goSendMessage();
                                break;
                            case 1:
                                dismissProgressDialog();
                                // 1000 ms × 120 = 120 s timer. If message 3 or 10 has not cancelled it
                                // by then, it closes the server and re-enables the button.
                                RxTimerUtil.timer(1000L * 120, aLong -> {
                                    tcpServer.close();
                                    ToastUtil.showShort(R.string.PDGJ0714);
                                    if (ac_ap_offline_update_file_now_update != null) {
                                        ac_ap_offline_update_file_now_update.setClickable(true);
                                    }
                                    if (show != null) {
                                        show.dismiss();
                                        show.cancel();
                                    }
                                });
                                // SendFile runs on its own thread so a long transfer does not
                                // block the UI thread that runs this handler.
                                new NotDoHandlerMessageNonUIThread() {
                                    @Override
                                    public void doRun() {
                                        super.doRun();
                                        tcpServer.SendFile(path);
                                    }
                                }.start();
                                break;
                            case 2:
                                // Message 2 carries a progress string for the non-cancelable
                                // dialog.
                                showDiaolg((String) msg.obj);
                                break;
                            case 3:
                                // Message 3 greys the button and changes its label, but leaves it
                                // unclickable.
                                RxTimerUtil.cancel();
                                if (show != null) {
                                    show.dismiss();
                                    show.cancel();
                                }
                                ToastUtil.showShort(mContext, getString(R.string.PDGJ0700));
                                if (ac_ap_offline_update_file_now_update != null) {
                                    ac_ap_offline_update_file_now_update.setText(getString(R.string.PDGJ0700));
                                    ac_ap_offline_update_file_now_update.setTextColor(getResources().getColor(R.color.white));
                                    ac_ap_offline_update_file_now_update.setBackgroundColor(getResources().getColor(R.color.color_ADADAD));
                                }
                                break;
                            case 10:
                                // Message 10 undoes the in-progress state: it stops the timer,
                                // closes both dialogs and re-enables the button so the user can
                                // try again.
                                RxTimerUtil.cancel();
                                if (show != null) {
                                    show.dismiss();
                                    show.cancel();
                                }
                                dismissProgressDialog();
                                if (ac_ap_offline_update_file_now_update != null) {
                                    ac_ap_offline_update_file_now_update.setClickable(true);
                                }

                                ToastUtil.showShort(mContext, getString(R.string.PDGJ0699));
                                break;
                        }
                    }
                };
                // Each accepted tap creates a new server and handler and replaces the previous
                // tcpServer reference.
                tcpServer = new TcpServer(mContext, handler, port);
                break;
            case R.id.ac_ap_offline_update_file_select:
                UILuancher.startSelectAPfileActivity(ApOfflineUpdateActivity.this, CODE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending timer so its callback cannot reach this activity after destruction,
        // then closes the dialog and, if one was created, the server.
        RxTimerUtil.cancel();
        if (show != null) {
            show.dismiss();
            show.cancel();
        }
        if (tcpServer != null) {
            /*TODO 关闭线程*/
            tcpServer.close();
        }
    }

    /**
     * Builds the dialog on first use and re-shows the same one afterwards; because it is
     * non-cancelable, only messages 3 and 10, the timer callback or onDestroy close it.
     */
    private void showDiaolg(String msg) {
        if (show == null) {
            ViewGroup v = (ViewGroup) View.inflate(ApOfflineUpdateActivity.this, R.layout.dialog_progress2, null);
            progress_text = v.findViewById(R.id.progress_text);
            show = StyledDialog.buildCustom(v, Gravity.CENTER).setBackground(R.color.transparent).setForceWidthPercent(0.4f).show();
            show.setCancelable(false);
            show.setCanceledOnTouchOutside(false);

        } else {
            show.show();
        }
        if (progress_text != null) {
            progress_text.setText(msg);
        }
    }

    /**
     * Sends the phone's Wi-Fi IP, the current port as text and the name "ota.bin" (passed twice)
     * through the inherited sendMessage.
     */
    private void goSendMessage() {
        String wifi = GetIpAddress();
        sendMessage(SocketJsonUtils.setLocalAddrOta(wifi, port + "", "ota.bin", "ota.bin"));
    }

    /**
     * The progress dialog is dismissed before any check, so even a null or empty event closes it;
     * only SetLocalAddrOtaAck events are looked at further.
     */
    public void onEvent(ApMsgEvent event) {
        dismissProgressDialog();
        if (null == event) {
            return;
        }

        String msg = event.getMsg();
        if (StringUtils.isEmpty(msg)) {
            return;
        }

        ApMsgType type = event.getType();
        if (type.equals(ApMsgType.SetLocalAddrOtaAck)) {
            SocketJsonUtils.getJsonObject(msg).optInt(ApMsgType.SetLocalAddrOtaAck.getName());
        }
    }

    /**
     * 获取wifi网络下ip地址 并且将IP地址转化为字符串
     */
    public String GetIpAddress() {
        WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        int ipAddress = wm.getConnectionInfo().getIpAddress();
        String ip = (ipAddress & 0xFF) + "." +
                ((ipAddress >> 8) & 0xFF) + "." +
                ((ipAddress >> 16) & 0xFF) + "." +
                (ipAddress >> 24 & 0xFF);
        return ip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves path and the labels unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == CODE) {
            path = data.getStringExtra("path");
            String name = data.getStringExtra("name");
            LogUtils.e(TAG, "选择返回的固件路径==" + path);
            LogUtils.e(TAG, "选择返回的固件名字==" + name);
            // FileUtils.getSize formats the file's size; each label is blanked when the picker
            // returned no path or no name.
            acApOfflineUpdateFileLenth.setText(StringUtils.isEmpty(path) ? "" : getString(R.string.PDGJ0698) + FileUtils.getSize(path));
            acApOfflineUpdateFileVersion.setText(!StringUtils.isEmpty(name) ? (getString(R.string.PDGJ0697) + name) : "");
        }
    }
}
