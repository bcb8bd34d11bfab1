/*
 * Draws a tab indicator for MagicIndicator's navigator: the navigator first supplies each tab's
 * position data, then page-scroll callbacks move an anchor x between the centres of the current
 * and next tab. onDraw paints a full-width bar along the bottom with a triangle pointing up at
 * that anchor. The colour and size setters do not redraw the view by themselves.
 */
package com.galrotro.smart_monitor.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * A tab indicator: a thin line along the bottom of the tabs with a small triangle rising from it under the
 * selected tab, sliding as the pager moves.
 */
public class MyTriangularPagerIndicator extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Tab geometry from the navigator; null until onPositionDataProvide runs.
     */
    private List<PositionData> positions;
    /**
     * Horizontal centre of the triangle in this view's coordinates; 0 until the first scroll
     * callback.
     */
    private float anchorX;
    private int lineColor;
    private float lineHeight;
    private float triangleHeight;
    private float triangleWidth;

    public MyTriangularPagerIndicator(Context context) {
        super(context);
        // Default sizes are given in dp and converted by density: at density 2, a 6 px line and a
        // triangle 16 px high and 28 px wide.
        float d = context.getResources().getDisplayMetrics().density;
        lineHeight = 3 * d;
        triangleHeight = 8 * d;
        triangleWidth = 14 * d;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public float getTriangleHeight() {
        return triangleHeight;
    }

    public void setTriangleHeight(float triangleHeight) {
        this.triangleHeight = triangleHeight;
    }

    public float getTriangleWidth() {
        return triangleWidth;
    }

    public void setTriangleWidth(float triangleWidth) {
        this.triangleWidth = triangleWidth;
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) return;
        // Indexes are clamped to the last tab, so the final page, which has no next tab, uses
        // itself for both.
        PositionData now = positions.get(Math.min(position, positions.size() - 1));
        PositionData next = positions.get(Math.min(position + 1, positions.size() - 1));
        // Linear interpolation: centres 100 and 300 with offset 0.25 give 150.
        anchorX = now.horizontalCenter() + (next.horizontalCenter() - now.horizontalCenter()) * positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(lineColor);
        // The line fills the bottom lineHeight pixels; the triangle stands on its top edge with
        // its apex triangleHeight above it.
        float bottom = getHeight(), lineTop = bottom - lineHeight;
        canvas.drawRect(0, lineTop, getWidth(), bottom, paint);
        path.reset();
        path.moveTo(anchorX - triangleWidth / 2, lineTop);
        path.lineTo(anchorX, lineTop - triangleHeight);
        path.lineTo(anchorX + triangleWidth / 2, lineTop);
        path.close();
        canvas.drawPath(path, paint);
    }
}
