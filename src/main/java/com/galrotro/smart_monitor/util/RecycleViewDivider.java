/*
 * Draws a filled rectangle after each item of a linear list. getItemOffsets reserves a gap of the
 * divider's size below each item, or to its right in a horizontal list, and onDraw paints into
 * that gap. The margins shorten the line at both ends, measured inside the list's padding.
 */
package com.galrotro.smart_monitor.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of a colour and thickness between the items of a list, inset by a margin at its start
 * and end.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int size;
    private final int marginStart;
    private final int marginEnd;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * dividerHeight is the thickness in pixels for either orientation. In a horizontal list,
     * marginLeft and marginRight inset the line from the top and bottom.
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int marginLeft, int marginRight, int dividerColor) {
        this.orientation = orientation;
        this.size = dividerHeight;
        this.marginStart = marginLeft;
        this.marginEnd = marginRight;
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every item gets the gap, the last one included, so space also follows the last item.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only attached children are walked, so dividers are drawn just for items currently laid
        // out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The line starts where the item's bottom margin ends, which is where the reserved
                // gap begins. For example, a child bottom at 300 with margin 8 and size 2 fills
                // 308 to 310.
                int top = child.getBottom() + lp.bottomMargin;
                c.drawRect(parent.getPaddingLeft() + marginStart, top,
                        parent.getWidth() - parent.getPaddingRight() - marginEnd, top + size, paint);
            } else {
                // In a horizontal list the same is done at the right edge, and the margins shorten
                // the line from the top and bottom.
                int left = child.getRight() + lp.rightMargin;
                c.drawRect(left, parent.getPaddingTop() + marginStart,
                        left + size, parent.getHeight() - parent.getPaddingBottom() - marginEnd, paint);
            }
        }
    }
}
