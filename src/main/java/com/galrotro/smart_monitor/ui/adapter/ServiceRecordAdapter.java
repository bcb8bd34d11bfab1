/*
 * Binds each row of a lazily loaded list of service records into the shared record layout, in one
 * of two modes chosen by type. layoutView reuses a recycled view when given one, maps the pay
 * status to a status icon and comment text, then fills in the time, name and order number
 * according to type. The amount goes to setMoneyView for red-digit formatting, and closed records
 * take their refund text from showCommentStatus.
 */
package com.galrotro.smart_monitor.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.ServiceRecordEntity;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.ViewHolderUtils;

import java.util.ArrayList;

public class ServiceRecordAdapter extends LazyAdapter<ServiceRecordEntity> {

    /**
     * Picks the row mode: 1 shows consultation hours, the pet name and a doctor order number,
     * while 2 shows consulting time and hides the name. Both modes allow the evaluation prompt on
     * completed records.
     */
    private int type;

    public ServiceRecordAdapter(Activity act, int type) {
        super(act);
        this.type = type;
    }

    @Override
    public View layoutView(ArrayList<?> list, int position, View convertView, ArrayList<ServiceRecordEntity> array) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_service_record_layout, null);
        }
        ImageView mStatusIV = ViewHolderUtils.get(convertView, R.id.item_record_status);
        TextView mTimeTV = ViewHolderUtils.get(convertView, R.id.item_record_time);
        TextView mNameTV = ViewHolderUtils.get(convertView, R.id.item_record_name);
        TextView mCommentTV = ViewHolderUtils.get(convertView, R.id.item_record_comment);
        TextView mOrderNumTV = ViewHolderUtils.get(convertView, R.id.item_order_num);
        TextView mMoneyTV = ViewHolderUtils.get(convertView, R.id.item_record_money);

        final ServiceRecordEntity mEntity = getItem(position);
        // A null item returns the row unbound, leaving a recycled view's earlier content in place.
        if (mEntity == null) return convertView;
        // Only pay statuses 10, 20 and 30 set the icon and comment view; other values keep what a
        // recycled row showed.
        if (mEntity.getPayStatus() == 10) {
            //待确认
            mStatusIV.setBackgroundResource(R.drawable.pending_confirmation);
            mCommentTV.setVisibility(View.GONE);

        } else if (mEntity.getPayStatus() == 20) {
            //完成
            mStatusIV.setBackgroundResource(R.drawable.complete);
            if (type == 1 || type == 2) {

                // The comment status is compared as a string here, so only the exact value "2"
                // shows the evaluation prompt.
                mCommentTV.setVisibility(mEntity.getCommonStatus().equals("2") ? View.VISIBLE : View.GONE);
            } else {
                mCommentTV.setVisibility(View.GONE);
            }
            // The prompt text is set even when the view has just been hidden.
            mCommentTV.setText(activity.getString(R.string.to_be_evaluated));

        } else if (mEntity.getPayStatus() == 30) {
            //关闭的状态是  退款
            mStatusIV.setBackgroundResource(R.drawable.order_close);
            mCommentTV.setVisibility(View.VISIBLE);
            // The refund status is passed straight through as an int.
            showCommentStatus(mCommentTV, mEntity.getRefundStatus());

        }

        // Types other than 1 and 2 leave the time, name and order-number text as a recycled row
        // set them.
        if (type == 1) {
            mTimeTV.setText(activity.getString(R.string.consultation_hours, DataUtils.getServiceTime(mEntity.getStartTime())));
            mNameTV.setText(activity.getString(R.string.pet_interrogation, mEntity.getPetName()));
            mOrderNumTV.setText(activity.getString(R.string.doctor_order_num) + mEntity.getDiagnoseHistId());

        } else if (type == 2) {
            mTimeTV.setText(activity.getString(R.string.consulting_time, DataUtils.getServiceTime(mEntity.getStartTime())));
            mNameTV.setVisibility(View.GONE);
            mOrderNumTV.setText(activity.getString(R.string.counselling_single_number) + mEntity.getDiagnoseHistId());

        }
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
        // The red span begins at offset 5 and spans the digit count of the amount: an amount of 45
        // colors offsets 5 to 7. It matches the number only if the formatted text puts it at
        // offset 5.
        s.setSpan(new ForegroundColorSpan(Color.RED), 5, 5 + (count + "").length(), SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(s);
    }

    private void showCommentStatus(TextView commentTV, int status) {
        // Status 1 means a pending refund and 2 a successful one; any other value, including 0,
        // shows the failed text.
        if (status == 1) {
            commentTV.setText(activity.getString(R.string.has_applied_for_a_refund));//申请中
        } else if (status == 2) {
            commentTV.setText(activity.getString(R.string.refund_success_status));//退款成功
        } else {
            commentTV.setText(activity.getString(R.string.refund_failed));//退款失败
        }

    }


}
