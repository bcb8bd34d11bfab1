/*
 * Guides a user through bringing a device online: it shows one of several setup panels chosen by
 * an intent type, prefills the current Wi-Fi name and security, and forwards the entered
 * credentials to a waiting screen. initData reads the online type, which showLayout uses to pick
 * the visible panel. currentWifi fills ssid, mLocalIp, type and mAuthMode, and onClick reads them
 * when the Wi-Fi step is submitted. Incoming setting and close events either finish the activity
 * or reopen the Wi-Fi step after a failure dialog.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.event.CloseAutoAddActEvent;
import com.galrotro.smart_monitor.event.WiFiSettingsEvent;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.ui.widget.ClearEditText;
import com.galrotro.smart_monitor.util.RxPermissionsUtlis;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.landalia.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:设备智能上线
 */

public class IntelligentOnlineActivity extends BaseActivity {

  /**
   * Intent extra key for the panel to show. Its values are the four constants below, and a missing
   * extra falls back to 0, the power panel.
   */
  public static final String ONLINE_TYPE = "online_type";// 上线类型
  public static final int ONLINE_TYPE_POWER = 0;// 电源
  public static final int ONLINE_TYPE_HOT = 2;// 手机直连
  public static final int ONLINE_TYPE_PANEL = 1;// 控制面板
  public static final int ONLINE_TYPE_WIFI = 3;// 连接WiFi

  Button btn_next_power;// 设备上电熄灭
  Button btn_next_panel;// 屏幕无指示灯显示
  RelativeLayout rlyt_connect_power;// 设备上电熄灭界面
  RelativeLayout rlyt_connect_panel;// 屏幕无指示灯显示界面
  LinearLayout llyt_connect_hot;// 手机直连界面
  LinearLayout btn_change_ll;// 切换手机热点 特殊处理 忽略按钮
  ClearEditText tv_wifi_account;// 账号
  ClearEditText et_wifi_pwd;// 密码
  Button btn_next_wifi;
  LinearLayout llyt_connect_wifi;// 连接WiFi界面
  Button btn_change_pwd;
  Button btn_config_network;// 配置网络
  TextView tv_wifi_tips;// 提示文字
  ClearEditText et_deviceSerial;// 设备序列号

  private WifiManager manager;
  private int online_type;
  private String ssid = "";
  private String wifi_pwd = "";

  /**
   * Security of the current network: -1 when no scan match was found, 0 when open, 1 when secured.
   * The submit checks require a name, password and serial only when this is 1 or 2.
   */
  int type = -1;
  boolean wpaPsk;
  boolean wpa2Psk;
  boolean wpaEap;
  boolean wpa2Eap;

  /**
   * Stays -1 when Wi-Fi is disabled; otherwise it holds the int address from WifiInfo.getIpAddress
   * and is passed to the wait screen as "LocalIp".
   */
  int mLocalIp = -1;

  private byte AuthModeAutoSwitch = (byte) 0x02;
  /**
   * Auth mode : open.
   */
  private byte AuthModeOpen = (byte) 0x00;
  /**
   * Auth mode : shared.
   */
  private byte AuthModeShared = (byte) 0x01;
  /**
   * Auth mode : WPA.
   */
  private byte AuthModeWPA = (byte) 0x03;
  /**
   * Auth mode : WPA1PSKWPA2PSK.
   */
  private byte AuthModeWPA1PSKWPA2PSK = (byte) 0x09;

  private byte AuthModeWPA1WPA2 = (byte) 0x08;
  /**
   * Auth mode : WPA2.
   */
  private byte AuthModeWPA2 = (byte) 0x06;
  /**
   * Auth mode : WPA2PSK.
   */
  private byte AuthModeWPA2PSK = (byte) 0x07;
  /**
   * Auth mode : WPA_none.
   */
  private byte AuthModeWPANone = (byte) 0x05;
  /**
   * Auth mode : WPAPSK.
   */
  private byte AuthModeWPAPSK = (byte) 0x04;
  /**
   * Set by currentWifi from the matched scan result's capabilities, and sent unchanged as the
   * "type" extra.
   */
  private byte mAuthMode;

  /**
   * Read only in the power panel branch, so it stays 0 for every other online type; the value 2
   * shows the serial field and selects the YS wait screen.
   */
  private int type_tag;

  /**
   * Adds the lock-screen and screen-on window flags before returning the layout, so the setup
   * screen can show over the keyguard and keep the display lit.
   */
  @Override public int getLayoutId() {
    Window window = getWindow();
    window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);// 锁屏时显示并解锁
    window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 点亮并保持屏幕常亮
    return R.layout.activity_intelligent_online;
  }

  @Override public void initView() {
    setTitleAndBack(getStrForResources(R.string.intelligent_on_line), true);
    manager = (WifiManager) getApplicationContext().getSystemService(
        Context.WIFI_SERVICE);// 获取WifiManager，用于管理WIFI所有的操作
    currentWifi();
    showLayout();
  }

  @Override public void initData() {
    Intent intent = getIntent();
    if (intent != null) {
      online_type = intent.getIntExtra(ONLINE_TYPE, 0);
    }
  }

  /**
   * Relies on online_type from initData. Each branch shows one panel and hides the others, and the
   * tips text changes only for the panel type.
   */
  private void showLayout() {
    tv_wifi_tips.setText(getStrForResources(
        online_type == ONLINE_TYPE_PANEL ? R.string.connect_wifi_tips_panel
            : R.string.connect_wifi_tips));
    if (online_type == ONLINE_TYPE_POWER) {
      rlyt_connect_power.setVisibility(View.VISIBLE);
      rlyt_connect_panel.setVisibility(View.GONE);
      type_tag = getIntent().getIntExtra("type_tag", 0);
      if (type_tag == 2) {
        et_deviceSerial.setVisibility(View.VISIBLE);
      }
    } else if (online_type == ONLINE_TYPE_PANEL) {
      rlyt_connect_power.setVisibility(View.GONE);
      rlyt_connect_panel.setVisibility(View.VISIBLE);
    } else if (online_type == ONLINE_TYPE_HOT) {
      setTitleAndBack(
          getStrForResources(R.string.mobile_phone_connection),
          true);
      rlyt_connect_power.setVisibility(View.GONE);
      rlyt_connect_panel.setVisibility(View.GONE);
      llyt_connect_wifi.setVisibility(View.GONE);
      llyt_connect_hot.setVisibility(View.VISIBLE);

      // When the "tag" extra is true, the hotspot switch row is hidden.
      boolean tag = getIntent().getBooleanExtra("tag", false);// 忽略
      if (tag) {
        btn_change_ll.setVisibility(View.GONE);
      }
    } else if (online_type == ONLINE_TYPE_WIFI) {
      rlyt_connect_power.setVisibility(View.GONE);
      rlyt_connect_panel.setVisibility(View.GONE);
      llyt_connect_wifi.setVisibility(View.VISIBLE);
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();

  }

  /**
   * The power and panel buttons both lead to the same Wi-Fi entry panel.
   */
  public void onClick(View view) {
    switch (view.getId()) {
    case R.id.btn_next_power:
    case R.id.btn_next_panel:
      rlyt_connect_power.setVisibility(View.GONE);
      rlyt_connect_panel.setVisibility(View.GONE);
      llyt_connect_wifi.setVisibility(View.VISIBLE);
      break;
    case R.id.btn_change_pwd:
      // Opening either direct-connection screen requires isApMode(false) to return true; otherwise
      // only a toast is shown.
      if (isApMode(false)) {
        UILuancher.startChangeMobileDirectPwdActivity(mContext);
      } else {
        ToastUtil.showShort(mContext, R.string.not_ap_tips);
      }
      break;
    case R.id.btn_config_network:
      if (isApMode(false)) {
        UILuancher.startConfigEquipmentNetWorkActivity(mContext);
      } else {
        ToastUtil.showShort(mContext, R.string.not_ap_tips);
      }
      break;
    case R.id.btn_next_wifi:
      // The entry checks and the navigation all run in the granted callback, so a denied request
      // leaves the screen as it is.
      new RxPermissionsUtlis(IntelligentOnlineActivity.this,
          getString(R.string.permissions16),
          new RxPermissionsUtlis.PermissionCallbacks() {
            @Override public void onPermissionsGranted() {
              InputMethodManager imm =
                  (InputMethodManager) getSystemService(
                      INPUT_METHOD_SERVICE);
              if (imm != null) {
                imm.hideSoftInputFromWindow(
                    et_wifi_pwd.getWindowToken(), 0);
              }
              wifi_pwd = et_wifi_pwd.getText().toString();
              ssid = tv_wifi_account.getText().toString();

              if (null != ssid) {
                // 加密网络必须填写名称，其余情况可为空
                if (ssid.length() > 0 || type != 1
                    && type != 2) {
                  if (null != wifi_pwd) {
                    if (wifi_pwd.length() > 0 || type != 1
                        && type != 2) {

                      String deviceSerial = "";
                      // The serial is read and checked only when type_tag is 2; otherwise an empty
                      // string is passed on.
                      if (type_tag == 2) {
                        deviceSerial = et_deviceSerial.getText()
                            .toString();
                        if (null != deviceSerial) {
                          if (deviceSerial.length() > 0
                              || type != 1
                              && type != 2) {

                          } else {
                            ToastUtil.showShort(mContext,
                                R.string.input_router_deviceSerial);
                            return;
                          }
                        } else {
                          ToastUtil.showShort(mContext,
                              R.string.input_router_deviceSerial);
                          return;
                        }
                      }

                      // Panel mode always goes to the control panel wait screen; otherwise
                      // type_tag 2 picks the YS camera screen and any other value picks the
                      // generic camera screen.
                      Class<?> clazz =
                          online_type == ONLINE_TYPE_PANEL
                              ? ControlPanelOnlineWaitActivity.class
                              : type_tag == 2 ?
                                  AutoAddYSCameraWaitActivity.class
                                  : AutoAddCameraWaitActivity.class;
                      Intent intent =
                          new Intent(mContext, clazz);
                      intent.putExtra("ssidname",
                          ssid);
                      intent.putExtra("wifiPwd",
                          wifi_pwd);
                      intent.putExtra("deviceSerial",
                          deviceSerial);

                      // mAuthMode is a byte, so it travels as a byte extra and the receiver must
                      // read it with the byte getter.
                      intent.putExtra("type", mAuthMode);
                      intent.putExtra("LocalIp", mLocalIp);
                      startActivity(intent);
                    } else {
                      ToastUtil.showShort(mContext,
                          R.string.input_router_wifi_pwd);
                    }
                  } else {
                    ToastUtil.showShort(mContext,
                        R.string.input_router_wifi_pwd);
                  }

                } else {
                  ToastUtil.showShort(mContext,
                      R.string.input_wifi_name);
                }

              } else {

                ToastUtil.showShort(mContext, R.string.input_wifi_name);

              }

            }

            @Override public void onPermissionsDenied() {

            }
          }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
      break;
    }
  }

  /**
   * 获取当前连接的wifi
   */
  public void currentWifi() {
    // Does nothing when Wi-Fi is off, leaving ssid empty and mLocalIp at -1. Scan results are read
    // right after startScan, so they may be the last cached results.
    WifiInfo wifiInfo = null;
    if (!manager.isWifiEnabled()) {
      return;
    }

    wifiInfo = manager.getConnectionInfo();
    ssid = wifiInfo.getSSID();
    mLocalIp = wifiInfo.getIpAddress();
    Log.e("ssid", ssid);

    List<ScanResult> wifiList = new ArrayList<>(); // 得到扫描结果
    if (!manager.isWifiEnabled()) {
      return;
    }
    manager.startScan();
    wifiList = manager.getScanResults();

    if (ssid == null) {
      return;
    }
    if (ssid.equals("")) {
      return;
    }
    // A name wrapped in quotes has its first and last characters removed, so "home" becomes home.
    if (ssid.charAt(0) == '"') {
      ssid = ssid.substring(1, ssid.length() - 1);
    }
    // Placeholder names are kept in ssid but not written into the name field.
    if (!ssid.equals("<unknown ssid>") && !ssid.equals("0x")) {
      tv_wifi_account.setText(ssid);
    }

    for (int i = 0; i < wifiList.size(); i++) {
      ScanResult result = wifiList.get(i);
      // For each scan entry with the connected name, this sets type, hides the password field for
      // open networks and derives the auth mode.
      if (result.SSID.equals(ssid)) {
        if (Utils.isWifiOpen(result)) {// 开放
          type = 0;
          isWifiOpen = true;
          et_wifi_pwd.setVisibility(View.GONE);
        } else {
          type = 1;
          isWifiOpen = false;
          et_wifi_pwd.setVisibility(View.VISIBLE);
        }

        wpaPsk = result.capabilities.contains("WPA-PSK");
        wpa2Psk = result.capabilities.contains("WPA2-PSK");
        wpaEap = result.capabilities.contains("WPA-EAP");
        wpa2Eap = result.capabilities.contains("WPA2-EAP");

        // The WEP result is replaced when any WPA branch below matches. A WEP-only network matches
        // none of them and hits the return, so it keeps the open mode and the loop stops at that
        // entry.
        if (result.capabilities.contains("WEP")) {
          mAuthMode = AuthModeOpen;
        }
        if (wpaPsk && wpa2Psk) {
          mAuthMode = AuthModeWPA1PSKWPA2PSK;
        } else if (wpa2Psk) {
          mAuthMode = AuthModeWPA2PSK;
        } else if (wpaPsk) {
          mAuthMode = AuthModeWPAPSK;
        } else if (wpaEap && wpa2Eap) {
          mAuthMode = AuthModeWPA1WPA2;
        } else if (wpa2Eap) {
          mAuthMode = AuthModeWPA2;
        } else if (wpaEap) {
          mAuthMode = AuthModeWPA;
        } else {
          return;
        }
      }
    }
  }

  private boolean isWifiOpen = false;

  /**
   * A failure shows a retry dialog whose reason text differs when the event type is "2"; a success
   * closes this screen.
   */
  public void onEvent(WiFiSettingsEvent event) {
    if (event != null) {
      if (!event.isSuccess()) {
        String reason =
            getStrForResources(R.string.conn_fail_reason);
        if ("2".equals(event.getType())) {
          reason = getStrForResources(
              R.string.conn_fail_reason_control);
        }
        DialogUtils.showOkDialog(mContext,
            getStrForResources(R.string.try_again),
            getStrForResources(R.string.conn_fail), reason,
            new DialogListener() {
              @Override public void onFail() {

              }

              // Confirming the dialog hides the power panel and shows the Wi-Fi entry panel again
              // so the user can resubmit.
              @Override public void onComplete() {
                rlyt_connect_power.setVisibility(View.GONE);
                llyt_connect_wifi.setVisibility(View.VISIBLE);
              }
            });
      } else {
        finish();
      }
    }
  }

  /**
   * Closes this screen only when the event asks for it.
   */
  public void onEvent(CloseAutoAddActEvent event) {
    if (event != null) {
      if (event.isClose()) {
        finish();
      }
    }
  }
}
