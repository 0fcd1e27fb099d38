package com.calderio.colorful.adapter;

import android.content.Context;
import android.util.AttributeSet;

import com.calderio.colorful.beans.PickersBean;
import com.calderio.colorful.views.PickerScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker pre-filled with the six RGB wire orders. Each item's showId holds one 0-based colour
 * digit per position (0 = R, 1 = G, 2 = B), e.g. GRB is 102; MainActivity sends each digit + 1.
 */
public class PinSequenceScrollViewAdapter extends PickerScrollView {

    private static final String[] ORDER_NAMES = {"RGB", "RBG", "GRB", "GBR", "BRG", "BGR"};
    /**
     * Each code is read as three digits with the leading zero dropped: 12 is 012 = R,G,B, and 201
     * is B,R,G.
     */
    private static final int[] ORDER_CODES = {12, 21, 102, 120, 201, 210};

    public PinSequenceScrollViewAdapter(Context context) {
        this(context, null);
    }

    public PinSequenceScrollViewAdapter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinSequenceScrollViewAdapter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        List<PickersBean> list = new ArrayList<>();
        // Names and codes pair by index, so both arrays must keep the same length and order.
        for (int i = 0; i < ORDER_NAMES.length; i++) {
            list.add(new PickersBean(ORDER_NAMES[i], ORDER_CODES[i]));
        }
        setData(list);
    }
}
