// Stand-in for MagicIndicator (not served): a rounded line under the selected title that slides with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the title's text. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** The line is lineWidth wide, centred on the title. */
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private int mode = MODE_EXACTLY;
    private float lineHeight, lineWidth, roundRadius;
    private Interpolator startInterpolator = new LinearInterpolator(), endInterpolator = new LinearInterpolator();
    private Integer[] colors = {0xFF000000};
    private List<PositionData> positions;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    /** How the line's left edge moves towards the next title. */
    public void setStartInterpolator(Interpolator interpolator) {
        startInterpolator = interpolator;
    }

    /** How the line's right edge moves towards the next title. */
    public void setEndInterpolator(Interpolator interpolator) {
        endInterpolator = interpolator;
    }

    /** One colour per title, repeating. */
    public void setColors(Integer... colors) {
        this.colors = colors;
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        // A position past the last title is clamped to that title here, while the library works
        // out a position beyond the list.
        PositionData now = positions.get(Math.min(position, positions.size() - 1));
        PositionData next = positions.get(Math.min(position + 1, positions.size() - 1));
        float nowLeft = left(now), nowRight = right(now), nextLeft = left(next), nextRight = right(next);
        line.left = nowLeft + (nextLeft - nowLeft) * startInterpolator.getInterpolation(positionOffset);
        line.right = nowRight + (nextRight - nowRight) * endInterpolator.getInterpolation(positionOffset);
        line.top = getHeight() - lineHeight;
        line.bottom = getHeight();
        // Only the current title's colour is used here; the library blends it towards the next
        // title's colour as the offset grows.
        paint.setColor(colors[position % colors.length]);
        invalidate();
    }

    private float left(PositionData data) {
        return mode == MODE_WRAP_CONTENT ? data.mContentLeft : data.horizontalCenter() - lineWidth / 2;
    }

    private float right(PositionData data) {
        return mode == MODE_WRAP_CONTENT ? data.mContentRight : data.horizontalCenter() + lineWidth / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
