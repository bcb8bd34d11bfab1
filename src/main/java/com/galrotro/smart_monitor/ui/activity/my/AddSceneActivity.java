/*
 * Adds a scene that links a new device to the user's account. onClick validates the four input
 * fields in order and stores them in member fields, then queryCameraPassword asks the server
 * whether the device is a camera and whether it already has a stored password. If a camera has no
 * stored password, a new device password is set over P2P, and the outcome comes back as a
 * broadcast to mReceiver, which then calls addScenes. In every other case addScenes is called
 * right away with the typed password. A successful add_scenes response posts an AddSceneEvent on
 * EventBus and closes the screen.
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
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.BundingEntity;
import com.galrotro.smart_monitor.entity.CameraPwdEntity;
import com.galrotro.smart_monitor.entity.SceneInfo;
import com.galrotro.smart_monitor.event.AddSceneEvent;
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

public class AddSceneActivity extends BaseActivity implements View.OnClickListener{
    private Button btn_ok;
    private EditText et_scene_name,et_device_id,et_device_nick_name,et_device_pwd;
    /**
     * Holds the password that is written to the device and later sent to addScenes from the
     * receiver: the typed password, or a generated one when the typed password is too weak.
     */
    private String randomPassword = "";
    /**
     * Filled by onClick as each field passes validation, then read later by the HTTP callback and
     * the broadcast receiver, so they must not change between the click and the final addScenes
     * call.
     */
    private String scene_name="",device_id="",device_nick_name="",device_pwd="";
    @Override
    public void initView() {
        setTitleAndBack(getStrForResources(R.string.add_scene_text), true);
        et_scene_name = findViewById(R.id.et_scene_name);
        et_device_id = findViewById(R.id.et_device_id);
        et_device_nick_name = findViewById(R.id.et_device_nick_name);
        et_device_pwd = findViewById(R.id.et_device_pwd);
        btn_ok = findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        // Registering here keeps the receiver live before any setDevicePassword call can start;
        // onDestroy unregisters it.
        regFilter();
    }

    public void regFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.yoosee.ACK_RET_SET_DEVICE_PASSWORD");
        filter.addAction("com.yoosee.RET_SET_DEVICE_PASSWORD");
        filter.addAction("com.yoosee.RET_DEVICE_NOT_SUPPORT");
        mContext.registerReceiver(mReceiver, filter);
    }

    /**
     * Receives the result of the P2P password change started in queryCameraPassword; every branch
     * closes the progress dialog that was still open while waiting.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A result of 0 means the device accepted the new password, so the scene is saved with
            // randomPassword, not with the typed password.
            if (intent.getAction().equals("com.yoosee.RET_SET_DEVICE_PASSWORD")) {
                int result = intent.getIntExtra("result", -1);
                dismissProgressDialog();
                if (result == 0) {
                    addScenes(scene_name, device_id, device_nick_name, randomPassword);
                } else {
                    ToastUtil.showShort(mContext, R.string.operator_error);
                }
            } else if (intent.getAction().equals("com.yoosee.ACK_RET_SET_DEVICE_PASSWORD")) {
                dismissProgressDialog();
                int result = intent.getIntExtra("result", -1);
                if (result == 9999) {//密码不正确
                    ToastUtil.showShort(mContext, R.string.pw_incrrect);
                } else if (result == 9998) {//网络超时(操作失败)
                    ToastUtil.showShort(mContext, R.string.net_error_operator_fault);
                }
            } else if (intent.getAction().equals("com.yoosee.RET_DEVICE_NOT_SUPPORT")) {
                dismissProgressDialog();
                finish();
            }
        }
    };

    /**
     * 查询设备的相关信息
     */
    private void queryCameraPassword(){
        // Sends getEquipPwd for device_id with the user's id and token, and picks between changing
        // the device password first or adding the scene directly, based on isCamera and the stored
        // password in the reply.
        try {

            showProgressDialog();

            JSONObject obj = new JSONObject();
            obj.put("userId", AccountManager.getInstance().getUserId());
            obj.put("accessToken", AccountManager.getInstance().getToken());
            obj.put("SSID", device_id);

            JSONObject objEntity = new JSONObject();
            objEntity.put("getEquipPwd", obj);


            CallHttpManager.initInstance(mContext).postData(mContext, "getEquipPwd", objEntity.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    try {
                        CameraPwdEntity entity = JSON.parseObject(result.toString(), CameraPwdEntity.class);
                        //1代表是摄像头
                        if ("1".equals(entity.getIsCamera())) {
                            // Only a camera with an empty server-side password gets a new device
                            // password; here the dialog stays open until mReceiver gets the result
                            // broadcast.
                            if (TextUtils.isEmpty(entity.getPassword())){
                                randomPassword = device_pwd;
                                // Weak passwords are replaced: "123", or any password shorter than
                                // 6 characters such as "12345" (length 5), becomes
                                // PublicMethod.getRandomPassword(); "abc1234" (length 7) is kept.
                                if ("123".equals(device_pwd) || device_pwd.length() < 6) {
                                    randomPassword = PublicMethod.getRandomPassword();
                                }
                                // The old password handed to the device is always "123", and both
                                // old and new values go through EntryPassword before
                                // setDevicePassword.
                                String oldPwd = P2PHandler.getInstance().EntryPassword("123");
                                String newPwd = P2PHandler.getInstance().EntryPassword(randomPassword);
                                P2PHandler.getInstance().setDevicePassword(device_id, oldPwd, newPwd, 0);
                            }else {
                                // A camera that already has a stored password keeps it; the scene
                                // is added with the typed password and no device change.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        addScenes(scene_name, device_id, device_nick_name, device_pwd);
                                    }
                                });
                            }
                        }else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    addScenes(scene_name, device_id, device_nick_name, device_pwd);
                                }
                            });
                        }
                    } catch (Exception e) {
                        // A reply that cannot be parsed only closes the dialog; no scene is added
                        // and no message is shown.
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
                public void onFailure(String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }
            });
        }catch (Exception e){

        }

    }

    @Override
    public void onClick(View v) {
        // Fields are checked in screen order and the first failure shows a message and returns, so
        // later fields are not read until earlier ones pass.
        if (v.getId() == R.id.btn_ok) {
            scene_name = et_scene_name.getText().toString().trim();
            if (TextUtils.isEmpty(scene_name)) {
                ToastUtil.showShort(mContext, getStrForResources(R.string.please_enter_scene_name));
                et_scene_name.requestFocus();
                return;
            }

            // A false result from AppUtils.isIIIegalCharacter rejects the scene name.
            if (!AppUtils.isIIIegalCharacter(scene_name)) {
                ToastUtil.showShort(mContext, R.string.scene_name_error);
                return;
            }

            device_id = et_device_id.getText().toString().trim();
            if (TextUtils.isEmpty(device_id)) {
                ToastUtil.showShort(mContext, getStrForResources(R.string.input_device_id));
                et_device_id.requestFocus();
                return;
            }

            // The device ID is rejected when AppUtils.isHaveChinese returns true.
            if (AppUtils.isHaveChinese(device_id)) {
                ToastUtil.showShort(mContext, R.string.device_id_error);
                return;
            }

            device_nick_name = et_device_nick_name.getText().toString().trim();
            if (TextUtils.isEmpty(device_nick_name)) {
                ToastUtil.showShort(mContext, getStrForResources(R.string.input_device_nick_name));
                et_device_nick_name.requestFocus();
                return;
            }

            if (!AppUtils.isIIIegalCharacter(device_nick_name)) {
                ToastUtil.showShort(mContext, R.string.device_name_error);
                return;
            }

            device_pwd = et_device_pwd.getText().toString().trim();
            if (TextUtils.isEmpty(device_pwd)) {
                ToastUtil.showShort(mContext, getStrForResources(R.string.input_device_pwd));
                et_device_pwd.requestFocus();
                return;
            }

            // A password that starts with '0' or is longer than 30 characters is rejected without
            // moving focus; only passwords that pass this check start the server query.
            if (device_pwd.charAt(0) == '0'|| device_pwd.length()>30){
                ToastUtil.showShort(this, R.string.device_password_invalid);
            }else{
                queryCameraPassword();
            }

        }
    }

    /**
     * Posts add_scenes with the given values and the user's id and token; on success it reports
     * the new scene to other screens and closes this one.
     */
    private void addScenes(final String sceneName, String SSID, String equipmentName, String password){
        try {

            JSONObject obj = new JSONObject();
            obj.put("userId", AccountManager.getInstance().getUserId());
            obj.put("accessToken", AccountManager.getInstance().getToken());
            obj.put("sceneName", sceneName);
            obj.put("SSID", SSID);
            obj.put("equipmentName", equipmentName);
            obj.put("password", password);

            JSONObject objEntity = new JSONObject();
            objEntity.put("add_scenes", obj);

            String mRequestBody = objEntity.toString();
            showProgressDialog();
            CallHttpManager.initInstance(mContext).postData(mContext, "add_scenes", mRequestBody, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                         try {
                             // The dialog is closed before parsing, so a parse exception only logs
                             // and the screen stays open.
                             dismissProgressDialog();
                             BundingEntity bundingEntity = new Gson().fromJson(result.toString(), BundingEntity.class);
                             // A non-null reply builds a SceneInfo with the name sent and the
                             // sceneId returned, and posts it as an AddSceneEvent before finish.
                             if (bundingEntity != null) {
                                 SceneInfo info = new SceneInfo();
                                 info.setSceneName(sceneName);
                                 info.setSceneId(bundingEntity.getSceneId());
                                 //1是新手用户
                                 if ("1".equals(bundingEntity.getIsFirst())) {
                                     // isFirst and presentCurrency are copied only for this case;
                                     // otherwise both stay unset on the SceneInfo.
                                     info.setIsFirst("1");
                                     info.setPresentCurrency(bundingEntity.getPresentCurrency());
                                 }
                                 EventBus.getDefault().post(new AddSceneEvent(info));
                                 ToastUtil.showShort(mContext, R.string.add_success);
                                 finish();
                             }
                         }catch (Exception e){
                             e.printStackTrace();
                         }
                        }
                    });
                }

                @Override
                public void onFailure(String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }
            });

        }catch (Exception e){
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
        // Pairs with regFilter in initView.
        mContext.unregisterReceiver(mReceiver);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_scene;
    }
}
