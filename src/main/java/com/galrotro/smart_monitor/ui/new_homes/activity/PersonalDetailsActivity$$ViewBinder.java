/*
 * Binds the personal-details screen's views to PersonalDetailsActivity fields through
 * ButterKnife's Finder, and releases them again. bind looks up each view by resource id with
 * findRequiredView, casts it to the field's declared type and stores it on the target. For the
 * back button, head image, pets button and add-friend button it also installs a
 * DebouncingOnClickListener that forwards to target.onViewClicked. unbind nulls the same fields,
 * so bind must run before the activity touches any of them, and they read as null after unbind.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;

/**
 * Generic in T, so the binder accepts PersonalDetailsActivity or a subclass. Because it assigns
 * straight into the activity's fields from another class in the same package, those view fields
 * must stay non-private.
 */
public class PersonalDetailsActivity$$ViewBinder<T extends PersonalDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable is reused for every lookup, so each listener below attaches to the
    // view found just before it.
    View view;
    // findRequiredView throws when the layout has no view with this id. The quoted description is
    // what the error message names, so a missing id points at the field that needed it.
    view = finder.findRequiredView(source, R.id.tv_space, "field 'tvSpace'");
    // castView converts the found View to the field's declared type, and a type mismatch fails
    // with the same description.
    target.tvSpace = finder.castView(view, R.id.tv_space, "field 'tvSpace'");
    // The description mentions both the field and onViewClicked because this view also gets a
    // click listener below.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable has been posted to
    // the main thread, so a fast double tap produces only one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views route into the one onViewClicked, which tells them apart by
        // p0.getId().
        target.onViewClicked(p0);
      }
    });
    // This id comes from the io.rong.imkit library's R class rather than the app's own, so the
    // inflated layout must contain a view carrying that dependency's tv_title id.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, io.rong.imkit.R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.pers_deta_headImage, "field 'persDetaHeadImage' and method 'onViewClicked'");
    target.persDetaHeadImage = finder.castView(view, R.id.pers_deta_headImage, "field 'persDetaHeadImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pers_deta_head_vip_img, "field 'persDetaHeadVipImg'");
    target.persDetaHeadVipImg = finder.castView(view, R.id.pers_deta_head_vip_img, "field 'persDetaHeadVipImg'");
    view = finder.findRequiredView(source, R.id.pers_deta_head_sex_img, "field 'persDetaHeadSexImg'");
    target.persDetaHeadSexImg = finder.castView(view, R.id.pers_deta_head_sex_img, "field 'persDetaHeadSexImg'");
    view = finder.findRequiredView(source, R.id.pers_deta_head_doctor_img, "field 'persDetaHeadDoctorImg'");
    target.persDetaHeadDoctorImg = finder.castView(view, R.id.pers_deta_head_doctor_img, "field 'persDetaHeadDoctorImg'");
    view = finder.findRequiredView(source, R.id.pers_deta_head_lawyer_img, "field 'persDetaHeadLawyerImg'");
    target.persDetaHeadLawyerImg = finder.castView(view, R.id.pers_deta_head_lawyer_img, "field 'persDetaHeadLawyerImg'");
    view = finder.findRequiredView(source, R.id.pers_deta_head_name, "field 'persDetaHeadName'");
    target.persDetaHeadName = finder.castView(view, R.id.pers_deta_head_name, "field 'persDetaHeadName'");
    view = finder.findRequiredView(source, R.id.pers_deta_head_grade_image, "field 'persDetaHeadGradeImage'");
    target.persDetaHeadGradeImage = finder.castView(view, R.id.pers_deta_head_grade_image, "field 'persDetaHeadGradeImage'");
    view = finder.findRequiredView(source, R.id.pers_deta_head_zh_image, "field 'persDetaHeadZhImage'");
    target.persDetaHeadZhImage = finder.castView(view, R.id.pers_deta_head_zh_image, "field 'persDetaHeadZhImage'");
    view = finder.findRequiredView(source, R.id.pers_deta_head_zh_text, "field 'persDetaHeadZhText'");
    target.persDetaHeadZhText = finder.castView(view, R.id.pers_deta_head_zh_text, "field 'persDetaHeadZhText'");
    view = finder.findRequiredView(source, R.id.pers_deta_head_address_image, "field 'persDetaHeadAddressImage'");
    target.persDetaHeadAddressImage = finder.castView(view, R.id.pers_deta_head_address_image, "field 'persDetaHeadAddressImage'");
    view = finder.findRequiredView(source, R.id.pers_deta_head_address_text, "field 'persDetaHeadAddressText'");
    target.persDetaHeadAddressText = finder.castView(view, R.id.pers_deta_head_address_text, "field 'persDetaHeadAddressText'");
    view = finder.findRequiredView(source, R.id.pers_deta_head_like_image, "field 'persDetaHeadLikeImage'");
    target.persDetaHeadLikeImage = finder.castView(view, R.id.pers_deta_head_like_image, "field 'persDetaHeadLikeImage'");
    view = finder.findRequiredView(source, R.id.pers_deta_head_like_text, "field 'persDetaHeadLikeText'");
    target.persDetaHeadLikeText = finder.castView(view, R.id.pers_deta_head_like_text, "field 'persDetaHeadLikeText'");
    // image1/text1/iv1/cons1 through image4/text4/iv4/cons4 form four slots. setHerPetsDatas fills
    // them from the first four entries of the pet list.
    view = finder.findRequiredView(source, R.id.image1, "field 'image1'");
    target.image1 = finder.castView(view, R.id.image1, "field 'image1'");
    view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
    target.text1 = finder.castView(view, R.id.text1, "field 'text1'");
    view = finder.findRequiredView(source, R.id.iv1, "field 'iv1'");
    target.iv1 = finder.castView(view, R.id.iv1, "field 'iv1'");
    view = finder.findRequiredView(source, R.id.cons1, "field 'cons1'");
    target.cons1 = finder.castView(view, R.id.cons1, "field 'cons1'");
    view = finder.findRequiredView(source, R.id.image2, "field 'image2'");
    target.image2 = finder.castView(view, R.id.image2, "field 'image2'");
    view = finder.findRequiredView(source, R.id.text2, "field 'text2'");
    target.text2 = finder.castView(view, R.id.text2, "field 'text2'");
    view = finder.findRequiredView(source, R.id.iv2, "field 'iv2'");
    target.iv2 = finder.castView(view, R.id.iv2, "field 'iv2'");
    view = finder.findRequiredView(source, R.id.cons2, "field 'cons2'");
    target.cons2 = finder.castView(view, R.id.cons2, "field 'cons2'");
    view = finder.findRequiredView(source, R.id.image3, "field 'image3'");
    target.image3 = finder.castView(view, R.id.image3, "field 'image3'");
    view = finder.findRequiredView(source, R.id.text3, "field 'text3'");
    target.text3 = finder.castView(view, R.id.text3, "field 'text3'");
    view = finder.findRequiredView(source, R.id.iv3, "field 'iv3'");
    target.iv3 = finder.castView(view, R.id.iv3, "field 'iv3'");
    view = finder.findRequiredView(source, R.id.cons3, "field 'cons3'");
    target.cons3 = finder.castView(view, R.id.cons3, "field 'cons3'");
    view = finder.findRequiredView(source, R.id.image4, "field 'image4'");
    target.image4 = finder.castView(view, R.id.image4, "field 'image4'");
    view = finder.findRequiredView(source, R.id.text4, "field 'text4'");
    target.text4 = finder.castView(view, R.id.text4, "field 'text4'");
    view = finder.findRequiredView(source, R.id.iv4, "field 'iv4'");
    target.iv4 = finder.castView(view, R.id.iv4, "field 'iv4'");
    view = finder.findRequiredView(source, R.id.cons4, "field 'cons4'");
    target.cons4 = finder.castView(view, R.id.cons4, "field 'cons4'");
    view = finder.findRequiredView(source, R.id.pers_deta_head_her_pets_but, "field 'persDetaHeadHerPetsBut' and method 'onViewClicked'");
    target.persDetaHeadHerPetsBut = finder.castView(view, R.id.pers_deta_head_her_pets_but, "field 'persDetaHeadHerPetsBut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.mViewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
    // The activity declares v_image_watcher public, and showHeadImage and onKeyDown use it once
    // bound.
    view = finder.findRequiredView(source, R.id.v_image_watcher, "field 'v_image_watcher'");
    target.v_image_watcher = finder.castView(view, R.id.v_image_watcher, "field 'v_image_watcher'");
    view = finder.findRequiredView(source, R.id.pers_deta_add_friend_but, "field 'pers_deta_add_friend_but' and method 'onViewClicked'");
    target.pers_deta_add_friend_but = finder.castView(view, R.id.pers_deta_add_friend_but, "field 'pers_deta_add_friend_but'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No castView here because the target field is declared as plain View. setHerPetsDatas hides
    // it together with the pets button when the list is empty.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    // The three views bound from here to the end stay at their layout visibility until
    // showUserInfo makes them visible for real-name accounts.
    view = finder.findRequiredView(source, R.id.ac_person_details_zj_iv, "field 'ac_person_details_zj_iv'");
    target.ac_person_details_zj_iv = finder.castView(view, R.id.ac_person_details_zj_iv, "field 'ac_person_details_zj_iv'");
    view = finder.findRequiredView(source, R.id.ac_person_details_zj_tv, "field 'ac_person_details_zj_tv'");
    target.ac_person_details_zj_tv = finder.castView(view, R.id.ac_person_details_zj_tv, "field 'ac_person_details_zj_tv'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
  }

  @Override
  public void unbind(T target) {
    // Clears each reference bind assigned, in the same order, so the activity no longer holds the
    // view hierarchy. Code that reads these fields after unbind gets null.
    target.tvSpace = null;
    target.btnBack = null;
    target.tvTitle = null;
    target.persDetaHeadImage = null;
    target.persDetaHeadVipImg = null;
    target.persDetaHeadSexImg = null;
    target.persDetaHeadDoctorImg = null;
    target.persDetaHeadLawyerImg = null;
    target.persDetaHeadName = null;
    target.persDetaHeadGradeImage = null;
    target.persDetaHeadZhImage = null;
    target.persDetaHeadZhText = null;
    target.persDetaHeadAddressImage = null;
    target.persDetaHeadAddressText = null;
    target.persDetaHeadLikeImage = null;
    target.persDetaHeadLikeText = null;
    target.image1 = null;
    target.text1 = null;
    target.iv1 = null;
    target.cons1 = null;
    target.image2 = null;
    target.text2 = null;
    target.iv2 = null;
    target.cons2 = null;
    target.image3 = null;
    target.text3 = null;
    target.iv3 = null;
    target.cons3 = null;
    target.image4 = null;
    target.text4 = null;
    target.iv4 = null;
    target.cons4 = null;
    target.persDetaHeadHerPetsBut = null;
    target.tabLayout = null;
    target.mViewPager = null;
    target.mainContent = null;
    target.v_image_watcher = null;
    target.pers_deta_add_friend_but = null;
    target.view = null;
    target.ac_person_details_zj_iv = null;
    target.ac_person_details_zj_tv = null;
    target.iv = null;
  }
}
