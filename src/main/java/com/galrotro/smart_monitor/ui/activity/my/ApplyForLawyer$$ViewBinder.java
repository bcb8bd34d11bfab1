/*
 * Binds the views and click handlers of the lawyer-application screen onto an ApplyForLawyer
 * instance, and clears those view fields again on unbind. bind looks up each view by resource id
 * in the given source, casts it to its field type and stores it in the activity's package-visible
 * fields. The three selector buttons and the submit button all forward clicks to the single
 * target.onClick, which branches on the clicked view's id.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.util.RichEditor.view.RichEditor;

public class ApplyForLawyer$$ViewBinder<T extends ApplyForLawyer> implements ButterKnife.ViewBinder<T> {

    /**
     * Each findRequiredView call receives a description string naming the field or method that
     * needs the view, so a missing view reports which binding failed.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.iv_bg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'"), R.id.iv_bg, "field 'iv_bg'");
        target.pictureSelector = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.pictureSelector, "field 'pictureSelector'"), R.id.pictureSelector, "field 'pictureSelector'");
        // The field name and the layout id differ here: mEditor is bound to the view with id
        // et_new_content.
        target.mEditor = (RichEditor) finder.castView((View) finder.findRequiredView(source, R.id.et_new_content, "field 'mEditor'"), R.id.et_new_content, "field 'mEditor'");
        target.mGridView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.mGridView, "field 'mGridView'"), R.id.mGridView, "field 'mGridView'");
        target.mGridViewID = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.mGridViewID, "field 'mGridViewID'"), R.id.mGridViewID, "field 'mGridViewID'");
        target.mScrollView = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'"), R.id.mScrollView, "field 'mScrollView'");
        target.et_name = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_name, "field 'et_name'"), R.id.et_name, "field 'et_name'");
        target.et_telephoner = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_telephoner, "field 'et_telephoner'"), R.id.et_telephoner, "field 'et_telephoner'");
        target.tv_doctor_year = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_doctor_year, "field 'tv_doctor_year'"), R.id.tv_doctor_year, "field 'tv_doctor_year'");
        target.et_standard_fees = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_standard_fees, "field 'et_standard_fees'"), R.id.et_standard_fees, "field 'et_standard_fees'");
        target.tv_good_species = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_good_species, "field 'tv_good_species'"), R.id.tv_good_species, "field 'tv_good_species'");
        target.tv_communication_language = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_communication_language, "field 'tv_communication_language'"), R.id.tv_communication_language, "field 'tv_communication_language'");
        View view;
        // One lookup serves both the btn_submit field and its click listener.
        // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so
        // one tap on submit starts one submit pass.
        view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
        target.btn_submit = (Button) finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The three selector buttons get only a listener and no field, because the activity never
        // reads them directly.
        view = (View) finder.findRequiredView(source, R.id.btn_doctor_year, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.btn_good_species, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.btn_communication_language, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Nulls only the fields that bind assigned. The click listeners stay attached to their views
     * and still hold a reference to the target.
     */
    @Override
    public void unbind(T target) {
        target.iv_bg = null;
        target.pictureSelector = null;
        target.mEditor = null;
        target.mGridView = null;
        target.mGridViewID = null;
        target.mScrollView = null;
        target.et_name = null;
        target.et_telephoner = null;
        target.tv_doctor_year = null;
        target.et_standard_fees = null;
        target.tv_good_species = null;
        target.tv_communication_language = null;
        target.btn_submit = null;
    }

}
