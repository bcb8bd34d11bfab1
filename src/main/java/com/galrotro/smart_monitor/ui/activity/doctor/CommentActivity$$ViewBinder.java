/*
 * Wires the views of the comment screen into the package-visible fields of CommentActivity, and
 * later releases them. bind finds each view by its resource id in the source through the
 * ButterKnife finder and casts it to the field's type. So it must run after the layout is inflated
 * and before the activity reads any of these fields. unbind clears the same eight fields
 * afterwards.
 */
package com.galrotro.smart_monitor.ui.activity.doctor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.ui.widget.RatingBar;
import com.galrotro.smart_monitor.ui.widget.photopicker.BGASortableNinePhotoLayout;

public class CommentActivity$$ViewBinder<T extends com.galrotro.smart_monitor.ui.activity.doctor.CommentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView treats a missing id as an error rather than leaving the field null, and
        // the quoted text names the field in that error; castView checks the view against the
        // field's class the same way.
        view = finder.findRequiredView(source, R.id.rlyt_start, "field 'rlyt_start'");
        target.rlyt_start = (RelativeLayout) finder.castView(view, R.id.rlyt_start, "field 'rlyt_start'");
        view = finder.findRequiredView(source, R.id.ac_goods_evaluation_item_et_rv, "field 'ac_goods_evaluation_item_et_rv'");
        target.ac_goods_evaluation_item_et_rv = (BGASortableNinePhotoLayout) finder.castView(view, R.id.ac_goods_evaluation_item_et_rv, "field 'ac_goods_evaluation_item_et_rv'");
        view = finder.findRequiredView(source, R.id.bar_comment_status, "field 'bar_comment_status'");
        target.bar_comment_status = (RatingBar) finder.castView(view, R.id.bar_comment_status, "field 'bar_comment_status'");
        view = finder.findRequiredView(source, R.id.edit_comment_content, "field 'edit_comment_content'");
        target.edit_comment_content = (EditText) finder.castView(view, R.id.edit_comment_content, "field 'edit_comment_content'");
        view = finder.findRequiredView(source, R.id.iv_comment_head, "field 'iv_comment_head'");
        target.iv_comment_head = (CircleImageView) finder.castView(view, R.id.iv_comment_head, "field 'iv_comment_head'");
        view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tv_comment_num'");
        target.tv_comment_num = (TextView) finder.castView(view, R.id.tv_comment_num, "field 'tv_comment_num'");
        view = finder.findRequiredView(source, R.id.btn_comment, "field 'btn_comment'");
        target.btn_comment = (Button) finder.castView(view, R.id.btn_comment, "field 'btn_comment'");
        view = finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
        target.iv_bg = (ImageView) finder.castView(view, R.id.iv_bg, "field 'iv_bg'");
    }

    @Override
    public void unbind(T target) {
        // Each field bound above is nulled here, so any handler that still reads one of them after
        // unbind sees null rather than an old view.
        target.rlyt_start = null;
        target.ac_goods_evaluation_item_et_rv = null;
        target.bar_comment_status = null;
        target.edit_comment_content = null;
        target.iv_comment_head = null;
        target.tv_comment_num = null;
        target.btn_comment = null;
        target.iv_bg = null;
    }
}
