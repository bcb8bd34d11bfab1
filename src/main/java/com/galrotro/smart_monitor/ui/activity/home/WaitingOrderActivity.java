/*
 * Keeps a waiting screen open while a consultation request waits to be accepted, and closes it on
 * timeout, acceptance, refusal or cancel. initView reads the peer's name, avatar, id and type from
 * the launching intent and starts a one-minute countdown that finishes the activity when it runs
 * out. An accepted-order ChatDoctorEvent opens one of two chat screens and closes this one. An
 * InterrogationUserEvent closes it with a toast. The cancel button posts a close-order request and
 * finishes only after the server answers with success. onDestroy stops the countdown so it cannot
 * fire once the screen is gone.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.DoctorInfo;
import com.galrotro.smart_monitor.event.ChatDoctorEvent;
import com.galrotro.smart_monitor.event.InterrogationUserEvent;
import com.galrotro.smart_monitor.event.ScreenEvent;
import com.galrotro.smart_monitor.event.UpdateDiagnoseEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.im.PetMessage;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import org.json.JSONObject;

/**
 * description：等待接单
 */
public class WaitingOrderActivity extends BaseActivity implements View.OnClickListener {
    String[] bigData;
    String[] bigDataNum;

    private Button cancel;
    private TextView countdown;
    private TextView name, describe;
    private CircleImageView headImage;
    private TextView title;
    private int type;//1 达人问询 其他 律师咨询
    private String userName, userPic;
    private String symptom;
    private String image;
    private String userId;
    private String petId;
    private int otherUserId;
    private int state = 0;
    private DoctorInfo data;

    boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_waiting_order;
    }

    @Override
    public void initView() {
        // Any type other than 1 keeps the layout's own title and description texts. The same type
        // goes into the cancel request and picks the name prefix in the chat screen.
        type = getIntent().getIntExtra("type", 1);
        userName = getIntent().getStringExtra("userName");
        userPic = getIntent().getStringExtra("userPic");
        // Defaults to 0 when the extra is absent, and that 0 is then sent as otherUserId on
        // cancel.
        otherUserId = getIntent().getIntExtra("otherUserId", 0);
        title = findViewById(R.id.title);
        headImage = findViewById(R.id.headImage);
        name = findViewById(R.id.name);
        countdown = findViewById(R.id.countdown);
        cancel = findViewById(R.id.cancel);
        describe = findViewById(R.id.describe);
        cancel.setOnClickListener(this);

        if (type == 1) {
            title.setText("等待达人接单");
            describe.setText("若达人未接单则不计算问询费用");
        }
        ImageManager.getInstance().loadAvatarImage(mContext, userPic, headImage, R.drawable.morentouxiang);
        name.setText(userName);

        // The timer is built when the activity is constructed but only starts here, once the
        // countdown view has been found.
        timer.start();
    }

    /**
     * Sixty seconds in one-second ticks.
     */
    CountDownTimer timer = new CountDownTimer(1 * 60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down the time left, so 59,400 ms left shows "59s".
            countdown.setText("倒计时：" + millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Timing out closes the screen without telling the server.
            finish();
        }
    };

    /**
     * 收到接单消息，进入聊天界面
     *
     * @param event
     */
    @Override
    public void onEvent(ChatDoctorEvent event) {
        if (event != null) {
            // runOnUiThread runs the block on the main thread, at once if already there, so
            // starting the chat and finishing happen there whatever thread delivered the event.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Message message = event.getMessage();
                    if (message == null) {
                        return;
                    }
                    // The message content must be a PetMessage, or this cast throws.
                    PetMessage mMessage = (PetMessage) message.getContent();
                    Log.e("chatRoomId 聊天室id", "" + mMessage.getGroupId());
                    Log.e("====这是医生还是律师========>>", "" + mMessage.getLawDoctorType());
                    Log.e("====昵称========>>", "" + mMessage.getNickName());
                    Log.e("====这是医生还是律师========>>", "" + mMessage.getHeadImage());
                    Log.e("订单id=DiagnoseHistId==>>", "" + mMessage.getDiagnoseHistId());
                    Log.e("====payFee==>>", "" + mMessage.getPayFee());
                    Log.e("====宠物id==>>", "" + mMessage.getPetId());
                    Log.e("====聊天室idgroupId==>>", "" + mMessage.getGroupId());
                    Log.e("====用户的标识==>>", "" + mMessage.getUserType());
                    // A lawDoctorType of "1" opens the standard chat screen and any other value
                    // opens the lawyer chat. Both get 103, the order id and a 900,000 ms (5 × 3 ×
                    // 60 × 1000, i.e. 15 minutes) duration.
                    if (mMessage.getLawDoctorType().equals("1")) {
                        // In this branch the ternary always picks the doctor id. The "达人：" or
                        // "律师：" prefix follows this activity's type field, not the message.
                        UILuancher.startChatActivity(mContext, 1, new UserInfo(mMessage.getLawDoctorType().equals("1") ?
                                mMessage.getDoctorId() : mMessage.getLawyerId(), (type == 1 ? "达人：" : "律师：") + mMessage.getNickName(),
                                Uri.parse(mMessage.getHeadImage())), 103, mMessage.getDiagnoseHistId(), 5 * 3 * 60 * 1000L, mMessage.getPayFee(), mMessage.getPetId(), message,
                                mMessage.getGroupId(), mMessage.getLawDoctorType(), 2);
                        finish();
                    } else {
                        // Here the type is not "1", so the ternary picks the lawyer id.
                        UILuancher.startChatLaywerActivity(mContext, 1, new UserInfo(mMessage.getLawDoctorType().equals("1") ?
                                mMessage.getDoctorId() : mMessage.getLawyerId(), (type == 1 ? "达人：" : "律师：") + mMessage.getNickName(),
                                Uri.parse(mMessage.getHeadImage())), 103, mMessage.getDiagnoseHistId(), 5 * 3 * 60 * 1000L, mMessage.getPayFee(), mMessage.getPetId(), message,
                                mMessage.getGroupId(), mMessage.getLawDoctorType(), 2);
                        finish();
                    }
                }
            });

        }
    }


    public void onEvent(ScreenEvent event) {
    }

    public void onEvent(UpdateDiagnoseEvent event) {
    }

    public void onEvent(InterrogationUserEvent sent) {
        runOnUiThread(() -> {
            // Non-empty content wins: it is shown as-is and the screen closes. Only when content
            // is empty does the event's type pick a canned refusal message.
            if (sent != null) {
                if (!TextUtils.isEmpty(sent.getContent())) {
                    ToastUtil.showShort(this, sent.getContent());
                    finish();
                } else {
                    // This local shadows the activity's type field and holds the event's type.
                    // Values other than 1 or 2 show nothing and leave the screen open.
                    int type = sent.getType();
                    if (type == 1) {
                        ToastUtil.showShort(this, "达人拒绝了您的问询");
                        finish();
                    } else if (type == 2) {
                        ToastUtil.showShort(this, "律师拒绝了您的咨询");
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                getCloseOrder();
                break;
        }

    }

    /**
     * Sends {"getCloseOrder":{"otherUserId":…,"userId":…,"type":…}} under the action name
     * "getCloseOrder". The screen closes only in onComplete. On failure it stays open with a retry
     * toast, and the countdown keeps running.
     */
    private void getCloseOrder() {
        try {

            // 1.构建json对象
            JSONObject dataJson = new JSONObject();
            dataJson.put("otherUserId", otherUserId);
            dataJson.put("userId", AccountManager.getInstance().getUserId());
            dataJson.put("type",type);
            // 2.构建根json对象
            JSONObject sendJson = new JSONObject();
            sendJson.put("getCloseOrder", dataJson);
            // 3.转化为字符串
            String json = sendJson.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "getCloseOrder", json, new
                    RequestListener() {
                        @Override
                        public void onComplete(JSONObject result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        finish();
                                    } catch (Exception e) {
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
                                    ToastUtil.showShort(WaitingOrderActivity.this, "取消失败，请重试");
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            // A JSONException from building the body is only printed, so no request is sent and
            // the screen stays open.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onFinish from calling finish after destruction. The null check covers a
        // timer already cleared.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
