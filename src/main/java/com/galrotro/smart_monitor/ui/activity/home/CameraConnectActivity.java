/*
 * Shows a calling screen while a P2P connection to a camera contact is set up, animating a row of
 * dots and arrows until the call is ready or dropped. initView reads the contact from the intent,
 * sets the device time, registers a broadcast receiver, starts a phone watcher and asks the P2P
 * layer to check the password. The password reply starts the call, and the ready broadcast opens
 * the play screen. A background thread posts a step counter every 200 ms to the main-thread
 * handler, which recolours the indicators. Most ways out go through reject(), and onDestroy stops
 * the thread, unregisters the receiver and records the call.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.event.CloseCamareaEvent;
import com.galrotro.smart_monitor.event.FinishEvent;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.landalia.P2PConnect;
import com.landalia.data.Contact;
import com.landalia.data.DataManager;
import com.landalia.data.NearlyTell;
import com.landalia.global.NpcCommon;
import com.landalia.utils.PhoneWatcher;
import com.landalia.utils.Utils;
import com.p2p.core.P2PHandler;
import com.p2p.core.P2PView;

public class CameraConnectActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_dot_1;
    private ImageView iv_dot_2;
    private ImageView iv_dot_3;
    private ImageView iv_dot_4;
    private ImageView iv_dot_5;
    private ImageView iv_dot_6;
    private ImageView iv_arrow_1;
    private ImageView iv_arrow_2;
    private Button btn_hang_up;
    /**
     * Set by reject and onDestroy; the animation thread checks it on each pass and exits once it
     * is true.
     */
    private boolean isStop = false;
    private Contact contact;
    /**
     * isOutCall and type are passed to the call request; type 1 also lets the ready broadcast open
     * the play screen.
     */
    private boolean isOutCall = true;
    private int type = 1;
    public static final int P2PCONECT = 0;
    PhoneWatcher mPhoneWatcher;

    private String push_mesg;
    private String contactId;
    private String contactPassword;

    @Override
    public void initView() {
        //初始化呼叫UI
        iv_dot_1 = findViewById(R.id.iv_dot_1);
        iv_dot_2 = findViewById(R.id.iv_dot_2);
        iv_dot_3 = findViewById(R.id.iv_dot_3);
        iv_dot_4 = findViewById(R.id.iv_dot_4);
        iv_dot_5 = findViewById(R.id.iv_dot_5);
        iv_dot_6 = findViewById(R.id.iv_dot_6);
        iv_arrow_1 = findViewById(R.id.iv_arrow_1);
        iv_arrow_2 = findViewById(R.id.iv_arrow_2);

        btn_hang_up = findViewById(R.id.btn_hang_up);
        btn_hang_up.setOnClickListener(this);

        //开启线程，每循环一次切换背景
        new Thread(mRunnable).start();

        // Defaults to 1 when the extra is absent and is handed on to the play screen.
        act_type = getIntent().getIntExtra("act_type", 1);
        contact = (Contact) getIntent().getSerializableExtra("contact");
        if (contact != null) {
            contactId = contact.contactId;
            contactPassword = contact.contactPassword;
            // The camera's clock is set to the phone's current time before any connection attempt.
            String now = TimeUtils.getNowString();
            LogUtils.e("时间===" + now);
            P2PHandler.getInstance().setDeviceTime(contactId, contactPassword, now, 0);
        }

        // On this branch the screen closes before the receiver or watcher is set up, so onDestroy
        // skips unregistering; the already running animation thread stops when onDestroy sets
        // isStop.
        if (!Utils.hasDigit(contactId)) {
            ToastUtil.showShort(mContext, R.string.camera_id_error);
            finish();
        } else {
            try {
                // The receiver is registered before checkPassword so the ACK_RET_CHECK_PASSWORD
                // reply that drives the call is not missed.
                regFilter();
                P2PConnect.setCurrent_state(1);
                P2PConnect.setCurrent_call_id(contactId);
                startWatcher();
                push_mesg = NpcCommon.mThreeNum + ":" + "呼叫中";
                P2PHandler.getInstance().checkPassword(contactId, contactPassword, 0);
                Log.e("请求", "isOutCall=" + isOutCall + "type=" + type + "contactId=" + contactId + "push_mesg=" + push_mesg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_connect;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_hang_up:
                reject();
                break;
        }
    }

    /**
     * Guards unregisterReceiver so it is only called after regFilter has registered the receiver,
     * since unregistering an unknown receiver throws IllegalArgumentException.
     */
    boolean isRegFilter = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isStop = true;
        // Drops animation frames the thread has already posted, so none reach views of a destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null);
        if (isRegFilter) {
            mContext.unregisterReceiver(mReceiver);
            isRegFilter = false;
        }
        if (mPhoneWatcher != null)
            mPhoneWatcher.stopWatcher();
        // Runs on every destroy, including the direct finish paths, which record with isReject
        // still false.
        insertNearly();
    }

    /**
     * Only an event whose isColse() is true hangs up.
     */
    public void onEvent(CloseCamareaEvent event) {
        if (event != null) {
            if (event.isColse()) {
                reject();
            }
        }
    }

    /**
     * Makes reject run its body once and tells insertNearly the call was hung up.
     */
    boolean isReject = false;

    /**
     * 将呼叫插入到记录
     */
    public void insertNearly() {
        try {

            NearlyTell nearlyTell = new NearlyTell();
            nearlyTell.activeUser = NpcCommon.mThreeNum;
            nearlyTell.tellId = contactId;
            nearlyTell.tellTime = String.valueOf(System.currentTimeMillis());
            // The initial type is always overwritten below: an outgoing call that was rejected
            // stores 2, outgoing not rejected 3, incoming rejected 0, incoming not rejected 1. For
            // example, pressing hang-up on an outgoing call stores 2.
            nearlyTell.tellState = type;
            //拒绝
            if (isOutCall && isReject) {
                nearlyTell.tellState = 2;

            } //呼出已接通
            else if (isOutCall && !isReject) {
                nearlyTell.tellState = 3;
            }//呼入未接
            else if (!isOutCall && isReject) {
                nearlyTell.tellState = 0;
            }//呼入已接
            else {
                nearlyTell.tellState = 1;
            }
            DataManager.insertNearlyTell(mContext, nearlyTell);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startWatcher() {
        try {
            mPhoneWatcher = new PhoneWatcher(mContext);
            // A regular phone call arriving hangs up the camera call.
            mPhoneWatcher.setOnCommingCallListener(new PhoneWatcher.OnCommingCallListener() {
                @Override
                public void onCommingCall() {
                    reject();
                }
            });
            mPhoneWatcher.startWatcher();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built during activity construction, so it handles messages on the main thread, where
     * touching the views is allowed; msg.what is the animation step.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            setDotAndArrowBg(msg.what);
        }
    };
    int tag = 0;

    Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            // tag runs 0 to 7 and then wraps: posts 0, 1, …, 7, resets to 0, so one full sweep
            // takes about 1.6 s.
            while (isStop == false) {
                try {
                    Thread.sleep(200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (tag == 8)
                    tag = 0;
                mHandler.obtainMessage(tag).sendToTarget();
                tag++;
            }
        }
    };

    public void regFilter() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.yoosee.P2P_ACCEPT");
        myIntentFilter.addAction("com.yoosee.P2P_READY");
        myIntentFilter.addAction("com.yoosee.P2P_REJECT");
        myIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        myIntentFilter.addAction("com.yoosee.ACK_RET_CHECK_PASSWORD");
        // On API 33 and above the receiver is registered as not exported, so only broadcasts from
        // this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, myIntentFilter);
        }
        isRegFilter = true;
    }

    private int callType = 1;

    /*******************
     * P2P消息广播接受者
     *********************/
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (action.equals("com.yoosee.P2P_ACCEPT")) {
                    // The first array element becomes the view type and the second the scale
                    // before audio is opened with callType.
                    int[] intArr = intent.getIntArrayExtra("type");
                    P2PView.type = intArr[0];
                    P2PView.scale = intArr[1];
                    P2PHandler.getInstance().openAudioAndStartPlaying(callType);

                } else if (action.equals("com.yoosee.P2P_READY")) {
                    // Only when type is 1 does the ready signal replace this screen with the play
                    // screen.
                    if (type == 1) {
                        UILuancher.startCameraPlayActivity(mContext, contact, act_type);
                        finish();
                    }
                } else if (action.equals("com.yoosee.P2P_REJECT")) {
                    reject();
                } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                    ToastUtil.showShort(mContext, R.string.offline_2);
                    reject();
                } else if (action.equals("com.yoosee.ACK_RET_CHECK_PASSWORD")) {
                    int result = intent.getIntExtra("result", -1);
                    // A result of 9999 shows the wrong-password message and closes; any other
                    // value, including the default -1 when the extra is missing, places the call.
                    if (result == 9999) {
                        ToastUtil.showShort(mContext, R.string.camera_password_error);
                        finish();
                    } else {
                        // The call goes out only after the password check has replied, using the
                        // push message built in initView.
                        P2PHandler.getInstance().call(NpcCommon.mThreeNum, contactPassword, isOutCall, type, contactId, null, push_mesg, 2, contactId, 0);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onBackPressed() {
        reject();
    }

    public void reject() {
        try {

            if (!isReject) {
                // Setting isReject first makes repeated triggers, such as a reject broadcast
                // followed by back, do nothing more.
                isReject = true;
                isStop = true;
                if (mHandler != null)
                    mHandler.removeCallbacks(mRunnable);
                // Tells the P2P layer to drop the call before closing the screen.
                P2PHandler.getInstance().reject();
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEvent(FinishEvent event) {
        // Any non-null FinishEvent hangs up.
        if (event != null)
            reject();
    }

    private int act_type = 1;

    /**
     * Indicators up to index num turn orange and the rest white; indices 0–5 are dots, 6–7 arrows.
     * For num 3, dots 1–4 are orange and dots 5–6 and both arrows white; num 7 makes all eight
     * orange.
     */
    private void setDotAndArrowBg(int num) {
        ImageView[] iv = {iv_dot_1, iv_dot_2, iv_dot_3, iv_dot_4, iv_dot_5,
                iv_dot_6, iv_arrow_1, iv_arrow_2};
        for (int i = 0; i < iv.length; i++) {

            if (i <= num) {
                if (i <= 5) {
                    //设置dot的橘黄色
                    iv[i].setBackgroundResource(R.drawable.orange_dots);

                } else {
                    //设置arrow的橘黄色
                    iv[i].setBackgroundResource(R.drawable.arrow_orange);
                }
            } else {
                if (i <= 5) {
                    //设置dot的灰色
                    iv[i].setBackgroundResource(R.drawable.white_dots);
                } else {
                    //设置arrow的灰色
                    iv[i].setBackgroundResource(R.drawable.arrow_white);
                }
            }
        }
    }
}
