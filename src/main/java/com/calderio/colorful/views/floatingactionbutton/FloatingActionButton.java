/*
 * Circular image button. The constructor swaps the background for a translucent blue oval and
 * centres the image without scaling it. onMeasure asks for a 56 dp square.
 */
package com.calderio.colorful.views.floatingactionbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Round image button floating over the content, 56 dp across unless the layout sizes it.
 */
public class FloatingActionButton extends ImageButton {

    /**
     * Alpha 0xCC makes the fill about 80% opaque.
     */
    private static final int BUTTON_COLOR = 0xCC2196F3;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(BUTTON_COLOR);
        setBackground(circle);
        setScaleType(ScaleType.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the 56 dp size under wrap_content, takes an exact spec as given and
        // shrinks to an at-most limit below it; at density 2 the size is 112 px.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }
}
