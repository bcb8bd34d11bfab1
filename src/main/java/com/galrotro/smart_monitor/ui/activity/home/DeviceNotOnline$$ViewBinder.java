/*
 * Binds DeviceNotOnline's tv3 field to the required view with id tv3, using the quoted field name
 * in the error when it is missing, and clears it on unbind.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;

public class DeviceNotOnline$$ViewBinder<T extends com.galrotro.smart_monitor.ui.activity.home.DeviceNotOnline>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tv3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv3, "field 'tv3'"), R.id.tv3, "field 'tv3'");
    }

    @Override
    public void unbind(T target) {
        target.tv3 = null;
    }
}
