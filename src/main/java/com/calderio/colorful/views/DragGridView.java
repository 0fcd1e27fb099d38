package com.calderio.colorful.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.calderio.colorful.adapter.OnlineMusicAdapter;

/**
 * Grid whose items can be reordered: a long press lifts the item, which then follows the finger,
 * and every cell it passes over makes the adapter move it there. The lifted cell stays empty
 * until the finger is released.
 */
public class DragGridView extends GridView {

    /**
     * Non-null exactly while an item is being dragged.
     */
    private Bitmap dragBitmap;
    private int dragPosition = INVALID_POSITION;
    private float touchX;
    private float touchY;
    /** Finger position inside the lifted cell, so the image does not jump under the finger. */
    private float grabX;
    private float grabY;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Returning true consumes the long press, so no item click follows it.
        setOnItemLongClickListener((parent, view, position, id) -> {
            startDrag(view, position);
            return true;
        });
    }

    private void startDrag(View view, int position) {
        // Snapshot of the cell at its current size, drawn under the finger during the drag.
        dragBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(dragBitmap));
        dragPosition = position;
        // touchX and touchY come from the last touch event, which onTouchEvent stores before the
        // long press fires.
        grabX = touchX - view.getLeft();
        grabY = touchY - view.getTop();
        // Stops enclosing scroll containers from taking the gesture during the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Stored before the drag check so startDrag can read the finger position.
        touchX = ev.getX();
        touchY = ev.getY();
        if (dragBitmap == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Over gaps or outside the items this is INVALID_POSITION, and the item stays
                // where it is.
                int position = pointToPosition((int) touchX, (int) touchY);
                // The adapter must be an OnlineMusicAdapter; any other adapter fails the cast on
                // the first move.
                if (position != INVALID_POSITION && position != dragPosition) {
                    ((OnlineMusicAdapter) getAdapter()).moveItem(dragPosition, position);
                    // The dragged item now sits at the new position, so later moves start from
                    // there.
                    dragPosition = position;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragBitmap = null;
                dragPosition = INVALID_POSITION;
                // The grid itself still holds the pressed state from the long press.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                // The copy came from obtain, so it is returned to the pool.
                cancel.recycle();
                invalidate();
                break;
        }
        // While dragging, every event is consumed and none reaches the grid's own scrolling.
        return true;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The cell being dragged is left empty; its image is drawn under the finger instead.
        if (dragBitmap != null && getFirstVisiblePosition() + indexOfChild(child) == dragPosition) {
            // Adding the first visible position turns the child index into an adapter position.
            return false;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            // Drawn after the children, so the lifted image lies above every cell.
            canvas.drawBitmap(dragBitmap, touchX - grabX, touchY - grabY, null);
        }
    }
}
