/*
 * Shows and changes a camera's settings for the Contact passed in the launching intent's extras.
 * initView fills the name, the online state and the thumbnail, registers mReceiver and then asks
 * the device for its settings through P2PHandler. Replies come back as broadcasts, and mReceiver
 * uses them to set the flip and all-day-recording icons and the local state flags. Clicks send set
 * requests the same way, open scene selection or password change, or post an HTTP reset request.
 * The receiver is unregistered in onDestroy.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.ui.new_device.activity.SelectSceneActivity;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.landalia.data.Contact;
import com.landalia.widget.HeaderView;
import com.p2p.core.P2PHandler;

import java.util.TimeZone;

import org.json.JSONObject;

/**
 * 摄像头设置
 */
public class CameraSettingActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llyt_change_pwd;
    private ImageView iv_all_day_video, iv_watch_flip;
    /**
     * True means the last reported reverse type was 0, so a click sends 1 to turn reversal on;
     * false means the next click sends 0.
     */
    private boolean isOpenReverse = true;

    /**
     * Recording state last reported by the device (1 on, else 0); a click toggles against it.
     */
    private int last_record = 0;
    /**
     * Value sent by the latest setRemoteRecord call, kept so a resend after result 9998 repeats
     * the same request.
     */
    private int last_modify_record = 0;
    private TextView tv_camera_name, tv_onLine_state, llyt_the_scene_name;
    private HeaderView iv_thumbnail;
    private ImageView iv_camera;
    private Contact contact = null;
    private Button btn_reset_device;
    /**
     * Zero means no scene; in that case the scene row is hidden and gets no click listener.
     */
    private int sceneId;
    private String sceneName;
    /**
     * Read from preferences only when extras exist, defaulting to an empty string, and passed on
     * to scene selection.
     */
    private String equipmentId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_setting;
    }

    @Override
    public void initView() {
        LinearLayout llyt_the_scene = findViewById(R.id.llyt_the_scene);
        llyt_the_scene_name = findViewById(R.id.llyt_the_scene_name);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            contact = (Contact) extras.getSerializable("Contact");
            // Read through getIntent() rather than extras, with 0 as the default, so a missing key
            // behaves like "no scene".
            sceneId = getIntent().getIntExtra("sceneId",0);
            if (sceneId == 0){
                llyt_the_scene.setVisibility(View.GONE);
            }else {
                llyt_the_scene.setOnClickListener(this);
                sceneName = getIntent().getStringExtra("sceneName");
                llyt_the_scene_name.setText(sceneName);
            }
             equipmentId = (String) SPUtils.get(mContext, "EquipmentId", "");
        }
        setTitleAndBack(getStrForResources(R.string.device_setting), true);

        iv_thumbnail = findViewById(R.id.iv_thumbnail);
        tv_camera_name = findViewById(R.id.tv_camera_name);
        iv_camera = findViewById(R.id.iv_camera);
        tv_onLine_state = findViewById(R.id.tv_onLine_state);
        iv_all_day_video = findViewById(R.id.iv_all_day_video);
        iv_watch_flip = findViewById(R.id.iv_watch_flip);
        btn_reset_device = findViewById(R.id.btn_reset_device);

        // Both branches set the same background; only the status icon, the status text and the
        // online flag given to updateImage differ.
        if (contact != null) {
            tv_camera_name.setText(contact.contactName);
            if(contact.onLineState == 1){
                iv_thumbnail.setBackgroundResource(R.drawable.bg_thumbnail_camera);
                iv_camera.setBackgroundResource(R.drawable.online1);
                tv_onLine_state.setText(getStrForResources(R.string.online));
                iv_thumbnail.updateImage(contact.contactId, true);
            }else {
                iv_thumbnail.setBackgroundResource(R.drawable.bg_thumbnail_camera);
                iv_camera.setBackgroundResource(R.drawable.offline1);
                tv_onLine_state.setText(getStrForResources(R.string.offline));
                iv_thumbnail.updateImage(contact.contactId, false);
            }
        }

        llyt_change_pwd = findViewById(R.id.llyt_change_pwd);
        llyt_change_pwd.setOnClickListener(this);
        iv_all_day_video.setOnClickListener(this);
        iv_watch_flip.setOnClickListener(this);
        btn_reset_device.setOnClickListener(this);


        // The dialog is shown and then queued for dismissal after 4 seconds, so it closes even if
        // no broadcast reply arrives.
        showProgressDialog();
        closeProgress();

        // Registering before the request below means the settings reply cannot arrive while no
        // receiver is listening.
        regFilter();
        // Starts the query; the answers arrive in mReceiver as the NPC settings ack, the image
        // reverse state and the remote record state.
        P2PHandler.getInstance().getNpcSettings(contact.contactId, contact.contactPassword, 0);

    }

    /**
     * Returns the default zone's whole-hour offset from GMT at this moment, so daylight saving is
     * included.
     */
    public int getGmtTimeZone() {
        TimeZone zone = TimeZone.getDefault();
        long nowtime = System.currentTimeMillis();
        int offset = zone.getOffset(nowtime);
        // Integer division truncates toward zero, e.g. +5:30 is 19800000 ms and gives 5, while
        // -3:30 gives -3.
        int curTimeZone = offset / (60 * 60 * 1000);
        LogUtils.e(TAG,"获取到的时区===="+curTimeZone);
        return curTimeZone;
    }


    /**
     * Runs on the main thread for each registered action and matches intent.getAction() against
     * each branch in turn.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.yoosee.ACK_RET_GET_NPC_SETTINGS")) {
                int result = intent.getIntExtra("result", -1);
                // On 9999 it rebroadcasts a password-error action for other receivers to handle
                // and does not resend.
                if (result == 9999) {// 密码错误
                    dismissProgressDialog();
                    Intent mintent = new Intent();
                    mintent.setAction("com.yoosee.CONTROL_SETTING_PWD_ERROR");
                    mContext.sendBroadcast(mintent);
                } else if (result == 9998) {
                    Log.e("my", "net error resend:get npc settings");
                    P2PHandler.getInstance().getNpcSettings(contact.contactId,
                            contact.contactPassword, 0);// 重发
                } else {
                    dismissProgressDialog();
                }

            } else if (intent.getAction().equals("com.yoosee.RET_GET_IMAGE_REVERSE")) {
                dismissProgressDialog();
                int type = intent.getIntExtra("type", -1);
                // Reported type 0 shows the closed icon and arms the next click to send 1; type 1
                // shows the open icon and arms it to send 0. Other values change nothing.
                if (type == 0) {
                    iv_watch_flip.setBackgroundResource(R.drawable.close_setting);
                    isOpenReverse = true;
                } else if (type == 1) {
                    iv_watch_flip.setBackgroundResource(R.drawable.open);
                    isOpenReverse = false;
                }
            } else if (intent.getAction().equals("com.yoosee.ACK_VRET_SET_IMAGEREVERSE")) {
                dismissProgressDialog();
                int type = intent.getIntExtra("result", -1);
                // On 9998 the set request is sent again using the unchanged isOpenReverse, so the
                // same value as the click is repeated.
                if (type == 9998) {
                    if (isOpenReverse) {
                        P2PHandler.getInstance().setImageReverse(contact.contactId,
                                contact.contactPassword, 1, 0);
                    } else {
                        P2PHandler.getInstance().setImageReverse(contact.contactId,
                                contact.contactPassword, 0, 0);
                    }

                } else if (type == 9997) {
                    if (isOpenReverse) {
                        iv_watch_flip.setBackgroundResource(R.drawable.open);
                        isOpenReverse = false;
                    } else {
                        iv_watch_flip.setBackgroundResource(R.drawable.close_setting);
                        isOpenReverse = true;
                    }
                }
            } else if (intent.getAction().equals("com.yoosee.ACK_RET_SET_REMOTE_RECORD")) {
                dismissProgressDialog();
                int result = intent.getIntExtra("result", -1);

                // The password-error rebroadcast mirrors the settings-query branch, but here the
                // dialog is already dismissed above.
                if (result == 9999) {// 密码错误
                    Intent mintent = new Intent();
                    mintent.setAction("com.yoosee.CONTROL_SETTING_PWD_ERROR");
                    mContext.sendBroadcast(mintent);
                } else if (result == 9998) {
                    Log.e("my", "net error resend:set remote record");
                    showProgressDialog();
                    P2PHandler.getInstance().setRemoteRecord(
                            contact.contactId, contact.contactPassword, last_modify_record, 0);// 重发
                }
            } else if (intent.getAction().equals("com.yoosee.RET_GET_REMOTE_RECORD")) {
                dismissProgressDialog();
                int mstate = intent.getIntExtra("state", -1);
                // Any state other than 1, including the -1 default, is treated as off.
                if (mstate == 1) {
                    last_record = 1;
                    iv_all_day_video.setBackgroundResource(R.drawable.open);
                } else {
                    last_record = 0;
                    iv_all_day_video.setBackgroundResource(R.drawable.close_setting);
                }
            } else if (intent.getAction().equals("com.yoosee.RET_SET_REMOTE_RECORD")) {
                intent.getIntExtra("state", -1);
                P2PHandler.getInstance().getNpcSettings(contact.contactId,
                        contact.contactPassword, 0);
            }
        }
    };

    /**
     * The filter covers exactly the six actions that onReceive checks.
     */
    private void regFilter() {
        IntentFilter it = new IntentFilter();
        it.addAction("com.yoosee.ACK_RET_GET_NPC_SETTINGS");
        it.addAction("com.yoosee.RET_GET_IMAGE_REVERSE");
        it.addAction("com.yoosee.ACK_VRET_SET_IMAGEREVERSE");
        it.addAction("com.yoosee.ACK_RET_SET_REMOTE_RECORD");
        it.addAction("com.yoosee.RET_SET_REMOTE_RECORD");
        it.addAction("com.yoosee.RET_GET_REMOTE_RECORD");
        mContext.registerReceiver(mReceiver, it);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The reset runs only after the confirm dialog's onComplete; cancelling does nothing.
            case R.id.btn_reset_device:
                DialogUtils.showIsOkDialog(mContext, getString(R.string.confirm), getString(R.string.cancel),
                        getString(R.string.sure_reset_device_title), getString(R.string.sure_reset_device_tips), new DialogListener() {
                    @Override
                    public void onComplete() {
                        // Uses the Contact's own equipmentId, not the field read from preferences.
                        resetCamera(contact.equipmentId);
                    }

                    @Override
                    public void onFail() {

                    }
                });
                break;
            // The icon is not changed here; it updates when the device's record state comes back
            // through the receiver.
            case R.id.iv_all_day_video:
                showProgressDialog();
                closeProgress();
                // Sends the opposite of the last reported state, e.g. last_record 1 sends 0.
                if (last_record == 1) {
                    last_modify_record = 0;
                    P2PHandler.getInstance().setRemoteRecord(contact.contactId,
                            contact.contactPassword, last_modify_record, 0);
                } else {
                    last_modify_record = 1;
                    P2PHandler.getInstance().setRemoteRecord(contact.contactId,
                            contact.contactPassword, last_modify_record, 0);
                }
                break;
            case R.id.iv_watch_flip:
                showProgressDialog();
                closeProgress();
                // Sends 1 or 0 from the current flag; as with recording, the icon changes only
                // when a reply is received.
                if (isOpenReverse) {
                    P2PHandler.getInstance().setImageReverse(contact.contactId,
                            contact.contactPassword, 1, 0);
                } else {
                    P2PHandler.getInstance().setImageReverse(contact.contactId,
                            contact.contactPassword, 0, 0);
                }

                break;
            case R.id.llyt_change_pwd:
                UILuancher.startdChangeCameraPasswordActivity(mContext, contact);

                break;
            // Request code 1000 is matched in onActivityResult; tag 2 is passed to
            // SelectSceneActivity unchanged.
            case R.id.llyt_the_scene: {
                Intent intent = new Intent(this, SelectSceneActivity.class);
                intent.putExtra("sceneId",sceneId);
                intent.putExtra("equipmentId",equipmentId);
                intent.putExtra("tag", 2);
                ActivityUtils.startActivityForResult(this, intent, 1000);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must pass, so a cancelled pick, a different request or missing data
        // leaves the scene as it was.
        if (resultCode == RESULT_OK && requestCode == 1000 && data != null) {
            sceneId = data.getIntExtra("sceneId", 0);
            // This local hides the field, so only the label changes; the sceneName field keeps the
            // value from the launching intent.
            String sceneName = data.getStringExtra("sceneName");
            llyt_the_scene_name.setText(sceneName);
        }
    }

    /**
     * 重置摄像头
     *
     * @param equipmentId 设备ID
     */
    private void resetCamera(String equipmentId) {
        // Builds a body of the form {"resetCamera": {userId, accessToken, equipmentId}} and posts
        // it under the "resetCamera" name.
        try {
            showProgressDialog();
            JSONObject json = new JSONObject();
            json.put("userId", AccountManager.getInstance().getUserId());
            json.put("accessToken", AccountManager.getInstance().getToken());
            json.put("equipmentId", equipmentId);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("resetCamera", json);
            String body = jsonObject.toString();
            // The listener callbacks are wrapped in runOnUiThread before touching the dialog or
            // the Activity.
            CallHttpManager.initInstance(mContext).postData(mContext, "resetCamera", body, new RequestListener() {
                @Override
                public void onComplete(JSONObject json) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            ToastUtil.showCustomToast(mContext, R.string.reset_success);
                            // On success the Activity closes after a toast; on failure only the
                            // dialog is dismissed and the screen stays open.
                            finish();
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

        } catch (Exception e) {
            // Any exception thrown while building or posting the request ends up here; the dialog
            // opened above is still dismissed.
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
     * A new Handler is created on each call, so every click queues its own 4-second dismissal on
     * the calling thread's looper.
     */
    private void closeProgress() {
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
            }
        }, 4000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mReceiver is assigned at construction, so this check always passes; it relies on
        // regFilter having run in initView.
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
        }
    }
}
