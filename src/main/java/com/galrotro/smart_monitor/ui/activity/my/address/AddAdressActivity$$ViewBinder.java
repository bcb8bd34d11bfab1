/*
 * Wires the add/edit-address screen's views to AddAdressActivity's fields and to its single click
 * handler through ButterKnife's finder. bind looks up each view by id in source, casts it to the
 * field's type and stores it on target; a lookup fails if the layout lacks that id. Three views
 * get a debouncing listener that forwards to target.onViewClicked, which then switches on the view
 * id. unbind clears the six stored view fields, so they are unusable after it runs.
 */
package com.galrotro.smart_monitor.ui.activity.my.address;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;

public class AddAdressActivity$$ViewBinder<T extends AddAdressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.acAddAddressEtName = finder.castView((View) finder.findRequiredView(source, R.id.ac_add_address_et_name, "field 'acAddAddressEtName'"), R.id.ac_add_address_et_name, "field 'acAddAddressEtName'");
    target.acAddAddressEtPhone = finder.castView((View) finder.findRequiredView(source, R.id.ac_add_address_et_phone, "field 'acAddAddressEtPhone'"), R.id.ac_add_address_et_phone, "field 'acAddAddressEtPhone'");
    target.acAddAddressSelectAddressTv = finder.castView((View) finder.findRequiredView(source, R.id.ac_add_address_select_address_tv, "field 'acAddAddressSelectAddressTv'"), R.id.ac_add_address_select_address_tv, "field 'acAddAddressSelectAddressTv'");
    target.acAddAddressEtAddressInfo = finder.castView((View) finder.findRequiredView(source, R.id.ac_add_address_et_address_info, "field 'acAddAddressEtAddressInfo'"), R.id.ac_add_address_et_address_info, "field 'acAddAddressEtAddressInfo'");
    target.acAddAddressSetSelectIv = finder.castView((View) finder.findRequiredView(source, R.id.ac_add_address_set_select_iv, "field 'acAddAddressSetSelectIv'"), R.id.ac_add_address_set_select_iv, "field 'acAddAddressSetSelectIv'");
    View view;
    // One lookup serves two jobs for the delete view: it is stored as a field, so the activity can
    // show it in edit mode, and it gets the click listener.
    view = (View) finder.findRequiredView(source, R.id.ac_rel_int_add_btn_delete, "field 'ac_rel_int_add_btn_delete' and method 'onViewClicked'");
    target.ac_rel_int_add_btn_delete = finder.castView(view, R.id.ac_rel_int_add_btn_delete, "field 'ac_rel_int_add_btn_delete'");
    // DebouncingOnClickListener drops a click that arrives right after one already handled, which
    // guards against double-firing a delete or a toggle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The region row and the default toggle row only need click handling, so they get a listener
    // but no field, and unbind has nothing of theirs to clear.
    view = (View) finder.findRequiredView(source, R.id.ac_add_address_select_address, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ac_add_address_set_select, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.acAddAddressEtName = null;
    target.acAddAddressEtPhone = null;
    target.acAddAddressSelectAddressTv = null;
    target.acAddAddressEtAddressInfo = null;
    target.acAddAddressSetSelectIv = null;
    target.ac_rel_int_add_btn_delete = null;
  }
}
