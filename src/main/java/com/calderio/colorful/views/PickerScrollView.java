package com.calderio.colorful.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.calderio.colorful.beans.PickersBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker that draws its items as text, the centred one larger and brighter. A drag
 * or fling scrolls it and a tap picks the tapped item; once it has snapped to an item the
 * listener gets that item with isSelect true.
 */
public class PickerScrollView extends View {

    /** Rows visible at once; the centre row is the selected one. */
    private static final int VISIBLE_ROWS = 5;
    /** How far a fling carries on, in seconds of its release speed. */
    private static final float FLING_SECONDS = 0.15f;
    /**
     * Length of the settle animation after a drag, fling or tap.
     */
    private static final int SNAP_DURATION_MS = 200;

    /**
     * isSelect is false while the centre passes items during scrolling and true once the picker
     * has settled.
     */
    public interface onSelectListener {
        void onSelect(PickersBean bean, boolean isSelect, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Movement within this distance still counts as a tap.
     */
    private final int touchSlop;
    private List<PickersBean> dataList = new ArrayList<>();
    private onSelectListener listener;

    /** Fractional index of the item at the centre line. */
    private float position;
    /**
     * Rounded position; setSelected stores its index unchecked, while only the listener call
     * checks the range.
     */
    private int selectedIndex;
    private float downY;
    private float lastY;
    private boolean dragging;
    private VelocityTracker velocityTracker;
    private ValueAnimator snapAnimator;

    public PickerScrollView(Context context) {
        this(context, null);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows the given items, numbering them by position, and selects the first. */
    public void setData(List<PickersBean> list) {
        // The list is kept by reference and each item's index is overwritten.
        dataList = list;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setIndex(i);
        }
        // On an empty list this selects 0 but the listener is not called.
        setSelected(0);
    }

    /** Centres the item at index without telling the listener. */
    public void setSelected(int index) {
        setSelected(index, false);
    }

    /** Centres the item at index and reports it to the listener, with isSelect as given. */
    public void setSelected(int index, boolean isSelect) {
        // Stops a running snap so it neither moves away from index nor reports its old target.
        if (snapAnimator != null) {
            snapAnimator.cancel();
        }
        selectedIndex = index;
        position = index;
        invalidate();
        if (listener != null && index >= 0 && index < dataList.size()) {
            listener.onSelect(dataList.get(index), isSelect, index);
        }
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        // A 500 px high view gives 100 px rows.
        return (float) getHeight() / VISIBLE_ROWS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact size each row is 40 dp high.
        float density = getResources().getDisplayMetrics().density;
        // The default is 200 dp wide and 200 dp high (5 rows of 40 dp).
        setMeasuredDimension(resolveSize((int) (200 * density), widthMeasureSpec),
                resolveSize((int) (40 * density * VISIBLE_ROWS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        for (int i = 0; i < dataList.size(); i++) {
            float offset = i - position;
            // Rows more than 3.5 rows from the centre are skipped.
            if (Math.abs(offset) > VISIBLE_ROWS / 2f + 1) {
                continue;
            }
            // Size and brightness fall off with the distance from the centre row.
            float scale = Math.max(0f, 1f - Math.abs(offset) / (VISIBLE_ROWS / 2f + 1));
            paint.setTextSize(itemHeight * (0.35f + 0.2f * scale));
            int alpha = (int) (80 + 175 * scale);
            paint.setColor(i == selectedIndex ? Color.argb(alpha, 255, 255, 255)
                    : Color.argb(alpha, 190, 190, 190));
            paint.setFakeBoldText(i == selectedIndex);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting half of ascent plus descent centres the glyphs on the row's centre line.
            float baseline = centerY + offset * itemHeight - (fm.ascent + fm.descent) / 2;
            canvas.drawText(dataList.get(i).getShowContent(), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the code below, which indexes dataList, never runs.
        if (dataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            // One tracker per gesture, recycled in endTouch.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running snap; its final report is skipped through the
                // cancelled flag.
                if (snapAnimator != null) {
                    snapAnimator.cancel();
                }
                downY = event.getY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    // A vertical drag belongs to the picker, not to a pager around it.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // A downward drag lowers the position; one row height of finger travel moves
                    // one item.
                    setPosition(position - (event.getY() - lastY) / itemHeight());
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                int target;
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    // At -2000 px/s with 100 px rows: -2000 * 0.15 / 100 = -3, so the target is 3
                    // items further on.
                    float fling = velocityTracker.getYVelocity() * FLING_SECONDS / itemHeight();
                    target = Math.round(position - fling);
                } else {
                    // A tap picks the row under the finger.
                    target = Math.round(position + (event.getY() - getHeight() / 2f) / itemHeight());
                }
                // A fling or tap can point past either end, so the target is clamped.
                snapTo(clamp(target));
                endTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A parent that takes the gesture over (a pager swipe) cancels it; only a drag
                // already under way still settles on an item.
                if (dragging) {
                    // setPosition keeps position within the list, so rounding it needs no clamp.
                    snapTo(Math.round(position));
                }
                endTouch();
                break;
        }
        return true;
    }

    private void endTouch() {
        dragging = false;
        velocityTracker.recycle();
        velocityTracker = null;
    }

    private int clamp(int index) {
        return Math.max(0, Math.min(dataList.size() - 1, index));
    }

    private void setPosition(float newPosition) {
        // Clamped so a drag stops at the first and last item.
        position = Math.max(0f, Math.min(dataList.size() - 1, newPosition));
        int index = clamp(Math.round(position));
        // The listener hears only a change of the centred item, with isSelect false.
        if (index != selectedIndex) {
            selectedIndex = index;
            if (listener != null) {
                listener.onSelect(dataList.get(index), false, index);
            }
        }
        invalidate();
    }

    /** Scrolls to the item at target, then reports it as the final choice. */
    private void snapTo(final int target) {
        // Starts from the current fractional position, so the list does not jump.
        snapAnimator = ValueAnimator.ofFloat(position, target);
        snapAnimator.setDuration(SNAP_DURATION_MS);
        snapAnimator.addUpdateListener(animation -> setPosition((float) animation.getAnimatedValue()));
        snapAnimator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator also calls onAnimationEnd after a cancel; this flag keeps a cancelled
            // snap from reporting.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                // Lands exactly on the integer target whatever the last animation frame was.
                setPosition(target);
                if (listener != null) {
                    listener.onSelect(dataList.get(target), true, target);
                }
            }
        });
        snapAnimator.start();
    }
}
