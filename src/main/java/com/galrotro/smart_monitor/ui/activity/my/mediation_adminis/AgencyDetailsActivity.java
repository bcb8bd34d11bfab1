/*
 * Shows one intermediary order in detail and lets the current user act on it. getIntentDatas reads
 * the order id, post password and review flag, and onResume calls getOrderinfo. setDatas spreads
 * the response over the views and stores the values that later actions read back: orderId,
 * procedureId, identity, orderType, type, both parties and the payment account. The status
 * button's label is chosen in setDatas from orderType and identity, and go_to_info uses the same
 * pair to decide what a tap does. Each request posts a JSON body wrapped under its method name,
 * and the callbacks switch back to the UI thread before touching views.
 */
package com.galrotro.smart_monitor.ui.activity.my.mediation_adminis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrotro.smart_monitor.AppManager;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.bean.AgencyDetailsBean;
import com.galrotro.smart_monitor.bean.AgencyDetailsBean1;
import com.galrotro.smart_monitor.event.WXPayResultEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.activity.home.MainActivity;
import com.galrotro.smart_monitor.ui.activity.my.address.MyAddressBean;
import com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.adapter.AgencyDetailsAdapter;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.ui.new_homes.activity.preview.PreviewActivity;
import com.galrotro.smart_monitor.ui.new_homes.webview.MyWebViewActivity;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.ui.widget.photopicker.BGASortableNinePhotoLayout;
import com.galrotro.smart_monitor.util.RecycleViewDivider;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.google.gson.Gson;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * @description 中介订单详情
 */

public class AgencyDetailsActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate, BaseQuickAdapter.OnItemChildClickListener {

    TextView btnRightText;

    TextView ac_agency_details_post_title;
    TextView ac_agency_details_post_content;
    BGASortableNinePhotoLayout acInitEtRv;

    TextView ac_init_et_money;

    // 买家头像
    CircleImageView buys_info_header;
    TextView buys_info_name;

    // 卖家头像
    CircleImageView seller_info_header;
    TextView seller_info_name;

    TextView acMyAddressItemName;
    TextView acMyAddressItemPhone;
    TextView acMyAddressItemAddress;

    TextView ac_agency_details_passed;
    TextView ac_agency_details_refuse;

    RecyclerView ac_agency_details_rv;
    ConstraintLayout cl5;
    TextView ac_agency_details_status_but;
    TextView ac_agency_details_tips;

    SmartRefreshLayout mSmartRefreshLayout;


    /**
     * images holds the display URLs handed to the photo grid, and imageList holds the raw
     * comma-split entries. Both are created on first use and cleared on every reload.
     */
    private ArrayList<String> images, imageList;

    /**
     * Read once from the intent with a default of 0. Any value other than 1 gives the normal order
     * view.
     */
    private int tag;//1：审核时查看详情
    private String password;
    /**
     * Sent in every request and passed to every follow-up screen. It is null when the intent lacks
     * the extra.
     */
    private String intermediaryId;
    /**
     * Filled from each response and used only by goToPlay.
     */
    private String orderId;

    /**
     * Reset by each response. Together with orderType it picks both the button label and the tap
     * action.
     */
    private int identity; //1买家，2卖家，3管理员，4普通用户
    /**
     * In the orderType 10 branches, 1 offers becoming the seller and 2 becoming the buyer.
     */
    private int type;//任务类型
    /**
     * Passed with intermediaryId to the delivery, receipt, refund, ruling, confirm-pay and
     * evaluation screens.
     */
    private String procedureId;
    private String headImage;
    private String otherUserImage;
    private String nickName;
    private String otherUserNickName;
    /**
     * Displayed through string concatenation, so a value of 100 appears as 100.0.
     */
    private double intermediaryMoney;
    private String alipayName;
    private String alipayAccount;

    /**
     * Reused for each photo preview launch.
     */
    private Bundle bundle;
    /**
     * Created lazily on the first load outside review mode and kept for later refreshes.
     */
    private AgencyDetailsAdapter mAdapter;
    /**
     * Order status code from the server. getPayStatus can overwrite it with 20, which no
     * go_to_info case handles.
     */
    private int orderType;
    /**
     * Handle for whichever StyledDialog was built last. Every dismiss in the dialog callbacks
     * closes this handle, and building a new dialog replaces it.
     */
    private Dialog show;

    private void getIntentDatas() {
        Intent intent = getIntent();
        // With no intent, tag stays 0 and both strings stay null, which gives an empty title and
        // requests carrying null ids.
        if (intent != null) {
            tag = intent.getIntExtra("tag", 0);
            password = intent.getStringExtra("password");
            intermediaryId = intent.getStringExtra("intermediaryId");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agency_details;
    }

    @Override
    public void initView() {
        getIntentDatas();
        // The title shows the post password only when one was passed in.
        setTitleAndBack(TextUtils.isEmpty(password) ? "" : "帖子密码：" + password, true);
        btnRightText.setText(R.string.delete_text);
        // Review mode hides delete and the process list and shows pass and refuse. setDatas hides
        // the list again on every load.
        if (tag == 1) {
            btnRightText.setVisibility(View.GONE);
            ac_agency_details_passed.setVisibility(View.VISIBLE);
            ac_agency_details_refuse.setVisibility(View.VISIBLE);
            ac_agency_details_rv.setVisibility(View.GONE);
        } else {
            // Outside review, delete appears only when getIsMedium returns 1. Otherwise the button
            // keeps the visibility set in the layout.
            if (AccountManager.getInstance().getIsMedium() == 1) {
                btnRightText.setVisibility(View.VISIBLE);
            }
        }
        acInitEtRv.setDelegate(this);
        mSmartRefreshLayout.setEnableLoadMore(false);
        // Pull to refresh reloads without the progress dialog. Load-more is switched off because
        // the page shows a single record.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> getOrderinfo(false));

    }

    /**
     * Reloads on every resume, so returning from the payment, delivery or other action screens
     * shows the new status. The first load also happens here, not in initView.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getOrderinfo(true);
    }

    /**
     * isShow controls only the progress dialog. The pull-to-refresh path passes false because its
     * header already shows progress.
     */
    private void getOrderinfo(boolean isShow) {
        if (isShow) {
            showProgressDialog();
        }
        try {
            JSONObject body = new JSONObject();
            body.put("userId", AccountManager.getInstance().getUserId());
            body.put("accessToken", AccountManager.getInstance().getToken());
            body.put("intermediaryId", intermediaryId);
            body.put("password", password);
            JSONObject postData = new JSONObject();
            postData.put("getOrderinfo", body);
            // The posted string has the shape {"getOrderinfo":{userId, accessToken,
            // intermediaryId, password}}.
            CallHttpManager.initInstance(mContext).postData(mContext, "getOrderinfo", postData.toString(), new RequestListener() {
                @Override
                public void onComplete(JSONObject jsonObject) {
                    runOnUiThread(() -> {
                        // Null-checked because the response can arrive after unbind has cleared
                        // the field.
                        if (null != mSmartRefreshLayout) {
                            mSmartRefreshLayout.finishRefresh();
                        }
                        dismissProgressDialog();
                        try {
                            // Gson maps the whole response object. A parse or view error is
                            // printed, and the screen keeps its previous contents.
                            AgencyDetailsBean1 bean = new Gson().fromJson(jsonObject.toString(), AgencyDetailsBean1.class);
                            setDatas(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }

                @Override
                public void onFailure(String s) {
                    // Failure only stops the refresh and the dialog; no message is shown here.
                    runOnUiThread(() -> {
                        if (null != mSmartRefreshLayout) {
                            mSmartRefreshLayout.finishRefresh();
                        }
                        dismissProgressDialog();
                    });
                }
            });

        } catch (Exception e) {
            // A JSON build error is handled like a failed request, so the spinner never stays up.
            if (null != mSmartRefreshLayout) {
                mSmartRefreshLayout.finishRefresh();
            }
            dismissProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * Stores the identifiers that later actions need, then fills the views. The branches set
     * visibility explicitly because the same views are reused across reloads.
     */
    private void setDatas(AgencyDetailsBean1 bean) {
        orderId = bean.getOrderId();
        procedureId = bean.getProcedureId();
        ac_agency_details_post_title.setText(bean.getTitle());
        ac_agency_details_post_content.setText(bean.getIntermediaryContent());
        intermediaryMoney = bean.getIntermediaryMoney();
        ac_init_et_money.setText((intermediaryMoney + ""));
        // The photo grid is rebuilt from the comma-separated URL string on every load.
        init_Image_adapter(bean.getIntermediaryUrl());

        nickName = bean.getNickName();
        headImage = bean.getHeadImage();
        otherUserNickName = bean.getOtherUserNickName();
        otherUserImage = bean.getOtherUserImage();
        alipayName = bean.getAlipayName();
        alipayAccount = bean.getAlipayAccount();

        // Each party's row is filled only when its nickname is non-empty, so a blank name leaves
        // that row as it was.
        if (!TextUtils.isEmpty(nickName)) {
            buys_info_name.setText(nickName);
            ImageManager.getInstance().loadAvatarImage(mContext, headImage, buys_info_header);
        }
        if (!TextUtils.isEmpty(otherUserNickName)) {
            seller_info_name.setText(otherUserNickName);
            ImageManager.getInstance().loadAvatarImage(mContext, otherUserImage, seller_info_header);
        }

        String region = bean.getRegion();
        String address = bean.getAddress();
        identity = bean.getIdentity();
        // The address card hides when both parts are empty, and also for identity 4. For example,
        // region "A", address "B" and identity 1 shows "A B".
        if (TextUtils.isEmpty(region) && TextUtils.isEmpty(address)) {
            cl5.setVisibility(View.GONE);
        } else {
            if (identity != 4) {
                cl5.setVisibility(View.VISIBLE);
                acMyAddressItemName.setText(bean.getName());
                acMyAddressItemPhone.setText(bean.getPhone());
                acMyAddressItemAddress.setText(region + " " + address);
            } else {
                cl5.setVisibility(View.GONE);
            }
        }

        // Review mode never shows the process list.
        if (tag == 1) {
            ac_agency_details_rv.setVisibility(View.GONE);
        } else {
            if (mAdapter == null) {
                initProcessAdapter();
            }
            // The identity is pushed to the adapter on every load, before any new rows.
            mAdapter.setIdentity(identity);

            ArrayList<AgencyDetailsBean> list = bean.getProcedure();
            // A null or empty step list keeps whatever rows the adapter already held.
            if (list != null && list.size() > 0) {
                mAdapter.setNewData(list);
            }
        }

        orderType = bean.getOrderType();
        type = bean.getType();
        // Cases 3 and 10 leave the tips view as it was, and case 11 with identity 3 leaves the
        // button unchanged. For example, orderType 4 with identity 2 shows an orange 去发货 button
        // and the three-day tip, and go_to_info then opens the delivery screen.
        switch (orderType) {
            case 3:
                if (identity == 1) {//买家  去付款
                    ac_agency_details_status_but.setVisibility(View.VISIBLE);
                    ac_agency_details_status_but.setText("去付款");
                    setButColor(false);
                } else if (identity == 4) {//普通用户
                    ac_agency_details_status_but.setVisibility(View.GONE);
                } else {//卖家/管理员  等待买家付款
                    ac_agency_details_status_but.setVisibility(View.VISIBLE);
                    ac_agency_details_status_but.setText("等待买家付款");
                    setButColor(true);
                }
                break;
            case 4: //  待发货
                // The button is made visible before the identity check, and the final else hides
                // it again for identity 4 or any unknown value.
                ac_agency_details_status_but.setVisibility(View.VISIBLE);
                if (identity == 1) {//买家
                    ac_agency_details_status_but.setText("等待卖家发货");
                    setButColor(true);

                    ac_agency_details_tips.setVisibility(View.VISIBLE);
                    ac_agency_details_tips.setText("若卖家3天内，没有发货将自动退款给买家，中介结束");
                } else if (identity == 2) {//卖家
                    ac_agency_details_status_but.setText("去发货");
                    setButColor(false);

                    ac_agency_details_tips.setVisibility(View.VISIBLE);
                    ac_agency_details_tips.setText("若卖家3天内，没有发货将自动退款给买家，中介结束");
                } else if (identity == 3) {// 管理员
                    ac_agency_details_status_but.setText("等待卖家发货");
                    setButColor(true);

                    ac_agency_details_tips.setVisibility(View.VISIBLE);
                    ac_agency_details_tips.setText("若卖家3天内，没有发货将自动退款给买家，中介结束");
                } else {
                    ac_agency_details_status_but.setVisibility(View.GONE);
                    ac_agency_details_tips.setVisibility(View.GONE);
                }
                break;
            case 5:  //确认收货
                ac_agency_details_status_but.setVisibility(View.VISIBLE);
                if (identity == 1) {//买家
                    ac_agency_details_status_but.setText("确认收货");
                    setButColor(false);

                    ac_agency_details_tips.setVisibility(View.VISIBLE);
                    ac_agency_details_tips.setText("若买家15天内，没有确认收货，将自动确认收货");
                } else if (identity == 2 || identity == 3) {//卖家/管理员
                    ac_agency_details_status_but.setText("等待买家确认收货");
                    setButColor(true);

                    ac_agency_details_tips.setVisibility(View.VISIBLE);
                    ac_agency_details_tips.setText("若买家15天内，没有确认收货，将自动确认收货");
                } else {
                    ac_agency_details_status_but.setVisibility(View.GONE);
                    ac_agency_details_tips.setVisibility(View.GONE);
                }
                break;
            case 7: //  退款
                ac_agency_details_status_but.setVisibility(View.VISIBLE);
                if (identity == 1) {  // 买家
                    ac_agency_details_status_but.setText("等待卖家答复");
                    setButColor(true);

                    ac_agency_details_tips.setVisibility(View.VISIBLE);
                    ac_agency_details_tips.setText("若卖家3天内，没有答复，将默认同意退款");
                } else if (identity == 2) {//卖家
                    ac_agency_details_status_but.setText("去答复");
                    setButColor(false);

                    ac_agency_details_tips.setVisibility(View.VISIBLE);
                    ac_agency_details_tips.setText("若卖家3天内，没有答复，将默认同意退款");
                } else if (identity == 3) {// 管理员
                    ac_agency_details_status_but.setText("等待卖家答复");
                    setButColor(true);

                    ac_agency_details_tips.setVisibility(View.VISIBLE);
                    ac_agency_details_tips.setText("若卖家3天内，没有答复，将默认同意退款");
                } else {
                    ac_agency_details_status_but.setVisibility(View.GONE);
                    ac_agency_details_tips.setVisibility(View.GONE);
                }
                break;
            case 8:// 等待管理员裁决
                // From orderType 8 on, the tips are hidden first, and only the button depends on
                // identity.
                ac_agency_details_tips.setVisibility(View.GONE);
                if (identity == 3) {
                    ac_agency_details_status_but.setVisibility(View.VISIBLE);
                    ac_agency_details_status_but.setText("去裁决");
                    setButColor(false);
                } else if (identity == 4) {//普通用户
                    ac_agency_details_status_but.setVisibility(View.GONE);
                } else {
                    ac_agency_details_status_but.setVisibility(View.VISIBLE);
                    ac_agency_details_status_but.setText("等待管理员裁决");
                    setButColor(true);
                }

                break;
            case 9:
                ac_agency_details_tips.setVisibility(View.GONE);
                if (identity == 3) {
                    ac_agency_details_status_but.setVisibility(View.VISIBLE);
                    ac_agency_details_status_but.setText("确认打款");
                    setButColor(false);
                } else if (identity == 4) {//普通用户
                    ac_agency_details_status_but.setVisibility(View.GONE);
                    ac_agency_details_tips.setVisibility(View.GONE);
                } else {
                    ac_agency_details_status_but.setVisibility(View.VISIBLE);
                    ac_agency_details_status_but.setText("等待管理员打款给卖家");
                    setButColor(true);
                }
                break;
            case 10:
                // Only an identity 4 user sees the button here, labelled by type. Any other type
                // value leaves the button as it was, and no colour is set in this branch.
                if (identity == 4) {
                    if (type == 1) {
                        ac_agency_details_status_but.setVisibility(View.VISIBLE);
                        ac_agency_details_status_but.setText(getString(R.string.become_a_seller));//"成为卖家"
                    } else if (type == 2) {
                        ac_agency_details_status_but.setVisibility(View.VISIBLE);
                        ac_agency_details_status_but.setText(getString(R.string.become_a_buyer));//"成为买家"
                    }
                } else {
                    ac_agency_details_status_but.setVisibility(View.GONE);
                }
                break;
            case 11: // 待审核
                // Identity 3 skips this branch entirely.
                if (identity != 3) {
                    ac_agency_details_status_but.setVisibility(View.VISIBLE);
                    ac_agency_details_status_but.setText("待审核");
                    setButColor(true);
                }

                break;
            default:
                // Unknown codes hide both the button and the tips.
                ac_agency_details_status_but.setVisibility(View.GONE);
                ac_agency_details_tips.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 设置button的背景颜色
     */
    private void setButColor(boolean isWait) {
        // isWait true gives a white label with black text for states where this user only waits.
        // false gives the orange drawable with white text for states where go_to_info acts on a
        // tap.
        if (isWait) {
            ac_agency_details_status_but.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            ac_agency_details_status_but.setBackground(getResources().getDrawable(R.drawable.btn_orange_to_gray_click));
        }
        ac_agency_details_status_but.setTextColor(getResources().getColor(isWait ? R.color.black : R.color.white));
    }

    /**
     * Splits the comma separated list and builds the display URLs, clearing and reusing both
     * lists. An entry containing "ppcw_video" keeps the second piece, the text after the first
     * marker and before any further one. Other entries are used as they are when they start with
     * http: or https:, and otherwise get getPostUrl() prefixed. For example "a.jpg,b.jpg" gives
     * two entries, each getPostUrl() plus the file name. Empty entries are skipped, so an empty
     * string yields no entries.
     */
    private void init_Image_adapter(String images) {

        if (imageList == null) {
            imageList = new ArrayList<>();
        }
        imageList.clear();
        // A trailing comma adds no entry, because String.split drops trailing empty strings.
        String[] split = images.split(",");
        Collections.addAll(imageList, split);
        if (this.images == null) {
            this.images = new ArrayList<>();
        }
        this.images.clear();
        for (int i = 0; i < imageList.size(); i++) {
            if (TextUtils.isEmpty(imageList.get(i))) {
                continue;
            }
            String[] parts = imageList.get(i).split("ppcw_video");
            if (parts.length > 1) {
                this.images.add(parts[1]);
            } else {
                this.images.add((parts[0].startsWith("http:") || parts[0].startsWith("https:")) ?
                        parts[0] : ImageManager.getInstance().getPostUrl() + parts[0]);
            }
        }
        // The grid receives the rebuilt list on each call, replacing what it showed before.
        acInitEtRv.setData(this.images);
    }

    private void initProcessAdapter() {
        // Sets up the vertical list of process steps, called once from setDatas. Nested scrolling
        // is off, and item-child clicks are routed to onItemChildClick.
        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setInitialPrefetchItemCount(4);
        ac_agency_details_rv.setLayoutManager(mLinearLayoutManager);
        ac_agency_details_rv.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, ConvertUtils.dp2px(13), ConvertUtils.dp2px(12), ConvertUtils.dp2px(12), getResources().getColor(R.color.base_color)));
        ac_agency_details_rv.setHasFixedSize(true);
        ac_agency_details_rv.setItemViewCacheSize(100);
        ac_agency_details_rv.setNestedScrollingEnabled(false);
        // Starts empty; setDatas supplies the rows through setNewData.
        mAdapter = new AgencyDetailsAdapter(null);
        ac_agency_details_rv.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void rightOnClick(View v) {
        // The right title button is the delete action, and the delete is confirmed in a dialog
        // before delIntermediary runs.
        super.rightOnClick(v);
        showIsDeleteDialog();
    }

    public void onViewClicked(View view) {
        // One handler for all four views the binder wires. The status button acts only from the
        // onComplete callback of DialogUtils.showIsLoginDialog.
        switch (view.getId()) {
            case R.id.ac_init_iv_agree_PPCW_xy:
                // Opens the agreement page bundled in the app assets.
                MyWebViewActivity.loadUrl(mContext, "file:///android_asset/html/zj_xy.html", null);
                break;
            case R.id.ac_agency_details_status_but:
                DialogUtils.showIsLoginDialog(mContext, new DialogListener() {
                    @Override
                    public void onComplete() {
                        go_to_info();
                    }

                    @Override
                    public void onFail() {
                    }
                });
                break;
            case R.id.ac_agency_details_passed:
                // Approval needs no reason, so it posts examineType 1 at once.
                examineIntermediary(1, null);
                break;
            case R.id.ac_agency_details_refuse:
                // Refusal first collects a reason in a dialog.
                showDiaolg();
                break;
        }
    }

    private void go_to_info() {
        // Repeats setDatas' orderType and identity pairs and acts only where the label invites an
        // action. Every other pair, including orderType 20 set by getPayStatus, does nothing.
        switch (orderType) {
            case 3:
                if (identity == 1) {
                    goToPlay();
                }
                break;
            case 4:
                if (identity == 2) {
                    UILuancher.startIntermediaryDeliveryActivity(mContext, intermediaryId, procedureId);
                }
                break;
            case 5:
                if (identity == 1) {
                    UILuancher.startConfirmReceiptActivity(mContext, intermediaryId, procedureId);
                }
                break;
            case 7:
                if (identity == 2) {
                    UILuancher.startConfirmRefundActivity(mContext, intermediaryId, procedureId);
                }
                break;
            case 8:
                if (identity == 3) {
                    UILuancher.startrUlingActivity(mContext, intermediaryId, procedureId, nickName, headImage, otherUserNickName, otherUserImage, intermediaryMoney);
                }
                break;
            case 9:
                if (identity == 3) {
                    // isGo becomes true when any loaded process step has type 5, and it is passed
                    // to the confirm-pay screen. With no adapter it stays false.
                    boolean isGo = false;
                    if (null != mAdapter) {
                        List<AgencyDetailsBean> datas = mAdapter.getData();
                        for (int i = 0; i < datas.size(); i++) {
                            if (datas.get(i).getType() == 5) {
                                isGo = true;
                                break;
                            }
                        }
                    }
                    UILuancher.startrConfirmPayActivity(mContext, intermediaryId, procedureId, nickName, headImage, otherUserNickName, otherUserImage, intermediaryMoney, alipayName, alipayAccount, isGo);
                }
                break;
            case 10:
                if (identity == 4) {
                    if (type == 1) {// 成为卖家
                        // Becoming the seller requires getIsPay() to return 1 on the cached user
                        // info. Otherwise a dialog offers the Alipay screen.
                        if (AccountManager.getInstance().getInfo().getIsPay() == 1) {
                            receipt(0);
                        } else {
                            showFailDialog();
                        }
                    } else if (type == 2) {// 成为买家
                        // Becoming the buyer first needs an address chosen in the dialog that
                        // selUserAddress opens. Payment follows from that dialog's confirm button.
                        selUserAddress();
                    }
                }
                break;
        }
    }

    private void showFailDialog() {
        // Confirm opens the Alipay screen; cancel does nothing.
        DialogUtils.showOkDialogForTiXian(mContext, mContext.getString(R.string.to_bind), mContext.getString(R.string.no_bind_alipay), new DialogListener() {
            @Override
            public void onComplete() {
                UILuancher.startAlipayActivity(mContext);
            }

            @Override
            public void onFail() {

            }
        });
    }

    private void showIsNotRealName() {
        show = StyledDialog.buildIosAlert("", getString(R.string.is_not_real_name), new MyDialogListener() {
            @Override
            public void onFirst() {
                StyledDialog.dismiss(show);
            }

            @Override
            public void onSecond() {
                StyledDialog.dismiss(show);
                UILuancher.startRealIntermediaryActivity(mContext);
            }
        }).setBtnText(getString(R.string.cancel), getString(R.string.select_ok))
                .setBtnColor(R.color.lcColorGray, R.color.theme_color, 0).setCancelable(false, false).show();
    }

    private void showIsNotRealNameing() {
        show = StyledDialog.buildIosAlert("", getString(R.string.is_not_real_nameing), new MyDialogListener() {
            @Override
            public void onFirst() {
                StyledDialog.dismiss(show);
            }

            @Override
            public void onSecond() {

            }
        }).setBtnText(getString(R.string.select_ok)).setBtnColor(R.color.theme_color, 0, 0).setCancelable(false, false).show();
    }

    /**
     * 获取地址的数据
     */
    private void selUserAddress() {
        // Posts only the user id and token. The reply's rows decide whether the buyer dialog opens
        // prefilled or empty.
        showProgressDialog();
        try {
            JSONObject body = new JSONObject();
            body.put("userId", AccountManager.getInstance().getUserId());
            body.put("accessToken", AccountManager.getInstance().getToken());

            JSONObject postData = new JSONObject();
            postData.put("selUserAddress", body);
            CallHttpManager.initInstance(mContext).postData(mContext, "selUserAddress", postData.toString(), new RequestListener() {
                @Override
                public void onComplete(JSONObject jsonObject) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        try {
                            // rows is parsed with fastjson. A missing key or a malformed array
                            // lands in the catch, and no dialog opens.
                            String rows = jsonObject.getString("rows");
                            ArrayList<MyAddressBean> myAddressBeans = (ArrayList<MyAddressBean>) JSON.parseArray(rows, MyAddressBean.class);
                            if (myAddressBeans.size() > 0) {
                                // Picks the first address whose isDefault is 1. For example, rows
                                // with id 5 (not default) then id 9 (default) set addressId to 0
                                // and then 9, and the dialog shows address 9.
                                for (int i = 0; i < myAddressBeans.size(); i++) {
                                    if (myAddressBeans.get(i).getIsDefault() == 1) {
                                        addressId = myAddressBeans.get(i).getAddressId();
                                        become_buys_showAddress(myAddressBeans.get(i).getName(), myAddressBeans.get(i).getPhone(), myAddressBeans.get(i).getRegion() + " " + myAddressBeans.get(i).getAddress());
                                        break;
                                    } else {
                                        addressId = 0;
                                    }
                                }
                                // With no default, an empty dialog prompts for a choice, and its
                                // confirm button stays disabled until onActivityResult receives a
                                // non-zero id.
                                if (addressId == 0) { //没有设置默认地址
                                    become_buys_showAddress("", "", "");
                                    ac_init_inte_select_address.setVisibility(View.VISIBLE);
                                    input_customview_ok.setSelected(true);
                                    input_customview_ok.setEnabled(false);
                                }
                            } else {
                                addressId = 0;
                                become_buys_showAddress("", "", "");
                                ac_init_inte_select_address.setVisibility(View.VISIBLE);
                                input_customview_ok.setSelected(true);
                                input_customview_ok.setEnabled(false);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }

                @Override
                public void onFailure(String s) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                    });
                }
            });

        } catch (Exception e) {
            dismissProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * Request code that links the address picker to onActivityResult.
     */
    private final int SELECT_REQUEST = 3000;

    /**
     * These point into the most recently inflated address dialog. become_buys_showAddress rebinds
     * them on every call, and onActivityResult writes into them.
     */
    private TextView input_customview_ok, ac_my_address_item_name, ac_my_address_item_phone, ac_my_address_item_address, ac_init_inte_select_address;

    /**
     * Inflates a fresh address dialog and stores it in show. With addressId 0 the text rows stay
     * empty and the select prompt shows. Tapping the address area opens the address list with mode
     * 2 for a result. Confirm pays only once addressId is non-zero, and it dismisses the dialog
     * first.
     */
    private void become_buys_showAddress(String name, String phone, String address) {
        ViewGroup propertyView = (ViewGroup) View.inflate(this, R.layout.ibuys_showaddress_view, null);
        ac_my_address_item_name = propertyView.findViewById(R.id.ac_my_address_item_name);
        ac_my_address_item_phone = propertyView.findViewById(R.id.ac_my_address_item_phone);
        ac_my_address_item_address = propertyView.findViewById(R.id.ac_my_address_item_address);
        ac_init_inte_select_address = propertyView.findViewById(R.id.ac_init_inte_select_address);
        input_customview_ok = propertyView.findViewById(R.id.input_customview_ok);

        if (addressId == 0) {
            ac_init_inte_select_address.setVisibility(View.VISIBLE);
        } else {
            ac_my_address_item_name.setText(name);
            ac_my_address_item_phone.setText(phone);
            ac_my_address_item_address.setText(address);
        }

        propertyView.findViewById(R.id.ibus_show_address_view_cl).setOnClickListener(v -> {
            UILuancher.startMyAddressActivity(this, 2, SELECT_REQUEST);
        });
        input_customview_ok.setOnClickListener(view -> {
            if (addressId == 0) {
                ToastUtil.showShort(mContext, getString(R.string.select_address_info));
            } else {
                StyledDialog.dismiss(show);
                goToPlay();
            }
        });
        show = StyledDialog.buildCustom(propertyView, Gravity.CENTER).setCancelable(true, true).show();

    }

    /**
     * 领取任务
     */
    private void receipt(int type) {
        // Sends intermediaryId and the type field read from the loaded order. On success it
        // reloads with the progress dialog, so the new orderType updates the button.
        showProgressDialog();
        try {
            JSONObject body = new JSONObject();
            body.put("userId", AccountManager.getInstance().getUserId());
            body.put("accessToken", AccountManager.getInstance().getToken());
            body.put("intermediaryId", intermediaryId);
            body.put("type", this.type);

            JSONObject postData = new JSONObject();
            postData.put("receipt", body);
            CallHttpManager.initInstance(mContext).postData(mContext, "receipt", postData.toString(), new RequestListener() {
                @Override
                public void onComplete(JSONObject jsonObject) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        getOrderinfo(true);
                    });
                }

                @Override
                public void onFailure(String s) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                    });
                }
            });

        } catch (Exception e) {
            dismissProgressDialog();
            e.printStackTrace();
        }
    }


    private void goToPlay() {
        // addressId is 0 unless selUserAddress or onActivityResult has set it.
        UILuancher.startIntermediaryPlayActivity(mContext, intermediaryMoney, orderId, intermediaryId, type, addressId);
    }

    public void onEvent(WXPayResultEvent event) {
        // Only refresh-or-close payment events trigger a status check; other events are ignored.
        if (null != event && event.isRefreshOrClose()) {
            getPayStatus();
        }
    }

    private void getPayStatus() {
        // Code 1 reloads the whole order. Code 6 shows a waiting label and sets orderType to 20,
        // so the status button does nothing until the next reload. Any other code changes nothing.
        showProgressDialog();
        try {
            JSONObject body = new JSONObject();
            body.put("accessToken", AccountManager.getInstance().getToken());
            body.put("intermediaryId", intermediaryId);

            JSONObject postData = new JSONObject();
            postData.put("getPayStatus", body);
            CallHttpManager.initInstance(mContext).postData(mContext, "getPayStatus", postData.toString(), new RequestListener() {
                @Override
                public void onComplete(JSONObject jsonObject) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        try {
                            int code = jsonObject.optInt("code");
                            if (code == 1) {//已支付
                                getOrderinfo(true);
                            } else if (code == 6) {
                                ac_agency_details_status_but.setVisibility(View.VISIBLE);
                                ac_agency_details_status_but.setText("买家付款中");
                                setButColor(true);
                                orderType = 20;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }

                @Override
                public void onFailure(String s) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                    });
                }
            });

        } catch (Exception e) {
            dismissProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * 0 means no address has been chosen, and the buyer dialog's confirm button checks for it.
     */
    private int addressId = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick from the address list carrying data updates the dialog. Confirm
        // is enabled and the prompt hidden only for a non-zero id; a missing extra gives 0, and
        // the dialog stays blocked.
        if (resultCode == Activity.RESULT_OK && (requestCode == SELECT_REQUEST) && data != null) {
            addressId = data.getIntExtra("addressId", 0);
            ac_my_address_item_name.setText(data.getStringExtra("name"));
            ac_my_address_item_phone.setText(data.getStringExtra("phone"));
            ac_my_address_item_address.setText(data.getStringExtra("region") + " " + data.getStringExtra("address"));
            if (addressId != 0) {
                input_customview_ok.setSelected(false);
                input_customview_ok.setEnabled(true);
                ac_init_inte_select_address.setVisibility(View.GONE);
            }
        }
    }

    private void showIsDeleteDialog() {
        // The second button deletes. Back and outside touches do not close this dialog, so one of
        // the two buttons must be pressed.
        show = StyledDialog.buildIosAlert("", getString(R.string.sure_delete_post), new MyDialogListener() {
            @Override
            public void onFirst() {
                StyledDialog.dismiss(show);
            }

            @Override
            public void onSecond() {
                StyledDialog.dismiss(show);
                delIntermediary();
            }
        }).setBtnText(getString(R.string.cancel), getString(R.string.select_ok))
                .setBtnColor(R.color.lcColorGray, R.color.theme_color, 0).setCancelable(false, false).show();
    }

    /**
     * 删除帖子
     */
    private void delIntermediary() {
        showProgressDialog();
        try {
            JSONObject body = new JSONObject();
            body.put("accessToken", AccountManager.getInstance().getToken());
            body.put("userId", AccountManager.getInstance().getUserId());
            body.put("intermediaryId", intermediaryId);

            JSONObject postData = new JSONObject();
            postData.put("delIntermediary", body);
            CallHttpManager.initInstance(mContext).postData(mContext, "delIntermediary", postData.toString(), new RequestListener() {
                @Override
                public void onComplete(JSONObject jsonObject) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        // Success closes the screen. onFailure keeps it open and shows no message.
                        finish();
                    });
                }

                @Override
                public void onFailure(String s) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                    });
                }
            });

        } catch (Exception e) {
            dismissProgressDialog();
            e.printStackTrace();
        }
    }

    private void showDiaolg() {
        // Collects the refusal reason. An entry that the app's TextUtils.isEmpty rejects after
        // trimming shows a toast and keeps the dialog open. Otherwise the dialog closes and
        // examineIntermediary posts type 2 with the reason.
        ViewGroup propertyView = (ViewGroup) View.inflate(this, R.layout.input_customview, null);
        final EditText input_customview_et = propertyView.findViewById(R.id.input_customview_et);
        propertyView.findViewById(R.id.input_customview_ok).setOnClickListener(view -> {
            String inputStr = input_customview_et.getText().toString().trim();
            if (com.galrotro.smart_monitor.util.TextUtils.isEmpty(inputStr)) {
                ToastUtil.showShort(mContext, getString(R.string.no_reason));
                return;
            } else {
                StyledDialog.dismiss(show);
                examineIntermediary(2, inputStr);
            }
        });
        show = StyledDialog.buildCustom(propertyView, Gravity.CENTER).setCancelable(true, true).show();

    }

    /**
     * 审核任务
     *
     * @param examineType 1、通过，2、拒绝
     * @param refund      拒绝的理由
     */
    private void examineIntermediary(int examineType, String refund) {
        showProgressDialog();
        try {
            JSONObject body = new JSONObject();
            body.put("accessToken", AccountManager.getInstance().getToken());
            body.put("intermediaryId", intermediaryId);
            body.put("examineType", examineType);
            // The reason is sent only for a refusal; examineType 1 omits the refund key.
            if (examineType == 2) {
                body.put("refund", refund);
            }
            JSONObject postData = new JSONObject();
            postData.put("examineIntermediary", body);
            CallHttpManager.initInstance(mContext).postData(mContext, "examineIntermediary", postData.toString(), new RequestListener() {
                @Override
                public void onComplete(JSONObject jsonObject) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        // Either review outcome closes the screen once the request succeeds.
                        finish();
                    });
                }

                @Override
                public void onFailure(String s) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                    });
                }
            });

        } catch (Exception e) {
            dismissProgressDialog();
            e.printStackTrace();
        }
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View longClickedView, int position, String model, ArrayList<String> models) {
        // Opens the preview at the tapped position, passing the grid's whole URL list. The bundle
        // is cleared first so no keys from an earlier tap remain.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.clear();
        bundle.putInt("position", position);
        bundle.putStringArrayList("urls", models);
        ActivityUtils.startActivity(bundle, PreviewActivity.class);
    }

    /**
     * Add, delete and reorder events from the grid do nothing on this screen.
     */
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int i, ArrayList<String> models) {

    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int i, String s, ArrayList<String> arrayList) {

    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int i, int i1, ArrayList<String> arrayList) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.activity_agency_details_item3_tv) {
            DialogUtils.showIsLoginDialog(mContext, new DialogListener() {
                @Override
                public void onComplete() {
                    UILuancher.startIntermediaryEvaluationActivity(mContext, intermediaryId, procedureId);
                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Starts MainActivity first when AppManager tracks no activity by that name, so backing
        // out of this screen lands on the main screen.
        if (!AppManager.getInstance().containsName("MainActivity")) {
            startActivity(new Intent(AgencyDetailsActivity.this, MainActivity.class));
        }
        super.onBackPressed();
    }
}
