/*
 * Connects PetSpeciesDetailActivity's view fields and click handling to its inflated layout
 * through ButterKnife's ViewBinder contract. bind looks up each required view in source by id and
 * casts it into the matching field of target. It then attaches debounced click listeners to three
 * views, and all three forward to the single target.onClick, which tells them apart by id. unbind
 * later clears the fields it filled.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.widget.CustomListView;
import com.galrotro.smart_monitor.ui.widget.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PetSpeciesDetailActivity$$ViewBinder<T extends PetSpeciesDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent, so every field
        // assigned here is non-null once bind returns. The description string names the field in
        // that failure message.
        view = finder.findRequiredView(source, R.id.iv_pet_image, "field 'iv_pet_image'");
        target.iv_pet_image = finder.castView(view, R.id.iv_pet_image, "field 'iv_pet_image'");
        view = finder.findRequiredView(source, R.id.tv_petTypeName, "field 'tv_petTypeName'");
        target.tv_petTypeName = finder.castView(view, R.id.tv_petTypeName, "field 'tv_petTypeName'");
        view = finder.findRequiredView(source, R.id.tv_pet_explain, "field 'tv_pet_explain'");
        target.tv_pet_explain = finder.castView(view, R.id.tv_pet_explain, "field 'tv_pet_explain'");
        view = finder.findRequiredView(source, R.id.tv_total_posts, "field 'tv_total_posts'");
        target.tv_total_posts = finder.castView(view, R.id.tv_total_posts, "field 'tv_total_posts'");
        view = finder.findRequiredView(source, R.id.mListView_cream, "field 'mListView_cream'");
        target.mListView_cream = finder.castView(view, R.id.mListView_cream, "field 'mListView_cream'");
        view = finder.findRequiredView(source, R.id.mListView_ordinary, "field 'mListView_ordinary'");
        target.mListView_ordinary = finder.castView(view, R.id.mListView_ordinary, "field 'mListView_ordinary'");
        view = finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
        target.refresh_view = finder.castView(view, R.id.refresh_view, "field 'refresh_view'");
        view = finder.findRequiredView(source, R.id.tv_space, "field 'tv_space'");
        target.tv_space = finder.castView(view, R.id.tv_space, "field 'tv_space'");
        view = finder.findRequiredView(source, R.id.tv_prompt, "field 'tv_prompt'");
        target.tv_prompt = finder.castView(view, R.id.tv_prompt, "field 'tv_prompt'");
        // The back, release-post and cream-post views are looked up only to attach listeners and
        // are not stored in fields, so unbind has nothing of theirs to clear.
        view = finder.findRequiredView(source, R.id.backButton, "method 'onClick'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // dispatched. A quick double tap therefore cannot call onClick twice, for example
        // finishing the activity twice or launching a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.releasePost, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_cream_post, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the nine fields that bind assigned, which drops the activity's references
        // to its views. The click listeners stay attached to the views themselves.
        target.iv_pet_image = null;
        target.tv_petTypeName = null;
        target.tv_pet_explain = null;
        target.tv_total_posts = null;
        target.mListView_cream = null;
        target.mListView_ordinary = null;
        target.refresh_view = null;
        target.tv_space = null;
        target.tv_prompt = null;
    }
}
