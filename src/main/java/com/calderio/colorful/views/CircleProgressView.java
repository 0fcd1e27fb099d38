/*
 * Draws a ring as a faint full circle with an opaque arc on top that sweeps clockwise from the
 * top. The ring fits the smaller padded side and is centred in the padded area. setProgress stores
 * the value and invalidates, so onDraw repaints with it.
 */
package com.calderio.colorful.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring whose arc, drawn clockwise from the top, shows a progress of 0 to 100.
 */
public class CircleProgressView extends View {

    /**
     * Alpha 0x40 keeps the full background ring faint, so the opaque arc reads over it.
     */
    private static final int RING_COLOR = 0x40FFFFFF;
    private static final int ARC_COLOR = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Using the smaller padded side keeps the ring round in a non-square view; radius loses
        // one stroke width so the stroke's outer edge touches that side: size 120 gives stroke 10,
        // radius 55, outer edge 60 from centre.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float stroke = size / 12;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = (size - stroke) / 2;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStrokeWidth(stroke);

        paint.setColor(RING_COLOR);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(ARC_COLOR);
        // -90 degrees is the top, and the sweep is 3.6 degrees per point: progress 25 sweeps 90
        // degrees.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
    }
}
