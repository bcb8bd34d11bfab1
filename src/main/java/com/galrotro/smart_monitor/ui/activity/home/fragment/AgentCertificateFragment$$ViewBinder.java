/*
 * Wires the agent-certificate fragment's view fields to views in an inflated layout and later
 * releases them. bind looks up each view by resource id in the source through the finder, casts it
 * to the field's declared type and assigns it to the target; unbind sets the same seven fields
 * back to null.
 */
package com.galrotro.smart_monitor.ui.activity.home.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;

public class AgentCertificateFragment$$ViewBinder<T extends AgentCertificateFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // Each lookup is a required one, with the quoted field name as the description given to
        // the finder, so the ids here must stay in step with the layout and with the field types
        // declared on the fragment.
        target.rlyt_agent = finder.castView((View) finder.findRequiredView(source, R.id.rlyt_agent, "field 'rlyt_agent'"), R.id.rlyt_agent, "field 'rlyt_agent'");
        target.llay_feeding_license = finder.castView((View) finder.findRequiredView(source, R.id.llay_feeding_license, "field 'llay_feeding_license'"), R.id.llay_feeding_license, "field 'llay_feeding_license'");
        target.tv_feeding_license = finder.castView((View) finder.findRequiredView(source, R.id.tv_feeding_license, "field 'tv_feeding_license'"), R.id.tv_feeding_license, "field 'tv_feeding_license'");
        target.et_name = finder.castView((View) finder.findRequiredView(source, R.id.et_name, "field 'et_name'"), R.id.et_name, "field 'et_name'");
        target.et_contact_phone_number = finder.castView((View) finder.findRequiredView(source, R.id.et_contact_phone_number, "field 'et_contact_phone_number'"), R.id.et_contact_phone_number, "field 'et_contact_phone_number'");
        target.btn_submit = finder.castView((View) finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'"), R.id.btn_submit, "field 'btn_submit'");
        target.iv_bg = finder.castView((View) finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'"), R.id.iv_bg, "field 'iv_bg'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field that bind set drops the target's references to the inflated views.
        target.rlyt_agent = null;
        target.llay_feeding_license = null;
        target.tv_feeding_license = null;
        target.et_name = null;
        target.et_contact_phone_number = null;
        target.btn_submit = null;
        target.iv_bg = null;
    }
}
