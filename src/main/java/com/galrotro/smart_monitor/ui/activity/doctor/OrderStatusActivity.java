/*
 * Shows one doctor or lawyer service order, chosen by the isType intent extra, and lets the
 * provider confirm or refuse a pending refund. initData reads the starting entity, and initView
 * wires the refresh layout and starts an automatic refresh. Each refresh posts a detail query,
 * replaces the entity with the server copy and redraws through initDate and initOrderView. It then
 * fetches the customer's profile, whose reply stops the spinner. isType decides at every step
 * which of the two entity fields is read. Confirming a refund hides the action buttons, refreshes
 * again and posts a RefundEvent.
 */
package com.galrotro.smart_monitor.ui.activity.doctor;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.bean.PersonInfo;
import com.galrotro.smart_monitor.entity.ServiceRecordEntity;
import com.galrotro.smart_monitor.entity.ServiceRecordLawyerEntity;
import com.galrotro.smart_monitor.event.RefundEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.JsonUtils;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.activity.home.InterrogationRecordActivity;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.ui.widget.RatingBar;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 订单状态 ==> 医生/律师订单
 */
public class OrderStatusActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the order entity. The same key holds a Parcelable ServiceRecordEntity
     * for type "1" and a Serializable ServiceRecordLawyerEntity otherwise.
     */
    public final static String
            ORDER_ENTITY = "order_entity",
            ORDER_TYPE = "order_type";
    /**
     * Read from the order_enter extra. Together with potion == 1 it makes leaving this screen open
     * the interrogation record list.
     */
    public boolean isEnterService = false;
    /**
     * These view fields stay package-private so the ViewBinder in this package can assign them;
     * they are null until binding has run.
     */
    TextView tv_pet_interrogation;
    TextView tv_pet_age;
    TextView tv_pet_size;
    TextView tv_consultation_hours;
    TextView tv_terminal_time;
    TextView tv_consultation_time_count;
    TextView tv_consultation_time;
    TextView tv_payment_amounts;
    TextView tv_symptom_description;
    LinearLayout z_z;
    TextView tv_consultation_result;
    TextView z_l;
    TextView tv_refund_reason;
    RatingBar bar_order_status;
    LinearLayout dj;
    TextView tv_content_evaluation;
    LinearLayout layout_content_evaluation;
    LinearLayout layout_refund_reason;
    TextView tv_refund_tips;
    LinearLayout layout_order_bottom;
    LinearLayout layout_order_result;
    ImageView iv_refund_status;
    Button btn_confirmation;
    Button btn_refuse;
    TextView tv_user_name;
    SmartRefreshLayout springview;
    CircleImageView iv_head_img;
    TextView tv_doctor_num;
    /**
     * Only the entity matching isType is filled: "1" fills mEntity and any other value fills
     * mEntityLay.
     */
    private ServiceRecordEntity mEntity;
    private ServiceRecordLawyerEntity mEntityLay;
    private PersonInfo mPersonInfo;
    /**
     * Order type text from the intent. It is compared with "1" in most methods and with "2" in
     * initDate, and enterService parses it as an int.
     */
    String isType;
    /**
     * potion defaults to 2 when the extra is absent, so the redirect in enterService happens only
     * when a caller passes 1.
     */
    int potion,userId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_status;
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = this.getIntent();
        if (intent != null) {

            // equals is called on isType directly, so a missing isType extra throws a
            // NullPointerException here.
            isType = intent.getStringExtra("isType");
            if ( isType.equals("1")) {
                mEntity = intent.getParcelableExtra(ORDER_ENTITY);
            } else {
                mEntityLay=(ServiceRecordLawyerEntity) intent.getSerializableExtra(ORDER_ENTITY);
                userId=mEntityLay.getLawyerId();
            }
            potion = intent.getIntExtra("potion", 2);
            isEnterService = intent.getBooleanExtra("order_enter", false);
        }

    }

    @Override
    public void initView() {
        // Only pull-to-refresh is used; load-more is switched off because the screen shows a
        // single record.
        springview.setEnableLoadMore(false);
        springview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                queryQueryOrder();
            }
        });
        btn_confirmation.setOnClickListener(this);
        btn_refuse.setOnClickListener(this);
        // initData runs here so that isType and the entity are set before autoRefresh below starts
        // queryQueryOrder, which reads both.
        initData();
        // autoRefresh shows the spinner and fires the refresh listener, so the first server query
        // starts without any user action.
        springview.autoRefresh();
    }

    /**
     * Redraws the order from the current entity after each successful detail query, so it may run
     * many times. initOrderView first sets the title and section visibility, then the texts are
     * filled. The lawyer branch hides the pet, symptom and diagnosis views that only doctor orders
     * use.
     */
    private void initDate() {
        initOrderView();
        // Only the exact value "2" selects the lawyer layout here. Its times are turned into
        // strings before DataUtils formats them.
        if (isType.equals("2")) {
            Log.e("咨询时间----》》",""+mEntityLay.getStartTime());
            Log.e("结束时间----》》",""+mEntityLay.getEndTime());
            tv_pet_interrogation.setVisibility(View.GONE);
            tv_pet_age.setVisibility(View.GONE);
            tv_pet_size.setVisibility(View.GONE);
            tv_doctor_num.setText(mContext.getString(R.string.counselling_single_number) + mEntityLay.getLawyerHistId());
            tv_consultation_hours.setText(getString(R.string.consulting_time,
                    DataUtils.getServiceTime("" + mEntityLay.getStartTime())));
            tv_terminal_time.setText(getString(R.string.terminal_time,
                    DataUtils.getServiceTime("" + mEntityLay.getEndTime())));
            tv_consultation_time_count.setText(getString(R.string.time_of_consultation,
                    "" + mEntityLay.getDiagnoseTime()));
            tv_consultation_time.setText(getString(R.string.times_of_follow_up,
                    "" + mEntityLay.getDiagnoseCount()));
            tv_payment_amounts.setText(getString(R.string.payment_amounts,
                    "" + mEntityLay.getAmount()));
            tv_content_evaluation.setText(mEntityLay.getCommonContent());
            Log.e("律师退款原因===》》",""+mEntityLay.getRefundDesc());
            // An empty lawyer refund reason shows a fixed placeholder. Otherwise the text is
            // trimmed and its line breaks are removed; for example "a\nb " becomes "ab".
            tv_refund_reason.setText(TextUtils.isEmpty(mEntityLay.getRefundDesc()) ? "无" : mEntityLay.getRefundDesc().trim().replace("\n", ""));
            layout_order_result.setVisibility(View.GONE);
            dj.setVisibility(View.GONE);
            z_l.setVisibility(View.GONE);
            z_z.setVisibility(View.GONE);
            tv_symptom_description.setVisibility(View.GONE);
            tv_consultation_result.setVisibility(View.GONE);

        } else {
            tv_doctor_num.setText(mContext.getString(R.string.doctor_order_num) + mEntity.getDiagnoseHistId());
            tv_pet_interrogation.setText(getString(R.string.pet_interrogation, mEntity.getPetName()));
            tv_pet_age.setText(getString(R.string.pet_age, mEntity.getAge()));
            tv_pet_size.setText(getString(R.string.pet_size, mEntity.getSize()));
            tv_consultation_hours.setText(getString(R.string.consultation_hours,
                    DataUtils.getServiceTime(mEntity.getStartTime())));
            tv_terminal_time.setText(getString(R.string.terminal_time,
                    DataUtils.getServiceTime(mEntity.getEndTime())));
            tv_consultation_time_count.setText(getString(R.string.length_of_diagnosis_and_treatment,
                    "" + getTimeCount()));
            tv_consultation_time.setText(getString(R.string.times_of_follow_up,
                    "" + mEntity.getDiagnoseCount()));
            tv_payment_amounts.setText(getString(R.string.payment_amounts,
                    "" + mEntity.getAmount()));
            // An empty rating shows zero stars. Otherwise the string is parsed, so a non-numeric
            // value throws NumberFormatException.
            bar_order_status.setStar(TextUtils.isEmpty(mEntity.getCommonLevel()) ?
                    0.0f : Float.parseFloat(mEntity.getCommonLevel()));
            tv_symptom_description.setText(mEntity.getSymptom());
            // Unlike the lawyer branch there is no placeholder: an empty reason is shown as it is,
            // and only non-empty text is trimmed and stripped of line breaks.
            tv_refund_reason.setText(TextUtils.isEmpty(mEntity.getRefundDesc()) ? mEntity.getRefundDesc() : mEntity.getRefundDesc().trim().replace("\n", ""));
            tv_content_evaluation.setText(mEntity.getCommonContent());
            // The diagnosis result section is shown only when the result text is non-empty.
            layout_order_result.setVisibility(TextUtils.isEmpty(mEntity.getDiagnoseResult()) ? View.GONE : View.VISIBLE);
            tv_consultation_result.setText(mEntity.getDiagnoseResult());

        }
    }

    /**
     * 获取治疗时长（每次诊疗最多15分钟）
     */
    private long getTimeCount() {
        // Each round allows 15 minutes, the first visit included, so the cap is (diagnoseCount +
        // 1) * 15. For example, 2 follow-ups give a 45-minute cap: a 60-minute gap between start
        // and end returns 45, and a 30-minute gap returns 30.
        int diagnosisAndTreatment = (mEntity.getDiagnoseCount() + 1) * 15;
        long offTime = DataUtils.getDifferenceMunite(
                DataUtils.getServiceTime(mEntity.getStartTime()),
                DataUtils.getServiceTime(mEntity.getEndTime()));
        // A count of zero or below is capped at one 15-minute round. Without this, a count of -1
        // would give a cap of 0.
        if (mEntity.getDiagnoseCount() <= 0)
            return offTime > 15L ? 15L : offTime;
        return offTime > diagnosisAndTreatment ? diagnosisAndTreatment : offTime;
    }

    /**
     * 绑定用户
     */
    private void bindUserDate() {
        // There is nothing to bind until the profile reply has parsed into a non-null object.
        if (mPersonInfo == null) return;
        // With an area name the label is the nickname, six spaces and then the area; without one
        // it is the nickname alone.
        tv_user_name.setText(TextUtils.isEmpty(mPersonInfo.getAreaName()) ? mPersonInfo.getNickName() : mPersonInfo.getNickName() + "      " + mPersonInfo.getAreaName());
        ImageManager.getInstance().loadAvatarDoctorImage(mContext,mPersonInfo.getHeadImage(), iv_head_img);
    }

    /**
     * 订单状态视图
     */
    private void initOrderView() {
        // The pay status is read from whichever entity matches isType.
        int status;
        if(isType.equals("1")){
            status=mEntity.getPayStatus();
        }else{
            status=mEntityLay.getPayStatus();
        }
        // 10 takes the pending_confirmation title, 20 has_been_completed and 30 already_closed.
        // Any other value leaves the title and every section's visibility as they were.
        switch (status) {
            case 10:
                setTitleAndBack(getString(R.string.pending_confirmation), true);
                layout_content_evaluation.setVisibility(View.GONE);
                layout_order_bottom.setVisibility(View.GONE);
                layout_refund_reason.setVisibility(View.GONE);
                tv_refund_tips.setVisibility(View.GONE);
                iv_refund_status.setVisibility(View.GONE);
                break;
            case 20:
                setTitleAndBack(getString(R.string.has_been_completed), true);
                layout_order_bottom.setVisibility(View.GONE);
                layout_refund_reason.setVisibility(View.GONE);
                tv_refund_tips.setVisibility(View.GONE);
                if(isType.equals("1")){
                    // The evaluation section appears only when there is comment text.
                    layout_content_evaluation.setVisibility(TextUtils.isEmpty(mEntity.getCommonContent()) ? View.GONE : View.VISIBLE);
                }else {
                    layout_content_evaluation.setVisibility(TextUtils.isEmpty(mEntityLay.getCommonContent() + "") ? View.GONE : View.VISIBLE);
                }
                iv_refund_status.setVisibility(View.GONE);
                break;
            case 30:
                setTitleAndBack(getString(R.string.already_closed), true);
                layout_refund_reason.setVisibility(View.VISIBLE);
                tv_refund_tips.setVisibility(View.VISIBLE);
                layout_content_evaluation.setVisibility(View.GONE);
                iv_refund_status.setVisibility(View.VISIBLE);
                if(isType.equals("1")){
                    // The confirm/refuse bar is offered only while the refund status is 1, the
                    // same state that shows the apply_for_refund image.
                    layout_order_bottom.setVisibility(mEntity.getRefundStatus() == 1 ? View.VISIBLE : View.GONE);

                }else{
                    // The lawyer refund status goes through Double and is truncated to int before
                    // the comparison, so 1.0 counts as 1.
                    layout_order_bottom.setVisibility(Double.valueOf(mEntityLay.getRefundStatus()).intValue() == 1 ? View.VISIBLE : View.GONE);

                }
                // This runs after the visibility changes above, so it hides tv_refund_tips again
                // even though this case just set it VISIBLE.
                initOrderStatus();
                break;
        }
    }

    /**
     * 订单退款状态
     */
    private void initOrderStatus() {
        // Maps the refund status to an image: 1 shows apply_for_refund, 2 shows refund_success and
        // any other value shows refund_failed. Every branch hides the tips text.
        if(isType.equals("1")){
            if (mEntity.getRefundStatus() == 1) {
                iv_refund_status.setBackgroundResource(R.drawable.apply_for_refund);
                tv_refund_tips.setVisibility(View.GONE);
            } else if (mEntity.getRefundStatus() == 2) {
                iv_refund_status.setBackgroundResource(R.drawable.refund_success);
                tv_refund_tips.setVisibility(View.GONE);
            } else {
                iv_refund_status.setBackgroundResource(R.drawable.refund_failed);
                tv_refund_tips.setVisibility(View.GONE);
            }
        }else{
            if (Double.valueOf(mEntityLay.getRefundStatus()).intValue() == 1) {
                iv_refund_status.setBackgroundResource(R.drawable.apply_for_refund);
                tv_refund_tips.setVisibility(View.GONE);
            } else if (Double.valueOf(mEntityLay.getRefundStatus()).intValue() == 2) {
                iv_refund_status.setBackgroundResource(R.drawable.refund_success);
                tv_refund_tips.setVisibility(View.GONE);
            } else {
                iv_refund_status.setBackgroundResource(R.drawable.refund_failed);
                tv_refund_tips.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirmation:
                // A confirmation is sent as type "1" with an empty reason. A refusal is handed to
                // the refused screen with the order id and isType.
                queryConfirmRefund("1", "");
                break;
            case R.id.btn_refuse:
                if(isType.equals("1")){
                    UILuancher.startRefusedActivity(mContext, 1, "" + mEntity.getDiagnoseHistId(), isType);

                }else{
                    UILuancher.startRefusedActivity(mContext, 1, "" + mEntityLay.getLawyerHistId(), isType);
                }
                break;
        }
    }

    /**
     * Stops both the refresh and the load-more indicators, whichever step of the query chain
     * ended.
     */
    private void closeRefresh(boolean isRefresh) {
        springview.finishRefresh();
        springview.finishLoadMore();

    }

    /**
     * 查询当前订单的状况和详情           用户的详情
     */
    private void queryQueryOrder() {
        // Doctor and lawyer orders use different ids and server methods; the request body is built
        // from the id and isType.
        String id, method;
        if(isType.equals("1")){
            id = mEntity.getDiagnoseHistId() + "";
            method = "diagnoseInfo";
        }else{
            id = mEntityLay.getLawyerHistId() + "";
            method = "getLawyerServiceInfo";
        }


        CallHttpManager.getInstance(mContext).postData(mContext, method,
                JsonUtils.parseQueryRecordDetaile(id,isType), new RequestListener() {
                    @Override
                    public void onComplete(final JSONObject result) {

                        // The reply is handled through runOnUiThread because it updates views and
                        // replaces fields that the UI code also reads.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("查询订单===========》》",""+result.toString());
                                if(isType.equals("1")){
                                    ServiceRecordEntity entity = new Gson().fromJson(result.toString(), ServiceRecordEntity.class);
                                    // A null parse keeps the previous entity and skips both the
                                    // redraw and the profile query.
                                    if (entity == null) return;
                                    mEntity = entity;
                                    // The entity is replaced before initDate so the redraw shows
                                    // the server copy. The profile query follows, and its reply
                                    // stops the spinner.
                                    initDate();
                                    loadPersonInfo(""+mEntity.getUserId());
                                }else{
                                    ServiceRecordLawyerEntity entity = new Gson().fromJson(result.toString(), ServiceRecordLawyerEntity.class);
                                    if (entity == null) return;
                                    mEntityLay = entity;
                                    initDate();
                                    Log.e("律师的用户id",""+ mEntityLay.getUserId());
                                    loadPersonInfo(""+ mEntityLay.getUserId());
                                }

                            }
                        });
                    }

                    @Override
                    public void onFailure(String result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failure only ends the spinner; the views keep the last data
                                // shown.
                                closeRefresh(false);
                            }
                        });
                    }
                });
    }

    /**
     * 确认退款
     */
    private void queryConfirmRefund(String type, String reason) {
        String id, method;

        if(isType.equals("1")){
            id = mEntity.getDiagnoseHistId() + "";
            method = "refundConfirm";
        }else{
            id = mEntityLay.getLawyerHistId() + "";
            method = "getLawyerRefund";
        }
        CallHttpManager.getInstance(mContext).postData(mContext, method,
                JsonUtils.parseConfirmRefues(id + "", type, reason,isType), new RequestListener() {
                    @Override
                    public void onComplete(JSONObject result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The action bar is hidden at once so the decision is not offered
                                // again while the refresh reloads the order.
                                layout_order_bottom.setVisibility(View.GONE);
                                springview.autoRefresh();
                                ToastUtil.showLong(mContext, getString(R.string.successful_trade));
                                // RefundEvent tells other EventBus subscribers that a refund
                                // decision was made. onEvent below reacts the same way as this
                                // handler.
                                EventBus.getDefault().post(new RefundEvent());

                            }
                        });
                    }

                    @Override
                    public void onFailure(String result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure the buttons stay visible, so the user can try again.
                                ToastUtil.showLong(mContext, R.string.submit_fail);
                            }
                        });
                    }
                });
    }


    @Override
    public void leftBackClick(View view) {
        // enterService runs before the base back handling.
        enterService();
        super.leftBackClick(view);
    }

    //跳转到问诊记录界面
    public void enterService() {
        // Opens the record list only when launched with potion 1 and order_enter true. The list
        // gets the order type as an int, tab 0 and click position 2. isType must be numeric here,
        // or Integer.parseInt throws NumberFormatException.
        if (potion == 1 && isEnterService) {
            Intent intent = new Intent(this, InterrogationRecordActivity.class);
            Log.e("律师返回的记录界面","type=>>"+isType);
            intent.putExtra("type", Integer.parseInt(isType));
            intent.putExtra("tab", 0);
            intent.putExtra("clickPosition", 2);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key runs the redirect and finishes the screen. Other keys keep their
        // default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        enterService();
        finish();
        // Returning true consumes the key, so the default back handling does not also run after
        // finish.
        return true;
    }


    /**
     * 退款了。更新界面
     */
    public void onEvent(RefundEvent event) {
        // EventBus delivers RefundEvent to methods named onEvent. A non-null event hides the
        // refund buttons and reloads the order from the server.
        if (event != null) {
            layout_order_bottom.setVisibility(View.GONE);
            springview.autoRefresh();
        }
    }

    /**
     * 查询用户信息
     */
    private void loadPersonInfo(String userId) {
        CallHttpManager.getInstance(mContext).postData(mContext, "friendInfo",
                JsonUtils.parseUserInfo("friendInfo", userId), new RequestListener() {
                    @Override
                    public void onComplete(final JSONObject result) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The spinner stops before parsing, so it ends even if the profile
                                // cannot be bound.
                                closeRefresh(true);

                                // This replaces any earlier profile; bindUserDate skips a null
                                // result.
                                mPersonInfo = new Gson().fromJson(result.toString(), PersonInfo.class);
                                bindUserDate();


                            }
                        });
                    }

                    @Override
                    public void onFailure(String result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                closeRefresh(false);
                            }
                        });
                    }
                });
    }
}
