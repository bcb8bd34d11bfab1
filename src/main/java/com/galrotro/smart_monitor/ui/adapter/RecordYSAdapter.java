package com.galrotro.smart_monitor.ui.adapter;

import android.app.Activity;

import java.util.List;

/**
 * The recorded files of an EZVIZ camera, each shown as "start-stop"; shares startTime with RecordAdapter.
 */
public class RecordYSAdapter extends RecordAdapter {
    public RecordYSAdapter() {
        super();
    }

    public RecordYSAdapter(Activity activity, List<String> list) {
        super(activity, list);
    }
}
