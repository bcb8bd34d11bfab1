/*
 * Wires the views of InitiateIntermediaryActivity's layout into the activity's package-private
 * fields, and routes five clickable views to its single onViewClicked handler. bind looks up each
 * id with findRequiredView, which fails with the quoted description if the layout lacks that id.
 * It then casts the view to the field's declared type. Three of the clickable views are also kept
 * as fields, while cl6 and the submit button only get a listener. unbind nulls the twenty-two
 * stored fields but leaves the listeners in place.
 */
package com.galrotro.smart_monitor.ui.activity.my.myIntermediary;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.ui.widget.photopicker.BGASortableNinePhotoLayout;

/**
 * The type parameter lets this binder also serve subclasses of the activity. The fields it assigns
 * must stay non-private so that this class, in the same package, can reach them.
 */
public class InitiateIntermediaryActivity$$ViewBinder<T extends InitiateIntermediaryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run before the activity reads any of these fields, since each stays null until its
   * assignment here. The single local view is reused for every lookup, so each listener below
   * attaches to the view found just before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds the error message raised when the id is missing; binding
    // itself depends on the id and the field, not on this text.
    view = finder.findRequiredView(source, R.id.ac_init_et_title, "field 'acInitEtTitle'");
    target.acInitEtTitle = finder.castView(view, R.id.ac_init_et_title, "field 'acInitEtTitle'");
    view = finder.findRequiredView(source, R.id.ac_init_et_info, "field 'acInitEtInfo'");
    target.acInitEtInfo = finder.castView(view, R.id.ac_init_et_info, "field 'acInitEtInfo'");
    view = finder.findRequiredView(source, R.id.ac_init_et_rv, "field 'acInitEtRv'");
    target.acInitEtRv = finder.castView(view, R.id.ac_init_et_rv, "field 'acInitEtRv'");
    view = finder.findRequiredView(source, R.id.ac_init_et_money, "field 'acInitEtMoney'");
    target.acInitEtMoney = finder.castView(view, R.id.ac_init_et_money, "field 'acInitEtMoney'");
    view = finder.findRequiredView(source, R.id.ac_init_et_cwd, "field 'acInitEtCwd'");
    target.acInitEtCwd = finder.castView(view, R.id.ac_init_et_cwd, "field 'acInitEtCwd'");
    view = finder.findRequiredView(source, R.id.buys_info_header, "field 'buysInfoHeader'");
    target.buysInfoHeader = finder.castView(view, R.id.buys_info_header, "field 'buysInfoHeader'");
    view = finder.findRequiredView(source, R.id.buys_info_name, "field 'buysInfoName'");
    target.buysInfoName = finder.castView(view, R.id.buys_info_name, "field 'buysInfoName'");
    view = finder.findRequiredView(source, R.id.seller_info_header, "field 'sellerInfoHeader'");
    target.sellerInfoHeader = finder.castView(view, R.id.seller_info_header, "field 'sellerInfoHeader'");
    view = finder.findRequiredView(source, R.id.seller_info_name, "field 'sellerInfoName'");
    target.sellerInfoName = finder.castView(view, R.id.seller_info_name, "field 'sellerInfoName'");
    view = finder.findRequiredView(source, R.id.ac_my_address_item_name, "field 'acMyAddressItemName'");
    target.acMyAddressItemName = finder.castView(view, R.id.ac_my_address_item_name, "field 'acMyAddressItemName'");
    view = finder.findRequiredView(source, R.id.ac_my_address_item_phone, "field 'acMyAddressItemPhone'");
    target.acMyAddressItemPhone = finder.castView(view, R.id.ac_my_address_item_phone, "field 'acMyAddressItemPhone'");
    view = finder.findRequiredView(source, R.id.ac_my_address_item_address, "field 'acMyAddressItemAddress'");
    target.acMyAddressItemAddress = finder.castView(view, R.id.ac_my_address_item_address, "field 'acMyAddressItemAddress'");
    view = finder.findRequiredView(source, R.id.ac_init_selete_password, "field 'acInitSeletePassword'");
    target.acInitSeletePassword = finder.castView(view, R.id.ac_init_selete_password, "field 'acInitSeletePassword'");
    view = finder.findRequiredView(source, R.id.ac_init_et_set_password, "field 'acInitEtSetPassword'");
    target.acInitEtSetPassword = finder.castView(view, R.id.ac_init_et_set_password, "field 'acInitEtSetPassword'");
    view = finder.findRequiredView(source, R.id.ac_init_et_set_password_again, "field 'acInitEtSetPasswordAgain'");
    target.acInitEtSetPasswordAgain = finder.castView(view, R.id.ac_init_et_set_password_again, "field 'acInitEtSetPasswordAgain'");
    view = finder.findRequiredView(source, R.id.ac_init_iv_agree_PPCW, "field 'acInitIvAgreePPCW' and method 'onViewClicked'");
    target.acInitIvAgreePPCW = finder.castView(view, R.id.ac_init_iv_agree_PPCW, "field 'acInitIvAgreePPCW'");
    // DebouncingOnClickListener drops a second tap that lands before the first has been reset on
    // the main thread, so a fast double tap on the agree box toggles it only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_init_iv_agree_PPCW_xy, "field 'acInitIvAgreePPCWXy' and method 'onViewClicked'");
    target.acInitIvAgreePPCWXy = finder.castView(view, R.id.ac_init_iv_agree_PPCW_xy, "field 'acInitIvAgreePPCWXy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_initiate_inte_fwf_info, "field 'acInitiateInteFwfInfo'");
    target.acInitiateInteFwfInfo = finder.castView(view, R.id.ac_initiate_inte_fwf_info, "field 'acInitiateInteFwfInfo'");
    view = finder.findRequiredView(source, R.id.cl7, "field 'cl7'");
    target.cl7 = finder.castView(view, R.id.cl7, "field 'cl7'");
    view = finder.findRequiredView(source, R.id.cl8, "field 'cl8'");
    target.cl8 = finder.castView(view, R.id.cl8, "field 'cl8'");
    view = finder.findRequiredView(source, R.id.cl5, "field 'cl5' and method 'onViewClicked'");
    target.cl5 = finder.castView(view, R.id.cl5, "field 'cl5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_init_inte_select_address, "field 'ac_init_inte_select_address'");
    target.ac_init_inte_select_address = finder.castView(view, R.id.ac_init_inte_select_address, "field 'ac_init_inte_select_address'");
    // cl6 is looked up only to attach the listener. The activity tells it apart by its id in
    // onViewClicked's switch, so the id here and that case label must stay in step.
    view = finder.findRequiredView(source, R.id.cl6, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit button likewise has no field. Its tap reaches onViewClicked, which runs
    // validation and then the payment prompt.
    view = finder.findRequiredView(source, R.id.ac_rel_int_add_btn_submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only clears references so the destroyed activity's views can be collected. Click listeners set
   * in bind are not removed, and any activity code that touches these fields afterwards meets
   * null.
   */
  @Override public void unbind(T target) {
    target.acInitEtTitle = null;
    target.acInitEtInfo = null;
    target.acInitEtRv = null;
    target.acInitEtMoney = null;
    target.acInitEtCwd = null;
    target.buysInfoHeader = null;
    target.buysInfoName = null;
    target.sellerInfoHeader = null;
    target.sellerInfoName = null;
    target.acMyAddressItemName = null;
    target.acMyAddressItemPhone = null;
    target.acMyAddressItemAddress = null;
    target.acInitSeletePassword = null;
    target.acInitEtSetPassword = null;
    target.acInitEtSetPasswordAgain = null;
    target.acInitIvAgreePPCW = null;
    target.acInitIvAgreePPCWXy = null;
    target.acInitiateInteFwfInfo = null;
    target.cl7 = null;
    target.cl8 = null;
    target.cl5 = null;
    target.ac_init_inte_select_address = null;
  }
}
