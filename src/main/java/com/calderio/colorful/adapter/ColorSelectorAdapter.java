/*
 * Extends ColorSelector to show six colour slots, either the fixed classic palette or
 * user-customized colours read through CurrentModeBean, chosen by the color_type XML attribute.
 * The static fields are shared by every instance: selectorAdapter and selectColorType record which
 * selector currently shows the selection hint, and onSelect moves that hint from one selector to
 * another. For customized slots, setColor stores the colour in the view and keeps the slider angle
 * and touch point in the static CustomizedDegree and CustomizedPoint arrays. Only the angles are
 * persisted, through saveDegree. Item size follows the screen orientation and tablet detection.
 */
package com.calderio.colorful.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.calderio.colorful.R;
import com.calderio.colorful.SmartLedApplication;
import com.calderio.colorful.beans.CurrentModeBean;
import com.calderio.colorful.views.ColorSelector;

public class ColorSelectorAdapter extends ColorSelector {
	/**
	 * The selector that currently shows the selection hint. The customized constructor and
	 * onSelect set it, and detaching clears it.
	 */
	private static ColorSelectorAdapter selectorAdapter;
	private int screenOrientation;
	private int colorType = COLOR_DEFAULT;
	private Context context;
	public static final int COLOR_DEFAULT = 1;
	public static final int COLOR_CUSTOMIZED = 2;
	private static final int[] DefaultColor = {
			Color.YELLOW, Color.WHITE, Color.CYAN, Color.RED, Color.GREEN,
			Color.BLUE};
	private static final int COLOR_SELECTOR_NUMBER =6;

	private static final int []  CustomizedColor= new int[]{
			0xFF62C16F,
			0xFFEE00F5,
			0xFF54A8F1,
			0xFF7848FD,
			0xFFFFFD7C,
			0xFFCDCDCD,
	};

	/**
	 * Touch points per slot, held only in memory. saveDegree writes the angles but not these
	 * points.
	 */
	private static final Point[] CustomizedPoint =new Point[COLOR_SELECTOR_NUMBER];
	/**
	 * Angle per slot, overwritten from storage by getCustomizedDegree. It has six slots, so a
	 * saved array longer than six makes that copy throw.
	 */
	private static final double[] CustomizedDegree = new double[]{0,0,0,0,0,6.28};

	public static final int COLOR_TEMPERATURE_INDEX =4;
	public static final int SINGLE_COLOR_INDEX =5;

	/**
	 * Leaves colorType at COLOR_DEFAULT and context unset; the size setup happens only in the
	 * attribute constructor.
	 */
	public ColorSelectorAdapter(Context context) {
		super(context);

	}

	public ColorSelectorAdapter(Context context, AttributeSet attrs) {
		super(context, attrs);
		/*
		 TypedArray
		 用于读取attrs.xml中declare-styleable节点内定义的属性值，
		  即用户定义在xml文件中的值。这个类一般用Context.obtainStyledAttributes()方法实例化。
		 */
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.color_selector);
		// 读取颜色类型属性，默认为经典色
		colorType = ta.getInteger(R.styleable.color_selector_color_type,
				COLOR_DEFAULT);
		ta.recycle();//对对象进行回收

		// context must be stored before updateItemSize runs, because dpToPx reads it.
		this.context = context;

		// 横竖屏的尺寸调整
		screenOrientation = getResources().getConfiguration().orientation;
		updateItemSize();

		// A customized selector takes the shared hint when it is created, matching the initial
		// selectColorType. Slots 4 and 5 get text labels.
		if (colorType == COLOR_CUSTOMIZED) {
			selectorAdapter = this;
			selectColorType = COLOR_CUSTOMIZED;
			showSelectHint();
			// 色温和白光位置显示文字提示
			showTextHint(COLOR_TEMPERATURE_INDEX , "CCT", android.R.color.holo_orange_dark);
			showTextHint(SINGLE_COLOR_INDEX, "W", android.R.color.white);
		}
	}

	/**
	 * Truncates toward zero: 35 dp at density 1.5 is 52.5, returned as 52.
	 */
	private int dpToPx(int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density);
	}

	// 根据屏幕布局尺寸判断是否为大屏设备
	private boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}


	//DisplayMetrics : 描述屏幕大小的一些属性。 用于计算屏幕尺寸
	private boolean isTabletBySize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		//xdpi  : 物理的X维度的精确的每寸点数.
		//metrics.widthPixels/metrics.xdpi屏幕尺寸 因为xdpi和ydpi是分别的因此需要分开计算
		float widthInches = metrics.widthPixels/metrics.xdpi;
		float heightInches = metrics.heightPixels/metrics.ydpi;//物理的Y维度的精确的每寸点数（英寸）

		// 对角线尺寸不小于7英寸视为平板
		double diagonalInches = Math.sqrt(
				(widthInches * widthInches) + (heightInches * heightInches));
		return diagonalInches >= 7.0;
	}

	// 两种方式任一满足即视为平板
	private boolean isTabletDevice(Context context) {
		return isTablet(context) || isTabletBySize(context);
	}

	private void saveDegree(){
		CurrentModeBean.saveCustomDegree(SmartLedApplication.getContextObject(),CustomizedDegree);
	}
	// 根据横竖屏和是否为平板设置颜色项的大小
	private void updateItemSize() {
		Log.d("ColorChangeFragment","经典色尺寸调整xxxxxxx");
		int itemSize;
		// Landscape always gets 45 dp without the tablet check. Portrait gets 45 dp only on
		// tablets, else 35 dp; at density 2.0 that is 90 or 70 pixels.
		if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE)
			itemSize = dpToPx(45);//横屏
		else if (isTabletDevice(context))
			itemSize = dpToPx(45);
		else
			itemSize = dpToPx(35);
		setItemSize(itemSize);
	}

	//确定显示的颜色
	@Override
	protected boolean getColor(int[] cs) {
		// cs.length must not exceed six. Any other colorType leaves cs unchanged. The customized
		// branch re-reads the stored colours once per slot.
		for (int i = 0; i < cs.length; i++) {
			if (colorType == COLOR_DEFAULT)
				cs[i] = DefaultColor[i];
			else if (colorType == COLOR_CUSTOMIZED)
				cs[i] = CurrentModeBean.getCustomColors(SmartLedApplication.getContextObject(), CustomizedColor)[i];
		}
		return true;
	}

	public int getColorType() {
		return colorType;
	}

	public double getCustomizedDegree(int index){
		// Refreshes the whole static angle array from storage on each call, so the value returned
		// is the last saved one.
		double[] saved = CurrentModeBean.getCustomDegree(SmartLedApplication.getContextObject());
		System.arraycopy(saved,0,CustomizedDegree,0,saved.length);
		return CustomizedDegree[index];
	}

	public Point getCustomizedPoint(int index){
		return CustomizedPoint[index];
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops the shared reference to the hint owner; while it is null, the next onSelect skips
		// hideSelectHint and simply takes over.
		selectorAdapter = null;
	}

	public void onScreenOrientationChanged(int orientation) {
		screenOrientation = orientation;
		updateItemSize();
	}



	private static int selectColorType = COLOR_CUSTOMIZED;//默认显示的颜色为自定义的颜色类型

	// 选中时切换当前选中的颜色类型
	@Override
	protected void onSelect(View v, int position) {
		// Only a tap on a selector of a different type moves the hint. Example: the customized
		// selector holds it, so a tap on a classic one hides the customized hint and records
		// COLOR_DEFAULT.
		if (colorType != selectColorType) {
			if (selectorAdapter != null) selectorAdapter.hideSelectHint();
			selectorAdapter = this;
			selectColorType = colorType;
		}
	}




	public static int getSelectColorType() {
		return selectColorType;
	}

	// 设置当前选中项的颜色，沿用其已保存的角度和位置
	public void setSelectColor(int color){
		// Reuses the slot's stored angle and point, so only the colour changes.
		int Idx =getSelect();
		setColor(Idx,color,getCustomizedDegree(Idx),CustomizedPoint[Idx]);
	}

	/**
	 *
	 * @param color  颜色值
	 * @param degree 滑动的角度
	 * @param point  手指位于圆环中的位置
	 */
	public void setSelectColor(int color,double degree,Point point){
		setColor(getSelect(),color,degree,point);
	}

	// 仅自定义颜色可修改，同时保存角度和位置
	public void setColor(int Idx, int color,double degree,Point point){
		// Classic selectors ignore the call, leaving both the view and the stored angles
		// untouched.
		if (colorType == COLOR_CUSTOMIZED) {
			super.setColor(Idx, color);
			// Loads the saved angles first, so saving keeps the other slots' angles.
			getCustomizedDegree(Idx);
			CustomizedDegree[Idx] =degree;
			CustomizedPoint[Idx] =point;
			saveDegree();
		}
	}


	/**
	 * Static lookup that needs no view instance; unknown types return 0.
	 */
	public static int getColor(int colorType, int idx) {
		if (colorType == COLOR_DEFAULT)
			return DefaultColor[idx];
		else if (colorType == COLOR_CUSTOMIZED)
			return   CurrentModeBean.getCustomColors(SmartLedApplication.getContextObject(), CustomizedColor)[idx];
		else
			return 0;
	}
}
