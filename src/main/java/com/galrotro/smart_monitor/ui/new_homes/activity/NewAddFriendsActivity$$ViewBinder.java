/*
 * Binds the thirteen views that NewAddFriendsActivity uses for its profile header, request message
 * and remark fields. bind finds each required view in source through ButterKnife's Finder and
 * stores it on the target, and unbind nulls the same thirteen fields so that the activity releases
 * them.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;

public class NewAddFriendsActivity$$ViewBinder<T extends NewAddFriendsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A required lookup makes binding fail when the id is missing from the layout, and the quoted
    // field name goes into that failure's message.
    view = finder.findRequiredView(source, R.id.pers_deta_headImage, "field 'persDetaHeadImage'");
    // castView casts to the field's declared type, so a layout view of another type fails here
    // with the same description.
    target.persDetaHeadImage = finder.castView(view, R.id.pers_deta_headImage, "field 'persDetaHeadImage'");
    view = finder.findRequiredView(source, R.id.pers_deta_head_vip_img, "field 'persDetaHeadVipImg'");
    target.persDetaHeadVipImg = finder.castView(view, R.id.pers_deta_head_vip_img, "field 'persDetaHeadVipImg'");
    view = finder.findRequiredView(source, R.id.pers_deta_head_sex_img, "field 'persDetaHeadSexImg'");
    target.persDetaHeadSexImg = finder.castView(view, R.id.pers_deta_head_sex_img, "field 'persDetaHeadSexImg'");
    view = finder.findRequiredView(source, R.id.pers_deta_head_doctor_img, "field 'persDetaHeadDoctorImg'");
    target.persDetaHeadDoctorImg = finder.castView(view, R.id.pers_deta_head_doctor_img, "field 'persDetaHeadDoctorImg'");
    view = finder.findRequiredView(source, R.id.pers_deta_head_lawyer_img, "field 'persDetaHeadLawyerImg'");
    target.persDetaHeadLawyerImg = finder.castView(view, R.id.pers_deta_head_lawyer_img, "field 'persDetaHeadLawyerImg'");
    view = finder.findRequiredView(source, R.id.textView20, "field 'textView20'");
    target.textView20 = finder.castView(view, R.id.textView20, "field 'textView20'");
    view = finder.findRequiredView(source, R.id.new_addfriends_lev_bg, "field 'newAddfriendsLevBg'");
    target.newAddfriendsLevBg = finder.castView(view, R.id.new_addfriends_lev_bg, "field 'newAddfriendsLevBg'");
    view = finder.findRequiredView(source, R.id.textView21, "field 'textView21'");
    target.textView21 = finder.castView(view, R.id.textView21, "field 'textView21'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    // Stored without castView because the field is declared as a plain View; view20 below is
    // handled the same way.
    target.view = view;
    view = finder.findRequiredView(source, R.id.new_addfriends_editText_cont, "field 'newAddfriendsEditTextCont'");
    target.newAddfriendsEditTextCont = finder.castView(view, R.id.new_addfriends_editText_cont, "field 'newAddfriendsEditTextCont'");
    view = finder.findRequiredView(source, R.id.view20, "field 'view20'");
    target.view20 = view;
    view = finder.findRequiredView(source, R.id.textView22, "field 'textView22'");
    target.textView22 = finder.castView(view, R.id.textView22, "field 'textView22'");
    view = finder.findRequiredView(source, R.id.new_addfriends_editText_bz, "field 'newAddfriendsEditTextBz'");
    target.newAddfriendsEditTextBz = finder.castView(view, R.id.new_addfriends_editText_bz, "field 'newAddfriendsEditTextBz'");
  }

  /**
   * Must clear exactly the fields that bind set; a field added to bind but not here would keep its
   * view after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.persDetaHeadImage = null;
    target.persDetaHeadVipImg = null;
    target.persDetaHeadSexImg = null;
    target.persDetaHeadDoctorImg = null;
    target.persDetaHeadLawyerImg = null;
    target.textView20 = null;
    target.newAddfriendsLevBg = null;
    target.textView21 = null;
    target.view = null;
    target.newAddfriendsEditTextCont = null;
    target.view20 = null;
    target.textView22 = null;
    target.newAddfriendsEditTextBz = null;
  }
}
