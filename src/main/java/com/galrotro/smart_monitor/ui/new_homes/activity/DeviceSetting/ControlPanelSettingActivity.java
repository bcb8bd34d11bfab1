/*
 * Settings screen for one device. `initView` reads intent extras and the stored `EquipmentId`,
 * then hides rows for AP mode or online mode and based on `type` and `aperture`. In AP mode it
 * asks the device for its server address over the socket, and `onEvent` shows the reply. For type
 * "3" online it chains `getEqVersion`, then `getVersionDatas`, then `setDatas`, which share the
 * stored "PPCW_WLV" value to decide whether to show the update dot. `onViewClicked` opens other
 * screens, shows dialogs or calls `resetDevice` or `deleteDevice`. `onActivityResult` writes back
 * the scene and sensor choices.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.event.ApMsgEvent;
import com.galrotro.smart_monitor.event.RefreshDeviceMainEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.JsonUtils;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.socket.ApMsgType;
import com.galrotro.smart_monitor.socket.SocketJsonUtils;
import com.galrotro.smart_monitor.ui.activity.base.BaseApActivity;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.ui.new_device.activity.SelectSceneActivity;
import com.galrotro.smart_monitor.ui.new_device.activity.SetSensorTypeActivity;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.CheckPasswordListener;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.UtilsKt;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 调控面板设置
 */

public class ControlPanelSettingActivity extends BaseApActivity {

    public static ControlPanelSettingActivity instance;

    /**
     * The row numbers match the cases in `onViewClicked`: 1 edit, 2 unbind, 3 reset, 4 species, 5
     * online update, 6 download, 7 offline update, 8 server, 9 scene, 10 sensor, 11 online
     * activity, 12 sharing.
     */
    ConstraintLayout acCpSettingConL1;
    ConstraintLayout acCpSettingConL2;
    ConstraintLayout acCpSettingConL3;
    ConstraintLayout acCpSettingConL4;
    ConstraintLayout acCpSettingConL5;
    ConstraintLayout acCpSettingConL6;
    ConstraintLayout acCpSettingConL7;
    ConstraintLayout acCpSettingConL8;
    ConstraintLayout acCpSettingConL9;
    ConstraintLayout acCpSettingConL10;
    ConstraintLayout acCpSettingConL11;
    ConstraintLayout acCpSettingConL12;
    ImageView iv_right_redDot;
    TextView ac_cp_setting_conL8_tv;
    TextView ac_cp_setting_conL10_tv; //传感器类型
    TextView ac_cp_setting_conL9_tv;
    /**
     * Starts from the intent extra, is forced to true in AP mode, and is passed only to the online
     * update screen from row 5.
     */
    private boolean is_online;
    private String ssid;
    /**
     * Starts from the intent extra and is overwritten by `setDatas` whenever the version check
     * completes.
     */
    private boolean is_update_tag;

    /**
     * Stays null until a `GetServerIpAck` arrives, so tapping row 8 before then passes null to the
     * server screen.
     */
    private String server_tag;

    /**
     * Compared only as a string, with "1" and "3"; a missing extra gives null, which matches
     * neither.
     */
    private String type;

    /**
     * Taken once from preferences in `initView`, with "" when absent. It is sent to the scene and
     * sensor screens and written back in the row 12 case.
     */
    private String equipmentId;

    /**
     * Defaults to 0 when the extra is missing and is replaced by the sensor screen's result under
     * request code 2000.
     */
    private int sensorType;

    private int sceneId;

    private String sceneName;

    /**
     * Checked together with `type` to decide whether rows 4 and 12 are shown.
     */
    private String aperture;

    @Override
    public int getLayoutId() {
        return R.layout.ac_controlpanel_setting;
    }

    @Override
    public void initView() {
        // Holds the most recently initialised instance, cleared when that instance is destroyed.
        instance = this;
        setTitleAndBack(getString(R.string.setting), true);

        is_online = getIntent().getBooleanExtra("is_online", false);

        ssid = getIntent().getStringExtra("ssid");

        is_update_tag = getIntent().getBooleanExtra("is_update_tag", false);

        sensorType = getIntent().getIntExtra("sensorType", 0);

        sceneId = getIntent().getIntExtra("sceneId", 0);
        sceneName = getIntent().getStringExtra("sceneName");

        type = getIntent().getStringExtra("type");

        aperture = getIntent().getStringExtra("aperture");

        equipmentId = (String) SPUtils.get(mContext, "EquipmentId", "");



        // The dot can appear before any check from the extra alone; only `setDatas` hides it
        // again.
        if (is_update_tag) {
            iv_right_redDot.setVisibility(View.VISIBLE);
        }


        // AP mode keeps only rows 3, 7, 8 and 11 and treats the device as online; row 11 may still
        // be hidden by the type check below.
        if (isApMode(false)) {
            is_online = true;
            acCpSettingConL1.setVisibility(View.GONE);
            acCpSettingConL2.setVisibility(View.GONE);
            acCpSettingConL4.setVisibility(View.GONE);
            acCpSettingConL5.setVisibility(View.GONE);
            acCpSettingConL6.setVisibility(View.GONE);
            acCpSettingConL9.setVisibility(View.GONE);
            acCpSettingConL10.setVisibility(View.GONE);
            acCpSettingConL12.setVisibility(View.GONE);

        } else {
            acCpSettingConL7.setVisibility(View.GONE);
            acCpSettingConL8.setVisibility(View.GONE);

            // Both conditions must hold to keep rows 4 and 12. For example, type "1" with aperture
            // "6" keeps them, and type "1" with aperture "4" or a null type hides both.
            if (!"1".equals(type) || !"6".equals(aperture)) {
                acCpSettingConL4.setVisibility(View.GONE);
                acCpSettingConL12.setVisibility(View.GONE);
            }

            // Type "3" has no sensor row. Any other type labels the row from `sensorType`, so a
            // missing extra shows the label for 0.
            if ("3".equals(type)) {
                acCpSettingConL10.setVisibility(View.GONE);

            } else {

                ac_cp_setting_conL10_tv.setText(UtilsKt.getSensorType(sensorType));
            }

            ac_cp_setting_conL9_tv.setText(sceneName);


        }

        // Row 11 stays visible only for type "3", in either mode, because the true branch is
        // empty.
        if ("3".equals(type)) {

        } else {
            acCpSettingConL11.setVisibility(View.GONE);

        }


        // The AP reply arrives later through `onEvent`. The online version check runs only for
        // type "3", so other types never update the dot after start-up.
        if (isApMode(false)) {
            sendMessage(SocketJsonUtils.getServerIp());
        } else {
            if ("3".equals(type)) {
                getEqVersion();
            }
        }
    }

    //获取智能固件版本
    private void getEqVersion() {
        // On failure the dialog is closed here. On success it stays up, because `getVersionDatas`
        // closes it when its own request ends.
        showProgressDialog();
        try {
            JSONObject eqVersion = new JSONObject();
            eqVersion.put("equipmentId", equipmentId);
            // Falls back to "ZH" when no language code is stored.
            eqVersion.put("language", SPUtils.get(mContext, "language_code", "ZH"));
            JSONObject eqVersionObj = new JSONObject();
            eqVersionObj.put("getEqVersion", eqVersion);
            String eqVersionStr = eqVersionObj.toString();
            // "getEqVersion" is both the request name and the key that wraps the payload;
            // `getVersionDatas` and `deleteDevice` build their bodies the same way.
            CallHttpManager.initInstance(mContext).postData(mContext, "getEqVersion", eqVersionStr, new RequestListener() {
                @Override
                public void onComplete(final JSONObject eqVersion) {
                    // UI work in these callbacks is posted with `runOnUiThread`, so the listener
                    // is not assumed to run on the main thread.
                    runOnUiThread(() -> {
                        try {

                            // The device's version is stored before the next request because
                            // `getVersionDatas` and `setDatas` read it back from preferences
                            // rather than receiving it as a parameter.
                            SPUtils.put(mContext, "PPCW_WLV", eqVersion.getString("version"));
                            getVersionDatas();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });

                }

                @Override
                public void onFailure(String errorMessage) {

                    runOnUiThread(() -> dismissProgressDialog());

                }
            });

        } catch (Exception e) {
            dismissProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * Sends the stored device version and receives the server's version, which is handed to
     * `setDatas` on the main thread.
     */
    private void getVersionDatas() {
        try {
            JSONObject post = new JSONObject();
            //发送本地版本号给服务器,做版本判断 ，假如没有版本号就发送默认的版本号
            String version = (String) SPUtils.get(mContext, "PPCW_WLV", "");
            if (TextUtils.isEmpty(version)) {
                // A fixed placeholder version is sent when no version has been stored yet.
                post.put("version", "88888888");
            } else {
                post.put("version", version);
            }

            post.put("language", SPUtils.get(mContext, "language_code", "ZH"));
            JSONObject version_post = new JSONObject();
            version_post.put("getVersionInfo", post);
            CallHttpManager.initInstance(mContext).postData(mContext, "getVersionInfo", version_post.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject jsonObj) {

                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        try {
                            //服务器版本号
                            String version = jsonObj.getString("version");

                            // Only the server's version is passed; `setDatas` reads the device's
                            // version from preferences itself.
                            setDatas(version);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });

                }

                @Override
                public void onFailure(String errorMessage) {
                    runOnUiThread(() -> dismissProgressDialog());

                }
            });
        } catch (Exception e) {
            dismissProgressDialog();
            e.printStackTrace();
        }
    }


    /**
     * Both version strings go through `AppUtils.analyzeData` before `AppUtils.chackDatas` compares
     * them. A true result shows the dot and sets the flag; false hides it and clears the flag.
     */
    private void setDatas(String version) {
        String my_version = (String) SPUtils.get(mContext, "PPCW_WLV", "");
        try {
            String new_version = AppUtils.analyzeData(version);
            String old_version = AppUtils.analyzeData(my_version);

            if (AppUtils.chackDatas(old_version, new_version)) {

                is_update_tag = true;

                iv_right_redDot.setVisibility(View.VISIBLE);

            } else {

                iv_right_redDot.setVisibility(View.GONE);
                is_update_tag = false;
            }
        } catch (Exception e) {
            // Any failure while parsing or comparing counts as an update being available, so the
            // dot is shown rather than hidden.
            LogUtils.e(TAG, "Exception==" + e.getMessage());
            is_update_tag = true;

            iv_right_redDot.setVisibility(View.VISIBLE);
        }
    }


    /**
     * An EventBus (greenrobot) callback for socket messages. Null events, empty messages and every
     * type except `GetServerIpAck` are ignored.
     */
    public void onEvent(ApMsgEvent msgEvent) {
        if (msgEvent == null) {
            return;
        }
        final String msg = msgEvent.getMsg();
        if (com.galrotro.smart_monitor.util.TextUtils.isEmpty(msg)) {
            return;
        }
        if (msgEvent.getType() == ApMsgType.GetServerIpAck) {
            // The view is changed here, so parsing and `setText` are posted to the main thread.
            runOnUiThread(() -> {

                LogUtils.e(TAG, "getServerIpAck==" + msg);
                JSONObject jsonObject = SocketJsonUtils.getJsonObject(msg);
                if (jsonObject == null) {
                    return;
                }
                LogUtils.e(TAG, "getServerIpAck==" + jsonObject.toString());
                // `optString` returns "" when the key is missing, so a reply without it falls to
                // the last branch and shows an empty label.
                String serverIp = jsonObject.optString("getServerIpAck");
                LogUtils.e(TAG, "apServerIp==" + serverIp);
                // Two fixed values are shown as named servers from string resources; any other
                // value is shown as is.
                if ("203.0.113.1".equals(serverIp)) {
                    ac_cp_setting_conL8_tv.setText(R.string.ap_sz_server);
                } else if ("203.0.113.2".equals(serverIp)) {
                    ac_cp_setting_conL8_tv.setText(R.string.ap_hongkong_server);
                } else {
                    ac_cp_setting_conL8_tv.setText(serverIp);
                }
                // The raw value is kept, not the label, and is passed to the server screen from
                // row 8.
                server_tag = serverIp;
            });
        }
    }

    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ac_cp_setting_conL1://编辑
                // Reads the id from preferences again instead of using the field, so a change made
                // after `initView` is respected here.
                if (!StringUtils.isEmpty(SPUtils.get(mContext, "EquipmentId", "").toString())) {
                    UILuancher.startControlPanelEditorActivity(mContext);
                } else {
                    ToastUtil.showShort(mContext, R.string.no_device);
                }
                break;
            case R.id.ac_cp_setting_conL2: //删除设备
                // The unbind dialog appears in either mode, but on confirm the `isApMode(true)`
                // check returns before `deleteDevice` runs.
                DialogUtils.showDelDialog(mContext, getStrForResources(R.string.device_unbind_title), getStrForResources(R.string.device_unbind_subtitle), new DialogListener() {
                    @Override
                    public void onComplete() {

                        if (isApMode(true)) {
                            return;
                        }
                        deleteDevice();
                    }

                    @Override
                    public void onFail() {
                    }
                });

                break;
            case R.id.ac_cp_setting_conL3: //恢复出厂设置
                // In AP mode, reset is a socket message sent after one confirmation. Its progress
                // dialog is not closed in this class. Online mode asks for the control panel
                // password first, then confirms, then calls `resetDevice`.
                if (isApMode(false)) {
                    DialogUtils.showDelConifrmDialog(mContext, getString(R.string.device_reset_title), getString(R.string.device_reset_subtitle), new DialogListener() {
                        @Override
                        public void onComplete() {
                            showProgressDialog();
                            sendMessage(SocketJsonUtils.getDefaultPara());
                        }

                        @Override
                        public void onFail() {
                        }
                    });
                } else {

                    PublicMethod.checkCotrolPanelPwd(mContext, new CheckPasswordListener() {
                        @Override
                        public void OnPasswordRight() {
                            DialogUtils.showDelConifrmDialog(mContext, getString(R.string.device_reset_title), getString(R.string.device_reset_subtitle), new DialogListener() {
                                @Override
                                public void onComplete() {
                                    resetDevice();
                                }

                                @Override
                                public void onFail() {
                                }
                            });
                        }
                    });

                }

                break;
            //植物种类选择
            case R.id.ac_cp_setting_conL4:
                UILuancher.startSelectionOfSpeciesActivity(mContext);
                break;

            case R.id.ac_cp_setting_conL5:
                // Gets the online flag, which AP mode forced to true, and the SSID from the
                // intent.
                UILuancher.startApOnlineCheckUpdatesActivity(mContext, is_online, ssid);
                break;
            case R.id.ac_cp_setting_conL6:
                UILuancher.startApDownloadActivity(mContext);
                break;
            case R.id.ac_cp_setting_conL7:
                UILuancher.startApOfflineUpdateActivity(mContext);
                break;
            case R.id.ac_cp_setting_conL8:
                // Passes null if no `GetServerIpAck` has arrived yet.
                UILuancher.startApConnectedServerActivity(mContext, server_tag);
                break;
            case R.id.ac_cp_setting_conL9://选择情景
                // Request code 1000 is matched in `onActivityResult`, which updates `sceneId` and
                // the row 9 label.
                Intent intent = new Intent(this, SelectSceneActivity.class);
                intent.putExtra("sceneId", sceneId);
                intent.putExtra("equipmentId", equipmentId);
                intent.putExtra("tag", 2);
                ActivityUtils.startActivityForResult(this, intent, 1000);
                break;

            case R.id.ac_cp_setting_conL10: //传感器类型
                // Request code 2000 is matched in `onActivityResult`, which updates `sensorType`
                // and the row 10 label.
                Intent sensorIntent = new Intent(this, SetSensorTypeActivity.class);
                sensorIntent.putExtra("sensorType", sensorType);
                sensorIntent.putExtra("equipmentId", equipmentId);
                ActivityUtils.startActivityForResult(this, sensorIntent, 2000);

                break;
            case R.id.ac_cp_setting_conL11:
                UILuancher.startIntelligentOnlineActivity(mContext, 2);
                break;
            case R.id.ac_cp_setting_conL12: //共享设置
                // Stores the id captured in `initView` back under "EquipmentId", so any value
                // written there since is replaced before the sharing screen opens.
                SPUtils.put(mContext, "EquipmentId", equipmentId);
                UILuancher.startSharingSettingsActivity(mContext);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // The check stops an older instance being destroyed from clearing a newer instance's
        // reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled results and results without data change nothing.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case 1000: //情景选择
                    if (intent != null) {
                        // A result without the extra resets the scene id to 0.
                        sceneId = intent.getIntExtra("sceneId", 0);

                        String sceneName = intent.getStringExtra("sceneName");
                        ac_cp_setting_conL9_tv.setText(sceneName);
                    }
                    break;
                case 2000://传感器类型
                    if (intent != null) {
                        // A result without the extra resets the sensor type to 0; the label comes
                        // from the returned name, not from `sensorType`.
                        sensorType = intent.getIntExtra("sensorType", 0);

                        String sensorName = intent.getStringExtra("sensorName");
                        ac_cp_setting_conL10_tv.setText(sensorName);
                    }
                    break;

            }


        }
    }


    //恢复出厂设置
    private void resetDevice() {
        // Uses the id stored in preferences. The screen stays open either way, and on success a
        // `RefreshDeviceMainEvent` tells subscribers to reload.
        showProgressDialog();

        CallHttpManager.initInstance(mContext).postData(mContext,
                "resetEquip", JsonUtils.parseResetEquipment((String) SPUtils.get(mContext, "EquipmentId", "")), new RequestListener() {
                    @Override
                    public void onComplete(JSONObject object) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                ToastUtil.showLong(mContext, getString(R.string.reset_success));

                                EventBus.getDefault().post(new RefreshDeviceMainEvent());
                            }
                        });

                    }

                    @Override
                    public void onFailure(final String errorMessage) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                ToastUtil.showLong(mContext, getString(R.string.reset_fail));
                            }
                        });

                    }
                });


    }

    //删除设备
    private void deleteDevice() {

        // On success, clears the stored id and password, posts `RefreshDeviceMainEvent`, opens the
        // main screen and finishes this one. A failed request only closes the dialog and shows no
        // message.
        try {
            showProgressDialog();
            JSONObject post = new JSONObject();
            post.put("userId", AccountManager.getInstance().getUserId());
            post.put("accessToken", AccountManager.getInstance().getToken());
            //当前设备唯一表示,上次在aplist里选中的
            post.put("equipmentId", SPUtils.get(mContext, "EquipmentId", ""));

            JSONObject query_post = new JSONObject();
            query_post.put("unbind", post);
            CallHttpManager.initInstance(mContext).postData(mContext, "unbind", query_post.toString(), new RequestListener() {
                @Override
                public void onComplete(JSONObject jsonObj) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            SPUtils.put(mContext, "EquipmentId", "");  //清空设备id
                            SPUtils.put(mContext, "equipment_pwd", "");//清空设备密码

                            ToastUtil.showCustomToast(mContext, R.string.unbunding_success);

                            EventBus.getDefault().post(new RefreshDeviceMainEvent());
                            UILuancher.startMainActivity(ControlPanelSettingActivity.this.mContext);
                            finish();
                        }
                    });

                }

                @Override
                public void onFailure(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // The dialog was already shown when building the JSON failed, so it is closed here as
            // well.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });


        }
    }

}
