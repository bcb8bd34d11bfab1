/*
 * Binds TwoFragmentBean rows into item_two_fragment list items and handles taps on their photos.
 * convert fills the avatar, grade and medium images, the nickname, title, formatted time and
 * content text. It then hands the photo URLs to AppUtils.setPhotoDatas, with this adapter as the
 * PhotoClickListener. When a photo is tapped, photoClickListener looks up the row by position and
 * either opens PreviewActivity at once or first asks for the row's password in a dialog. The type
 * field, set through setType, controls both the lock display and the password check; both apply
 * only when type is 6 and the row's isEncryption is 1.
 */
package com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.adapter;

import android.app.Dialog;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.bean.TwoFragmentBean;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.new_homes.activity.preview.PreviewActivity;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.PhotoClickListener;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.hss01248.dialog.StyledDialog;

import java.util.ArrayList;

public class TwoFragmentAdapter extends BaseQuickAdapter<TwoFragmentBean, BaseViewHolder> implements PhotoClickListener {

    /**
     * Created on the first preview launch and reused afterwards; startActivity clears it before
     * each fill, so no extras carry over from an earlier tap.
     */
    private Bundle bundle;
    /**
     * Starts at 0 until setType is called. A value of 5 makes avatar taps do nothing, and 6 turns
     * on the lock display and the password check for encrypted rows.
     */
    private int type;
    /**
     * These three fields are created once, on the first showDiaolg call, and kept. Later password
     * prompts reuse the same dialog and views.
     */
    private EditText input_customview_et;
    private View input_customview_ok;
    private Dialog show;

    public TwoFragmentAdapter() {
        super(R.layout.item_two_fragment);
    }

    @Override
    protected void convert(BaseViewHolder helper, TwoFragmentBean item) {
        CircleImageView mCivHead = helper.getView(R.id.iv_head);
        ImageView mCircleImageView = helper.getView(R.id.pers_deta_head_grade_image2);
        TextView mTvNickName = helper.getView(R.id.tv_nick_name);
        TextView mTvTime = helper.getView(R.id.tv_dateAndTime);
        TextView mTvTitle = helper.getView(R.id.tv_content);
        TextView tvContentJay = helper.getView(R.id.tv_content_jay);
        // 中介机构加密帖子,显示锁,隐藏内容预览
        helper
                .setGone(R.id.tv_content_jay, !(type == 6 && item.getIsEncryption() == 1))
                .setGone(R.id.item_post_lock_image_1, (type == 6 && item.getIsEncryption() == 1))
                .setGone(R.id.item_post_lock_image_2, (type == 6 && item.getIsEncryption() == 1))
                .setGone(R.id.item_post_lock_image_3, (type == 6 && item.getIsEncryption() == 1));
        ImageView gradeImage = helper.getView(R.id.pers_deta_head_grade_image);
        ImageManager.getInstance().loadAvatarImage(mContext, item.getGradeUrl(), gradeImage, R.drawable.post_lev_bg);
        // The avatar opens a personal details page for one party of the row. The row's own type
        // picks which party: type 1 uses intermediaryUserid, and any other type uses
        // intermediaryOtherUserid.
        mCivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 5) {
                    return;
                }
                // Appending the numeric id to an empty string gives the String the launcher takes;
                // for example, id 42 becomes "42".
                String uId = "";
                if (item.getType() == 1) {
                    uId = uId + item.getIntermediaryUserid();
                } else {
                    uId = uId + item.getIntermediaryOtherUserid();
                }
                UILuancher.startPersonalDetailsActivity(mContext, uId);
            }
        });
        ImageManager.getInstance().loadAvatarImage2(mContext, item.getHeadImage(), mCivHead, R.drawable.morentouxiang);
        ImageManager.getInstance().loadAvatarImage2(mContext, item.getMediumUrl(), mCircleImageView, R.drawable.bg_sequ);

        // Setting "" on a null or empty value stops a recycled view holder from keeping the
        // previous row's text. The time and content branches below do the same.
        String nickName = item.getNickName();
        if (!TextUtils.isEmpty(nickName)) {
            mTvNickName.setText(nickName);
        } else {
            mTvNickName.setText("");
        }
        mTvTitle.setText(item.getTitle());

        String createTime = item.getCreateTime();
        if (!TextUtils.isEmpty(createTime)) {
            mTvTime.setText(DataUtils.formatDateAndTime2(createTime));
        } else {
            mTvTime.setText("");
        }
        if (!TextUtils.isEmpty(item.getIntermediaryContent())) {
            tvContentJay.setText(item.getIntermediaryContent());
        } else {
            tvContentJay.setText("");
        }
        // Subtracting the header count turns the holder's adapter position into a data-list index,
        // which is the form getItem expects. For example, with one header, adapter position 3
        // becomes item 2.
        AppUtils.setPhotoDatas(mContext, helper, helper.getAdapterPosition() - getHeaderLayoutCount(), item.getIntermediaryUrl(), this);
    }

    /**
     * If getItem gives null for the position, the tap is ignored. Otherwise the user id from
     * AccountManager is compared with both parties of the row.
     */
    @Override
    public void photoClickListener(ImageView imageView, ArrayList<String> urls, SparseArray<ImageView> views, int postion) {
        TwoFragmentBean postBean = getItem(postion);
        LogUtils.e(TAG, "11111item==" + postBean + "\npostion==" + postion);
        if (postBean != null) {
            String user = AccountManager.getInstance().getUserId();
            // An empty stored user id leaves userId at 0. Such a user then matches neither party,
            // unless a party id is itself 0.
            int userId = 0;
            if (!TextUtils.isEmpty(user)) {
                userId = Integer.parseInt(user);
            }
            // 非中介且不是交易双方的用户查看加密帖子图片时需先输入密码
            if ((AccountManager.getInstance().getIsMedium() != 1) &&
                    (userId != postBean.getIntermediaryUserid()) &&
                    (userId != postBean.getIntermediaryOtherUserid()) &&
                    (type == 6 && postBean.getIsEncryption() == 1)) {
                // Returning here keeps the preview closed. It opens only from the dialog's OK
                // button, and only when the typed password matches.
                showDiaolg(imageView, urls, views, postion);
                return;
            }
            startActivity(imageView, urls, views);
        }
    }

    //跳转浏览大图
    private void startActivity(ImageView imageView, ArrayList<String> urls, SparseArray<ImageView> views) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        // indexOfValue returns the slot index of the tapped view inside views, not its key. This
        // index becomes the preview's starting position; if the view is absent, it is negative.
        int indexOfValue = views.indexOfValue(imageView);
        bundle.clear();
        bundle.putInt("position", indexOfValue);
        bundle.putStringArrayList("urls", urls);
        ActivityUtils.startActivity(bundle, PreviewActivity.class);
    }

    /**
     * On the first call this inflates input_customview2, keeps its field and button, and builds
     * and shows a centered, cancelable dialog. Later calls empty the text field and show the same
     * dialog again.
     */
    private void showDiaolg(ImageView imageView, ArrayList<String> urls, SparseArray<ImageView> views, int poistio) {
        if (show == null) {
            View inflate = View.inflate(mContext, R.layout.input_customview2, null);
            input_customview_et = inflate.findViewById(R.id.input_customview_et);
            input_customview_ok = inflate.findViewById(R.id.input_customview_ok);
            show = StyledDialog.buildCustom(inflate, Gravity.CENTER).setCancelable(true, true).show();
        } else {
            if (input_customview_et != null) {
                input_customview_et.setText("");
            }
            if (show != null) {
                show.show();
            }
        }
        // The listener is replaced on every call. This way the OK button acts on this tap's urls,
        // views and row, not on those captured by an earlier prompt.
        input_customview_ok.setOnClickListener(view1 -> {
            // The dialog closes before the check, so it is dismissed both on a match and on a
            // mismatch. A mismatch only shows the password_error toast.
            StyledDialog.dismiss(show);
            String trim = input_customview_et.getText().toString().trim();
            // The row's password is read at click time, by the position given to this prompt.
            String password = getItem(poistio).getPassword();
            if (trim.equals(password)) {
                startActivity(imageView, urls, views);
            } else {
                ToastUtil.showShort(mContext, mContext.getString(R.string.password_error));
            }
        });
    }

    /**
     * Only rows bound after this call pick up the new value; this setter does not rebind rows that
     * are already shown.
     */
    public void setType(int type) {
        this.type = type;
    }
}
