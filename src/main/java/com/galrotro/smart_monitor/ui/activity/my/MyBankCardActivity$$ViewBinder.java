/*
 * Connects a MyBankCardActivity to its layout: bind looks up each widget by resource id, casts it
 * to the field's declared type and stores it on the target, and unbind clears those same fields
 * again. Only the two area rows, llyt_inland and llyt_foreign, also get click handling, and both
 * route to the single target.onClick method, which tells them apart by view id. bind has to run
 * after the layout exists and before the activity reads any of these fields; after unbind every
 * bound field is null again.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;

public class MyBankCardActivity$$ViewBinder<T extends MyBankCardActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // source, so a layout missing any of these widgets fails here at bind rather than later in
        // the activity.
        target.tv_area = finder.castView((View)finder.findRequiredView(source, R.id.tv_area, "field 'tv_area'"), R.id.tv_area, "field 'tv_area'");
        target.tv_inland = finder.castView((View)finder.findRequiredView(source, R.id.tv_inland, "field 'tv_inland'"), R.id.tv_inland, "field 'tv_inland'");
        // The view is kept in a local because it is used twice, once for the field and once for
        // the listener, and the description names both uses so a missing row is reported against
        // each.
        View view = (View)finder.findRequiredView(source, R.id.llyt_inland, "field 'llyt_inland' and method 'onClick'");
        target.llyt_inland = finder.castView(view, R.id.llyt_inland, "field 'llyt_inland'");
        // DebouncingOnClickListener ignores a second click that arrives while the first is still
        // pending, then forwards the clicked view so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tv_foreign = finder.castView((View)finder.findRequiredView(source, R.id.tv_foreign, "field 'tv_foreign'"), R.id.tv_foreign, "field 'tv_foreign'");
        // The same local is reused for the second clickable row; the first listener is already
        // attached, so replacing the reference does not detach it.
        view = (View)finder.findRequiredView(source, R.id.llyt_foreign, "field 'llyt_foreign' and method 'onClick'");
        target.llyt_foreign = finder.castView(view, R.id.llyt_foreign, "field 'llyt_foreign'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tv_bank_name = finder.castView((View)finder.findRequiredView(source, R.id.tv_bank_name, "field 'tv_bank_name'"), R.id.tv_bank_name, "field 'tv_bank_name'");
        target.et_bank_name = finder.castView((View)finder.findRequiredView(source, R.id.et_bank_name, "field 'et_bank_name'"), R.id.et_bank_name, "field 'et_bank_name'");
        target.tv_card_number = finder.castView((View)finder.findRequiredView(source, R.id.tv_card_number, "field 'tv_card_number'"), R.id.tv_card_number, "field 'tv_card_number'");
        target.et_card_number = finder.castView((View)finder.findRequiredView(source, R.id.et_card_number, "field 'et_card_number'"), R.id.et_card_number, "field 'et_card_number'");
        target.tv_full_name = finder.castView((View)finder.findRequiredView(source, R.id.tv_full_name, "field 'tv_full_name'"), R.id.tv_full_name, "field 'tv_full_name'");
        target.et_full_name = finder.castView((View)finder.findRequiredView(source, R.id.et_full_name, "field 'et_full_name'"), R.id.et_full_name, "field 'et_full_name'");
        // The swift code and branch address inputs are bound like the others even though they sit
        // inside llyt_swift_and_branch, which the activity hides for area 1.
        target.et_swift_code = finder.castView((View)finder.findRequiredView(source, R.id.et_swift_code, "field 'et_swift_code'"), R.id.et_swift_code, "field 'et_swift_code'");
        target.et_branch_address = finder.castView((View)finder.findRequiredView(source, R.id.et_branch_address, "field 'et_branch_address'"), R.id.et_branch_address, "field 'et_branch_address'");
        target.llyt_swift_and_branch = finder.castView((View)finder.findRequiredView(source, R.id.llyt_swift_and_branch, "field 'llyt_swift_and_branch'"), R.id.llyt_swift_and_branch, "field 'llyt_swift_and_branch'");
    }

    @Override
    public void unbind(T target) {
        // Clearing all fourteen references stops the target holding widgets after unbinding; code
        // that reads them afterwards gets null.
        target.tv_area = null;
        target.tv_inland = null;
        target.llyt_inland = null;
        target.tv_foreign = null;
        target.llyt_foreign = null;
        target.tv_bank_name = null;
        target.et_bank_name = null;
        target.tv_card_number = null;
        target.et_card_number = null;
        target.tv_full_name = null;
        target.et_full_name = null;
        target.et_swift_code = null;
        target.et_branch_address = null;
        target.llyt_swift_and_branch = null;
    }
}
