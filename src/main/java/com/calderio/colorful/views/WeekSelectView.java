/*
 * Lets the user turn each of the seven weekdays, Monday first, on or off by tapping its frame, and
 * reports the choice as a seven-bit mask. A tap flips that day's entry in weekImageType through
 * changeWeekType. It then redraws all seven images and passes the mask from getWeekSelectStatus to
 * the registered callback. setWeekSelectStatus loads a mask from outside and redraws without
 * calling the callback. onFinishInflate must run before any redraw, since it fills the frame
 * array.
 */
package com.calderio.colorful.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calderio.colorful.R;
import com.calderio.colorful.utils.LanguageUtil;

public class WeekSelectView extends LinearLayout implements View.OnClickListener {

    private static final int DAYS_OF_ONE_WEEK = 7;
    private static final int BUTTON_TYPE_UP = 0;
    private static final int BUTTON_TYPE_DOWN = 1;

    /**
     * Frames for Monday through Sunday in that order; each must hold its ImageView as child 0.
     */
    private FrameLayout[] weeks = new FrameLayout[DAYS_OF_ONE_WEEK];
    /**
     * Per-day state, BUTTON_TYPE_UP for off or BUTTON_TYPE_DOWN for on; all days start off.
     */
    private int[] weekImageType = { 0, 0, 0, 0, 0, 0, 0 };
    /**
     * Read once, when the view is created, to choose between the two drawable tables.
     */
    private boolean isChnMode = LanguageUtil.isChnMode();
    private WeekSelectCallback weekSelectCallback;

    /**
     * Indexed [state][day]: row 0 holds the up images and row 1 the down images, Monday to Sunday.
     */
    private static final int[][] weekImageCnId = {
            {R.drawable.week_mo_cn_u, R.drawable.week_tu_cn_u, R.drawable.week_we_cn_u,
                    R.drawable.week_th_cn_u, R.drawable.week_fr_cn_u, R.drawable.week_sa_cn_u,
                    R.drawable.week_su_cn_u},
            {R.drawable.week_mo_cn_d, R.drawable.week_tu_cn_d, R.drawable.week_we_cn_d,
                    R.drawable.week_th_cn_d, R.drawable.week_fr_cn_d, R.drawable.week_sa_cn_d,
                    R.drawable.week_su_cn_d}};

    private static final int[][] weekImageEnId = {
            {R.drawable.week_mo_en_u, R.drawable.week_tu_en_u, R.drawable.week_we_en_u,
                    R.drawable.week_th_en_u, R.drawable.week_fr_en_u, R.drawable.week_sa_en_u,
                    R.drawable.week_su_en_u},
            {R.drawable.week_mo_en_d, R.drawable.week_tu_en_d, R.drawable.week_we_en_d,
                    R.drawable.week_th_en_d, R.drawable.week_fr_en_d, R.drawable.week_sa_en_d,
                    R.drawable.week_su_en_d}};

    public interface WeekSelectCallback {
        void onWeekSelectChange(View view, int weekSelectStatus);
    }

    public WeekSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WeekSelectView(Context context) {
        this(context, null);
    }

    public WeekSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Flips one day between up and down and returns true; a position of seven or more returns
     * false and changes nothing.
     */
    boolean changeWeekType(int position) {
        if (position < DAYS_OF_ONE_WEEK) {
            if (weekImageType[position] == BUTTON_TYPE_DOWN) {
                weekImageType[position] = BUTTON_TYPE_UP;
                return true;
            } else if (weekImageType[position] == BUTTON_TYPE_UP) {
                weekImageType[position] = BUTTON_TYPE_DOWN;
                return true;
            }
        }
        return false;
    }

    void changeWeeksImage() {
        for (int i = 0; i < DAYS_OF_ONE_WEEK; i++) {
            ImageView imageView = (ImageView) weeks[i].getChildAt(0);
            // For example, Wednesday (day 2) in the down state takes row 1, column 2.
            imageView.setImageResource(isChnMode ? weekImageCnId[weekImageType[i]][i]
                    : weekImageEnId[weekImageType[i]][i]);
        }
    }

    // bit i is set when day i (Monday = bit 0) is selected
    int getWeekSelectStatus() {
        // Example: Monday and Wednesday down give 1 | 4 = 5.
        int status = 0;
        for (int i = 0; i < DAYS_OF_ONE_WEEK; i++) {
            if (weekImageType[i] == BUTTON_TYPE_DOWN) {
                status |= (1 << i);
            }
        }
        return status;
    }

    @Override
    public void onClick(View view) {
        boolean clickEffective = false;
        // A view whose id matches none of the seven frames leaves clickEffective false, so nothing
        // is redrawn or reported.
        switch (view.getId()) {
        case R.id.id_fl_week_mo:
            clickEffective = changeWeekType(0);
            break;
        case R.id.id_fl_week_tu:
            clickEffective = changeWeekType(1);
            break;
        case R.id.id_fl_week_we:
            clickEffective = changeWeekType(2);
            break;
        case R.id.id_fl_week_th:
            clickEffective = changeWeekType(3);
            break;
        case R.id.id_fl_week_fr:
            clickEffective = changeWeekType(4);
            break;
        case R.id.id_fl_week_sa:
            clickEffective = changeWeekType(5);
            break;
        case R.id.id_fl_week_su:
            clickEffective = changeWeekType(6);
            break;
        }

        if (clickEffective) {
            changeWeeksImage();
            // Without a registered callback, the change is still drawn but not reported.
            if (weekSelectCallback != null) {
                weekSelectCallback.onWeekSelectChange(this, getWeekSelectStatus());
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        weeks[0] = findViewById(R.id.id_fl_week_mo);
        weeks[1] = findViewById(R.id.id_fl_week_tu);
        weeks[2] = findViewById(R.id.id_fl_week_we);
        weeks[3] = findViewById(R.id.id_fl_week_th);
        weeks[4] = findViewById(R.id.id_fl_week_fr);
        weeks[5] = findViewById(R.id.id_fl_week_sa);
        weeks[6] = findViewById(R.id.id_fl_week_su);
        weeks[0].setOnClickListener(this);
        weeks[1].setOnClickListener(this);
        weeks[2].setOnClickListener(this);
        weeks[3].setOnClickListener(this);
        weeks[4].setOnClickListener(this);
        weeks[5].setOnClickListener(this);
        weeks[6].setOnClickListener(this);

        // Draws the initial all-up state, so every day shows its off image before any tap.
        changeWeeksImage();
    }

    public void setWeekSelectCallback(WeekSelectCallback weekSelectCallback) {
        this.weekSelectCallback = weekSelectCallback;
    }

    /**
     * Only bits 0 to 6 are read; for example 0x60 selects Saturday and Sunday, and any higher bits
     * are ignored.
     */
    public void setWeekSelectStatus(int weekSelectStatus) {
        for (int i = 0; i < DAYS_OF_ONE_WEEK; i++) {
            weekImageType[i] = ((weekSelectStatus >> i) & 0x01) == 0 ? BUTTON_TYPE_UP
                    : BUTTON_TYPE_DOWN;
        }
        // Redraws but does not notify the callback, so the callback hears only of taps.
        changeWeeksImage();
    }
}
