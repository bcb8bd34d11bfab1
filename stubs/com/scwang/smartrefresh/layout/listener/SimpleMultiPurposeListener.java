// Stand-in for SmartRefreshLayout 1.x (not served): told of each move of the header; override what is needed.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class SimpleMultiPurposeListener {
    /** percent is offset / headerHeight and goes past 1 when the header is pulled further than its height. */
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight,
                               int maxDragHeight) {
    }
}
