// Stand-in for SmartRefreshLayout 1.x (not served): the view shown above the content while it is pulled down.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    /** One of the state constants of SmartRefreshLayout (PULL, RELEASE, WORKING, DONE, FAILED). */
    void onStateChanged(int state);
}
