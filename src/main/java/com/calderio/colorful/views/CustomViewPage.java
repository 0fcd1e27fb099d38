/*
 * A ViewPager whose swiping can be switched off: while disabled it neither intercepts nor handles
 * touches, so child views still receive them.
 */
package com.calderio.colorful.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public final class CustomViewPage extends ViewPager {
	/**
	 * False by default, so paging stays off until setPagingEnabled(true).
	 */
	private boolean enable;

	public CustomViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (this.enable) {
			return super.onInterceptTouchEvent(ev);
		}

		return false;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility") 
	public boolean onTouchEvent(MotionEvent ev) {
		if (this.enable) {
			return super.onTouchEvent(ev);
		}
		return false;
	}

	public final void setPagingEnabled(boolean enabled) {
		this.enable = enabled;
	}
}
