/*
 * Two-state toggle drawn on a canvas, with isOn as its only state. performClick flips the state,
 * repaints and calls the switch listener before View's own click handling runs. openButton and
 * closeButton only set the state and repaint. onDraw builds a pill-shaped track from the padded
 * area and puts the knob at the end that matches the state.
 */
package com.calderio.colorful.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off toggle drawn as a rounded track with a round knob. A tap flips the state and reports it;
 * openButton and closeButton set the state without reporting.
 */
public class SwitchButton extends View {

    private static final int TRACK_ON_COLOR = 0xFF4CD964;
    private static final int TRACK_OFF_COLOR = 0xFFBDBDBD;
    private static final int KNOB_ON_COLOR = Color.WHITE;
    private static final int KNOB_OFF_COLOR = 0xFF757575;

    public interface OnSwitchListener {
        void onSwitchChange(View view, boolean isOn);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean isOn;
    private OnSwitchListener onSwitchListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view must be clickable, or View's touch handling would never turn a tap into
        // performClick and taps would not toggle.
        setClickable(true);
    }

    public void openButton() {
        isOn = true;
        invalidate();
    }

    public void closeButton() {
        isOn = false;
        invalidate();
    }

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    @Override
    public boolean performClick() {
        // Flipping inside performClick means a programmatic or accessibility click also toggles.
        // Both the switch listener and any OnClickListener run by super see the new state.
        isOn = !isOn;
        invalidate();
        if (onSwitchListener != null) {
            onSwitchListener.onSwitchChange(this, isOn);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact size the switch is 52 x 30 dp.
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Half the height as corner radius rounds the ends fully: a 30 px high track gets 15 px
        // ends. The knob at 0.8 of that is 12 px, leaving a 3 px margin inside the track.
        float radius = h / 2;
        track.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        paint.setColor(isOn ? TRACK_ON_COLOR : TRACK_OFF_COLOR);
        canvas.drawRoundRect(track, radius, radius, paint);

        // The knob sits at the right end when on and at the left end when off.
        float cx = isOn ? track.right - radius : track.left + radius;
        paint.setColor(isOn ? KNOB_ON_COLOR : KNOB_OFF_COLOR);
        canvas.drawCircle(cx, track.centerY(), radius * 0.8f, paint);
    }
}
