/*
 * Shows a sideways-scrolling row of tabs between a left and a right arrow, sizes the tabs so five
 * fill the visible width, and shows an arrow only on a side where more tabs lie. After inflation
 * the three children are picked up by position. A scroll listener then turns the scroll offset
 * into arrow visibility through displayArrow.
 */
package com.calderio.colorful.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ScrollTabView extends LinearLayout {

    /**
     * Tabs that fit across the scroll area; with no more visible tabs than this, both arrows stay
     * hidden.
     */
    private static final int TAB_COUNT_PER_PAGE = 5;

    private ImageView leftArrow;
    private ImageView rightArrow;
    private HorizontalScrollView scrollView;
    private LinearLayout tabRow;
    private boolean changeWidth = true;

    public ScrollTabView(Context context) {
        this(context, null);
    }

    public ScrollTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int getVisibilityChildCount(ViewGroup viewGroup) {
        int count = 0;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i).getVisibility() == View.VISIBLE) {
                count++;
            }
        }
        return count;
    }

    /**
     * Only one flag set hides that arrow; both or neither set leaves both arrows shown.
     */
    void displayArrow(boolean hideLeft, boolean hideRight) {
        if (getVisibilityChildCount(tabRow) <= TAB_COUNT_PER_PAGE) {
            leftArrow.setVisibility(View.INVISIBLE);
            rightArrow.setVisibility(View.INVISIBLE);
        } else {
            if (hideLeft && !hideRight) {
                leftArrow.setVisibility(View.INVISIBLE);
                rightArrow.setVisibility(View.VISIBLE);
            } else if (!hideLeft && hideRight) {
                leftArrow.setVisibility(View.VISIBLE);
                rightArrow.setVisibility(View.INVISIBLE);
            } else {
                leftArrow.setVisibility(View.VISIBLE);
                rightArrow.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The layout must hold the left arrow, the scroll view and the right arrow as children 0,
        // 1 and 2, with the tab row as the scroll view's first child, or these casts throw.
        leftArrow = (ImageView) getChildAt(0);
        rightArrow = (ImageView) getChildAt(2);
        scrollView = (HorizontalScrollView) getChildAt(1);
        tabRow = (LinearLayout) scrollView.getChildAt(0);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {
                // Example: an 800px tab row in a 400px view at scrollX 0 gives 800 > 410, so only
                // the right arrow shows; at scrollX 395, 800 <= 805 hides the right arrow.
                int childWidth = tabRow.getMeasuredWidth();
                // a 10px tolerance counts as having reached either end
                if (!(childWidth <= scrollView.getScrollX() + scrollView.getWidth() + 10)) {
                    // Not at the right end, so being within 10px of the start hides the left
                    // arrow, otherwise both show.
                    if (scrollView.getScrollX() <= 10) {
                        displayArrow(true, false);
                    } else {
                        displayArrow(false, false);
                    }
                } else {
                    displayArrow(false, true);
                }
            }
        });
        // Starts as if at the left edge, before any scroll event has fired.
        displayArrow(true, false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changeWidth) {
            // Integer division: a 503px view gives 100px per tab, and hidden tabs keep their
            // width.
            int widthPerItem = scrollView.getWidth() / TAB_COUNT_PER_PAGE;
            int childCount = tabRow.getChildCount();
            ViewGroup.LayoutParams layoutParams = null;
            View view = null;
            for (int i = 0; i < childCount; i++) {
                // Each tab must be a ViewGroup, or this cast throws.
                view = (ViewGroup) tabRow.getChildAt(i);
                if (view.getVisibility() == View.VISIBLE) {
                    layoutParams = view.getLayoutParams();
                    layoutParams.width = widthPerItem;
                    view.setLayoutParams(layoutParams);
                }
            }
            // Cleared so the layout requested by setLayoutParams does not resize the tabs again.
            changeWidth = false;
        }
    }
}
