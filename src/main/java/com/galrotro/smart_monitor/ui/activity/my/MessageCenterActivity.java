/*
 * Each row's unread count is kept current by re-querying on every resume. initView wires the four
 * rows to this activity's onClick and labels the evaluate row by the account's role. onResume
 * calls queryMessageNum, which posts a new_informs request; the answer is parsed and each count
 * goes through showNum as a badge. The same isDoctor check picks the evaluate row's label here and
 * its target in onClick.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.MessageNumEntity;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The notification centre: official notices, comments and replies, reviews (received by a doctor, or of the
 * user's consultations) and refunds, each with its unread count (new_informs); a row opens its list.
 */
public class MessageCenterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Badge views filled only by queryMessageNum. Until the first answer arrives they keep
     * whatever the layout gives them.
     */
    private TextView tv_notice_num, tv_reply_num, tv_evaluate_num, tv_refund_num;

    public static void startMessageCenterActivity(Context context) {
        context.startActivity(new Intent(context, MessageCenterActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    public void initView() {
        setTitleAndBack(getString(R.string.message_center), true);
        tv_notice_num = findViewById(R.id.tv_notice_num);
        tv_reply_num = findViewById(R.id.tv_reply_num);
        tv_evaluate_num = findViewById(R.id.tv_evaluate_num);
        tv_refund_num = findViewById(R.id.tv_refund_num);
        TextView tv_evaluate = findViewById(R.id.tv_evaluate);
        // The label is fixed once in initView, but onClick reads the role again on each tap.
        tv_evaluate.setText(AccountManager.getInstance().isDoctor() ? R.string.doctor_evaluate : R.string.consultation_evaluation);
        findViewById(R.id.llyt_notice).setOnClickListener(this);
        findViewById(R.id.llyt_reply).setOnClickListener(this);
        findViewById(R.id.llyt_evaluate).setOnClickListener(this);
        findViewById(R.id.llyt_refund).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and again on return from any list, so counts read there drop off
        // the badges.
        queryMessageNum();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llyt_notice) {
            OfficialNoticeMessageActivity.startOfficialNoticeMessageActivity(mContext);
        } else if (id == R.id.llyt_reply) {
            CommentReplyMessageActivity.startCommentReplyMessageActivity(mContext);
        } else if (id == R.id.llyt_evaluate) {
            if (AccountManager.getInstance().isDoctor()) {
                DoctorCommentMessageActivity.startDoctorCommentMessageActivity(mContext);
            } else {
                ConsultationEvaluationActivity.startConsultationEvaluationActivity(mContext);
            }
        } else if (id == R.id.llyt_refund) {
            RefundsCenterMessageActivity.startRefundsCenterMessageActivity(mContext);
        }
    }

    /**
     * The body is {"new_informs": {"userId", "accessToken"}}, and the same name is the action
     * given to postData. An onFailure leaves every badge as it was.
     */
    private void queryMessageNum() {
        try {
            JSONObject user = new JSONObject();
            user.put("userId", AccountManager.getInstance().getUserId());
            user.put("accessToken", AccountManager.getInstance().getToken());
            JSONObject data = new JSONObject();
            data.put("new_informs", user);
            CallHttpManager.initInstance(mContext).postData(mContext, "new_informs", data.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    // The callback may arrive off the main thread, and the views are touched here,
                    // so parsing and binding are posted to the UI thread.
                    runOnUiThread(() -> {
                        MessageNumEntity num = new Gson().fromJson(result.toString(), MessageNumEntity.class);
                        if (num != null) {
                            showNum(tv_notice_num, num.getNotice());
                            showNum(tv_reply_num, num.getInvitations());
                            showNum(tv_evaluate_num, num.getEvaluates());
                            showNum(tv_refund_num, num.getRefunds());
                        }
                    });
                }

                @Override
                public void onFailure(String error) {
                }
            });
        } catch (Exception e) {
            // Only building the JSON body can throw here; in that case no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * Examples: 0 hides the badge (its text still becomes "0"), 7 shows "7", and 150 shows "99+".
     * A negative count is hidden too.
     */
    private void showNum(TextView view, int num) {
        view.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        view.setText(num > 99 ? "99+" : String.valueOf(num));
    }
}
