/*
 * Shows one consultation order, either a pet doctor diagnosis (type "1") or a lawyer consultation,
 * and handles its confirm, refund, comment and consult-again actions. initData reads the order
 * from the intent, and initView renders it at once through bindDate, then starts a
 * pull-to-refresh. Each refresh first fetches the provider profile (queryQueryDoctor, then
 * bindDoctorDate), then fetches the order again (queryQueryOrder) and renders it again. isType,
 * the two order entities and mDetailEntity are shared by all handlers. Every server callback that
 * touches views first posts its work to the UI thread. Paying, a RefundEvent or the back key can
 * move the user to other screens.
 */
package com.galrotro.smart_monitor.ui.activity.doctor;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.DoctorInfo;
import com.galrotro.smart_monitor.entity.ServiceRecordEntity;
import com.galrotro.smart_monitor.entity.ServiceRecordLawyerEntity;
import com.galrotro.smart_monitor.event.RefundEvent;
import com.galrotro.smart_monitor.event.ServiceEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.JsonUtils;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.activity.home.DoctorActivity;
import com.galrotro.smart_monitor.ui.activity.home.InterrogationRecordActivity;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.ui.widget.ElideTextView;
import com.galrotro.smart_monitor.ui.widget.RatingBar;
import com.galrotro.smart_monitor.ui.widget.keyword.PayPopupWindow;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class MedicalOrderStatusActivity extends BaseActivity implements View.OnClickListener {

    public static final String ORDER_TYPE = "order_type";
    /**
     * Key for the order object in the intent. The same key carries a Parcelable doctor order or a
     * Serializable lawyer order, depending on isType.
     */
    public static final String ORDER_ENTITY = "order_entity";
    /**
     * Only one of these two entities is filled, chosen by isType. Each is replaced whenever the
     * order query returns a parsed object.
     */
    private ServiceRecordEntity mEntity;
    private ServiceRecordLawyerEntity mEntityLay;
    /**
     * "1" selects the doctor order, and bindDate treats "2" as the lawyer order. Many methods call
     * equals on it, so it must be set before initView runs.
     */
    String isType;

    Button Start;
    LinearLayout z_z;
    TextView tv_pet_age;
    TextView tv_pet_size;
    TextView tv_consultation_hours;
    TextView tv_terminal_time;
    TextView tv_consultation_time_count;
    TextView tv_consultation_time;
    TextView tv_payment_amounts;
    TextView tv_symptom_description;
    TextView tv_consultation_result;
    TextView tv_refund_reason;
    RatingBar bar_order_status;
    LinearLayout layout_refund_reason;
    TextView tv_refund_tips;
    LinearLayout layout_order_bottom;
    LinearLayout layout_consultation_result;
    ImageView iv_refund_status;
    Button btn_confirmation;
    Button btn_refuse;
    SmartRefreshLayout springview;
    /**
     * Provider profile, null until the first profile query succeeds. The comment actions check it
     * because they need its head image.
     */
    private DoctorInfo mDetailEntity;
    TextView tv_pet_interrogation;
    TextView doctor_detail_age;
    TextView doctor_detail_item;
    TextView doctor_detail_language;
    ElideTextView doctor_detail_price;
    TextView doctor_detail_real_price;
    TextView item_doctor_comment_num;
    CircleImageView iv_submit_order_head;
    TextView tv_submit_order_name;
    TextView tv_submit_order_doctor_type;
    TextView tv_pet_doctor_order_num;
    /**
     * Read from the "potion" extra with a default of 2. Only the value 1 lets enterService open
     * the record screen.
     */
    int potion;
    public boolean isEnterService = false;
    public final static String ORDER_ENTER = "order_enter";

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            // The value comes from the "isType" string extra and is used below without a null
            // check.
            isType = intent.getStringExtra("isType");
            Log.e("详情的isType", "" + isType);
            // Type "1" reads a Parcelable ServiceRecordEntity; any other value reads a
            // Serializable ServiceRecordLawyerEntity.
            if (isType.equals("1")) {
                mEntity = intent.getParcelableExtra(ORDER_ENTITY);
            } else {
                mEntityLay = (ServiceRecordLawyerEntity) intent.getSerializableExtra(ORDER_ENTITY);
            }
            potion = intent.getIntExtra("potion", 2);
            isEnterService = intent.getBooleanExtra(ORDER_ENTER, false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_medical_order_status;
    }

    @Override
    public void initView() {
        // Renders the intent's copy of the order first, so the screen has content before the
        // network data arrives.
        bindDate();
        Start.setOnClickListener(this);
        // Only pull-to-refresh is used; load-more is switched off.
        springview.setEnableLoadMore(false);
        springview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                queryQueryDoctor();
            }
        });
        // Fires the refresh listener immediately. This starts the profile-then-order chain, which
        // later overwrites the views bound from intent data.
        springview.autoRefresh();
        btn_confirmation.setOnClickListener(this);
        btn_refuse.setOnClickListener(this);
    }

    private void bindDate() {
        if (isType.equals("2")) {
            Start.setText("再次咨询");
            // Concatenating with "" turns the lawyer record id into text before it is appended to
            // the label.
            String lawyerHistId = "" + mEntityLay.getLawyerHistId();
            tv_pet_doctor_order_num.setText(mContext.getString(R.string.counselling_single_number) + lawyerHistId);
            tv_pet_interrogation.setVisibility(View.GONE);
            tv_pet_age.setVisibility(View.GONE);
            tv_pet_size.setVisibility(View.GONE);
            tv_consultation_hours.setText(getString(R.string.consulting_time, DataUtils.getServiceTime("" + mEntityLay.getStartTime())));
            tv_terminal_time.setText(getString(R.string.terminal_time, DataUtils.getServiceTime("" + mEntityLay.getEndTime())));
            tv_consultation_time_count.setText(getString(R.string.time_of_consultation, "" + mEntityLay.getDiagnoseTime()));
            tv_consultation_time.setText(getString(R.string.times_of_follow_up, mEntityLay.getDiagnoseCount() + ""));                     //复诊次数
            tv_payment_amounts.setText(getString(R.string.payment_amounts, mEntityLay.getAmount() + ""));                                 //支付金额
            z_z.setVisibility(View.GONE);
            tv_symptom_description.setVisibility(View.GONE);
            // An empty reason shows a fixed placeholder. Otherwise the text is trimmed and every
            // newline is removed, so " late\nreply " becomes "latereply".
            tv_refund_reason.setText(TextUtils.isEmpty(mEntityLay.getRefundDesc()) ? "无" : mEntityLay.getRefundDesc().trim().replace("\n", ""));
            layout_consultation_result.setVisibility(View.GONE);
            tv_consultation_result.setVisibility(View.GONE);

        } else {
            Start.setText("再次问询");
            tv_pet_doctor_order_num.setText(mContext.getString(R.string.doctor_order_num) + mEntity.getDiagnoseHistId());
            tv_pet_interrogation.setText(getString(R.string.pet_interrogation, mEntity.getPetName()));                                   //宠物名称
            tv_pet_age.setText(getString(R.string.pet_age, mEntity.getAge()));                                                            //宠物年龄
            tv_pet_size.setText(getString(R.string.pet_size, mEntity.getSize()));                                                         //宠物体型
            tv_consultation_hours.setText(getString(R.string.consultation_hours, DataUtils.getServiceTime(mEntity.getStartTime())));     //开始服务时间
            tv_terminal_time.setText(getString(R.string.terminal_time, DataUtils.getServiceTime(mEntity.getEndTime())));                 //结束服务时间
            // The duration comes from getTimeCount, not from a server field as in the lawyer
            // branch.
            tv_consultation_time_count.setText(getString(R.string.length_of_diagnosis_and_treatment, getTimeCount() + ""));
            tv_consultation_time.setText(getString(R.string.times_of_follow_up, mEntity.getDiagnoseCount() + ""));                       //复诊次数
            tv_payment_amounts.setText(getString(R.string.payment_amounts, mEntity.getAmount() + ""));                                   //支付金额
            tv_symptom_description.setText(mEntity.getSymptom());                                                                        //宠物症状
            // Unlike the lawyer branch, an empty reason is passed through unchanged instead of
            // being replaced by a placeholder.
            tv_refund_reason.setText(TextUtils.isEmpty(mEntity.getRefundDesc()) ? mEntity.getRefundDesc() :
                    mEntity.getRefundDesc().trim().replace("\n", ""));   //退款原因
            layout_consultation_result.setVisibility(!TextUtils.isEmpty(mEntity.getDiagnoseResult()) ? View.VISIBLE : View.GONE);            //问诊结果
            tv_consultation_result.setText(mEntity.getDiagnoseResult());
        }
        // Runs last so that its per-status visibility settings override the ones made above, for
        // example for the result section.
        initOrderView();
    }

    /**
     * 问诊时长：每次问诊最多15分钟，超出按上限计算
     */
    private long getTimeCount() {
        // Allows 15 minutes for the first session and for each follow-up, so 2 follow-ups give (2
        // + 1) × 15 = 45 minutes.
        int minute = (mEntity.getDiagnoseCount() + 1) * 15;
        // Minutes between the start and end times, after both are formatted by getServiceTime.
        long timeCount = DataUtils.getDifferenceMunite(
                DataUtils.getServiceTime(mEntity.getStartTime()),
                DataUtils.getServiceTime(mEntity.getEndTime()));
        // With no follow-ups (or a negative count) the cap is 15. A 40-minute gap then reports 15,
        // while with 2 follow-ups it reports 40, which is below 45.
        if (mEntity.getDiagnoseCount() <= 0) {
            return timeCount > 15 ? 15 : timeCount;
        } else {
            return timeCount > minute ? minute : timeCount;
        }
    }

    /**
     * 绑定医生或者律师数据
     */
    private void bindDoctorDate() {
        // Reads mDetailEntity without a null check, so it is only called after queryQueryDoctor
        // has parsed a profile. "2" takes the lawyer fields; any other type takes the doctor
        // fields.
        if (isType.equals("2")) {         //律师
            bar_order_status.setStar(mDetailEntity.getLawyerLevel());
            doctor_detail_age.setText(getString(R.string.lawyer_age, mDetailEntity.getLawyerAge() + ""));
            doctor_detail_item.setText(getString(R.string.good_species_ss, mDetailEntity.getTagName()));
            String language = "";
            // Joins the names with a full-width comma, so ["A", "B"] becomes "A，B". A null list
            // leaves the text empty.
            if (mDetailEntity.getLanguageNameList() != null) {
                for (String languageName : mDetailEntity.getLanguageNameList()) {
                    if (TextUtils.isEmpty(language))
                        language = languageName;
                    else
                        language += "，" + languageName;
                }
            }
            doctor_detail_language.setText(getString(R.string.communication_languages, language));
            doctor_detail_price.setText(mDetailEntity.getFeePrice() + "");
            // The list price is shown only to VIP accounts, while setMoneyView always shows the
            // real price.
            doctor_detail_price.setVisibility(AccountManager.getInstance().isVip() ? View.VISIBLE : View.GONE);
            setMoneyView(mDetailEntity.getRealFeePrice() + "");
            tv_submit_order_name.setText(mDetailEntity.getName());
            tv_submit_order_doctor_type.setText(mDetailEntity.getLawyerType());

        } else {
            bar_order_status.setStar(mDetailEntity.getLevel());
            doctor_detail_age.setText(getString(R.string.doctor_age, mDetailEntity.getDoctorAge() + ""));
            doctor_detail_item.setText(getString(R.string.good_species_s, mDetailEntity.getItemName()));
            doctor_detail_language.setText(getString(R.string.communication_languages, mDetailEntity.getLanguage()));
            doctor_detail_price.setText(mDetailEntity.getFeePrice() + "");
            doctor_detail_price.setVisibility(AccountManager.getInstance().isVip() ? View.VISIBLE : View.GONE);
            setMoneyView(mDetailEntity.getRealFeePrice() + "");
            // Only the doctor branch sets the consultation count; for lawyers it keeps its layout
            // text.
            item_doctor_comment_num.setText(mDetailEntity.getConsultNumber() + "");
            tv_submit_order_name.setText(mDetailEntity.getDoctorName());
            tv_submit_order_doctor_type.setText(mDetailEntity.getDoctorTypeName());
        }
        ImageManager.getInstance().loadAvatarDoctorImage(mContext, mDetailEntity.getHeadImage(), iv_submit_order_head);
    }

    private void setMoneyView(String moneyView) {
        // Formats the price into the label, then colours the first moneyView.length() characters
        // of the result red. For "88.0" that is the first 4 characters.
        String moneyViewTxt = getString(R.string.pet_money_times, moneyView);
        SpannableStringBuilder moneyBuilder = new SpannableStringBuilder(moneyViewTxt);
        ForegroundColorSpan moneySpan = new ForegroundColorSpan(Color.RED);
        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's end would also turn red, but
        // text at its start would not.
        moneyBuilder.setSpan(moneySpan, 0,
                moneyView.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        doctor_detail_real_price.setText(moneyBuilder);
    }

    /**
     * 初始化状态数据
     */

    private void initOrderView() {
        // The status comes from whichever entity matches isType.
        int payStatus;
        if (isType.equals("1")) {
            payStatus = mEntity.getPayStatus();
        } else {
            payStatus = mEntityLay.getPayStatus();
        }
        Log.e("初始化的payStatus是多少", payStatus + "");
        // 10, 20 and 30 each set their own title and panels. Any other value leaves the title
        // unset and the views as bindDate left them.
        switch (payStatus) {
            // Shows the action bar and the tip, and hides the refund details, the refund image and
            // the result section.
            case 10:                    //待确认
                setTitleAndBack(getString(R.string.pending_confirmation), true);
                layout_order_bottom.setVisibility(View.VISIBLE);
                layout_refund_reason.setVisibility(View.GONE);
                tv_refund_tips.setVisibility(View.VISIBLE);
                iv_refund_status.setVisibility(View.GONE);
                layout_consultation_result.setVisibility(View.GONE);
                tv_refund_tips.setText(getString(R.string.no_yes_order_status));
                break;
            case 20:                     //已完成
                setTitleAndBack(getString(R.string.has_been_completed), true);
                layout_refund_reason.setVisibility(View.GONE);
                btn_confirmation.setVisibility(View.GONE);
                tv_refund_tips.setVisibility(View.GONE);
                iv_refund_status.setVisibility(View.GONE);
                // Doctor orders show the result section here even if bindDate hid it because the
                // result was empty.
                if (isType.equals("1")) {
                    layout_consultation_result.setVisibility(View.VISIBLE);
                    //问诊评论
                    if (mEntity.getCommonStatus().equals("2")) {
                        layout_order_bottom.setVisibility(View.VISIBLE);
                        btn_confirmation.setVisibility(View.GONE);
                        btn_refuse.setText(getString(R.string.immediate_evaluation));
                    } else {
                        layout_order_bottom.setVisibility(View.GONE);
                    }
                } else {
                    //咨询评论
                    if (("" + mEntityLay.getCommonStatus()).equals("2")) {
                        layout_order_bottom.setVisibility(View.VISIBLE);
                        btn_confirmation.setVisibility(View.GONE);
                        btn_refuse.setText(getString(R.string.immediate_evaluation));
                    } else {
                        layout_order_bottom.setVisibility(View.GONE);
                    }
                }
                break;
            case 30:                       //已关闭
                // A closed order shows the refund block. initOrderStatus then chooses the refund
                // image and hides the tip again.
                setTitleAndBack(getString(R.string.already_closed), true);
                layout_refund_reason.setVisibility(View.VISIBLE);
                tv_refund_tips.setVisibility(View.VISIBLE);
                iv_refund_status.setVisibility(View.VISIBLE);
                layout_order_bottom.setVisibility(View.GONE);
                layout_consultation_result.setVisibility(View.GONE);
                initOrderStatus();
                break;
            default:
                break;
        }

    }


    /**
     * 加载退款状态
     */

    private void initOrderStatus() {
        // Refund status 1 shows the application image, 2 shows success, and any other value shows
        // failure. Every branch hides the tip.
        if (isType.equals("1")) {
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
        } else {
            Log.e("律师退款状态====》》", mEntityLay.getRefundStatus() + "");
            // The lawyer status goes through Double and is truncated to int, so 2 and 2.0 both
            // count as 2.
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

    /**
     * Replaced by a new popup on each confirmation click.
     */
    private PayPopupWindow payPopupWindow;

    /**
     * Handles the three views that initView registers: Start, btn_refuse and btn_confirmation.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Start:
                Intent intent = new Intent(this, DoctorActivity.class);                        //再次问诊
                // The numeric type and the provider id are passed to DoctorActivity, to start a
                // new consultation with the same doctor or lawyer.
                intent.putExtra("type", Integer.valueOf(isType).intValue());
                intent.putExtra("userId", isType.equals("1") ? mEntity.getDoctorId() : mEntityLay.getLawyerId() + "");
                startActivity(intent);
                break;
            case R.id.btn_refuse:
                //退款                    //评论
                if (isType.equals("1")) {
                    // A completed order without a comment opens the comment screen. Every other
                    // case, including status 10, opens the refund screen with mode 2.
                    if (mEntity.getPayStatus() == 20 && TextUtils.isEmpty(mEntity.getCommonContent())) {
                        // The click is ignored until the profile has loaded, because the comment
                        // screen needs its head image.
                        if (mDetailEntity == null) {
                            return;
                        }
                        UILuancher.startCommentActivity(mContext, isType, mEntity.getDoctorId() + "", mEntity.getDiagnoseHistId() + "", mDetailEntity.getHeadImage(), isEnterService);
                    } else {
                        UILuancher.startRefusedActivity(mContext, 2, mEntity.getDiagnoseHistId() + "", isType);
                    }
                } else {
                    // The comment content is turned into text before the emptiness check.
                    if (mEntityLay.getPayStatus() == 20 && TextUtils.isEmpty(mEntityLay.getCommonContent() + "")) {//律师   评论
                        if (mDetailEntity == null) {
                            return;
                        }
                        UILuancher.startCommentActivity(mContext, isType, mEntityLay.getLawyerId() + "", mEntityLay.getLawyerHistId() + "", mDetailEntity.getHeadImage(), isEnterService);
                    } else {
                        UILuancher.startRefusedActivity(mContext, 2, mEntityLay.getLawyerHistId() + "", isType);                           //退款
                    }
                }
                break;
            case R.id.btn_confirmation:                 //确认交易
                // Once the user finishes entering the password in the popup, it is passed to
                // queryConfirmPay.
                payPopupWindow = PayPopupWindow.initPayPopopWindow(mContext, this, 0.00f
                        , "123456");
                payPopupWindow.show(v);
                payPopupWindow.setPayListener(new PayPopupWindow.PayListener() {
                    @Override
                    public void onComplete(String psd) {
                        queryConfirmPay(psd);           //支付
                    }
                });
                break;
        }
    }

    /**
     * 查询订单状态
     */

    private void queryQueryOrder() {
        // Fetches the order again from the endpoint for its type, using the history id, and
        // renders the result.
        Log.e("isType++++++++++++", isType + "");
        String id;
        String url;
        if (isType.equals("1")) {
            id = mEntity.getDiagnoseHistId() + "";
            url = "diagnoseInfo";
        } else {
            id = mEntityLay.getLawyerHistId() + "";
            url = "getLawyerServiceInfo";
        }

        CallHttpManager.getInstance(mContext).postData(mContext, url,
                JsonUtils.parseQueryRecordDetaile(id, isType), new RequestListener() {
                    @Override
                    public void onComplete(final JSONObject result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Stops the refresh before parsing, so the indicator ends even
                                // when parsing returns null.
                                closeRefresh(true);
                                Log.e("查询订单======1=====》》", result.toString() + "");
                                if (isType.equals("1")) {
                                    ServiceRecordEntity infos = new Gson().fromJson(result.toString(), ServiceRecordEntity.class);
                                    // A null parse keeps the previous entity and skips rendering
                                    // again.
                                    if (infos == null) {
                                        return;
                                    }
                                    mEntity = infos;
                                } else {
                                    ServiceRecordLawyerEntity infos = new Gson().fromJson(result.toString(), ServiceRecordLawyerEntity.class);
                                    if (infos == null) {
                                        return;
                                    }
                                    mEntityLay = infos;
                                }
                                // Renders again with the fresh entity, which also reruns
                                // initOrderView for the new status.
                                bindDate();
                            }
                        });
                    }

                    @Override
                    public void onFailure(String error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failure only stops the indicator, and the previous data stays
                                // on screen.
                                closeRefresh(false);
                            }
                        });
                    }
                });
    }

    /**
     * 确认交易
     */
    private void queryConfirmPay(String psd) {
        // Sends the payment password to confirm the deal. On success the screen switches to
        // comment mode and a refresh starts.
        String id;
        String url;
        if (isType.equals("1")) {
            id = mEntity.getDiagnoseHistId() + "";
            url = "confirmPay";
        } else {
            id = mEntityLay.getLawyerHistId() + "";
            Log.e("律师支付===》》", "律师支付===》》");
            url = "getPayPriceLawyer";
        }

        CallHttpManager.getInstance(mContext).postData(mContext, url,
                JsonUtils.parseConfirmPay("" + id, psd, isType), new RequestListener() {
                    @Override
                    public void onComplete(final JSONObject result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Switches the bar to comment mode at once, without waiting for
                                // the refresh below.
                                layout_order_bottom.setVisibility(View.VISIBLE);
                                btn_confirmation.setVisibility(View.GONE);
                                btn_refuse.setText(getString(R.string.immediate_evaluation));
                                // Reloads the profile and then the order, so the status shown
                                // catches up with the server.
                                springview.autoRefresh();
                                if (isType.equals("1")) {
                                    mEntity.setRefundStatus(20);
                                    // The comment screen opens only if the profile has already
                                    // loaded.
                                    if (mDetailEntity != null) {
                                        UILuancher.startCommentActivity(mContext, isType, mEntity.getDoctorId() + "", mEntity.getDiagnoseHistId() + "", mDetailEntity.getHeadImage(), isEnterService);
                                    }
                                } else {
                                    mEntityLay.setRefundStatus("20");
                                    if (mDetailEntity != null) {
                                        UILuancher.startCommentActivity(mContext, isType, mEntityLay.getLawyerId() + "", mEntityLay.getLawyerHistId() + "", mDetailEntity.getHeadImage(), isEnterService);
                                    }
                                }
                                ToastUtil.showLong(mContext, getString(R.string.successful_trade));
                            }
                        });
                    }

                    // A failure is ignored, and the screen stays as it was.
                    @Override
                    public void onFailure(String error) {
                    }
                });

    }

//--------------------以下是查询医生数据-------------------------------

    private void queryQueryDoctor() {
        // First step of every refresh. On success it binds the profile and only then queries the
        // order. On failure it stops the indicator and skips the order query.
        String id;
        String url;
        if (isType.equals("1")) {
            id = mEntity.getDoctorId();
            url = "showDoctorInfo";
        } else {
            id = mEntityLay.getLawyerId() + "";
            url = "getLawyerByInfo";
        }
        CallHttpManager.getInstance(mContext).postData(mContext, url,
                JsonUtils.parseQueryDoctorDetail(url, id, isType), new RequestListener() {
                    @Override
                    public void onComplete(final JSONObject result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Replaced on every successful query, which is what lets the
                                // comment actions proceed.
                                mDetailEntity = new Gson().fromJson(result.toString(), DoctorInfo.class);
                                bindDoctorDate();
                                queryQueryOrder();
                            }
                        });
                    }

                    @Override
                    public void onFailure(String error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                closeRefresh(false);
                            }
                        });
                    }
                });
    }

    /**
     * Stops both the refresh and load-more indicators. It is called when the order query completes
     * and on both failure paths.
     */
    private void closeRefresh(boolean isMore) {
        springview.finishRefresh();
        springview.finishLoadMore();
    }

    @Override
    public void leftBackClick(View v) {
        // Runs before the base back handling, so the record screen can be started first.
        enterService();
        super.leftBackClick(v);
    }

    public void enterService() {
        // Only when opened with potion 1 and ORDER_ENTER set, it opens the record list on tab 0 at
        // position 1 for this order type.
        if (potion == 1 && isEnterService) {
            Intent intent = new Intent(this, InterrogationRecordActivity.class);
            Log.e("用户返回在线咨询是不是2----》》", "是：" + isType);
            intent.putExtra("type", Integer.parseInt(isType));
            intent.putExtra("tab", 0);
            intent.putExtra("clickPosition", 1);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys keep their default handling. Back mirrors leftBackClick and consumes the
        // event.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        enterService();
        finish();
        return true;
    }

    /**
     * 这里是收到了退款，然后刷新
     */
    public void onEvent(RefundEvent refund) {
        // EventBus calls this handler for each posted RefundEvent while the activity is
        // registered. A null event is ignored.
        if (refund != null) {
            Log.e("我倒是收到了", "我倒是收到了");
            // Type 1 tells listeners through a ServiceEvent and closes this screen.
            if (refund.getType() == 1) {                     //  返回上一个页面
                EventBus.getDefault().post(new ServiceEvent());
                finish();
            } else {
                // Any other type hides the action bar and refreshes, so the order is shown with
                // its status after the refund.
                layout_order_bottom.setVisibility(View.GONE);
                springview.autoRefresh();
            }
        }
    }
}
