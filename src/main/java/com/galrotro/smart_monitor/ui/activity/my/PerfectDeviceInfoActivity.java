/*
 * Collects a camera ID, nickname and password, asks the server whether the device is a camera that
 * already has a password, and then binds it to the current user's scene. onClick validates the
 * input and stores it in SSID, equipmentName and password. queryCameraPassword reads those fields
 * and takes one of two routes: it calls addDevice(2, ...) straight away, or it first changes the
 * camera password over P2P. In the second route, mReceiver later receives the P2P result as a
 * broadcast and calls addDevice(1, randomPassword). The receiver is registered in initView and
 * unregistered in onDestroy, so the password result can only be handled while the screen is alive.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.galrotro.smart_monitor.AppManager;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.BundingEntity;
import com.galrotro.smart_monitor.entity.CameraPwdEntity;
import com.galrotro.smart_monitor.event.FirstBundingControlPanelEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.google.gson.Gson;
import com.p2p.core.P2PHandler;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class PerfectDeviceInfoActivity extends BaseActivity implements View.OnClickListener {
    //摄像头唯一标识
    private String SSID ="";
    //摄像头名称
    private String equipmentName="";
    //摄像头登录密码
    private String password="";

    private EditText et_device_id;
    private EditText et_device_nick_name;
    private EditText et_device_pwd;
    private Button btn_ok;


    /**
     * Written inside the getEquipPwd network callback and read later by mReceiver when the P2P
     * password change succeeds; it is the only way the new camera password reaches addDevice.
     */
    private String randomPassword = ""; // 如果摄像头没有密码，则这里是随机密码，否则是用户设置的密码
    @Override
    public void initView() {
        setTitleAndBack(getStrForResources(R.string.perfect_device_info), true);

        et_device_id =  findViewById(R.id.et_device_id);

        et_device_nick_name =  findViewById(R.id.et_device_nick_name);

        et_device_pwd = findViewById(R.id.et_device_pwd);

        btn_ok =  findViewById(R.id.btn_ok);
        // The confirm button is handled by the switch in onClick, which is the only entry into the
        // validation and binding flow.
        btn_ok.setOnClickListener(this);

       // The back arrow does not return to the previous screen. It drops LoginActivity from
       // AppManager's stack, opens the main screen and closes this one, matching onBackPressed.
       findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               AppManager.getInstance().removeActivity("LoginActivity");
               UILuancher.startMainActivity(mContext);
               finish();
           }
       });

        // Registration must happen before any password change is started, because the camera's
        // answer arrives only as a broadcast.
        regFilter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_perfect_device_info;
    }

    public void regFilter() {
        // Each of these three actions has its own branch in mReceiver; an action added here
        // without a branch would be received and ignored.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.yoosee.ACK_RET_SET_DEVICE_PASSWORD");
        filter.addAction("com.yoosee.RET_SET_DEVICE_PASSWORD");
        filter.addAction("com.yoosee.RET_DEVICE_NOT_SUPPORT");
        mContext.registerReceiver(mReceiver, filter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppManager.getInstance().removeActivity("LoginActivity");
        UILuancher.startMainActivity(mContext);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // Fields are checked in order ID, nickname, password. The first failure shows a
                // toast and returns, so no request is sent. For example, an ID containing Chinese
                // characters stops at the isHaveChinese check.
                SSID = et_device_id.getText().toString().trim();
                if (TextUtils.isEmpty(SSID)) {
                    ToastUtil.showShort(mContext, R.string.input_device_id);
                    return;
                } else if (AppUtils.isHaveChinese(SSID)) {
                    ToastUtil.showShort(mContext, R.string.device_id_error);
                    return;
                }
                equipmentName=et_device_nick_name.getText().toString().trim();
                if (TextUtils.isEmpty(equipmentName)) {
                    ToastUtil.showShort(mContext, R.string.input_device_nick_name);
                    return;
                } else if(!AppUtils.isIIIegalCharacter(equipmentName)){
                    ToastUtil.showShort(mContext, R.string.device_name_error);
                    return;
                }
                password=et_device_pwd.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showShort(mContext, R.string.input_device_pwd);
                    return;
                } else if (password.charAt(0) == '0' || password.length() > 30) {
                    ToastUtil.showShort(PerfectDeviceInfoActivity.this, R.string.device_password_invalid);
                    return;
                }
                // The server query runs only when isNetwork reports a connection; otherwise the
                // click ends with no request and no progress dialog.
                if (AppUtils.isNetwork(mContext, true)) {
                    queryCameraPassword();
                }
                break;
        }
    }

    /**
     * 查询摄像头密码
     * */
    private void queryCameraPassword() {
        // Posts {"getEquipPwd":{userId, accessToken, SSID}} and parses the reply into
        // CameraPwdEntity to decide whether the camera's password must be changed before binding.
        // The progress dialog opened here stays up across the P2P route until mReceiver dismisses
        // it.
        try {
            showProgressDialog();
            JSONObject json = new JSONObject();
            json.put("userId", AccountManager.getInstance().getUserId());
            json.put("accessToken", AccountManager.getInstance().getToken());
            json.put("SSID", SSID);

            JSONObject req = new JSONObject();
            req.put("getEquipPwd", json);
            CallHttpManager.initInstance(mContext).postData(mContext, "getEquipPwd", req.toString(), new RequestListener() {
                @Override
                public void onComplete(JSONObject result) {
                    try {
                        CameraPwdEntity entity = JSON.parseObject(result.toString(), CameraPwdEntity.class);
                        // Decision table: isCamera "1" with a non-empty password other than "123"
                        // binds directly; isCamera "1" otherwise changes the password first; any
                        // other isCamera value binds directly.
                        if ("1".equals(entity.getIsCamera())) { // 如果是摄像头
                            if (!TextUtils.isEmpty(entity.getPassword()) && !"123".equals(entity.getPassword())) { // 有密码
                                // 调绑定接口
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        addDevice(2, password);
                                    }
                                });
                            } else { // 无密码
                                randomPassword = password;
                                // Worked values: a typed "abcdef" is kept as the new password,
                                // "abc" (3 characters) or "123" is replaced by
                                // PublicMethod.getRandomPassword().
                                if ("123".equals(randomPassword) || randomPassword.length() < 6) { // 如果是默认密码和6位以下的
                                    randomPassword = PublicMethod.getRandomPassword(); // 随机产生一个密码来设置摄像头密码
                                }
                                // Both the current password "123" and the new one go through
                                // EntryPassword before setDevicePassword. There is no return
                                // value; success or failure comes back through the
                                // RET_/ACK_RET_SET_DEVICE_PASSWORD broadcasts.
                                String curPwd = P2PHandler.getInstance().EntryPassword("123");
                                String newPwd = P2PHandler.getInstance().EntryPassword(randomPassword);
                                P2PHandler.getInstance().setDevicePassword(SSID, curPwd, newPwd, 0);
                            }
                        }else {
                            // 调绑定接口
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    addDevice(2, password);
                                }
                            });
                        }
                    }catch (Exception e) {
                        // A parse failure only closes the dialog, with no toast, so the user can
                        // tap confirm again.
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
                public void onFailure(String errMsg) {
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
     * 绑定设备
     * 选中设备SSID和设备名称和密码绑定
     */
    public void addDevice(int tag, String equipPassword) {
        // Posts {"binding":{...}} with the user, token, scene, tag, SSID, nickname and the typed
        // password. equipPassword is added only for tag 1, which comes from mReceiver after a
        // successful password change; tag 2 comes from queryCameraPassword. The "password" field
        // is always the user's typed value, even when randomPassword differs from it.
        try {
            JSONObject json = new JSONObject();
            json.put("userId", AccountManager.getInstance().getUserId()); // 主人ID
            json.put("accessToken", AccountManager.getInstance().getToken());
            json.put("sceneId", AccountManager.getInstance().getInfo().getSceneId());
            json.put("tag", tag); // 标签：1-摄像头密码已被修改
            if(tag==1){ // 如果密码被修改，把新密码传给我们后台
                json.put("equipPassword", equipPassword);
            }
            json.put("SSID", SSID);//摄像头编号
            json.put("equipmentName", equipmentName);
            json.put("password", password);

            JSONObject req = new JSONObject();
            req.put("binding", json);
            CallHttpManager.initInstance(mContext).postData(mContext, "binding", req.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On success, LoginActivity and MainActivity are removed from
                            // AppManager and a fresh main screen is started, so the user lands on
                            // a rebuilt main activity.
                            dismissProgressDialog();
                            ToastUtil.showShort(mContext, R.string.add_success);
                            AppManager.getInstance().removeActivity("LoginActivity"); // 关闭登录页
                            AppManager.getInstance().removeActivity("MainActivity"); // 关闭MainActivity
                            // The result is parsed with Gson; if it yields null, the event is
                            // skipped but navigation still happens.
                            BundingEntity entity = new Gson().fromJson(result.toString(), BundingEntity.class);
                            if (entity != null) {
                                if ("1".equals(entity.getIsFirst())) { // 如果是第一次绑定摄像头
                                    // EventBus.post is not sticky, so only subscribers registered
                                    // at this moment receive it; it is sent before the new main
                                    // activity is started.
                                    EventBus.getDefault().post(new FirstBundingControlPanelEvent(entity));
                                }
                            }
                            UILuancher.startMainActivity(mContext);
                            finish();
                        }
                    });
                }

                @Override
                public void onFailure(String errMsg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }
            });

        } catch (Exception e) {
            // Reached if building the request JSON throws; the dialog is closed so the screen does
            // not stay blocked.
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
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in regFilter.
        if (mReceiver != null)
            mContext.unregisterReceiver(mReceiver);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A result of 0 means the new password was set, and binding continues with tag 1. Any
            // other value, including the default -1 when the extra is missing, shows
            // operator_error and stops without binding.
            if (intent.getAction().equals("com.yoosee.RET_SET_DEVICE_PASSWORD")) {
                int result = intent.getIntExtra("result", -1);
                dismissProgressDialog();
                if (result == 0) { // 设置摄像头密码成功
                    addDevice(1, randomPassword); // 调绑定接口，告诉我们后台密码更改了
                } else {
                    ToastUtil.showShort(mContext, R.string.operator_error);
                }
            } else if (intent.getAction().equals("com.yoosee.ACK_RET_SET_DEVICE_PASSWORD")) { // 设置摄像头密码错误
                dismissProgressDialog();
                int result = intent.getIntExtra("result", -1);
                // Only 9999 and 9998 show specific toasts; any other result just closes the
                // dialog.
                if (result == 9999) {
                    ToastUtil.showShort(mContext, R.string.pw_incrrect);
                } else if (result == 9998) {
                    ToastUtil.showShort(mContext, R.string.net_error_operator_fault);
                }
            } else if (intent.getAction().equals("com.yoosee.RET_DEVICE_NOT_SUPPORT")) {
                // An unsupported device only closes the dialog; binding is not attempted.
                dismissProgressDialog();
            }
        }
    };
}
