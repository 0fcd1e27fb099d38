/*
 * Shows one TableRow of six tappable swatches, each tagged with its index, and keeps two
 * index-keyed maps: swatch views and their colors. Colors are loaded from the subclass's getColor
 * on the first layout pass, then painted onto each swatch's GradientDrawable background; every
 * layout also resizes the swatches from the current width. A click runs the subclass's onSelect
 * hook, then asks the listener, and the hint moves only on a true answer. setColor changes one
 * entry, persists all six and repaints.
 */
package com.calderio.colorful.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.calderio.colorful.R;
import com.calderio.colorful.SmartLedApplication;
import com.calderio.colorful.beans.CurrentModeBean;

import java.util.HashMap;

/**
 * 自定义颜色选择控件，用户表示6个颜色的选择控件，实现了横向自适应显示
 */
public abstract class ColorSelector extends TableLayout implements
		View.OnClickListener {

	// 定义颜色
	private HashMap<Integer, Integer> colorTable = new HashMap<Integer, Integer>();
	// 定义TableLayout中的所有控件序号与控件的对应关系
	private HashMap<Integer, RelativeLayout> colorTableLayout = new HashMap<Integer, RelativeLayout>();
	// 颜色选择事件
	private OnSelectListener onSelectListener;
	/**
	 * Index of the selected swatch, 0 until set; every hint method looks up its swatch by this
	 * value.
	 */
	private int mSelect;
	private Context context;

	/**
	 * 定义控件选择时候的处理响应方法
	 */
	public static interface OnSelectListener {
		// 定义颜色选择函数，比如SmartLED就会给颜色赋值给控件
		boolean onSelect(View view, int index);
	}

	public ColorSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		// InitRow runs before the context field is set, so it uses its parameter.
		InitRow(context);
		this.context = context;
	}

	public ColorSelector(Context context) {
		super(context);
		InitRow(context);
		this.context = context;
	}

	/**
	 * 初始化TableRow，构造TableRow行，用户容纳表示颜色的按钮态控件
	 * 
	 * @param context
	 */
	private void InitRow(Context context) {
		// 构造TableRow行，用户容纳表示颜色的按钮态控件
		TableRow row = new TableRow(context);
		row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// 获取控件COLOR_SELECTOR_COUNT个颜色控件的对象，并且把他放到Map当中
		for (int i = 0; i < COLOR_SELECTOR_COUNT; i++) {
			RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater
					.from(context).inflate(R.layout.color_row, row, false);
			// onClick reads this tag back to know which swatch was tapped.
			relativeLayout.setTag(i);// 获取当控件前的标号
			relativeLayout.setOnClickListener(this);
			row.addView(relativeLayout);
			colorTableLayout.put(i, relativeLayout);
		}

		// 把颜色控件放到Tablelayout当中进行显示
		addView(row);
	}

	/**
	 * Subclasses fill all six slots and return true; on false the table stays empty, so the next
	 * layout asks again.
	 */
	protected abstract boolean getColor(int[] table);

	public int getSelect() {
		return mSelect;
	}

	/**
	 * 按照序号获取当前所对应的颜色值
	 * 
	 * @return
	 */
	public int getSelectColor() {
		// The table is filled only after the first layout pass has called getColor.
		return colorTable.get(mSelect);
	}

	/**
	 * 根据序号找到对应的ImageView对象
	 * 
	 * @param index
	 * @return
	 */
	private ImageView getColorSelectHintImageView(int index) {
		RelativeLayout rl = colorTableLayout.get(index);
		return rl.findViewById(R.id.id_select_color);
	}

	/**
	 * 隐藏之前所选中的颜色控件的提示
	 */
	public void hideSelectHint() {
		getColorSelectHintImageView(mSelect).setVisibility(INVISIBLE);
	}

	/**
	 * 点击控件之后的响应事件
	 */
	@Override
	public void onClick(View v) {
		// 获取当前控件事件的tag值
		int index = (int) v.getTag();

		// 颜色选择函数，比如SmartLED就会给颜色赋值给控件
		onSelect(this, index);

		// The old hint is kept so it can be hidden, or the selection restored, depending on the
		// listener's answer.
		int old = mSelect;
		ImageView oldHint = getColorSelectHintImageView(old);
		mSelect = index;
		// With no listener, or one returning false, mSelect reverts and the hint stays put; the
		// subclass hook has already run either way.
		if (null != onSelectListener && onSelectListener.onSelect(this, index)) {
			oldHint.setVisibility(INVISIBLE);
			// Reselecting the same index hides and then shows the same hint, so it ends visible.
			ImageView iv = index == old ? oldHint : getColorSelectHintImageView(index);
			iv.setVisibility(VISIBLE);
		} else {
			// 未被监听者接受时恢复原来的选择
			mSelect = old;
		}
	}

	/**
	 * 在尺寸进行调整的时候，进行相应的颜色控件的大小调整和颜色变化
	 */
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		changeWidth();
		changeColor();
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * 在颜色发生变化是，需要对控件的颜色进行同步的变换
	 */
	private void changeColor() {
		// 首先判断有否相应的控件
		if (0 == colorTable.size()) {
			// Colors come from getColor only while the table is empty, so later setColor changes
			// survive relayouts.
			int color[] = new int[COLOR_SELECTOR_COUNT];
			if (getColor(color)) {
				for (int i = 0; i < COLOR_SELECTOR_COUNT; i++) {
					colorTable.put(i, color[i]);
				}
			}
		}

		// 进行颜色的改变
		for (int i = 0; i < COLOR_SELECTOR_COUNT; i++) {
			RelativeLayout rl = colorTableLayout.get(i);
			// The cast requires the swatch layout's background to be a GradientDrawable; it is
			// tinted in place.
			GradientDrawable gd = (GradientDrawable) rl.getBackground();
			if (null != gd) {
				gd.setColor(colorTable.get(i));
			}
		}
	}

	/**
	 * 本方法实现了颜色控件的横向自适应显示
	 */
	private void changeWidth() {
		//得到总长度
		int width = getWidth();

		// Each swatch is a ninth of the width with half that as right margin: width 900 gives
		// 100px squares and 50px gaps, filling 6 × 150 = 900px.
		int vSpace = width / 9;
		int hSpace = vSpace / 2;

		int childsCount = getChildCount();
		for (int i = 0; i < childsCount; i++) {
			View childView = getChildAt(i);
			if (childView instanceof TableRow) {
				TableRow row = (TableRow) childView;
				int rowCount = row.getChildCount();
				for (int j = 0; j < rowCount; j++) {
					childView = row.getChildAt(j);
					if (childView instanceof RelativeLayout) {
						RelativeLayout rl = (RelativeLayout) childView;
						MarginLayoutParams params = (MarginLayoutParams) rl.getLayoutParams();
						params.rightMargin = hSpace;
						params.width = vSpace;
						params.height = vSpace;
					}
				}
			}
		}
	}

	/**
	 * 根据序号取出各控件的颜色并进行保存
	 */
	private void saveColor() {
		// Copies the six entries in index order; setColor reaches here only after its size check.
		int color[] = new int[COLOR_SELECTOR_COUNT];
		for (int i = 0; i < COLOR_SELECTOR_COUNT; i++) {
			color[i] = colorTable.get(i);
		}
		CurrentModeBean.saveCustomColors(SmartLedApplication.getContextObject(), color);
	}

	protected abstract void onSelect(View view, int index);

	/**
	 * 进行控件颜色的设置
	 * 
	 * @param index
	 * @param color
	 */
	protected void setColor(int index, int color) {
		// Ignored for an index outside 0..5 or before colors are loaded; otherwise saves and
		// repaints all six swatches.
		if (index >= 0 && index < COLOR_SELECTOR_COUNT && 0 != colorTable.size()) {
			colorTable.put(index, color);
			saveColor();

			// 根据序号进行所对应颜色空间的改变
			for (int i = 0; i < COLOR_SELECTOR_COUNT; i++) {
				RelativeLayout rl = colorTableLayout.get(i);
				GradientDrawable gd = (GradientDrawable) rl.getBackground();
				if (null != gd) {
					gd.setColor(colorTable.get(i));
				}
			}
		}
	}

	/**
	 * 设置各颜色控件的宽高
	 * 
	 * @param size
	 */
	public void setItemSize(int size) {
		if (colorTableLayout != null) {
			Log.d("ColorChangeFragment", "经典色尺寸调整tttxxxxxxx");
			// Map keys are the indices 0..5 from InitRow; changeWidth overwrites these sizes on
			// the next layout pass.
			for (int i = 0; i < colorTableLayout.size(); i++) {
				RelativeLayout rl = colorTableLayout.get(i);
				if (rl != null) {
					ViewGroup.LayoutParams layoutParams = rl.getLayoutParams();//取控件当前的布局参数 
					layoutParams.height = size;

					layoutParams.width = size;
					rl.setLayoutParams(layoutParams);//使设置好的布局参数应用到控件 
				}
			}
		}
	}

	public void setOnSelectListener(OnSelectListener listener) {
		onSelectListener = listener;
	}

	public void setSelect(int select) {
		// Unlike onClick, no listener is asked: the hook runs and the hint always moves.
		onSelect(this, select);
		int old = mSelect;
		ImageView oldHint = getColorSelectHintImageView(old);
		mSelect = select;
		oldHint.setVisibility(INVISIBLE);
		ImageView iv = select == old ? oldHint : getColorSelectHintImageView(select);
		iv.setVisibility(VISIBLE);
	}

	public void setSelectWithoutHint(int select) {
		// Shows or hides no hint; call showSelectHint to display the new one.
		mSelect = select;
	}

	/**
	 * 显示选择的颜色控件
	 */
	public void showSelectHint() {
		getColorSelectHintImageView(mSelect).setVisibility(VISIBLE);
	}

	/**
	 * 显示当前选择的颜色文字说明
	 * 
	 * @param index
	 * @param hint
	 * @param resID
	 */
	public void showTextHint(int index, String hint, int resID) {
		RelativeLayout rl = colorTableLayout.get(index);
		TextView tv = rl.findViewById(R.id.id_hint_text);
		tv.setText(hint);
		tv.setTextColor(getResources().getColor(resID));
		tv.setVisibility(VISIBLE);
	}

	/**
	 * Sets the swatch count, the map keys 0..5 and the length of the color arrays.
	 */
	public static final int COLOR_SELECTOR_COUNT = 6;
}
