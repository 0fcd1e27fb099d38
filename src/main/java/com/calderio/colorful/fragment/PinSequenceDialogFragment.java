/*
 * Dialog for choosing a pin sequence from a PickerScrollView. index and sequence start from the
 * fragment arguments, are replaced on each picker selection, and are handed to the registered
 * listener when OK is pressed. The dialog is sized in onResume to 83% of the screen width measured
 * in onCreate. A FAQ button opening the help-centre URL is shown unless isOnGB is true, and the
 * divider's top margin follows that choice. The background image follows the stored skin value.
 */
package com.calderio.colorful.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.calderio.colorful.R;
import com.calderio.colorful.beans.CurrentModeBean;
import com.calderio.colorful.beans.PickersBean;
import com.calderio.colorful.constants.FAQ;
import com.calderio.colorful.utils.GloablLocationManager;
import com.calderio.colorful.views.PickerScrollView;

public class PinSequenceDialogFragment extends DialogFragment implements View.OnClickListener, PickerScrollView.onSelectListener {

	/**
	 * Current picker choice, seeded from the arguments and overwritten by onSelect.
	 */
	private int sequence, index;
	private PinSequenceDialogSelectListener listener;

	public interface PinSequenceDialogSelectListener {
		void select(int index, int sequence);
	}

	/**
	 * Screen width in pixels, read in onCreate and used by onResume.
	 */
	private int dialogWidth;

	/**
	 * Values travel in the arguments Bundle, which the fragment framework keeps across recreation.
	 */
	public static PinSequenceDialogFragment getInstance(int index, int sequence) {
		PinSequenceDialogFragment dialog = new PinSequenceDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		bundle.putInt("sequence", sequence);
		dialog.setArguments(bundle);
		return dialog;
	}

	@NonNull
	@Override
	public CreationExtras getDefaultViewModelCreationExtras() {
		return CreationExtras.Empty.INSTANCE;
	}

	@Override
	public void onClick(View view) {
		// Dismisses first, then reports the last chosen index and sequence; with no listener set
		// the choice is dropped.
		if (view.getId() == R.id.id_tv_mode_set_ok) {
			dismiss();
			if (listener != null) {
				listener.select(index, sequence);
			}
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Without arguments, both values stay 0.
		if (bundle != null) {
			sequence = bundle.getInt("sequence");
			index = bundle.getInt("index");
		}
		DisplayMetrics metrics = new DisplayMetrics();
		if (getActivity() != null) {
			WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(metrics);
			dialogWidth = metrics.widthPixels;
			// The style, like the width, is applied only when an activity is attached.
			setStyle(STYLE_NORMAL, R.style.rgb_ajust_dialog_fragment);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_pin_sequence_list, container, false);
		PickerScrollView pickerScrollView = relativeLayout.findViewById(R.id.id_pickerScrollView_pin_sequence);
		ImageView ivBg = relativeLayout.findViewById(R.id.id_iv_bg);
		pickerScrollView.setOnSelectListener(this);
		// Preselects the row given by the argument index.
		pickerScrollView.setSelected(index, false);
		TextView okText = relativeLayout.findViewById(R.id.id_tv_mode_set_ok);

		//添加跳转到官网中的FAQ界面
		LinearLayout faqBtn = relativeLayout.findViewById(R.id.faqButton);
		boolean onGB = GloablLocationManager.Companion.getInstance(getContext()).isOnGB();
		if (onGB) {
			faqBtn.setVisibility(View.GONE);
		} else {
			faqBtn.setVisibility(View.VISIBLE);
		}
		faqBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(FAQ.getHelpCenterUrl()));
				startActivity(intent);
			}
		});

		View faqLine = relativeLayout.findViewById(R.id.line_view);
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) faqLine.getLayoutParams();
		float scale = getResources().getDisplayMetrics().density;
		int pixel = (int) (18 * scale);
		// When isOnGB is true the FAQ button is hidden and the divider gets no top margin.
		// Otherwise the margin is 18 dp; at density 2.75 that is 49 px (49.5 truncated).
		params.topMargin = (!onGB) ? pixel : 0;
		faqLine.setLayoutParams(params);

		Context context = getContext();
		if (null != context) {
			// Skin values 0 to 3 pick a background; any other value keeps the layout's own image.
			switch (CurrentModeBean.getSkin(context)) {
				case 0:
					ivBg.setImageResource(R.drawable.ic_bg);
					break;
				case 1:
					ivBg.setImageResource(R.drawable.ic_bright);
					break;
				case 2:
					ivBg.setImageResource(R.drawable.ic_girl);
					break;
				case 3:
					ivBg.setImageResource(R.drawable.ic_boys);
					break;
			}
		}
		okText.setOnClickListener(this);
		return relativeLayout;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getDialog() != null && getDialog().getWindow() != null) {
			// A 1080 px wide screen gives 896 px (896.4 truncated); the height wraps the content.
			getDialog().getWindow().setLayout((int) (dialogWidth * 0.83f), ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	@Override
	public void onSelect(PickersBean pickersBean, boolean isScrolling, int index) {
		// Both values come from the bean; a null bean keeps the previous choice.
		if (pickersBean != null){
			this.index = pickersBean.getIndex();
			this.sequence = pickersBean.getShowId();
		}
	}

	/**
	 * Must be set for OK to report anything.
	 */
	public void setPinSequenceDialogSelectListener(PinSequenceDialogSelectListener pinSequenceDialogSelectListener) {
		this.listener = pinSequenceDialogSelectListener;
	}
}
