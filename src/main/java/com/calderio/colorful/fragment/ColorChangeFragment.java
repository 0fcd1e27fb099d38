/*
 * Drives a lighting control screen made of a color wheel, two rows of color swatches, a brightness
 * seek bar, an on/off switch and an RGB entry dialog, and turns each user action into a Bluetooth
 * command for the selected connected devices. The wheel has four modes that the mode button cycles
 * 1→2→3→4→1. Modes 1 and 2 send plain RGB colors. Mode 3 sends a two-share color temperature and
 * mode 4 a single-channel level, but only when a matching device is connected; otherwise they fall
 * back to RGB. The fields lastPalette and lastSelect remember the RGB mode and customized swatch
 * to return to when leaving modes 3 and 4. onCreateView binds every view field, so it must run
 * before any handler.
 */
package com.calderio.colorful.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calderio.colorful.R;
import com.calderio.colorful.adapter.ColorSelectorAdapter;
import com.calderio.colorful.beans.CurrentModeBean;
import com.calderio.colorful.constants.Permissions;
import com.calderio.colorful.data.CommonControl;
import com.calderio.colorful.data.RGBWControl;
import com.calderio.colorful.utils.BluetoothUtil;
import com.calderio.colorful.utils.ListUtil;
import com.calderio.colorful.utils.PermissionsBroadcastUtils;
import com.calderio.colorful.views.ColorSelector;
import com.calderio.colorful.views.RainbowPalette;
import com.calderio.colorful.views.SwitchButton;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * The fragment is the listener for all of its widgets and for the RGB dialog, so each callback
 * below is the single entry point for one kind of user action.
 */
public class ColorChangeFragment extends Fragment implements
        RainbowPalette.OnColorChangedListener,
        ColorSelector.OnSelectListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener,
        SwitchButton.OnSwitchListener, RGBAdjustDialogFragment.OnExitListener {

    private static final String TAG = "ColorChangeFragment";

    /**
     * Holds the last configuration passed to onConfigurationChanged. It stays null until the first
     * change, and in that case onResume sizes the swatch rows for portrait.
     */
    private Configuration screenConfiguration;

    private RainbowPalette palette;
    private ImageView ivReduce;
    private ImageView ivAdd;
    private SeekBar colorChangeSeekBar;

    /**
     * Holds the RGB wheel mode (MODE1 or MODE2) last entered through the mode button. onSelect
     * uses it to pick which RGB mode to return to when a plain swatch is chosen while in MODE3 or
     * MODE4.
     */
    private int lastPalette;
    /**
     * Holds the index of the last customized swatch chosen outside slots 4 and 5. It is
     * re-highlighted when the mode button returns to an RGB mode and when a default swatch is
     * tapped.
     */
    private int lastSelect;
    /**
     * Tapping this opens the RGB dialog. It is shown only in modes 1 and 2.
     */
    private View rgbAdjustView;
    private ColorSelectorAdapter colorDefault;
    private ColorSelectorAdapter colorCustomized;
    private TextView rView;
    private TextView gView;
    private TextView bView;
    private ImageButton changeMode;
    private SwitchButton rgbwSwitchButton;

    /**
     * Non-null while the RGB dialog is open. onOK and onCancel clear it, and onClick opens a
     * dialog only while it is null, so repeated taps cannot stack dialogs.
     */
    RGBAdjustDialogFragment dialogFragment;
    private final String[] permissions = Permissions.BLUETOOTH_MODE;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the fragment. onResume uses it for the delayed swatch resize.
     */
    private Handler mHandler = new Handler();

    // Maps a palette angle (0.01 .. 6.26) to a percentage (0 .. 100)
    private double degreeToPercent(double degree){
        // Linear map where 0.01 gives 0 and 6.26 gives 100. For example, degree 1.5725 gives
        // 100*1.5625/6.25 = 25.
        double result = 100.0 * (degree - 0.01) / 6.25;
        // Clamps angles outside the range. Without it, 6.3 would give about 100.64 and a negative
        // angle would give a negative percent.
        if (degree > 6.26){
            result = 100.0;
        } else if (degree < 0.01){
            result = 0.0;
        }
        return result;
    }

    /**
     * Shows each channel in its own swatch and as decimal text, so 0xFF8040 gives "255", "128" and
     * "64". onClick parses these texts back into ints to seed the RGB dialog, so they must stay
     * plain integers.
     */
    private void changeAdjustIndicator(int color){
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        rView.setBackgroundColor(Color.rgb(r, 0, 0));
        gView.setBackgroundColor(Color.rgb(0, g, 0));
        bView.setBackgroundColor(Color.rgb(0, 0, b));
        rView.setText(r + "");
        gView.setText(g + "");
        bView.setText(b + "");
    }

    /**
     * Stores the color on the customized row. RGB modes update whichever swatch is selected, MODE3
     * writes slot 4 and MODE4 writes slot 5; these are the same slots onSelect maps to those
     * modes. Any other mode value changes nothing.
     */
    private void changeColorSelector(int color, int mode, double degree, Point point) {
        if (mode == RainbowPalette.MODE1 || mode == RainbowPalette.MODE2) {
            colorCustomized.setSelectColor(color, degree, point);
        } else if (mode == RainbowPalette.MODE3) {
            colorCustomized.setColor(4, color, degree, point);
        } else if (mode == RainbowPalette.MODE4) {
            colorCustomized.setColor(5, color, degree, point);
        }
    }

    /**
     * Switches the wheel and the mode button icon, then re-syncs the on/off switch, because each
     * mode reads its own on/off flag. An unrecognized mode value only re-syncs the switch.
     */
    private void changePaletteMode(int mode) {
        if (mode == RainbowPalette.MODE1) {
            palette.setMode(RainbowPalette.MODE1);
            changeMode.setBackgroundResource(R.drawable.ic_small_wheel);
        } else if (mode == RainbowPalette.MODE2) {
            palette.setMode(RainbowPalette.MODE2);
            changeMode.setBackgroundResource(R.drawable.temprature_s);
        } else if (mode == RainbowPalette.MODE3) {
            palette.setMode(RainbowPalette.MODE3);
            changeMode.setBackgroundResource(R.drawable.black_s);
        } else if (mode == RainbowPalette.MODE4) {
            palette.setMode(RainbowPalette.MODE4);
            changeMode.setBackgroundResource(R.drawable.ic_colorwheel);
        }
        changeRGBWSwitchButtonStatus();
    }

    /**
     * Mirrors the shared RGBWControl flag that belongs to the current mode. MODE4 reads the W
     * flag, MODE3 reads the CCT flag and every other mode reads the RGB flag.
     */
    private void changeRGBWSwitchButtonStatus() {
        int paletteMode = palette.getMode();
        boolean onoff;
        if (paletteMode == RainbowPalette.MODE4) {
            onoff = RGBWControl.getsInstance().isWOn();
        } else if (paletteMode == RainbowPalette.MODE3) {
            onoff = RGBWControl.getsInstance().isCCTOn();
        } else {
            onoff = RGBWControl.getsInstance().isRGBOn();
        }
        if (onoff) {
            rgbwSwitchButton.openButton();
        } else {
            rgbwSwitchButton.closeButton();
        }
    }

    /**
     * Returns quietly when the fragment has no context.
     */
    private void checkPermission() {
        if (getContext() == null) {
            return;
        }
        List<String> deniedPermissionList = XXPermissions.getDenied(getContext(), permissions);
        // No broadcast is sent when every permission is granted, or when the first-denial flag is
        // already set.
        if (deniedPermissionList.size() == 0 || CurrentModeBean.isFirstDenyPermission) {
            return;
        }
        PermissionsBroadcastUtils.sendCheckPermissionBroadcast(getContext());
    }

    /**
     * Converts the wheel mode to the code sent with brightness commands. MODE1 and MODE2 give 1,
     * MODE3 gives 3, MODE4 gives 2, and any other value defaults to 1.
     */
    private int getPaletteMode() {
        int mode = palette.getMode();
        if (mode == RainbowPalette.MODE1 || mode == RainbowPalette.MODE2) {
            return 1;
        } else if (mode == RainbowPalette.MODE3) {
            return 3;
        } else if (mode == RainbowPalette.MODE4) {
            return 2;
        }
        return 1;
    }

    private void sendColor(int color, double degree, int mode, boolean flag) {
        // degreeToPercent clamps to 0..100, so the cast gives 0..100; e.g. degree 3.135 gives
        // 100*(3.125)/6.25 = 50.
        int percent = (int) degreeToPercent(degree);
        List<String> addressList = CommonControl.getInstance().getSelectConnectedAddressList();
        List<String> connectedDeviceNameList = CommonControl.getInstance().getConnectedDeviceNameList();
        // Only modes 3 and 4 can choose a non-RGB command, and each does so only when a device of
        // the matching kind is among the connected names.
        if (mode != RainbowPalette.MODE1 && mode != RainbowPalette.MODE2) {
            if (mode == RainbowPalette.MODE3) {
                if (ListUtil.isContainsCCTDevice(connectedDeviceNameList)) {
                    // The two shares always add to 100. For example, percent 20 sends 80 and 20,
                    // and percent 50 sends 50 and 50.
                    BluetoothUtil.getInstance().sendColorTemperature(getContext(), addressList,
                            100 - percent, percent, flag);
                    return;
                }
            } else if (ListUtil.isContainsWDevice(connectedDeviceNameList)) {
                BluetoothUtil.getInstance().sendSingleColor(getContext(), addressList, percent, flag);
                return;
            }
        }
        // Reached for RGB modes, and also for mode 3 without a CCT device or mode 4 without a W
        // device. Those cases send the raw color instead.
        BluetoothUtil.getInstance().sendColor(getContext(), addressList, color, flag);
    }

    /**
     * The dialog closed without confirming. Clearing the reference lets the next tap on the RGB
     * area open a new dialog.
     */
    @Override
    public void onCancel() {
        this.dialogFragment = null;
    }

    @Override
    public void onClick(View view) {
        int mode = palette.getMode();
        int id = view.getId();
        // Entering mode 2 or mode 1 records it in lastPalette, restores the lastSelect highlight
        // and shows the RGB area. Entering mode 3 or 4 highlights slot 4 or 5 to match
        // changeColorSelector and hides the RGB area.
        if (id == R.id.id_change_mode) {
            if (mode == RainbowPalette.MODE1) {
                lastPalette = RainbowPalette.MODE2;
                changePaletteMode(lastPalette);
                colorCustomized.setSelect(lastSelect);
                rgbAdjustView.setVisibility(View.VISIBLE);
            } else if (mode == RainbowPalette.MODE2) {
                changePaletteMode(RainbowPalette.MODE3);
                colorCustomized.setSelect(4);
                rgbAdjustView.setVisibility(View.INVISIBLE);
            } else if (mode == RainbowPalette.MODE3) {
                changePaletteMode(RainbowPalette.MODE4);
                colorCustomized.setSelect(5);
                rgbAdjustView.setVisibility(View.INVISIBLE);
            } else if (mode == RainbowPalette.MODE4) {
                lastPalette = RainbowPalette.MODE1;
                changePaletteMode(lastPalette);
                colorCustomized.setSelect(lastSelect);
                rgbAdjustView.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.id_ll_rgb_adjust) {
            checkPermission();
            // The dialog is seeded from the indicator texts, which Integer.valueOf parses. These
            // texts are numeric from onCreateView onward because only onCreateView and
            // changeAdjustIndicator write them.
            if (dialogFragment == null) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                dialogFragment = RGBAdjustDialogFragment.newInstance(Integer.valueOf(rView.getText().toString()), Integer.valueOf(gView.getText().toString()), Integer.valueOf(bView.getText().toString()));
                dialogFragment.setOnExitListener(this);
                dialogFragment.show(fm, "RGBAdjustDialogFragment");
            }
        } else if (id == R.id.id_iv_reduce) {
            // Steps brightness down by one, stopping at 0. When the bar is already at 0, nothing
            // is moved or sent.
            int progress = colorChangeSeekBar.getProgress();
            if (progress > 0) {
                progress--;
                // The seek bar's onProgressChanged is empty, so setting the progress here does not
                // trigger a second send.
                colorChangeSeekBar.setProgress(progress);
                BluetoothUtil.getInstance().sendBrightnessChange(getContext(), CommonControl.getInstance().getSelectConnectedAddressList(), progress, getPaletteMode(), true);
            }
        } else if (id == R.id.id_iv_add) {
            int progress = colorChangeSeekBar.getProgress();
            // Steps up by one, capped at 100. For example, progress 99 becomes 100 and is sent,
            // while a bar already at 100 sends nothing.
            if (progress < 100) {
                progress++;
                colorChangeSeekBar.setProgress(progress);
                BluetoothUtil.getInstance().sendBrightnessChange(getContext(), CommonControl.getInstance().getSelectConnectedAddressList(), progress, getPaletteMode(), true);
            }
        }
    }

    /**
     * Handles a color picked on the wheel. It updates the indicator, stores the color on the
     * customized row for the current mode, sends it with flag true, and logs the color as hex.
     */
    @Override
    public void onColorChanged(int color, Point point, double degree) {
        checkPermission();
        changeAdjustIndicator(color);
        changeColorSelector(color, palette.getMode(), degree, point);
        sendColor(color, degree, palette.getMode(), true);

        Log.v(TAG, "Color=" + Integer.toHexString(color) + " degree=" + degree);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged: " + newConfig.orientation);
        screenConfiguration = newConfig;
        // Calling findViewById on a row returns the row itself when its id matches, so these
        // lookups resolve the rows already bound in onCreateView. The null checks skip a row whose
        // id does not match.
        ColorSelectorAdapter colorDefaultSelect = colorDefault.findViewById(R.id.id_color_default_select);
        if (colorDefaultSelect != null) {
            Log.d(TAG, "经典色尺寸调整");
            colorDefaultSelect.onScreenOrientationChanged(newConfig.orientation);
        }
        ColorSelectorAdapter colorCustomizedSelect = colorCustomized.findViewById(R.id.id_color_customized_select);
        if (colorCustomizedSelect != null) {
            Log.d(TAG, "自定义色尺寸调整");
            colorCustomizedSelect.onScreenOrientationChanged(newConfig.orientation);
        }
        // The wheel is resized for every new orientation. The switch below only logs which
        // orientation arrived.
        palette.onScreenOrientationChanged(newConfig.orientation);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_UNDEFINED:
                Log.d(TAG, "未定义方向");
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                Log.d(TAG, "竖屏模式");
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                Log.d(TAG, "横屏模式");
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Every field used by the handlers is bound below, so a handler called before this method
        // would hit null views.
        View view = inflater.inflate(R.layout.fragment_color_change, container, false);

        colorDefault = view.findViewById(R.id.id_color_default_select);
        colorCustomized = view.findViewById(R.id.id_color_customized_select);
        // Starts on the first customized swatch in MODE1.
        lastSelect = 0;
        lastPalette = RainbowPalette.MODE1;

        palette = view.findViewById(R.id.id_palette);
        palette.setOnChangeListener(this);

        changeMode = view.findViewById(R.id.id_change_mode);
        changeMode.setOnClickListener(this);
        rgbAdjustView = view.findViewById(R.id.id_ll_rgb_adjust);
        rgbAdjustView.setOnClickListener(this);
        ivReduce = view.findViewById(R.id.id_iv_reduce);
        ivAdd = view.findViewById(R.id.id_iv_add);
        ivReduce.setOnClickListener(this);
        ivAdd.setOnClickListener(this);

        colorDefault.setOnSelectListener(this);
        colorCustomized.setOnSelectListener(this);
        rView = view.findViewById(R.id.id_tv_r);
        gView = view.findViewById(R.id.id_tv_g);
        bView = view.findViewById(R.id.id_tv_b);
        // Seeds the indicator texts from a fixed swatch color so the RGB dialog can parse them
        // even before the user picks a color.
        int color = ColorSelectorAdapter.getColor(2, 0);
        rView.setText(Color.red(color) + "");
        gView.setText(Color.green(color) + "");
        bView.setText(Color.blue(color) + "");
        rgbwSwitchButton = view.findViewById(R.id.id_sb_rgbw_onoff);
        rgbwSwitchButton.setOnSwitchListener(this);

        colorChangeSeekBar = view.findViewById(R.id.id_sb_brightness_change);
        colorChangeSeekBar.setOnSeekBarChangeListener(this);

        // Sets the wheel mode directly instead of through changePaletteMode, so the switch state
        // and mode icon are not re-synced here.
        palette.setMode(RainbowPalette.MODE1);
        // Sends the bar's starting brightness once, with flag false unlike the user-driven sends.
        BluetoothUtil.getInstance().sendBrightnessChange(getContext(),
                CommonControl.getInstance().getSelectConnectedAddressList(),
                colorChangeSeekBar.getProgress(),
                getPaletteMode(),
                false);
        // Locks phones to portrait and lets tablets rotate.
        applyScreenOrientationPolicy();
        return view;
    }

    @Override
    public void onOK(int r, int g, int b) {
        int mode = palette.getMode();
        if (mode == RainbowPalette.MODE1 || mode == RainbowPalette.MODE2) {
            int color = Color.rgb(r, g, b);
            changeAdjustIndicator(color);
            colorCustomized.setSelectColor(color);
            BluetoothUtil.getInstance().sendColor(getContext(),
                    CommonControl.getInstance().getSelectConnectedAddressList(),
                    color,
                    true);
        }
        this.dialogFragment = null;
    }

    /**
     * Left empty, because brightness is sent when a drag ends and by the step buttons, not on
     * every progress tick.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * Treats the LARGE and XLARGE size classes as tablets. This works because the masked size
     * constants rise from small to xlarge.
     */
    private boolean isTablet(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
        return (screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    private boolean isTabletBySize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Estimates physical size from pixels per inch on each axis. For example, 1200×1920 pixels
        // at 240 dpi gives 5 by 8 inches, a diagonal of about 9.43, which counts as a tablet.
        float widthInches = metrics.widthPixels / metrics.xdpi;
        float heightInches = metrics.heightPixels / metrics.ydpi;
        double diagonalInches = Math.sqrt(widthInches * widthInches + heightInches * heightInches);

        // 认为 7 英寸以上是平板
        return diagonalInches >= 7.0;
    }

    /**
     * The device counts as a tablet if either the size class or the measured diagonal says so.
     */
    private boolean isTabletDevice(Context context) {
        return isTablet(context) || isTabletBySize(context);
    }

    protected void applyScreenOrientationPolicy() {
        Activity activity = getActivity();
        // Skipped when the fragment is detached, since requireContext would throw without a
        // context.
        if (activity == null || !isAdded()) {
            return;
        }

        if (isTabletDevice(requireContext())) {
            // 平板：允许自由旋转
            activity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR
            );
            Log.d(TAG, "平板设备：启用屏幕旋转");
        } else {
            // 手机：锁定竖屏
            activity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            );
            Log.d(TAG, "手机设备：锁定竖屏");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After 300 ms, both swatch rows are resized for the orientation last stored by
        // onConfigurationChanged, or for portrait if no change has arrived yet.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "经典色尺寸调整xxxxxxx");
                if (screenConfiguration != null) {
                    ColorSelectorAdapter colorDefaultSelect = colorDefault.findViewById(R.id.id_color_default_select);
                    if (colorDefaultSelect != null) {
                        Log.d(TAG, "经典色尺寸调整");
                        colorDefaultSelect.onScreenOrientationChanged(screenConfiguration.orientation);
                    }
                    ColorSelectorAdapter colorCustomizedSelect = colorCustomized.findViewById(R.id.id_color_customized_select);
                    if (colorCustomizedSelect != null) {
                        Log.d(TAG, "自定义色尺寸调整");
                        colorCustomizedSelect.onScreenOrientationChanged(screenConfiguration.orientation);
                    }
                } else {
                    ColorSelectorAdapter colorDefaultSelect = colorDefault.findViewById(R.id.id_color_default_select);
                    if (colorDefaultSelect != null) {
                        Log.d(TAG, "经典色尺寸调整");
                        colorDefaultSelect.onScreenOrientationChanged(Configuration.ORIENTATION_PORTRAIT); // 竖屏
                    }
                    ColorSelectorAdapter colorCustomizedSelect = colorCustomized.findViewById(R.id.id_color_customized_select);
                    if (colorCustomizedSelect != null) {
                        Log.d(TAG, "自定义色尺寸调整");
                        colorCustomizedSelect.onScreenOrientationChanged(Configuration.ORIENTATION_PORTRAIT);
                    }
                }
            }
        }, 300);
    }

    @Override
    public boolean onSelect(View view, int index) {
        checkPermission();
        int mode = palette.getMode();
        int paletteMode = -1;
        int type = ((ColorSelectorAdapter) view).getColorType();
        if (type == 2) {
            if (index == 4) {
                if (mode != RainbowPalette.MODE3) {
                    paletteMode = RainbowPalette.MODE3;
                }
            } else if (index == 5) {
                if (mode != RainbowPalette.MODE4) {
                    paletteMode = RainbowPalette.MODE4;
                }
            } else {
                // When leaving MODE3 or MODE4 for an RGB slot, the fragment returns to the RGB
                // mode last entered through the mode button.
                if (mode == RainbowPalette.MODE3 || mode == RainbowPalette.MODE4) {
                    if (lastPalette == RainbowPalette.MODE1) {
                        paletteMode = RainbowPalette.MODE1;
                    } else if (lastPalette == RainbowPalette.MODE2) {
                        paletteMode = RainbowPalette.MODE2;
                    } else {
                        Log.e(TAG, "onSelect: Unknown mode.");
                    }
                }
                // Only RGB slots are remembered, so slots 4 and 5 never become lastSelect.
                this.lastSelect = index;
            }
        } else {
            // A default-row swatch is always RGB, so it also leaves modes 3 and 4 and
            // re-highlights the remembered customized swatch without a hint.
            if (mode == RainbowPalette.MODE3 || mode == RainbowPalette.MODE4) {
                if (lastPalette == RainbowPalette.MODE1) {
                    paletteMode = RainbowPalette.MODE1;
                } else if (lastPalette == RainbowPalette.MODE2) {
                    paletteMode = RainbowPalette.MODE2;
                } else {
                    Log.e(TAG, "onSelect: Unknown mode.");
                }
            }
            colorCustomized.setSelectWithoutHint(this.lastSelect);
        }
        if (paletteMode != -1) {
            changePaletteMode(paletteMode);
        } else {
            // With no switch, the current mode decides which command sendColor picks.
            paletteMode = mode;
        }
        int color = ((ColorSelectorAdapter) view).getSelectColor();
        // The angle sent comes from the tapped swatch's stored degree, so modes 3 and 4 send that
        // swatch's percent rather than a wheel position.
        sendColor(color, ((ColorSelectorAdapter) view).getCustomizedDegree(index), paletteMode, true);
        // The indicator and the RGB area appear only for RGB modes. The method always reports the
        // selection as handled.
        if (paletteMode == RainbowPalette.MODE1 || paletteMode == RainbowPalette.MODE2) {
            changeAdjustIndicator(color);
            rgbAdjustView.setVisibility(View.VISIBLE);
        } else {
            rgbAdjustView.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Sends the final bar value once, when the drag ends, together with the current mode code.
        checkPermission();
        BluetoothUtil.getInstance().sendBrightnessChange(getContext(),
                CommonControl.getInstance().getSelectConnectedAddressList(),
                seekBar.getProgress(),
                getPaletteMode(), true);
    }

    @Override
    public void onSwitchChange(View view, boolean isOn) {
        checkPermission();
        int mode = palette.getMode();
        List<String> connectedDeviceNameList = CommonControl.getInstance().getConnectedDeviceNameList();
        boolean containsCCTDevice = ListUtil.isContainsCCTDevice(connectedDeviceNameList);
        boolean containsWDevice = ListUtil.isContainsWDevice(connectedDeviceNameList);
        int type;
        if (mode == RainbowPalette.MODE4) {
            RGBWControl.getsInstance().setWOn(isOn);
            if (containsWDevice) {
                type = 2;
            } else {
                RGBWControl.getsInstance().setRGBOn(isOn);
                if (containsCCTDevice) {
                    type = 1;
                } else {
                    RGBWControl.getsInstance().setCCTOn(isOn);
                    type = 0;
                }
            }
        } else if (mode == RainbowPalette.MODE3) {
            // MODE3 mirrors MODE4. With a CCT device only CCT changes (type 3). Without one RGB
            // follows, and W also follows when no W device is present (type 0, else type 1).
            RGBWControl.getsInstance().setCCTOn(isOn);
            if (containsCCTDevice) {
                type = 3;
            } else {
                RGBWControl.getsInstance().setRGBOn(isOn);
                if (containsWDevice) {
                    type = 1;
                } else {
                    RGBWControl.getsInstance().setWOn(isOn);
                    type = 0;
                }
            }
        } else {
            // In RGB modes, RGB always takes the new state, and CCT and W follow unless a device
            // of that kind is connected. The type is 1 if either kind is present, otherwise 0.
            RGBWControl.getsInstance().setRGBOn(isOn);
            if (!containsCCTDevice) {
                RGBWControl.getsInstance().setCCTOn(isOn);
            }
            if (!containsWDevice) {
                RGBWControl.getsInstance().setWOn(isOn);
            }
            if (containsCCTDevice || containsWDevice) {
                type = 1;
            } else {
                type = 0;
            }
        }

        // All three flags are sent, including ones this call left unchanged.
        BluetoothUtil.getInstance().sendRGBWCCTStatus(getContext(),
                CommonControl.getInstance().getSelectConnectedAddressList(),
                RGBWControl.getsInstance().isRGBOn(),
                RGBWControl.getsInstance().isWOn(),
                RGBWControl.getsInstance().isCCTOn(),
                type, true);
    }

}
