/*
 * ButterKnife binder for AssignTempAndHumActivity: bind looks up the required picker host frame by
 * id and assigns it to the activity field, and unbind clears that field again.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;

public class AssignTempAndHumActivity$$ViewBinder<T extends AssignTempAndHumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.fragmenFragment = finder.castView(finder.findRequiredView(source, R.id.fragmen_fragment, "field 'fragmenFragment'"), R.id.fragmen_fragment, "field 'fragmenFragment'");
  }

  @Override public void unbind(T target) {
    target.fragmenFragment = null;
  }
}
