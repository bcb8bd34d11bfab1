/*
 * Caches child views found by id in a SparseArray stored as the parent view's tag, so later
 * lookups on the same parent skip findViewById. The parent's tag slot is taken over by the cache.
 */
package com.galrotro.smart_monitor.util;

import android.util.SparseArray;
import android.view.View;

public class ViewHolderUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // Any other object already set as the tag makes this cast throw.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            // A null result is stored too, but a stored null counts as a miss, so the search runs
            // again next time.
            childView = view.findViewById(id);
            //下一次可以快速的查找View
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
