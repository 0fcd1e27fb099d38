/*
 * Shows a swipeable guide of GUIDE_IMAGE_COUNT pages with a row of dots marking the current page,
 * and closes on the back button. onCreate must call initViewPager before initPoint, because
 * initPoint sizes the dot array from the page list that initViewPager builds. Page changes reach
 * onPageSelected, which repaints the dots so the selected one is white and the rest are black.
 */
package com.calderio.colorful.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.calderio.colorful.R;
import com.calderio.colorful.adapter.GuidePageAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * The page list and the dot array are both sized from this, so onPageSelected can loop up to
     * it without leaving the array.
     */
    private static int GUIDE_IMAGE_COUNT = 9;
    private ImageView[] ivPointArray;
    private List<View> viewList;
    private ImageView ivBack;
    private ViewPager viewPager;
    private ImageView iv_point;
    private ViewGroup pointContainer;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window.FEATURE_NO_TITLE must be requested before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guide);
        initViewPager();
        initPoint();
        ivBack = findViewById(R.id.id_iv_back);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.id_iv_back) {
            finish();
        }
    }

    private void initViewPager() {
        viewPager = findViewById(R.id.guide_vp);
        viewList = new ArrayList<>();
        for (int i = 0; i < GUIDE_IMAGE_COUNT; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            viewList.add(imageView);
        }
        viewPager.setAdapter(new GuidePageAdapter(viewList, this));
        // Keeps one page on each side of the current one attached.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setOnPageChangeListener(this);
    }

    private void initPoint() {
        pointContainer = findViewById(R.id.guide_ll_point);
        ivPointArray = new ImageView[viewList.size()];
        int size = viewList.size();
        for (int i = 0; i < size; i++) {
            iv_point = new ImageView(this);
            // Each dot is 20 by 20 pixels with 10 pixels before and after, so nine dots take 360
            // pixels of row width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
            layoutParams.setMarginStart(10);
            layoutParams.setMarginEnd(10);
            iv_point.setLayoutParams(layoutParams);
            ivPointArray[i] = iv_point;
            // Page 0 is shown first, so its dot starts white.
            if (i == 0) {
                iv_point.setBackgroundResource(R.drawable.guide_dot_white);
            } else {
                iv_point.setBackgroundResource(R.drawable.guide_dot_black);
            }
            pointContainer.addView(ivPointArray[i]);
        }
    }

    /**
     * Left empty; only page selection updates the dots.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // For position 3, dot 3 is set white and dots 0 to 2 and 4 to 8 are set black.
        for (int i = 0; i < GUIDE_IMAGE_COUNT; i++) {
            ivPointArray[position].setBackgroundResource(R.drawable.guide_dot_white);
            if (position != i) {
                ivPointArray[i].setBackgroundResource(R.drawable.guide_dot_black);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
