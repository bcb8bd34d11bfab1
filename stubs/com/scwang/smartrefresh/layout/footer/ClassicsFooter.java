// Stand-in for SmartRefreshLayout 1.x (not served): the plain text footer.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {
    private static final String[] TEXTS = {"Pull up to load more", "Release to load more", "Loading...",
            "Loaded", "Load failed", "No more data"};

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        onStateChanged(0);
    }

    /** One of the state constants of SmartRefreshLayout (PULL, RELEASE, WORKING, DONE, FAILED, NO_MORE). */
    public void onStateChanged(int state) {
        setText(TEXTS[state]);
    }
}
