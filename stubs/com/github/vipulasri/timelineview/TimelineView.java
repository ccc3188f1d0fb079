/* Stand-in for vipulasri TimelineView: a vertical timeline cell, a marker (drawable or circle) between a start line and an end line. */
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class TimelineView extends View {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_START = 1;
    public static final int TYPE_END = 2;
    public static final int TYPE_ONLYONE = 3;

    public static class LineStyle {
        public static final int NORMAL = 0;
        public static final int DASHED = 1;
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable marker;
    private int markerSize;
    private int markerColor = Color.GRAY;
    private boolean markerInCenter = true;
    private int linePadding;
    private int lineWidth;
    private int startLineColor = Color.GRAY;
    private int endLineColor = Color.GRAY;
    private int lineStyle = LineStyle.NORMAL;
    private int lineDashLength;
    private int lineDashGap;
    private boolean showStartLine = true;
    private boolean showEndLine = true;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        // XML attributes are not read here, unlike the library, which takes the marker, its size,
        // the line colors and the line style from layout attributes; in this stub only the
        // defaults below and the setters apply.
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        markerSize = Math.round(20 * density);
        lineWidth = Math.round(2 * density);
        lineDashLength = Math.round(8 * density);
        lineDashGap = Math.round(4 * density);
    }

    public static int getTimeLineViewType(int position, int totalSize) {
        if (totalSize == 1) {
            return TYPE_ONLYONE;
        } else if (position == 0) {
            return TYPE_START;
        } else if (position == totalSize - 1) {
            return TYPE_END;
        }
        return TYPE_NORMAL;
    }

    public void initLine(int viewType) {
        showStartLine = viewType != TYPE_START && viewType != TYPE_ONLYONE;
        showEndLine = viewType != TYPE_END && viewType != TYPE_ONLYONE;
        invalidate();
    }

    public void setMarker(Drawable marker, int color) {
        this.marker = marker == null ? null : marker.mutate();
        setMarkerColor(color);
    }

    public int getMarkerSize() {
        return markerSize;
    }

    public void setMarkerSize(int markerSize) {
        this.markerSize = markerSize;
        requestLayout();
    }

    public int getMarkerColor() {
        return markerColor;
    }

    public void setMarkerColor(int markerColor) {
        this.markerColor = markerColor;
        if (marker != null) {
            marker.setTint(markerColor);
        }
        invalidate();
    }

    public void setMarkerInCenter(boolean markerInCenter) {
        this.markerInCenter = markerInCenter;
        invalidate();
    }

    public int getLinePadding() {
        return linePadding;
    }

    public void setLinePadding(int linePadding) {
        this.linePadding = linePadding;
        invalidate();
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setStartLineColor(int color, int viewType) {
        startLineColor = color;
        initLine(viewType);
    }

    public void setEndLineColor(int color, int viewType) {
        endLineColor = color;
        initLine(viewType);
    }

    public int getLineStyle() {
        return lineStyle;
    }

    public void setLineStyle(int lineStyle) {
        this.lineStyle = lineStyle;
        invalidate();
    }

    public void setLineStyleDashLength(int lineDashLength) {
        this.lineDashLength = lineDashLength;
        invalidate();
    }

    public void setLineStyleDashGap(int lineDashGap) {
        this.lineDashGap = lineDashGap;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(markerSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(markerSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int width = getWidth() - left - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int size = Math.min(markerSize, Math.min(width, height));
        float cx = left + width / 2f;
        float top = getPaddingTop() + (markerInCenter ? (height - size) / 2f : 0);
        paint.setStrokeWidth(lineWidth);
        paint.setPathEffect(lineStyle == LineStyle.DASHED
                ? new DashPathEffect(new float[]{lineDashLength, lineDashGap}, 0) : null);
        if (showStartLine) {
            paint.setColor(startLineColor);
            canvas.drawLine(cx, 0, cx, top - linePadding, paint);
        }
        if (showEndLine) {
            paint.setColor(endLineColor);
            canvas.drawLine(cx, top + size + linePadding, cx, getHeight(), paint);
        }
        if (marker != null) {
            marker.setBounds(Math.round(cx - size / 2f), Math.round(top), Math.round(cx + size / 2f), Math.round(top + size));
            marker.draw(canvas);
        } else {
            paint.setPathEffect(null);
            paint.setColor(markerColor);
            canvas.drawCircle(cx, top + size / 2f, size / 2f, paint);
        }
    }
}
