/*
 * Binds the address list's RecyclerView into MyAddressActivity.acMyAddressRv, failing if the
 * layout lacks ac_my_address_rv, and clears that field on unbind.
 */
package com.galrotro.smart_monitor.ui.activity.my.address;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;

public class MyAddressActivity$$ViewBinder<T extends MyAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.acMyAddressRv = finder.castView((View) finder.findRequiredView(source, R.id.ac_my_address_rv, "field 'acMyAddressRv'"), R.id.ac_my_address_rv, "field 'acMyAddressRv'");
  }

  @Override public void unbind(T target) {
    target.acMyAddressRv = null;
  }
}
