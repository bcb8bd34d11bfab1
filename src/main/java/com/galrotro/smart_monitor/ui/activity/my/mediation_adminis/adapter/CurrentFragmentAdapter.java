/*
 * Fills each row of a mediation list with the item's avatar, title and a status label derived from
 * its order type. The label depends only on the item, except for type 1, which also reads the
 * orderType field set by setOrderType. Inside convert, a local variable with the same name hides
 * that field.
 */
package com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.bean.TwoFragmentBean;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;

/**
 * 我的中介列表的adapter
 */
public class CurrentFragmentAdapter extends BaseQuickAdapter<TwoFragmentBean, BaseViewHolder> {

    private int orderType;

    public CurrentFragmentAdapter() {
        super(R.layout.item_one_fragment);
    }

    @Override
    protected void convert(BaseViewHolder helper, TwoFragmentBean item) {
        CircleImageView acSignAvatar = helper.getView(R.id.item_one_fragment_iv);
        // 头像
        ImageManager.getInstance().loadAvatarImage(mContext,
                item.getHeadImage(), acSignAvatar,
                R.drawable.default_avatar);
        int type = item.getOrderType();
        String orderType;
        switch (type) {
            /**待发货*/
            case 4:
                orderType = "待发货";
                break;
            /**待收货*/
            case 5:
                orderType = "待收货";
                break;
            /**申请退款*/
            case 7:
                orderType = "申请退款";
                break;
            /**待裁决*/
            case 8:
                orderType = "待裁决";
                break;
            /**待审核*/
            case 11:
                orderType = "待审核";
                break;
            /**待付款*/
            case 3:
                orderType = "待付款";
                break;
            /**待打款*/
            case 9:
                orderType = "待打款";
                break;
            /**已结束或待评价*/
            case 1:
                orderType = "已结束";
                // Type 1 shows "待评价" instead of "已结束" when the adapter's orderType is not 2 and
                // evaluateStatu is 2. With orderType 0 and evaluateStatu 2 the label is "待评价";
                // with orderType 2 it stays "已结束".
                if (this.orderType != 2 && item.getEvaluateStatu() == 2) orderType = "待评价";
                break;
            /**已结束*/
            case 2:
                orderType = "已结束";
                break;
            case 10:
                // examineType 1 gives the approved label, 2 the rejected label, and any other
                // value a blank label.
                if (item.getExamineType() == 1) {
                    orderType = "审核通过";
                } else if (item.getExamineType() == 2) {
                    orderType = "审核拒绝";
                } else {
                    orderType = "";
                }
                break;
            // Unlisted types, such as 6, get an empty label, so the status view shows nothing.
            default:
                orderType = "";
                break;
        }
        helper.setText(R.id.item_one_fragment_tv, item.getTitle()).setText(R.id.item_one_fragment_status, orderType);
    }

    /**
     * The value is read on each bind, so rows bound before this call keep their old label until
     * they are redrawn.
     */
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
