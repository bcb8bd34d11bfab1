/*
 * Collects a device ID, nickname and password, checks them when the confirm button is tapped, then
 * asks the server through getEquipPwd how the device must be bound. Depending on the reply, the
 * device is either probed and added through EZOpenSDK and bound with addDevice2, given a new
 * password through P2PHandler (the result arrives as a broadcast that triggers addDevice), or
 * bound straight away with addDevice; every binding is a Newbinding request. The input_* fields
 * are a snapshot taken in onClick that each later asynchronous step reads, and sceneId comes from
 * the scene picker. Static Constants fields hold the entered values when DeviceNotOnline is
 * opened, and initView reads and clears them when the ys_tag extra is true.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.BundingEntity;
import com.galrotro.smart_monitor.entity.CameraPwdEntity;
import com.galrotro.smart_monitor.event.CloseAutoAddActEvent;
import com.galrotro.smart_monitor.event.FirstBundingControlPanelEvent;
import com.galrotro.smart_monitor.event.RefreshDeviceMainEvent;
import com.galrotro.smart_monitor.event.WiFiSettingsEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.new_device.activity.SelectSceneActivity;
import com.galrotro.smart_monitor.ui.widget.ObserverButton;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.Constants;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.google.gson.Gson;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.landalia.data.Contact;
import com.p2p.core.P2PHandler;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.json.JSONObject;

public class AddDeviceActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_device_id;
    private EditText et_device_nick_name;
    private EditText et_device_pwd;
    private ObserverButton btn_ok;

    private String contactId;
    private Contact saveContact = new Contact();

    /**
     * Set from the "ys_tag" extra; when true, initView takes the ID, nickname and password from
     * the static Constants fields instead of the extras.
     */
    private boolean ys_tag;
    private TextView add_device_scenes;
    /**
     * Issue dialog cached by showIssuesDialog so it is built only once and re-shown afterwards.
     */
    private Dialog show;
    /**
     * The three input_* values are captured in onClick before any request starts, so later edits
     * to the fields do not change a request already in progress.
     */
    private String input_id = "";
    private String input_name = "";
    private String input_pwd = "";
    /**
     * Written in queryCameraPassword just before setDevicePassword is called, and read by
     * mReceiver when the device confirms, so it must be assigned before that call.
     */
    private String randomPassword = "";
    /**
     * Sent as sceneId in both binding requests; it stays -1 unless a scene was picked in
     * SelectSceneActivity.
     */
    private int sceneId = -1;


    @Override
    public void initView() {
        setTitleAndBack(getStrForResources(R.string.add_device), true);
        et_device_id = findViewById(R.id.et_device_id);
        et_device_nick_name = findViewById(R.id.et_device_nick_name);
        et_device_pwd = findViewById(R.id.et_device_pwd);
        btn_ok = findViewById(R.id.btn_ok);
        btn_ok.observer(et_device_nick_name, et_device_id, et_device_pwd);

        ConstraintLayout cl_4 = findViewById(R.id.cl_4);
        add_device_scenes = findViewById(R.id.add_device_scenes);


        cl_4.setOnClickListener(this);

        btn_ok.setOnClickListener(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            contactId = extras.getString("contactId");
            ys_tag = extras.getBoolean("ys_tag", false);
            if (ys_tag) {
                // The ID comes from Constants rather than the contactId extra, and the static
                // fields are nulled afterwards so a later opening of this screen does not reuse
                // stale values.
                contactId = Constants.input_id;
                et_device_nick_name.setText(Constants.input_name);
                et_device_pwd.setText(Constants.input_pwd);
                Constants.input_id = null;
                Constants.input_name = null;
                Constants.input_pwd = null;
            }
        }

        // A preset ID locks the ID field: removing the key listener and focusability makes it
        // display-only, so the bound ID cannot drift from the one passed in.
        if (!StringUtils.isEmpty(contactId)) {
            et_device_id.setText(contactId);
            et_device_id.setFocusableInTouchMode(false);
            et_device_id.setKeyListener(null);
            et_device_id.setClickable(false);
            et_device_id.setFocusable(false);
        }
        String path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera";
        File file = new File(path);
        if (file.exists()) {
            Log.e("file", "------");
        }



        // Registering here pairs with the unregister in onDestroy; the receiver must be live
        // before queryCameraPassword can ask the device to change its password.
        regFilter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_device;
    }

    public void regFilter() {
        IntentFilter filter = new IntentFilter();

        filter.addAction("com.yoosee.ACK_RET_SET_DEVICE_PASSWORD");
        filter.addAction("com.yoosee.RET_SET_DEVICE_PASSWORD");
        filter.addAction("com.yoosee.RET_DEVICE_NOT_SUPPORT");

        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app itself and the system,
        // not other apps.
        mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Completes the password-change path started in queryCameraPassword: a result of 0 binds the
     * device with randomPassword as equipPassword, while any other result only shows an error
     * toast.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.yoosee.RET_SET_DEVICE_PASSWORD")) {
                int result = intent.getIntExtra("result", -1);
                dismissProgressDialog();
                if (result == 0) {
                    addDevice(1, randomPassword);
                } else {
                    ToastUtil.showShort(mContext, R.string.operator_error);
                }
            } else if (intent.getAction().equals("com.yoosee.ACK_RET_SET_DEVICE_PASSWORD")) {
                dismissProgressDialog();
                int result = intent.getIntExtra("result", -1);
                // Acknowledgement results other than 9999 and 9998 only close the progress dialog,
                // with no message.
                if (result == 9999) {//密码错误

                    ToastUtil.showShort(mContext, R.string.pw_incrrect);
                } else if (result == 9998) {//其他异常

                    ToastUtil.showShort(mContext, R.string.net_error_operator_fault);
                }
            } else if (intent.getAction().equals("com.yoosee.RET_DEVICE_NOT_SUPPORT")) {
                dismissProgressDialog();
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(mReceiver);
    }

    /**
     * Asks the server for the stored password of input_id and picks the binding route from the
     * reply; the progress dialog opened here is closed by whichever later step ends the flow.
     */
    private void queryCameraPassword() {
        try {

            showProgressDialog();
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("userId", AccountManager.getInstance().getUserId());
            jsonObject1.put("accessToken", AccountManager.getInstance().getToken());
            jsonObject1.put("SSID", input_id);

            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("getEquipPwd", jsonObject1);
            String jsonRequest = jsonObject2.toString();
            CallHttpManager httpManager = CallHttpManager.initInstance(mContext);
            httpManager.postData(mContext, "getEquipPwd", jsonRequest, new RequestListener() {
                @Override
                public void onComplete(JSONObject json) {
                    try {
                        CameraPwdEntity cameraPwdEntity = JSON.parseObject(json.toString(), CameraPwdEntity.class);
                        // Only isCamera "1" with isType "2" goes to the EZOpenSDK probe; isCamera
                        // "1" with another type either resets the device password or binds
                        // directly, and anything else binds directly with tag 2.
                        if ("1".equals(cameraPwdEntity.getIsCamera())) {
                            if ("2".equals(cameraPwdEntity.getIsType())) {
                                probeDeviceInfo(cameraPwdEntity.getPassword());
                            } else {
                                // An empty stored password means the device must first get a new
                                // password: the typed one is kept unless it is "123" or shorter
                                // than 6 characters, e.g. "12345" or "123" is replaced by
                                // PublicMethod.getRandomPassword() while "abcdef" is used as is.
                                if (TextUtils.isEmpty(cameraPwdEntity.getPassword())) {
                                    randomPassword = input_pwd;
                                    if ("123".equals(input_pwd) || input_pwd.length() < 6) {
                                        randomPassword = PublicMethod.getRandomPassword();
                                    }
                                    // Both the current password "123" and the new one are passed
                                    // through EntryPassword before setDevicePassword; the answer
                                    // comes back to mReceiver, not to this callback.
                                    String defaultPassword = P2PHandler.getInstance().EntryPassword("123");
                                    String bindPassword = P2PHandler.getInstance().EntryPassword(randomPassword);
                                    P2PHandler.getInstance().setDevicePassword(input_id,
                                            defaultPassword, bindPassword, 0);
                                } else {
                                    // HTTP callbacks may arrive off the main thread, so the
                                    // binding step is posted to the UI thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            addDevice(2, input_pwd);
                                        }
                                    });
                                }
                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    addDevice(2, input_pwd);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                            }
                        });
                    }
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

        }
    }

    /**
     * The probe runs with an empty verify code; a result without a BaseException means the device
     * can be added directly, otherwise the error code picks the UI reaction below.
     */
    private void probeDeviceInfo(String pwd) {
        EZProbeDeviceInfoResult probeDeviceInfoResult = EZOpenSDK.getInstance().probeDeviceInfo(input_id, "");
        if (probeDeviceInfoResult.getBaseException() == null) {
            //查询设备信息成功--->添加不需要验证码的设备
            addYSDevice();
        } else {
            dismissProgressDialog();
            LogUtils.e(TAG, "查询摄像头的信息info==" + probeDeviceInfoResult.getBaseException().getErrorInfo().toString());
            runOnUiThread(() -> {
                //提示消息
                switch (probeDeviceInfoResult.getBaseException().getErrorCode()) {
                    case 400902:
                    case 110002:
                        // Setting access_token_expire_time to 0L before
                        // AppUtils.chackYSaccessToken is called makes the stored expiry time zero.
                        SPUtils.put(mContext, "access_token_expire_time", 0L);
                        AppUtils.chackYSaccessToken(mContext);
                        break;
                    case 120020:
                        // Binds with tag 0 only when the server password is non-empty and equals
                        // the typed one, e.g. server "abc123" and input "abc123" call
                        // addDevice2(0), which sends no equipPassword.
                        if (!StringUtils.isEmpty(pwd) && pwd.equals(input_pwd)) {
                            addDevice2(0);
                        } else {
                            ToastUtil.showLong(mContext, R.string.password_error);//验证码错误
                        }
                        break;
                    case 120023:
                    case 120024:
                    case 120029:
                        // The entered values are parked in static fields before DeviceNotOnline
                        // opens, since the activity is started without extras.
                        Constants.input_id = input_id;
                        Constants.input_name = input_name;
                        Constants.input_pwd = input_pwd;
                        ActivityUtils.startActivity(DeviceNotOnline.class);
                        break;
                    case 120022:
                        showIssuesDialog();
                        break;
                    case 120002:
                        ToastUtil.showLong(mContext, R.string.device_does_not_exist);//设备不存在
                        break;
                    default:
                        ToastUtil.showLong(mContext, getString(R.string.PDGJ0750) + probeDeviceInfoResult.getBaseException().getErrorCode());//其他异常
                        break;
                }
            });
        }
    }

    /**
     * Shows a two-button alert whose second button opens the dialer with a service number filled
     * in; ACTION_DIAL only prefills the number and does not place the call.
     */
    private void showIssuesDialog() {
        //设备问题提示，可拨打客服电话
        if (show == null) {
            show = StyledDialog.buildIosAlert("",
                    getString(R.string.PDGJ0734) + "\n" +
                            getString(R.string.PDGJ0735) + "4000000000",
                    new MyDialogListener() {
                        @Override
                        public void onFirst() {
                            StyledDialog.dismiss(show);
                        }

                        @Override
                        public void onSecond() {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            //跳转到拨号界面，同时传递电话号码
                            Uri data = Uri.parse("tel:4000000000");
                            intent.setData(data);
                            startActivity(intent);
                        }
                    }).setBtnText(getString(R.string.cancel), getString(R.string.PDGJ0736))
                    .setBtnColor(R.color.lcColorGray, R.color.theme_color, 0).show();
        } else {
            show.show();
        }
    }

    /**
     * Closes this screen when a successful WiFiSettingsEvent arrives; addDevice2 posts one with
     * true after a successful binding.
     */
    public void onEvent(WiFiSettingsEvent wiFiSettingsEvent) {
        if (wiFiSettingsEvent != null && wiFiSettingsEvent.isSuccess()) {
            finish();
        }
    }

    /**
     * Adds the device to the EZOpenSDK account with the typed password as verify code; success
     * continues to the server binding with tag 1, and failure ends with a toast.
     */
    private void addYSDevice() {
        try {
            Boolean addDeviceResult = EZOpenSDK.getInstance().addDevice(input_id, input_pwd);
            if (addDeviceResult) {
                addDevice2(1);
            } else {
                dismissProgressDialog();
                runOnUiThread(() -> ToastUtil.showShort(mContext, R.string.add_camera_err));
                finish();
            }
        } catch (BaseException e) {
            // Either the direct error code or the code inside getErrorInfo may carry 400902 or
            // 110002, so both are checked before AppUtils.chackYSaccessToken is called.
            if (e.getErrorCode() == 400902 || e.getErrorCode() == 110002
                    || e.getErrorInfo().errorCode == 400902 || e.getErrorInfo().errorCode == 110002) {
                AppUtils.chackYSaccessToken(mContext);
            }
            LogUtils.e(TAG, "e.getRetryCount==" + e.getRetryCount());
            LogUtils.e(TAG, "e.getErrorCode==" + e.getErrorCode());
            LogUtils.e(TAG, "e.getErrorInfo()==" + e.getErrorInfo().toString());
            dismissProgressDialog();
            runOnUiThread(() -> {
                if (e.getErrorCode() == 120010) {
                    ToastUtil.showLong(mContext, R.string.password_error);//验证码错误
                } else if (e.getErrorCode() == 120008) {
                    ToastUtil.showLong(mContext, R.string.PDGJ0714);
                    //其他异常
                } else {
                    ToastUtil.showLong(mContext, getString(R.string.PDGJ0750) + e.getErrorCode());
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * Binding request used after the EZOpenSDK paths; with i == 1 the typed password is also sent
     * as equipPassword, and success moves to CameraActivity after posting events that close other
     * add-device screens.
     */
    public void addDevice2(int i) {
        try {
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("userId", AccountManager.getInstance().getUserId());
            jsonObject1.put("accessToken", AccountManager.getInstance().getToken());
            jsonObject1.put("sceneId", sceneId);
            jsonObject1.put("tag", i);
            if (i == 1) {
                jsonObject1.put("equipPassword", input_pwd);
            }
            jsonObject1.put("SSID", input_id);
            jsonObject1.put("equipmentName", input_name);
            // The password key always carries the typed password, independent of i.
            jsonObject1.put("password", input_pwd);
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("Newbinding", jsonObject1);
            String jsonRequest = jsonObject2.toString();
            CallHttpManager httpManager = CallHttpManager.initInstance(mContext);
            httpManager.postData(mContext, "Newbinding", jsonRequest, new RequestListener() {
                @Override
                public void onComplete(JSONObject json) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            try {
                                // Posting WiFiSettingsEvent(true, ...) also reaches this
                                // activity's own onEvent, which calls finish as well.
                                EventBus.getDefault().post(new WiFiSettingsEvent(true, "1"));
                                EventBus.getDefault().post(new CloseAutoAddActEvent(true));
                                ActivityUtils.startActivity(CameraActivity.class);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String msg) {
                    runOnUiThread(() -> dismissProgressDialog());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Binding request for the non-EZOpenSDK paths: when i == 1 the given password, for example the
     * randomPassword just set on the device, goes in equipPassword, while password still carries
     * the typed value.
     */
    public void addDevice(int i, String password) {
        try {
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("userId", AccountManager.getInstance().getUserId());
            jsonObject1.put("accessToken", AccountManager.getInstance().getToken());
            jsonObject1.put("sceneId", sceneId);
            jsonObject1.put("tag", i);
            if (i == 1) {
                jsonObject1.put("equipPassword", password);
            }
            jsonObject1.put("SSID", input_id);
            jsonObject1.put("equipmentName", input_name);
            jsonObject1.put("password", input_pwd);
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("Newbinding", jsonObject1);
            String jsonRequest = jsonObject2.toString();
            CallHttpManager httpManager = CallHttpManager.initInstance(mContext);
            httpManager.postData(mContext, "Newbinding", jsonRequest, new RequestListener() {
                @Override
                public void onComplete(JSONObject json) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On success the device list is refreshed, the result broadcasts go
                            // out, and a first-camera reply (isFirst "1") is forwarded in
                            // FirstBundingControlPanelEvent before the screen closes.
                            EventBus.getDefault().post(new RefreshDeviceMainEvent());
                            sendSuccessBroadcast();

                            BundingEntity bundingEntity = new Gson().fromJson(json.toString(), BundingEntity.class);
                            if (bundingEntity != null) {
                                if ("1".equals(bundingEntity.getIsFirst())) {  //1-第一次添加摄像头
                                    EventBus.getDefault().post(new FirstBundingControlPanelEvent(bundingEntity));
                                }
                            }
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
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Sends the four app-wide refresh broadcasts, each carrying saveContact or its contactId where
     * extras are attached, and then shows the success toast; it is called on the UI thread after a
     * successful addDevice.
     */
    public void sendSuccessBroadcast() {
        Intent localBroadIntent = new Intent();
        localBroadIntent.setAction("com.yoosee.refresh.contants");
        localBroadIntent.putExtra("contact", saveContact);
        mContext.sendBroadcast(localBroadIntent);
        Intent intent = new Intent();
        intent.setAction("com.yoosee.UPDATE_DEVICE_FALG");
        intent.putExtra("threeNum", saveContact.contactId);
        mContext.sendBroadcast(intent);
        // 刷新列表中的数据
        Intent refreshListIntent = new Intent();
        refreshListIntent.setAction("com.yoosee.ADD_CONTACT_SUCCESS");
        refreshListIntent.putExtra("contact", saveContact);
        mContext.sendBroadcast(refreshListIntent);

        // 刷新近期
        Intent nearlyCallIntent = new Intent();
        nearlyCallIntent.setAction("com.yoosee.ACTION_REFRESH_NEARLY_TELL");
        mContext.sendBroadcast(nearlyCallIntent);

        ToastUtil.showShort(mContext, R.string.add_success);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // Trimming first means input made only of spaces becomes empty and is caught by
                // the emptiness checks below.
                input_id = et_device_id.getText().toString().trim();
                input_name = et_device_nick_name.getText().toString().trim();
                input_pwd = et_device_pwd.getText().toString().trim();

                if (input_id != null && input_id.trim().equals("")) {
                    ToastUtil.showShort(mContext, R.string.input_device_id);
                    return;
                }
                if (AppUtils.isHaveChinese(input_id)) {
                    ToastUtil.showShort(mContext, R.string.device_id_error);
                    return;
                }

                if (input_name != null && input_name.trim().equals("")) {
                    ToastUtil.showShort(mContext, R.string.input_device_nick_name);
                    return;
                }
                // AppUtils.isIIIegalCharacter must return true for the nickname to be accepted.
                if (!AppUtils.isIIIegalCharacter(input_name)) {
                    ToastUtil.showShort(mContext, R.string.device_name_error);
                    return;
                }
                if (input_pwd == null || input_pwd.trim().equals("")) {
                    ToastUtil.showShort(this, R.string.input_device_pwd);
                    return;
                }

                // Passwords starting with '0' or longer than 30 characters are rejected, e.g.
                // "0123456" and a 31-character string both fail, while "123456" passes.
                if (input_pwd.charAt(0) == '0' || input_pwd.length() > 30) {
                    ToastUtil.showShort(this, R.string.device_password_invalid);
                    return;
                }
                queryCameraPassword();
                break;
            case R.id.cl_4:
                Intent intent = new Intent(mContext, SelectSceneActivity.class);
                intent.putExtra("tag", 1);
                // Request code 2000 is matched in onActivityResult to read back the chosen scene.
                ActivityUtils.startActivityForResult((Activity) mContext, intent, 2000);

                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of -1 is Activity.RESULT_OK; a returned Intent without a sceneId extra
        // sets sceneId to 0 rather than keeping -1.
        if (resultCode == -1 && requestCode == 2000) {
            if (data != null) {
                sceneId = data.getIntExtra("sceneId", 0);
                String sceneName = data.getStringExtra("sceneName");
                add_device_scenes.setText(sceneName);
            }
        }
    }
}
