/*
 * Callback given the FlowTagLayout, clicked child view and its position.
 */
package com.galrotro.smart_monitor.ui.widget.flow;

import android.view.View;

public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
