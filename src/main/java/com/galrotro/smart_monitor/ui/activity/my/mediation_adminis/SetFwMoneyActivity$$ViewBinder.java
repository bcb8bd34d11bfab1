/*
 * Binds the fee input field of SetFwMoneyActivity by id. initView uses it right away, so bind must
 * run first. unbind clears it.
 */
package com.galrotro.smart_monitor.ui.activity.my.mediation_adminis;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;

public class SetFwMoneyActivity$$ViewBinder<T extends SetFwMoneyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails at bind time when the layout lacks this id.
        target.acSetFwMoneyEt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ac_set_fw_money_et, "field 'acSetFwMoneyEt'"), R.id.ac_set_fw_money_et, "field 'acSetFwMoneyEt'");
    }

    @Override
    public void unbind(T target) {
        target.acSetFwMoneyEt = null;
    }
}
