/*
 * Callback with the FlowTagLayout, a position and all selected positions.
 */
package com.galrotro.smart_monitor.ui.widget.flow;

import java.util.List;

public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList);
}
