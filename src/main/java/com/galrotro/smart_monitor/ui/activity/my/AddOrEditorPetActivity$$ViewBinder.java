/*
 * Connects the pet add/edit screen's view fields to its layout views by id, and sends clicks on
 * the birthday and species rows to the screen's onClick. bind fills every field from the source
 * and attaches the two listeners; unbind later clears the same fields, so bind must come after the
 * layout exists.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;

public class AddOrEditorPetActivity$$ViewBinder<T extends com.galrotro.smart_monitor.ui.activity.my.AddOrEditorPetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description when the id is missing from source,
    // and castView converts to the field's declared type, so a layout view of the wrong class
    // fails here at bind time, not on first use.
    target.btn_loginOut = finder.castView((View) finder.findRequiredView(source, R.id.btn_loginOut, "field 'btn_loginOut'"), R.id.btn_loginOut, "field 'btn_loginOut'");
    target.et_bingshi = finder.castView((View) finder.findRequiredView(source, R.id.et_bingshi, "field 'et_bingshi'"), R.id.et_bingshi, "field 'et_bingshi'");
    target.et_allergy_drugs = finder.castView((View) finder.findRequiredView(source, R.id.et_allergy_drugs, "field 'et_allergy_drugs'"), R.id.et_allergy_drugs, "field 'et_allergy_drugs'");
    target.come_date = finder.castView((View) finder.findRequiredView(source, R.id.come_date, "field 'come_date'"), R.id.come_date, "field 'come_date'");
    target.tv_come_date = finder.castView((View) finder.findRequiredView(source, R.id.tv_come_date, "field 'tv_come_date'"), R.id.tv_come_date, "field 'tv_come_date'");
    target.iv_head = finder.castView((View) finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'"), R.id.iv_head, "field 'iv_head'");
    target.llyt_select_sex = finder.castView((View) finder.findRequiredView(source, R.id.llyt_select_sex, "field 'llyt_select_sex'"), R.id.llyt_select_sex, "field 'llyt_select_sex'");
    target.tv_sex = finder.castView((View) finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'"), R.id.tv_sex, "field 'tv_sex'");
    target.tv_size = finder.castView((View) finder.findRequiredView(source, R.id.tv_size, "field 'tv_size'"), R.id.tv_size, "field 'tv_size'");
    target.et_nickName = finder.castView((View) finder.findRequiredView(source, R.id.et_nickName, "field 'et_nickName'"), R.id.et_nickName, "field 'et_nickName'");
    target.tv_birthday = finder.castView((View) finder.findRequiredView(source, R.id.tv_birthday, "field 'tv_birthday'"), R.id.tv_birthday, "field 'tv_birthday'");
    View view;
    // Only btn_birthday and btn_species get listeners here; initView in the activity wires the
    // other clickable rows itself, and one onClick switch handles both sets by view id.
    view = (View) finder.findRequiredView(source, R.id.btn_birthday, "field 'btn_birthday' and method 'onClick'");
    target.btn_birthday = finder.castView(view, R.id.btn_birthday, "field 'btn_birthday'");
    // DebouncingOnClickListener ignores repeat clicks until it re-enables itself on a later
    // main-thread pass, so a fast double tap opens one date dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    target.tv_species = finder.castView((View) finder.findRequiredView(source, R.id.tv_species, "field 'tv_species'"), R.id.tv_species, "field 'tv_species'");
    view = (View) finder.findRequiredView(source, R.id.btn_species, "field 'btn_species' and method 'onClick'");
    target.btn_species = finder.castView(view, R.id.btn_species, "field 'btn_species'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    target.et_pet_length = finder.castView((View) finder.findRequiredView(source, R.id.et_pet_length, "field 'et_pet_length'"), R.id.et_pet_length, "field 'et_pet_length'");
    target.select_size = finder.castView((View) finder.findRequiredView(source, R.id.select_size, "field 'select_size'"), R.id.select_size, "field 'select_size'");
    target.et_weight = finder.castView((View) finder.findRequiredView(source, R.id.et_weight, "field 'et_weight'"), R.id.et_weight, "field 'et_weight'");
  }

  @Override
  public void unbind(T target) {
    // Returns every bound field to null so the activity keeps no view references after unbind; the
    // listeners set in bind stay on the views.
    target.btn_loginOut = null;
    target.et_bingshi = null;
    target.et_allergy_drugs = null;
    target.come_date = null;
    target.tv_come_date = null;
    target.iv_head = null;
    target.llyt_select_sex = null;
    target.tv_sex = null;
    target.tv_size = null;
    target.et_nickName = null;
    target.tv_birthday = null;
    target.btn_birthday = null;
    target.tv_species = null;
    target.btn_species = null;
    target.et_pet_length = null;
    target.select_size = null;
    target.et_weight = null;
  }
}
