/*
 * Wires the view fields of ConsultationEvaluationActivity to views in its layout. bind looks up
 * each required id in source and casts the view to the field's type. unbind nulls the same three
 * fields so the activity stops holding those views.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ConsultationEvaluationActivity$$ViewBinder<T extends ConsultationEvaluationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.imageWatcher = (ImageWatcher) finder.castView((View) finder.findRequiredView(source, R.id.imageWatcher, "field 'imageWatcher'"), R.id.imageWatcher, "field 'imageWatcher'");
        // springview is bound to R.id.refresh_view, not to an id matching its field name; the
        // quoted description names the field in the error ButterKnife raises when the id is
        // missing.
        target.springview = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_view, "field 'springview'"), R.id.refresh_view, "field 'springview'");
        target.mListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.mListView, "field 'mListView'"), R.id.mListView, "field 'mListView'");
    }

    @Override
    public void unbind(T target) {
        target.imageWatcher = null;
        target.springview = null;
        target.mListView = null;
    }
}
