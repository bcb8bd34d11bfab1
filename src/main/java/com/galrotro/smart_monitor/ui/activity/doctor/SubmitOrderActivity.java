/*
 * Shows the confirmation screen for booking a consultation with the doctor passed in the launching
 * intent, then collects a pet, a description and a payment password and submits the order.
 * initData stores the intent's DoctorDetailEntity, and bindDate, called from initView, reads it to
 * fill in the doctor's details and prices. The chosen pet reaches the screen only through
 * onEvent(PetPassEvent), and the pay button refuses to continue until that pet and a description
 * are both present. After the payment password is entered, submitOrder posts a "subOrder" request,
 * and on success sendPetMessage builds a group message carrying the pet and description and pushes
 * it to the group id returned by the server.
 */
package com.galrotro.smart_monitor.ui.activity.doctor;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.DoctorDetailEntity;
import com.galrotro.smart_monitor.entity.PetInfo;
import com.galrotro.smart_monitor.event.DoctorStatusEvent;
import com.galrotro.smart_monitor.event.PetPassEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.JsonUtils;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.im.MessageManager;
import com.galrotro.smart_monitor.im.PetMessage;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.ui.widget.ElideTextView;
import com.galrotro.smart_monitor.ui.widget.RatingBar;
import com.galrotro.smart_monitor.ui.widget.keyword.PayPopupWindow;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;

import de.greenrobot.event.EventBus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.json.JSONObject;

public class SubmitOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which the caller must put a Parcelable DoctorDetailEntity; initData
     * reads it back with getParcelableExtra.
     */
    public static final String DOCTOR_DETAIL_ENTITY = "doctor_detail_entity";

    // Bound by SubmitOrderActivity$$ViewBinder
    TextView tv_pet_interrogation;
    EditText et_pet_description;
    TextView tv_pet_description_num;
    TextView doctor_detail_age;
    TextView doctor_detail_item;
    TextView doctor_detail_language;
    ElideTextView doctor_detail_price;
    TextView doctor_detail_real_price;
    TextView iv_submit_order_num;
    CircleImageView iv_submit_order_head;
    TextView tv_pet_name;
    RelativeLayout layout_select_pet;
    TextView tv_confirmation_money;
    TextView tv_submit_order_name;
    TextView tv_submit_order_doctor_type;
    RatingBar bar_submit_order;

    /**
     * Keeps the character counter under the description box current after every edit.
     */
    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // For example, a description of 37 characters shows "37/200"; the 200 is fixed text
            // here and is not read from the EditText.
            tv_pet_description_num.setText(s.length() + "/200");
        }
    };

    /**
     * Created anew on each successful pay-button click.
     */
    private PayPopupWindow payPopupWindow;
    /**
     * Read from the intent in initData; bindDate dereferences it, so it has to be set by the time
     * initView runs.
     */
    private DoctorDetailEntity mEntity;
    /**
     * Stays null until a PetPassEvent arrives, and the pay button's checks block submission while
     * it is null.
     */
    private PetInfo mPetInfo;

    /**
     * Looked up by hand in initView because the generated binder does not bind it.
     */
    private Button btnPay;

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            mEntity = intent.getParcelableExtra(DOCTOR_DETAIL_ENTITY);
        }
    }

    @Override
    public void initView() {
        setTitleAndBack(getString(R.string.submit_order), true);
        // The click listener is set here because the pay button is not among the views bound by
        // the generated binder.
        btnPay = findViewById(R.id.btn_pay);

        btnPay.setOnClickListener(this);
        layout_select_pet.setOnClickListener(this);
        et_pet_description.addTextChangedListener(mWatcher);
        // Runs after the listeners are attached, so the description counter and the pet picker are
        // live as soon as the data is shown.
        bindDate();
    }

    private void bindDate() {
        tv_pet_interrogation.setText(getString(R.string.minutes, "15"));
        doctor_detail_age.setText(getString(R.string.doctor_age, mEntity.getDoctorAge() + ""));
        doctor_detail_item.setText(getString(R.string.good_species_s, mEntity.getItemName()));
        doctor_detail_language.setText(getString(R.string.communication_languages, mEntity.getLanguage()));
        // The list price is shown only to VIP accounts; everyone else sees just the real price.
        doctor_detail_price.setVisibility(AccountManager.getInstance().isVip() ? View.VISIBLE : View.GONE);
        // Appending "" converts the numeric price to text for setText.
        doctor_detail_price.setText(mEntity.getFeePrice() + "");
        doctor_detail_real_price.setText(mEntity.getRealFeePrice() + "");
        iv_submit_order_num.setText(mEntity.getConsultNumber() + "");

        ImageManager.getInstance().loadAvatarImage(mContext, mEntity.getHeadImage(), iv_submit_order_head);

        // The index 5 must equal the position of the money placeholder in the confirmation_money
        // string, or the wrong characters turn red.
        setMoneyView(mEntity.getRealFeePrice() + "", tv_confirmation_money, R.string.confirmation_money, 5);
        // This call replaces the plain text set a few lines above with the formatted, coloured
        // pet_money_times string.
        setMoneyView(mEntity.getRealFeePrice() + "", doctor_detail_real_price, R.string.pet_money_times, 0);

        tv_submit_order_name.setText(mEntity.getDoctorName());
        tv_submit_order_doctor_type.setText(mEntity.getDoctorTypeName());
        bar_submit_order.setStar((float) mEntity.getLevel());
    }

    /**
     * Formats the string resource with the amount and colours just the amount red. index is the
     * offset where the amount starts in the formatted text; for money "30" and index 5, characters
     * 5 to 7 are coloured. If index plus the amount's length runs past the end of the formatted
     * text, setSpan throws.
     */
    private void setMoneyView(String money, TextView textView, int rid, int index) {
        String orderMoney = getString(rid, money);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(orderMoney);
        // SPAN_EXCLUSIVE_INCLUSIVE means text inserted right after the amount would take the red
        // colour as well, but text inserted before it would not.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), index,
                index + money.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableStringBuilder);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_order;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_select_pet:
                // Only opens the pet list; mPetInfo is filled later, when onEvent receives a
                // PetPassEvent.
                UILuancher.startMyPetActivity(mContext, 2);
                break;
            case R.id.btn_pay:
                // The description is captured at click time and made final, so what is submitted
                // is the text at this moment, even if the user edits it while the password popup
                // is open.
                final String content = et_pet_description.getText().toString();
                // The pet is checked before the description, so a user missing both sees only the
                // pet prompt.
                if (mPetInfo == null) {
                    ToastUtil.showLong(mContext, getString(R.string.select_pet_tips));
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showLong(mContext, getString(R.string.select_pet_des_tips));
                    return;
                }

                // A fresh popup is created and anchored to the clicked button each time both
                // checks pass.
                payPopupWindow = PayPopupWindow.initPayPopopWindow(mContext, this, 0, "123456");
                payPopupWindow.show(v);
                // The order is sent only from the popup's completion callback, once a password has
                // been entered.
                payPopupWindow.setPayListener(new PayPopupWindow.PayListener() {
                    @Override
                    public void onComplete(String password) {
                        submitOrder(content, password);
                    }
                });
                break;
        }
    }

    private void submitOrder(final String content, String transPwd) {
        // With the IM connection down, the order request is never posted: the user sees a failure
        // toast and is sent to the login screen.
        if (!MessageManager.getmIntance(mContext).isConnect()) {
            ToastUtil.showLong(mContext, getString(R.string.submit_fail));
            UILuancher.startLoginActivity(mContext);
            return;
        }

        // The progress dialog opened here is dismissed in both the success and failure callbacks.
        showProgressDialog();
        CallHttpManager.getInstance(mContext).postData(mContext, "subOrder",
                JsonUtils.parseSubmitOrder("subOrder", mPetInfo.getPetId(), content, transPwd, mEntity.getUserId()),
                new RequestListener() {
                    @Override
                    public void onComplete(final JSONObject result) {
                        // The response is handled on the UI thread because the dialog and the
                        // message sending that follow touch UI state.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                // optString gives empty text instead of throwing when a key is
                                // absent from the response.
                                String diagnoseHistId = result.optString("diagnoseHistId");
                                String groupId = result.optString("groupId");
                                sendPetMessage(content, diagnoseHistId, groupId);
                            }
                        });
                    }

                    @Override
                    public void onFailure(final String errorMsg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                // Failure is broadcast on the default EventBus as a
                                // DoctorStatusEvent so that subscribers elsewhere can react to it.
                                EventBus.getDefault().post(new DoctorStatusEvent());
                            }
                        });
                    }
                });
    }

    /**
     * The IM message is addressed to the server's groupId and carries the pet, description,
     * history id and group id as its content.
     */
    private void sendPetMessage(String content, String historyId, String groupId) {
        PetMessage message = PetMessage.obtain(mPetInfo, content, historyId, groupId);
        Message imMsg = buildMessage(groupId);
        imMsg.setContent(message);
        sendMessage(imMsg, historyId, groupId);
    }

    /**
     * Builds an outgoing group message in the SENDING state, sent by the current account to
     * targetId and stamped with the time from DataUtils.getDate.
     */
    private Message buildMessage(String targetId) {
        Message message = new Message();
        message.setConversationType(Conversation.ConversationType.GROUP);
        message.setSentStatus(Message.SentStatus.SENDING);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(AccountManager.getInstance().getUserId());
        message.setTargetId(targetId);
        message.setSentTime(DataUtils.getDate());
        return message;
    }

    /**
     * Success needs no handling here; an error from the IM push shows the same submit_fail toast
     * on the UI thread.
     */
    private void sendMessage(final Message imMsg, final String historyId, final String groupId) {
        MessageManager.getmIntance(mContext).pushMessage(imMsg, new MessageManager.PullMsgCallBack() {
            @Override
            public void onSuccess(Integer integer) {
            }

            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showLong(mContext, getString(R.string.submit_fail));
                    }
                });
            }
        });
    }

    /**
     * Hands the message ids to MessageManager for deletion; both the success and error callbacks
     * do nothing.
     */
    private void deleteMessage(int[] messageIds, final String groupId, final Message imMsg) {
        MessageManager.getmIntance(mContext).deleteMessages(messageIds, new MessageManager.ResultMsgCallBack() {

            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * greenrobot EventBus delivers PetPassEvent posts to this method by its onEvent name once the
     * activity is registered; this is the only place mPetInfo is set, and setting it here is what
     * lets the pay button's pet check pass.
     */
    public void onEvent(PetPassEvent event) {
        if (event != null) {
            mPetInfo = event.getPetInfo();
            tv_pet_name.setText(mPetInfo.getNickname());
        }
    }
}
