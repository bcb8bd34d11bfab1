/*
 * Binds the views of the agency details layout to the matching fields of AgencyDetailsActivity and
 * wires click handling. Four views get a DebouncingOnClickListener, and every one of them forwards
 * to the activity's onViewClicked, which tells them apart by view id. bind runs once against the
 * inflated source. unbind later sets each bound field back to null. The activity reads these
 * fields from initView onward, so bind must finish before any of that code runs.
 */
package com.galrotro.smart_monitor.ui.activity.my.mediation_adminis;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.ui.widget.photopicker.BGASortableNinePhotoLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * T is bounded by AgencyDetailsActivity so the binder can assign that class's package-private
 * fields directly. The same binder also serves any subclass.
 */
public class AgencyDetailsActivity$$ViewBinder<T extends AgencyDetailsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Fields are assigned in order. If one lookup fails partway, the fields before it are already
     * set and the rest stay null.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error that names the quoted field when the id is missing
        // from the source. castView fails when the view is not of the cast type. So renaming or
        // retyping any of these layout ids stops bind at that line.
        target.btnRightText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.btnRightText, "field 'btnRightText'"), R.id.btnRightText, "field 'btnRightText'");
        target.ac_agency_details_post_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ac_agency_details_post_title, "field 'ac_agency_details_post_title'"), R.id.ac_agency_details_post_title, "field 'ac_agency_details_post_title'");
        target.ac_agency_details_post_content = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ac_agency_details_post_content, "field 'ac_agency_details_post_content'"), R.id.ac_agency_details_post_content, "field 'ac_agency_details_post_content'");
        target.acInitEtRv = (BGASortableNinePhotoLayout) finder.castView((View) finder.findRequiredView(source, R.id.ac_init_et_rv, "field 'acInitEtRv'"), R.id.ac_init_et_rv, "field 'acInitEtRv'");
        target.ac_init_et_money = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ac_init_et_money, "field 'ac_init_et_money'"), R.id.ac_init_et_money, "field 'ac_init_et_money'");
        target.buys_info_header = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.buys_info_header, "field 'buys_info_header'"), R.id.buys_info_header, "field 'buys_info_header'");
        target.buys_info_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.buys_info_name, "field 'buys_info_name'"), R.id.buys_info_name, "field 'buys_info_name'");
        target.seller_info_header = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.seller_info_header, "field 'seller_info_header'"), R.id.seller_info_header, "field 'seller_info_header'");
        target.seller_info_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.seller_info_name, "field 'seller_info_name'"), R.id.seller_info_name, "field 'seller_info_name'");
        target.acMyAddressItemName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ac_my_address_item_name, "field 'acMyAddressItemName'"), R.id.ac_my_address_item_name, "field 'acMyAddressItemName'");
        target.acMyAddressItemPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ac_my_address_item_phone, "field 'acMyAddressItemPhone'"), R.id.ac_my_address_item_phone, "field 'acMyAddressItemPhone'");
        target.acMyAddressItemAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ac_my_address_item_address, "field 'acMyAddressItemAddress'"), R.id.ac_my_address_item_address, "field 'acMyAddressItemAddress'");
        // One local holds each clickable view, so the same instance receives both the field
        // assignment and the listener.
        View view;
        view = (View) finder.findRequiredView(source, R.id.ac_agency_details_passed, "field 'ac_agency_details_passed' and method 'onViewClicked'");
        target.ac_agency_details_passed = (TextView) finder.castView(view, R.id.ac_agency_details_passed, "field 'ac_agency_details_passed'");
        // Each listener forwards the tapped view to onViewClicked. The debouncing base class drops
        // a second tap that arrives before the first one's click handling has re-enabled it, so a
        // double tap starts only one action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ac_agency_details_refuse, "field 'ac_agency_details_refuse' and method 'onViewClicked'");
        target.ac_agency_details_refuse = (TextView) finder.castView(view, R.id.ac_agency_details_refuse, "field 'ac_agency_details_refuse'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ac_agency_details_rv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.ac_agency_details_rv, "field 'ac_agency_details_rv'"), R.id.ac_agency_details_rv, "field 'ac_agency_details_rv'");
        target.cl5 = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.cl5, "field 'cl5'"), R.id.cl5, "field 'cl5'");
        view = (View) finder.findRequiredView(source, R.id.ac_agency_details_status_but, "field 'ac_agency_details_status_but' and method 'onViewClicked'");
        target.ac_agency_details_status_but = (TextView) finder.castView(view, R.id.ac_agency_details_status_but, "field 'ac_agency_details_status_but'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ac_agency_details_tips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ac_agency_details_tips, "field 'ac_agency_details_tips'"), R.id.ac_agency_details_tips, "field 'ac_agency_details_tips'");
        target.mSmartRefreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'"), R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'");
        // This view gets a click handler but no field, so unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.ac_init_iv_agree_PPCW_xy, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the fields assigned in bind are cleared here. The click listeners stay attached to
     * their views and still reach the target through onViewClicked.
     */
    @Override
    public void unbind(T target) {
        target.btnRightText = null;
        target.ac_agency_details_post_title = null;
        target.ac_agency_details_post_content = null;
        target.acInitEtRv = null;
        target.ac_init_et_money = null;
        target.buys_info_header = null;
        target.buys_info_name = null;
        target.seller_info_header = null;
        target.seller_info_name = null;
        target.acMyAddressItemName = null;
        target.acMyAddressItemPhone = null;
        target.acMyAddressItemAddress = null;
        target.ac_agency_details_passed = null;
        target.ac_agency_details_refuse = null;
        target.ac_agency_details_rv = null;
        target.cl5 = null;
        target.ac_agency_details_status_but = null;
        target.ac_agency_details_tips = null;
        target.mSmartRefreshLayout = null;
    }
}
