/*
 * Renders a mediation record's timeline in a RecyclerView, one row per stage. Each row's item type
 * picks its layout and which fields of AgencyDetailsBean it shows. convert fills each row by type.
 * The buyer-receipt and seller-refund rows also split a comma-separated image string into URLs and
 * load them into a nine-photo grid, and a tap on the grid opens PreviewActivity. The identity
 * field, set through setIdentity, changes what the evaluation and ruling rows show, so it has to
 * be set before rows are bound or the list refreshed afterwards.
 */
package com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.bean.AgencyDetailsBean;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.new_homes.activity.preview.PreviewActivity;
import com.galrotro.smart_monitor.ui.widget.photopicker.BGASortableNinePhotoLayout;
import com.galrotro.smart_monitor.util.DataUtils;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * function: 中介服务详情的各种状态显示的adapter
 */
public class AgencyDetailsAdapter extends BaseMultiItemQuickAdapter<AgencyDetailsBean, BaseViewHolder>
        implements BGASortableNinePhotoLayout.Delegate {

    /**
     * One Bundle is reused for every preview launch and cleared each time, so no key from an
     * earlier tap carries over.
     */
    private Bundle bundle;
    private int identity;   //身份：1买家，4管理员

    public AgencyDetailsAdapter(List<AgencyDetailsBean> data) {
        super(data);
        // Each type number maps to one layout. Types 1 and 6 share a layout, so convert fills the
        // type 6 row through the item1 view ids.
        addItemType(1, R.layout.activity_agency_details_item1);
        addItemType(2, R.layout.activity_agency_details_item2);
        addItemType(3, R.layout.activity_agency_details_item3);
        addItemType(4, R.layout.activity_agency_details_item4);
        addItemType(5, R.layout.activity_agency_details_item5);
        /**六种状态：买家已付款、卖家已发货、买家确认收货、卖家同意退款和拒绝退款、管理员裁决结果、中介打款*/
        addItemType(6, R.layout.activity_agency_details_item1);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgencyDetailsBean item) {
        // setGone(id, visible) shows the view when visible is true and removes it from the layout
        // when false. The branches below rely on that meaning.
        int itemType = helper.getItemViewType();
        switch (itemType) {
            case 1:
                /**买家已付款*/
                helper.setText(R.id.activity_agency_details_item1_tv1, DataUtils.
                        formatDateAndTime4(item.getPaymentTime()))
                        .setText(R.id.activity_agency_details_item1_tv2, "买家已付款");
                break;
            case 2:
                /**卖家已发货*/
                helper.setText(R.id.activity_agency_details_item2_tv1, DataUtils.
                        formatDateAndTime4(item.getDeliveryTime()))
                        .setText(R.id.activity_agency_details_item2_tv2, "卖家已发货")
                        .setText(R.id.activity_agency_details_item2_tv3, "快递单号：" + item.getDeliveryOrder());
                break;
            case 3:
                /**买家确认收货*/
                LogUtils.e(TAG, "identity===" + identity);
                // receiverStatu 1 is a confirmed receipt: the refund text and image block are
                // hidden, and the rating and evaluation text are shown. Status 3 is a refund
                // request, which shows the reason and images instead.
                if (item.getReceiverStatu() == 1) {
                    helper.setGone(R.id.activity_agency_details_item3_tv3 , false).setGone(R.id.ll , false).setGone(R.id.simpleRatingBar, true).setGone(R.id.activity_agency_details_item3_tv , true);
                    // Level 0 means no evaluation yet: the rating bar is hidden, and the text is a
                    // clickable prompt for identity 1 and a plain black label otherwise. A nonzero
                    // level shows the stars and the evaluation text, with the text disabled.
                    if (item.getLevel() == 0) {
                        helper.setGone(R.id.simpleRatingBar, false).setText(R.id.activity_agency_details_item3_tv1, DataUtils.formatDateAndTime4(item.getReceiverTime())).setText(R.id.activity_agency_details_item3_tv2, "买家确认收货").setText(R.id.activity_agency_details_item3_tv, identity == 1 ? "去评价" : "未评价").setEnabled(R.id.activity_agency_details_item3_tv, true).setTextColor(R.id.activity_agency_details_item3_tv, mContext.getResources().getColor(identity == 1 ? R.color.theme_color : R.color.black));
                        if (identity == 1) {
                            // addOnClickListener routes taps on this view to the adapter's
                            // OnItemChildClickListener.
                            helper.addOnClickListener(R.id.activity_agency_details_item3_tv);
                        }
                    } else {
                        helper.setGone(R.id.simpleRatingBar, true).setText(R.id.activity_agency_details_item3_tv1, DataUtils.formatDateAndTime4(item.getReceiverTime())).setText(R.id.activity_agency_details_item3_tv2, "买家确认收货").setTextColor(R.id.activity_agency_details_item3_tv, mContext.getResources().getColor(R.color.black)).setEnabled(R.id.activity_agency_details_item3_tv, false).setText(R.id.activity_agency_details_item3_tv, "评价：" + item.getEvaluate());
                        ScaleRatingBar simpleRatingBar = helper.getView(R.id.simpleRatingBar);
                        simpleRatingBar.setRating(item.getLevel());
                    }
                } else if (item.getReceiverStatu() == 3) {
                    helper.setGone(R.id.activity_agency_details_item3_tv3, true).setGone(R.id.ll, true).setGone(R.id.simpleRatingBar, false).setGone(R.id.activity_agency_details_item3_tv, false).setText(R.id.activity_agency_details_item3_tv1, DataUtils.formatDateAndTime4(item.getReceiverTime())).setText(R.id.activity_agency_details_item3_tv2, "买家申请退款").setText(R.id.activity_agency_details_item3_tv3, item.getRefund());

                    String mRefundImg = item.getRefundUrl();
                    // The image block made visible just above is hidden again when there is no
                    // refund image string, so only a non-empty string reaches the grid.
                    helper.setGone(R.id.ll, !TextUtils.isEmpty(mRefundImg));
                    if (!TextUtils.isEmpty(mRefundImg)) {
                        initTK_Image_adapter(helper.getView(R.id.ac_init_et_rv3), mRefundImg);
                    }
                }
                break;
            case 4:
                /**卖家同意退款和拒绝退款*/
                helper.setText(R.id.activity_agency_details_item4_tv1, DataUtils.formatDateAndTime4(item.getSellerTime()))
                        .setText(R.id.activity_agency_details_item4_tv2, item.getSellerRefundStatu() == 1 ? "卖家同意退款" : "卖家拒绝退款")
                        .setText(R.id.activity_agency_details_item4_tv3, item.getSellerRefund());
                // sellerRefundStatu 2 is a refusal: it shows the seller's reason and any images.
                // Every other value gets the agreement layout, which hides the images and reason
                // and shows in tv4 that the refund ended the service.
                if (item.getSellerRefundStatu() == 2) {
                    String mRefundImg = item.getSellerRefundUrl();
                    helper.setGone(R.id.activity_agency_details_item4_tv4, false).setGone(R.id.activity_agency_details_item4_tv3, true);
                    helper.setGone(R.id.ll, !TextUtils.isEmpty(mRefundImg));

                    if (!TextUtils.isEmpty(mRefundImg)) {
                        initTK_Image_adapter(helper.getView(R.id.ac_init_et_rv4), mRefundImg);
                    }
                } else {
                    helper.setGone(R.id.ll, false).setGone(R.id.activity_agency_details_item4_tv4, true).setGone(R.id.activity_agency_details_item4_tv3, false).setText(R.id.activity_agency_details_item4_tv4, "已退款给买家，中介服务结束");
                }
                break;
            case 5:
                /**管理员裁决结果*/
                helper.setText(R.id.activity_agency_details_item5_tv1, DataUtils.formatDateAndTime4(item.getJudgeTime()))
                        .setText(R.id.activity_agency_details_item5_tv2, "管理员裁决结果")
                        .setText(R.id.activity_agency_details_item5_tv3, item.getJudge())
                        .setText(R.id.activity_agency_details_item5_tv4, item.getJudgeStatu() == 1 ? "已退款给买家，中介服务结束" : "")
                        .setGone(R.id.activity_agency_details_item5_tv4, identity != 4 && item.getJudgeStatu() == 1);
                break;
            case 6:
                /**中介打款*/
                helper.setText(R.id.activity_agency_details_item1_tv1, DataUtils.
                        formatDateAndTime4(item.getMakeTime())).
                        setText(R.id.activity_agency_details_item1_tv2,
                                "已打款给" + (item.getMakeType() == 1 ? "买家" : "卖家") + "，中介服务结束");
                break;
        }
    }

    private void initTK_Image_adapter(BGASortableNinePhotoLayout ninePhotoLayout, String urls) {
        // The adapter is the grid's delegate, so taps on the grid arrive in onClickNinePhotoItem.
        ArrayList<String> mUrls = getImageUrls(urls);
        ninePhotoLayout.setDelegate(this);
        ninePhotoLayout.setData(mUrls);
    }

    private ArrayList<String> getImageUrls(String urls) {
        ArrayList<String> temps = new ArrayList<>();
        temps.clear();
        Collections.addAll(temps, urls.split(","));

        ArrayList<String> mUrls = new ArrayList<>();
        mUrls.clear();
        for (int i = 0; i < temps.size(); i++) {
            String url = temps.get(i);
            String[] it = url.split("ppcw_video");
            if (it.length > 1) {
                mUrls.add(it[1]);
            } else {
                mUrls.add((it[0].startsWith("http:") || it[0].startsWith("https:")) ? it[0] : ImageManager.getInstance().getPostUrl() + it[0]);
            }
        }

        return mUrls;
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout ninePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The tapped index and the full URL list go to PreviewActivity under the keys "position"
        // and "urls".
        if (bundle == null) bundle = new Bundle();
        bundle.clear();
        bundle.putInt("position", position);
        bundle.putStringArrayList("urls", models);
        ActivityUtils.startActivity(bundle, PreviewActivity.class);
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout ninePhotoLayout, View view, int position, ArrayList<String> models) {

    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout ninePhotoLayout, View view, int position, String model, ArrayList<String> models) {

    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout ninePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    /**
     * identity is read on each bind, so rows already on screen keep the old value until they are
     * rebound.
     */
    public void setIdentity(int identity) {
        this.identity = identity;
    }
}
