/*
 * ButterKnife binder for GoodsEvaluationActivity: bind finds the required view
 * ac_goods_evaluation_rv in the source and casts it into the activity's RecyclerView field, and
 * unbind sets that field back to null so the activity no longer holds the view.
 */
package com.galrotro.smart_monitor.ui.activity.mall.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;

public class GoodsEvaluationActivity$$ViewBinder<T extends GoodsEvaluationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ac_goods_evaluation_rv, "field 'ac_goods_evaluation_rv'");
        target.ac_goods_evaluation_rv = (RecyclerView) finder.castView(view, R.id.ac_goods_evaluation_rv, "field 'ac_goods_evaluation_rv'");

    }

    @Override
    public void unbind(T target) {
        target.ac_goods_evaluation_rv = null;
    }
}
