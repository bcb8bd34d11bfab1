/*
 * Binds one pet profile per row: avatar, sex icon, nickname, tag, and labelled fields for length,
 * weight, birthday, arrival date, allergy drugs and medical history. Missing text fields show a
 * placeholder after their label. Dates are formatted through DataUtils.formatDate2.
 */
package com.galrotro.smart_monitor.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.PetInfo;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.util.DataUtils;

import java.util.List;

/**
 * 宠物 adapter
 */

public class HerPetsAdapter extends BaseQuickAdapter<PetInfo, BaseViewHolder> {

    public HerPetsAdapter(int layoutResId, List<PetInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PetInfo item) {
        //头像
        CircleImageView view = helper.getView(R.id.item_her_pets_iv);
        ImageManager.getInstance().loadAvatarImage2(mContext, item.getHeadImage(), view, R.drawable.thermometer);
        // 性别
        ImageView sexImg = helper.getView(R.id.textView8);
        // Made visible first because a recycled row may still carry the hidden state from a pet
        // whose sex was "0".
        sexImg.setVisibility(View.VISIBLE);
        // A switch on a String needs a non-null sex; "0" hides the icon, "1" and "2" set their
        // drawables, and any other value keeps the previous image.
        switch (item.getSex()) {
            case "0": {
                sexImg.setVisibility(View.GONE);
                break;
            }
            case "1": {
                sexImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.set1));
                break;
            }
            case "2": {
                sexImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sex2));
                break;
            }
        }
        //名字
        helper.setText(R.id.textView7, item.getNickname());
        //标签
        helper.setText(R.id.textView9, item.getTagName());

        // The unit is added only when a value exists, so "35" shows as 35cm, while an empty length
        // shows the placeholder.
        helper.setText(R.id.textView11, "全身长度：" + (StringUtils.isEmpty(item.getLength()) ? "无" : item.getLength() + "cm"));
        // A weight of 0 leaves the label with nothing after it, unlike the text fields, which show
        // a placeholder; 500 shows as 500g.
        helper.setText(R.id.textView14, "体重：" + (item.getWeight() == 0 ? "" : item.getWeight() + "g"));
        helper.setText(R.id.textView15, "生日：" + (StringUtils.isEmpty(item.getBirthday()) ? "无" : DataUtils.formatDate2(item.getBirthday())));
        helper.setText(R.id.textView17, "到家时间：" + (StringUtils.isEmpty(item.getHomeTime()) ? "无" : DataUtils.formatDate2(item.getHomeTime())));
        helper.setText(R.id.textView18, "过敏药物：" + (StringUtils.isEmpty(item.getAllergyDrugs()) ? "暂无" : item.getAllergyDrugs()));
        helper.setText(R.id.textView19, "病史：" + (StringUtils.isEmpty(item.getMedicalHistory()) ? "暂无" : item.getMedicalHistory()));


    }

}
