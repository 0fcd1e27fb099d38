/*
 * Keeps a single choice among RadioButtons nested at any depth. After inflation the group walks
 * its tree once, keeps only the first button checked in XML and attaches one shared listener to
 * every button found. That listener records checkedId, unchecks the other buttons and tells the
 * group listener. Buttons added after inflation are not tracked.
 */
package com.calderio.colorful.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Radio group whose RadioButtons may sit at any depth, e.g. in nested rows. Checking one unchecks
 * the others and reports the checked id.
 */
public class KeyRadioGroupV1 extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(KeyRadioGroupV1 group, int checkedId);
    }

    private final List<RadioButton> radioButtons = new ArrayList<>();
    private int checkedId = View.NO_ID;
    private OnCheckedChangeListener onCheckedChangeListener;

    /**
     * Unchecks return early, so the setChecked(false) calls in the loop below do not re-enter.
     * Rechecking the current id also returns early, so it is not reported twice. Each button
     * therefore needs its own id: one with no id is ignored while nothing is checked.
     */
    private final CompoundButton.OnCheckedChangeListener childListener = (button, isChecked) -> {
        if (!isChecked || button.getId() == checkedId) {
            return;
        }
        checkedId = button.getId();
        for (RadioButton radioButton : radioButtons) {
            if (radioButton != button) {
                radioButton.setChecked(false);
            }
        }
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checkedId);
        }
    };

    public KeyRadioGroupV1(Context context) {
        super(context);
    }

    public KeyRadioGroupV1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only once inflation has finished, so the walk runs here and not in
        // the constructor.
        collectRadioButtons(this);
    }

    /** Registers every RadioButton below group; only the first one checked in XML stays checked. */
    private void collectRadioButtons(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) child;
                if (radioButton.isChecked()) {
                    if (checkedId == View.NO_ID) {
                        checkedId = radioButton.getId();
                    } else {
                        // This uncheck runs before the listener is attached below, so it reports
                        // nothing.
                        radioButton.setChecked(false);
                    }
                }
                radioButton.setOnCheckedChangeListener(childListener);
                radioButtons.add(radioButton);
            } else if (child instanceof ViewGroup) {
                collectRadioButtons((ViewGroup) child);
            }
        }
    }
}
