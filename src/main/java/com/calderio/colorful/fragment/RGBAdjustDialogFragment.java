/*
 * Shows a dialog for picking a color from red, green and blue values, each set by a seek bar or by
 * minus and plus buttons, with a preview view showing the mix. newInstance stores the starting
 * values in the arguments, and onCreate reads them back into the shared r, g and b fields.
 * onCreateView wires the views and sets each bar's progress, so onProgressChanged fills the labels
 * and the preview. OK and Cancel report through OnExitListener; any other dismissal reaches
 * onDismiss, which reports a cancel.
 */
package com.calderio.colorful.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.calderio.colorful.R;
import com.calderio.colorful.beans.CurrentModeBean;

public class RGBAdjustDialogFragment extends DialogFragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * onOK gets the channel values held when OK is pressed; onCancel is called for the Cancel
     * button and for any dismissal that did not come from either button.
     */
    interface OnExitListener {
        void onOK(int r, int g, int b);
        void onCancel();
    }

    private Button bOK;
    private Button bCancel;
    private SeekBar rPercentSeekBar;
    private SeekBar gPercentSeekBar;
    private SeekBar bPercentSeekBar;

    private TextView rPercentText;
    private TextView gPercentText;
    private TextView bPercentText;

    private View rPlusButton;
    private View gPlusButton;
    private View bPlusButton;

    private View rMinusButton;
    private View gMinusButton;
    private View bMinusButton;

    private TextView rText;
    private TextView gText;
    private TextView bText;

    private View colorIndicatorView;

    /**
     * The current channel values. onProgressChanged and the minus and plus buttons write them, and
     * OK passes them on, so all three paths must keep them in step with the bars.
     */
    private int r, g, b;

    /**
     * Set by OK and Cancel just before dismiss(), so onDismiss does not send a second onCancel
     * after the one the button already reported.
     */
    private boolean buttonDismiss;

    private OnExitListener onExitListener;

    /**
     * Measured once in onCreate and used by onResume to size the dialog window.
     */
    private int screenWidth;

    private ImageView ivBg;

    /**
     * The keys "r", "g" and "b" must match the ones onCreate reads.
     */
    public static RGBAdjustDialogFragment newInstance(int r, int g, int b) {

        RGBAdjustDialogFragment fragment = new RGBAdjustDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("r", r);
        bundle.putInt("g", g);
        bundle.putInt("b", b);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returns empty extras, so ViewModel factories get nothing from this fragment's arguments
        // or host.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // With no arguments, the channels keep their default of 0.
        if (bundle != null) {

            r = bundle.getInt("r");
            g = bundle.getInt("g");
            b = bundle.getInt("b");
        }

        WindowManager wm = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;

        // Applied here because a DialogFragment's style must be set before its dialog is created.
        setStyle(STYLE_NORMAL, R.style.rgb_ajust_dialog_fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_rgb_adjust, container, false);

        bOK = layout.findViewById(R.id.id_cb_ok);
        bCancel = layout.findViewById(R.id.id_cb_cancel);
        bOK.setOnClickListener(this);
        bCancel.setOnClickListener(this);

        rPercentSeekBar = layout.findViewById(R.id.id_sb_r_change);
        gPercentSeekBar = layout.findViewById(R.id.id_sb_g_change);
        bPercentSeekBar = layout.findViewById(R.id.id_sb_b_change);
        ivBg = layout.findViewById(R.id.id_iv_bg);
        rPercentSeekBar.setOnSeekBarChangeListener(this);
        gPercentSeekBar.setOnSeekBarChangeListener(this);
        bPercentSeekBar.setOnSeekBarChangeListener(this);

        rPercentText = layout.findViewById(R.id.id_tv_r_percent);
        gPercentText = layout.findViewById(R.id.id_tv_g_percent);
        bPercentText = layout.findViewById(R.id.id_tv_b_percent);

        rText = layout.findViewById(R.id.id_tv_r_text);
        gText = layout.findViewById(R.id.id_tv_g_text);
        bText = layout.findViewById(R.id.id_tv_b_text);

        rMinusButton = layout.findViewById(R.id.id_fl_r_minus);
        gMinusButton = layout.findViewById(R.id.id_fl_g_minus);
        bMinusButton = layout.findViewById(R.id.id_fl_b_minus);

        rPlusButton = layout.findViewById(R.id.id_fl_r_plus);
        gPlusButton = layout.findViewById(R.id.id_fl_g_plus);
        bPlusButton = layout.findViewById(R.id.id_fl_b_plus);

        rMinusButton.setOnClickListener(this);
        gMinusButton.setOnClickListener(this);
        bMinusButton.setOnClickListener(this);
        rPlusButton.setOnClickListener(this);
        gPlusButton.setOnClickListener(this);
        bPlusButton.setOnClickListener(this);

        colorIndicatorView = layout.findViewById(R.id.id_v_color_indicator);

        // Setting progress makes the bar report a change through onProgressChanged, which writes
        // the labels, tints and preview.
        rPercentSeekBar.setProgress(r);
        gPercentSeekBar.setProgress(g);
        bPercentSeekBar.setProgress(b);

        // Skin values 0 to 3 each pick a background image; any other value leaves whatever the
        // layout provides.
        switch (CurrentModeBean.getSkin(getActivity())){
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
            default:
                break;
        }

        return layout;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        super.onDismiss(dialog);
        
        // A dismissal with the flag clear, such as a back press or outside touch, counts as a
        // cancel. Otherwise the flag is cleared so the next dismissal is judged afresh.
        if(!buttonDismiss && onExitListener != null) {
            onExitListener.onCancel();
        } else {
            buttonDismiss = false;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Handles drags and programmatic changes alike, since fromUser is ignored. Each channel's
        // label is tinted by that channel alone, so red at 128 gives Color.argb(255, 128, 0, 0).
        if(seekBar == rPercentSeekBar) {
            
            r = progress;
            rPercentText.setText("" + progress);

            int rgb = Color.argb(255, r, 0, 0);
            rPercentText.setTextColor(rgb);
            rText.setTextColor(rgb);

        } else if(seekBar == gPercentSeekBar) {

            g = progress;
            gPercentText.setText("" + progress);

            int rgb = Color.argb(255, 0, g, 0);
            gPercentText.setTextColor(rgb);
            gText.setTextColor(rgb);
            
        } else if(seekBar == bPercentSeekBar) {

            b = progress;
            bPercentText.setText("" + progress);

            int rgb = Color.argb(255, 0, 0, b);
            bPercentText.setTextColor(rgb);
            bText.setTextColor(rgb);
            
        }

        // The preview always combines all three fields, including channels whose bars did not
        // change.
        int rgb = Color.argb(255, r, g, b);
        colorIndicatorView.setBackgroundColor(rgb);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Both buttons set the flag before dismiss() so that onDismiss skips its own cancel
            // report.
            case R.id.id_cb_cancel:

                buttonDismiss = true;

                dismiss();

                if(onExitListener != null) {
                    onExitListener.onCancel();
                }

                break;
            case R.id.id_cb_ok:

                buttonDismiss = true;

                dismiss();

                if(onExitListener != null) {
                    onExitListener.onOK(r, g, b);
                }

                break;
            // A minus step below zero, for example r at 0 becoming -1, is reset to 0 and returns
            // without touching the bar. A step from 5 to 4 moves the bar, and its callback
            // refreshes the label and preview.
            case R.id.id_fl_r_minus:

                r--;
                if(r < 0) {
                    r = 0;
                    return;
                }
                rPercentSeekBar.setProgress(r);

                break;
            case R.id.id_fl_g_minus:

                g--;
                if(g < 0) {
                    g = 0;
                    return;
                }
                gPercentSeekBar.setProgress(g);

                break;
            case R.id.id_fl_b_minus:

                b--;
                if(b < 0) {
                    b = 0;
                    return;
                }
                bPercentSeekBar.setProgress(b);

                break;
            // A plus step past the bar's maximum is clamped back to that maximum and returns
            // early, so the bar is left as it was.
            case R.id.id_fl_r_plus:

                r++;

                if(r > rPercentSeekBar.getMax()) {
                    r = rPercentSeekBar.getMax();
                    return;
                }

                rPercentSeekBar.setProgress(r);


                break;
            case R.id.id_fl_g_plus:

                g++;

                if(g > gPercentSeekBar.getMax()) {
                    g = gPercentSeekBar.getMax();
                    return;
                }

                gPercentSeekBar.setProgress(g);

                break;
            case R.id.id_fl_b_plus:

                b++;

                if(b > bPercentSeekBar.getMax()) {
                    b = bPercentSeekBar.getMax();
                    return;
                }

                bPercentSeekBar.setProgress(b);

                break;
            default:
                break;
        }
    }

    /**
     * The listener may stay null; every call on it is guarded.
     */
    public void setOnExitListener(OnExitListener onExitListener) {
        this.onExitListener = onExitListener;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The window width is 96% of the screen width, truncated to whole pixels. For example,
        // 1080 px gives 1036.8, which becomes 1036. The height wraps the content.
        getDialog().getWindow().setLayout((int) (screenWidth * 0.96f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
