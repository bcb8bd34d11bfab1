/*
 * Binds each row of a lazily loaded list of lawyer service records into the shared record layout.
 * layoutView inflates a row only when no recycled view is given, looks up its child views, then
 * picks a status icon and comment text from the record's pay status and the adapter's type. It
 * fills in the consulting time and order number, then passes the amount to setMoneyView, which
 * colors the digits red. For closed records, showCommentStatus supplies the refund text.
 */
package com.galrotro.smart_monitor.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.ServiceRecordEntity;
import com.galrotro.smart_monitor.entity.ServiceRecordLawyerEntity;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.ViewHolderUtils;

import java.util.ArrayList;

public class LawyerServiceRecordAdapter extends LazyAdapter<ServiceRecordLawyerEntity> {

    /**
     * Set once by the constructor; only values 1 and 2 let the evaluation prompt appear on
     * completed records.
     */
    private int type;

    public LawyerServiceRecordAdapter(Activity act, int type) {
        super(act);
        this.type = type;
    }

    @Override
    public View layoutView(ArrayList<?> list, int position, View convertView, ArrayList<ServiceRecordLawyerEntity> array) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_service_record_layout, null);
        }
        ImageView mStatusIV = ViewHolderUtils.get(convertView, R.id.item_record_status);
        TextView mTimeTV = ViewHolderUtils.get(convertView, R.id.item_record_time);
        TextView mNameTV = ViewHolderUtils.get(convertView, R.id.item_record_name);
        TextView mCommentTV = ViewHolderUtils.get(convertView, R.id.item_record_comment);
        TextView mOrderNumTV = ViewHolderUtils.get(convertView, R.id.item_order_num);
        TextView mMoneyTV = ViewHolderUtils.get(convertView, R.id.item_record_money);

        final ServiceRecordLawyerEntity mEntity = getItem(position);
        // A null item returns the row unbound, so it keeps whatever a recycled view last
        // displayed.
        if (mEntity == null) return convertView;
        // Only pay statuses 10, 20 and 30 are handled; any other value leaves the icon and comment
        // view as a recycled row set them.
        if (mEntity.getPayStatus() == 10) {
            //待确认
            mStatusIV.setBackgroundResource(R.drawable.pending_confirmation);
            mCommentTV.setVisibility(View.GONE);

        } else if (mEntity.getPayStatus() == 20) {
            //完成
            mStatusIV.setBackgroundResource(R.drawable.complete);
            if (type == 1 || type == 2) {

                // The comment status is turned into a string before comparing, so either an int 2
                // or a string "2" shows the prompt.
                mCommentTV.setVisibility((mEntity.getCommonStatus() + "").equals("2") ? View.VISIBLE : View.GONE);
            } else {
                mCommentTV.setVisibility(View.GONE);
            }
            // The prompt text is set whether or not the view was just hidden.
            mCommentTV.setText(activity.getString(R.string.to_be_evaluated));

        } else if (mEntity.getPayStatus() == 30) {
            //关闭的状态是  退款
            mStatusIV.setBackgroundResource(R.drawable.order_close);
            mCommentTV.setVisibility(View.VISIBLE);
            Log.e("getRefundStatus退款状态",mEntity.getRefundStatus()+"");
            // The refund status is converted through Double and truncated to an int, so a value of
            // 2.0 becomes 2 and selects the success text.
            showCommentStatus(mCommentTV, Double.valueOf(mEntity.getRefundStatus()).intValue());

        }

        // The start time is concatenated into a string before getServiceTime formats it for the
        // consulting-time template.
        mTimeTV.setText(activity.getString(R.string.consulting_time, DataUtils.getServiceTime(mEntity.getStartTime()+"")));
        // Lawyer records never show the name line.
        mNameTV.setVisibility(View.GONE);
        mOrderNumTV.setText(activity.getString(R.string.counselling_single_number) + mEntity.getLawyerHistId());
        setMoneyView(mMoneyTV, mEntity.getAmount());
        return convertView;
    }


    /**
     * 15的倍数  最大时长限制
     */
    private long getTimeCount(ServiceRecordEntity entity) {
        int supplyLimit = (entity.getDiagnoseCount() + 1) * 15;
        long result = DataUtils.getDifferenceMunite(DataUtils.getServiceTime(entity.getStartTime()),
                DataUtils.getServiceTime(entity.getEndTime()));
        if (entity.getDiagnoseCount() <= 0) {
            if (result > 15)
                result = 15;
        } else if (result > supplyLimit) {
            result = supplyLimit;
        }
        return result;
    }

    private void setMoneyView(TextView tv, int count) {
        String money = activity.getString(R.string.payment_amounts, count + "");
        SpannableStringBuilder s = new SpannableStringBuilder(money);
        // The red span starts at offset 5 and covers as many characters as the amount has digits:
        // an amount of 120 colors offsets 5 to 8. It lines up with the number only if the
        // formatted text places the number at offset 5.
        s.setSpan(new ForegroundColorSpan(Color.RED), 5, 5 + (count + "").length(), SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(s);
    }

    private void showCommentStatus(TextView commentTV, int status) {
        // Status 1 means a pending refund and 2 a completed one; every other value, including 0,
        // falls through to the failed text.
        if (status == 1) {
            commentTV.setText(activity.getString(R.string.has_applied_for_a_refund));//申请中
        } else if (status == 2) {
            commentTV.setText(activity.getString(R.string.refund_success_status));//退款成功
        } else {
            commentTV.setText(activity.getString(R.string.refund_failed));//退款失败
        }

    }


}
