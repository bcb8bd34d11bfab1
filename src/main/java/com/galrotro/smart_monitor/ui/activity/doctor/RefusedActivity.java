/*
 * Shows one text form that serves three purposes, chosen by the REFUSE_TYPE intent extra: refusing
 * a refund, applying for a refund, or filling in a case record. initData reads the extras, and
 * initView sets the titles and hints for the chosen type. A click validates that the text is not
 * blank and sends it to the service for that type. isType selects between two families of service
 * names. Successful requests post EventBus events so other screens can refresh, then close this
 * screen.
 */
package com.galrotro.smart_monitor.ui.activity.doctor;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.ServiceRecordEntity;
import com.galrotro.smart_monitor.entity.ServiceRecordLawyerEntity;
import com.galrotro.smart_monitor.event.RefundEvent;
import com.galrotro.smart_monitor.event.UpdateDiagnoseEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.JsonUtils;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class RefusedActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key holding one of the three type constants below; a missing extra falls back
     * to REFUSAL_CAUSE_TYPE.
     */
    public static final String REFUSE_TYPE = "refuse_type";
    public static final int REFUSAL_CAUSE_TYPE = 1;     //拒绝退款原因
    public static final int REFUND_REASON_TYPE = 2;     //申请退款原因
    public static final int FILL_CASE_TYPE     = 3;     //填写病历类型

    /**
     * Assigned by RefusedActivity$$ViewBinder in the same package, which is why these fields are
     * not private.
     */
    TextView tv_refused_title;
    TextView tv_refused_tips;
    TextView tv_refused_num;
    EditText edit_refused_content;
    Button btn_refused_ok;

    private int type = REFUSAL_CAUSE_TYPE;

    private String userId;

    private String diagnoseHistId;  //问诊记录id
    /**
     * "1" selects the diagnose-side service names and ServiceRecordEntity. Any other value selects
     * the lawyer-side names and ServiceRecordLawyerEntity. A missing extra is replaced with "1",
     * so the equals calls below never see null.
     */
    String isType = "1";


    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if(intent != null){
            type = intent.getIntExtra(REFUSE_TYPE,REFUSAL_CAUSE_TYPE);
            userId = intent.getStringExtra("userId");
            diagnoseHistId = intent.getStringExtra("diagnoseHistId");
            isType = intent.getStringExtra("isType");
            if(isType == null){
                isType = "1";
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refused;
    }

    @Override
    public void initView() {
        initRefusedView();
    }

    private void initRefusedView(){
        // A type value outside the three constants matches no case. The form then keeps its layout
        // defaults, and a click sends nothing.
        switch (type){
            case REFUSAL_CAUSE_TYPE:
                setTitleAndBack(getString(R.string.refused_a_refund), true);
                //显示拒绝退款
                tv_refused_title.setText(getString(R.string.refusal_cause));
                edit_refused_content.setHint(getString(R.string.refused_cause_tips));
                tv_refused_tips.setVisibility(View.GONE);
                break;
            case REFUND_REASON_TYPE:
                //显示申请退款
                setTitleAndBack(getString(R.string.apply_for_a_refund), true);
                tv_refused_title.setText(getString(R.string.refund_reason));
                edit_refused_content.setHint(getString(R.string.refund_reason_tips));
                tv_refused_tips.setVisibility(View.VISIBLE);
                tv_refused_tips.setText(getString(R.string.reason_tips));
                break;
            case FILL_CASE_TYPE:
                //填写病历
                setTitleAndBack(getString(R.string.fill_case_title), false);
                tv_refused_title.setText(getString(R.string.fill_case));
                edit_refused_content.setHint(getString(R.string.print_result_tip));
                tv_refused_tips.setVisibility(View.GONE);
                break;
        }
        btn_refused_ok.setOnClickListener(this);
        // The watcher keeps tv_refused_num in step with the length of the text.
        edit_refused_content.addTextChangedListener(mWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_refused_ok:
                // Each branch checks the trimmed text for emptiness but sends the untrimmed text.
                // So "  x " is accepted and sent with its spaces, while text made only of spaces
                // shows the matching toast and stops.
                String content = edit_refused_content.getText().toString();
                //判断点击的btn是哪个页面
                if(type == FILL_CASE_TYPE){
                    //病例填写
                    if(TextUtils.isEmpty(content.trim())){
                        ToastUtil.showLong(mContext,getString(R.string.null_treatment_result));
                        return;
                    }
                    finishDiagnose(content);
                }else if(type == REFUND_REASON_TYPE){
                    //申请退款
                    if(TextUtils.isEmpty(content.trim())){
                        ToastUtil.showLong(mContext,getString(R.string.null_refund_reason));
                        return;
                    }
                    applyRefund(content);
                }else if (type == REFUSAL_CAUSE_TYPE){
                    //拒绝退款
                    if(TextUtils.isEmpty(content.trim())){
                        ToastUtil.showLong(mContext,getString(R.string.null_refused_refund_reason));
                        return;
                    }
                    refundConfirm(content);
                }
                break;
        }
    }

    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fills the refused_num format string with the current length; after typing "abc" it
            // shows 3.
            tv_refused_num.setText(getString(R.string.refused_num,s.length()+""));
        }
    };

    /**
     * Closes the consultation with the entered record, then opens the order status screen for the
     * same record and finishes this one.
     */
    public void finishDiagnose(String recordHistory){
        showProgressDialog();
        // Example: isType "1" calls "finishDiagnose"; any other value calls "getCloseLawyer".
        String service = isType.equals("1") ? "finishDiagnose" : "getCloseLawyer";
        CallHttpManager.getInstance(mContext)
                .postData(mContext,
                        service,
                        JsonUtils.parseFinishDiagnose(userId,diagnoseHistId,recordHistory,isType), new RequestListener() {
                                @Override
                                public void onComplete(JSONObject result) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.showLong(mContext,getString(R.string.submit_success));
                                            dismissProgressDialog();
                                            // Both events go out before navigation, so listeners
                                            // can refresh while the order status screen opens.
                                            EventBus.getDefault().post(new UpdateDiagnoseEvent());
                                            EventBus.getDefault().post(new RefundEvent());
                                            //订单完成跳转到订单状态页面
                                            if(isType.equals("1")){
                                                // Integer.parseInt requires diagnoseHistId to be a
                                                // numeric string; null or non-digit text throws
                                                // NumberFormatException here. The lawyer branch
                                                // below also parses userId the same way.
                                                ServiceRecordEntity record = new ServiceRecordEntity(Integer.parseInt(diagnoseHistId),userId,isType);
                                                UILuancher.startOrderStatusActivity(mContext,record, isType, 1, true);
                                            }else {
                                                ServiceRecordLawyerEntity record = new ServiceRecordLawyerEntity(Integer.parseInt(diagnoseHistId),Integer.parseInt(userId));
                                                UILuancher.startOrderStatusActivity(mContext,record, isType, 1, true);
                                            }
                                            finish();
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(String errorInfo) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissProgressDialog();
                                        }
                                    });
                                }
                            });
    }
    /**
     * Sends a refund request with the entered reason. On success it posts RefundEvent and closes
     * the screen; on failure it only hides the progress dialog, so the text stays for another try.
     */
    public void applyRefund(String recordHistory){
        showProgressDialog();
        // isType "1" calls "applyRefund"; any other value calls "applyLawyerRefund".
        String service = isType.equals("1") ? "applyRefund" : "applyLawyerRefund";
        CallHttpManager.getInstance(mContext)
                .postData(mContext,
                        service,
                        JsonUtils.parseApplyRefund(diagnoseHistId,recordHistory,isType), new RequestListener() {
                                @Override
                                public void onComplete(JSONObject result) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissProgressDialog();
                                            ToastUtil.showLong(mContext,getString(R.string.submit_success));
                                            EventBus.getDefault().post(new RefundEvent());
                                            finish();
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(String errorInfo) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissProgressDialog();
                                        }
                                    });
                                }
                            });
    }

    /**
     * Sends the refusal reason through the refund-confirm service. Success posts RefundEvent and
     * finishes; failure hides the dialog and keeps the form open.
     */
    public void refundConfirm(String refusalReason){
        showProgressDialog();
        // isType "1" calls "refundConfirm"; any other value calls "getLawyerRefund".
        String service = isType.equals("1") ? "refundConfirm" : "getLawyerRefund";
        CallHttpManager.getInstance(mContext)
                .postData(mContext,
                        service,
                        JsonUtils.parseRefundConfirm(diagnoseHistId,refusalReason,"2",isType), new RequestListener() {
                                @Override
                                public void onComplete(JSONObject result) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.showLong(mContext,getString(R.string.submit_success));
                                            EventBus.getDefault().post(new RefundEvent());
                                            finish();
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(String errorInfo) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissProgressDialog();
                                        }
                                    });
                                }
                            });
    }
    @Override
    public boolean keyDown() {
        //填写病历时屏蔽返回键，改为回到首页
        if(type != FILL_CASE_TYPE){
            return false;
        }
        UILuancher.startHome(this);
        return true;
    }
}
