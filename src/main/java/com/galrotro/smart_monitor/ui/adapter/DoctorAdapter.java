/*
 * Renders doctor list rows on top of LazyAdapter, using the inflater, activity and getItem it
 * inherits. Each row shows an avatar, name, type, specialty, consult count and star rating. A
 * final badge is picked from both the doctor's maximum VIP level and the current account's VIP
 * status held by AccountManager.
 */
package com.galrotro.smart_monitor.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.DoctorEntity;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.ui.widget.RatingBar;
import com.galrotro.smart_monitor.util.ViewHolderUtils;

import java.util.ArrayList;

/**
 * 医生列表adapter
 */
public class DoctorAdapter extends LazyAdapter<DoctorEntity> {

    public DoctorAdapter(Activity act) {
        super(act);

    }

    @Override
    public View layoutView(ArrayList<?> items, final int i, View view, ArrayList<DoctorEntity> dataList) {
        if (view == null) {
            // A recycled view is reused as it is, and only the fields bound below are rebound.
            view = inflater.inflate(R.layout.item_doctor_layout, null);
        }
        DoctorEntity entity = getItem(i);
        CircleImageView item_doctor_head = ViewHolderUtils.get(view, R.id.item_doctor_head);
        TextView item_doctor_name = ViewHolderUtils.get(view, R.id.item_doctor_name);
        TextView item_doctor_type = ViewHolderUtils.get(view, R.id.item_doctor_type);
        TextView item_doctor_item = ViewHolderUtils.get(view, R.id.item_doctor_item);
        TextView item_doctor_comment_num = ViewHolderUtils.get(view, R.id.item_doctor_comment_num);
        RatingBar item_doctor_bar = ViewHolderUtils.get(view, R.id.item_doctor_bar);
        ImageView item_doctor_limit = ViewHolderUtils.get(view, R.id.item_doctor_limit);
        // The level string must be numeric, because Float.parseFloat throws on null or non-numeric
        // text; for example, "4.5" becomes 4.5f.
        item_doctor_bar.setStar(Float.parseFloat(entity.getLevel()));
        item_doctor_name.setText(entity.getDoctorName());
        item_doctor_type.setText(entity.getDoctorTypeName());
        item_doctor_item.setText(activity.getString(R.string.good_species_s, entity.getItemName()));
        // Appending an empty string turns the number into text, so setText gets a CharSequence and
        // not an int, which it would read as a resource id.
        item_doctor_comment_num.setText(entity.getConsultNumber() + "");
        ImageManager.getInstance().loadAvatarDoctorImage(activity, entity.getHeadImage(), item_doctor_head);
        //显示贵宾等级
        showVip(item_doctor_limit, entity.getMaxVipLevel());
        return view;
    }

    /**
     * 针对贵宾级别显示不同图片
     *
     * @param item_doctor_limit
     * @param maxVipLevel
     */
    private void showVip(ImageView item_doctor_limit, String maxVipLevel) {
        // Badge choice, traced: an SVIP account never sees a badge; otherwise level "3" shows the
        // svip badge, level "2" shows the vip badge unless the account is VVIP, and any other
        // level clears it. maxVipLevel must be non-null, because equals is called on it.
        boolean isSVip = AccountManager.getInstance().isSVip();
        if (isSVip) {//贵宾取消vip显示
            // Resource 0 removes the background, which also clears any badge left by a recycled
            // row.
            item_doctor_limit.setBackgroundResource(0);
        } else {
            //vip显示
            if (maxVipLevel.equals("3")) {
                item_doctor_limit.setBackgroundResource(R.drawable.xiansvip);
            } else if (maxVipLevel.equals("2")) {
                boolean vvip = AccountManager.getInstance().isVVip();
                item_doctor_limit.setBackgroundResource(vvip ? 0 : R.drawable.xianvip);
            } else {
                item_doctor_limit.setBackgroundResource(0);
            }
        }
    }

}
