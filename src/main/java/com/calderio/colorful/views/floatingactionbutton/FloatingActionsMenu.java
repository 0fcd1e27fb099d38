package com.calderio.colorful.views.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Column of floating action buttons above a main "+" button. The column starts collapsed; a tap
 * on the main button shows or hides the buttons declared inside the menu.
 */
public class FloatingActionsMenu extends LinearLayout {

    private FloatingActionButton mainButton;
    private boolean expanded;

    public FloatingActionsMenu(Context context) {
        this(context, null);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Created only here, so a menu that is never inflated has no main button.
        mainButton = new FloatingActionButton(getContext());
        mainButton.setImageResource(android.R.drawable.ic_input_add);
        mainButton.setOnClickListener(v -> {
            expanded = !expanded;
            showButtons(expanded);
        });
        // The declared buttons start GONE, so the collapsed menu takes no space for them.
        showButtons(false);
        // Added last, so it sits at the bottom of the vertical column.
        addView(mainButton);
    }

    private void showButtons(boolean show) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child but the main button toggles, including views added after inflation.
            if (child != mainButton) {
                child.setVisibility(show ? VISIBLE : GONE);
            }
        }
    }
}
