/*
 * Dims the button to 0.6 alpha while it is pressed and restores full alpha on every other
 * drawable-state change.
 */
package com.calderio.colorful.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button that dims while pressed, so a tap is visible whatever its background.
 */
public class ClickButton extends AppCompatButton {

    public ClickButton(Context context) {
        super(context);
    }

    public ClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Runs after super so the pressed state is already current; alpha fades text and
        // background together.
        setAlpha(isPressed() ? 0.6f : 1.0f);
    }
}
