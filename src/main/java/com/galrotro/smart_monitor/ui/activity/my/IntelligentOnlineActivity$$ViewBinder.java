/*
 * Binds the views of IntelligentOnlineActivity's layout to that activity's fields and routes five
 * of its buttons' clicks to the activity's onClick. bind fills fourteen fields and attaches the
 * listeners, and unbind clears those same fourteen fields, so it must run after bind. Each field
 * is looked up by its layout id and cast to the field's declared type. Any field added to the
 * activity's bound set needs a matching step in both methods.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.widget.ClearEditText;

public class IntelligentOnlineActivity$$ViewBinder<T extends com.galrotro.smart_monitor.ui.activity.my.IntelligentOnlineActivity>
    implements ButterKnife.ViewBinder<T> {

  /**
   * Each step finds a view in source by id, casts it into the target field and, for buttons with a
   * handler, attaches a click listener. The description string is used by ButterKnife in the error
   * it raises when a required view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view reference is both assigned to the field and given the listener, so the
    // listener sits on the view that btn_next_power holds.
    view = finder.findRequiredView(source, R.id.btn_next_power, "field 'btn_next_power' and method 'onClick'");
    target.btn_next_power = finder.castView(view, R.id.btn_next_power, "field 'btn_next_power'");
    // A debouncing listener suppresses rapid repeat clicks before forwarding to target.onClick,
    // which then switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next_panel, "field 'btn_next_panel' and method 'onClick'");
    target.btn_next_panel = finder.castView(view, R.id.btn_next_panel, "field 'btn_next_panel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rlyt_connect_power, "field 'rlyt_connect_power'");
    target.rlyt_connect_power = finder.castView(view, R.id.rlyt_connect_power, "field 'rlyt_connect_power'");
    view = finder.findRequiredView(source, R.id.rlyt_connect_panel, "field 'rlyt_connect_panel'");
    target.rlyt_connect_panel = finder.castView(view, R.id.rlyt_connect_panel, "field 'rlyt_connect_panel'");
    view = finder.findRequiredView(source, R.id.llyt_connect_hot, "field 'llyt_connect_hot'");
    target.llyt_connect_hot = finder.castView(view, R.id.llyt_connect_hot, "field 'llyt_connect_hot'");
    // btn_change_ll is bound as a field only and gets no click listener, unlike the five buttons
    // wired to onClick.
    view = finder.findRequiredView(source, R.id.btn_change_ll, "field 'btn_change_ll'");
    target.btn_change_ll = finder.castView(view, R.id.btn_change_ll, "field 'btn_change_ll'");
    view = finder.findRequiredView(source, R.id.tv_wifi_account, "field 'tv_wifi_account'");
    target.tv_wifi_account = finder.castView(view, R.id.tv_wifi_account, "field 'tv_wifi_account'");
    view = finder.findRequiredView(source, R.id.et_wifi_pwd, "field 'et_wifi_pwd'");
    target.et_wifi_pwd = finder.castView(view, R.id.et_wifi_pwd, "field 'et_wifi_pwd'");
    view = finder.findRequiredView(source, R.id.btn_next_wifi, "field 'btn_next_wifi' and method 'onClick'");
    target.btn_next_wifi = finder.castView(view, R.id.btn_next_wifi, "field 'btn_next_wifi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_connect_wifi, "field 'llyt_connect_wifi'");
    target.llyt_connect_wifi = finder.castView(view, R.id.llyt_connect_wifi, "field 'llyt_connect_wifi'");
    view = finder.findRequiredView(source, R.id.btn_change_pwd, "field 'btn_change_pwd' and method 'onClick'");
    target.btn_change_pwd = finder.castView(view, R.id.btn_change_pwd, "field 'btn_change_pwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_config_network, "field 'btn_config_network' and method 'onClick'");
    target.btn_config_network = finder.castView(view, R.id.btn_config_network, "field 'btn_config_network'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wifi_tips, "field 'tv_wifi_tips'");
    target.tv_wifi_tips = finder.castView(view, R.id.tv_wifi_tips, "field 'tv_wifi_tips'");
    view = finder.findRequiredView(source, R.id.et_deviceSerial, "field 'et_deviceSerial'");
    target.et_deviceSerial = finder.castView(view, R.id.et_deviceSerial, "field 'et_deviceSerial'");
  }

  /**
   * Nulls every field that bind set, so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.btn_next_power = null;
    target.btn_next_panel = null;
    target.rlyt_connect_power = null;
    target.rlyt_connect_panel = null;
    target.llyt_connect_hot = null;
    target.btn_change_ll = null;
    target.tv_wifi_account = null;
    target.et_wifi_pwd = null;
    target.btn_next_wifi = null;
    target.llyt_connect_wifi = null;
    target.btn_change_pwd = null;
    target.btn_config_network = null;
    target.tv_wifi_tips = null;
    target.et_deviceSerial = null;
  }
}
