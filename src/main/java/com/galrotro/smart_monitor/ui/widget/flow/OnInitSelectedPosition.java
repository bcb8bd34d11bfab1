/*
 * Callback asked per position whether it should start out selected.
 */
package com.galrotro.smart_monitor.ui.widget.flow;

public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
