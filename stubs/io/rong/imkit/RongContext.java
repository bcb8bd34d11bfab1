// Stand-in for the RongCloud IM SDK 2.x (not served; its core is native and needs the cloud service): RongContext,
// the kit's application-wide context; getInstance() is null until RongIM.init has run.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {
    private static RongContext instance;

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        if (instance == null) instance = new RongContext(context.getApplicationContext());
    }

    public static RongContext getInstance() {
        return instance;
    }
}
