/*
 * Shows a mode picker: a tab strip and a pager with one wheel page per mode group, plus speed and
 * brightness seek bars with step buttons. It sends the chosen mode, scene, speed or brightness
 * through BluetoothUtil to the selected connected addresses. initData fills tabTitles, modes and
 * modesCMDArrays, whose indices must line up page for page. The adapter holds these same
 * instances, so every reload clears and refills them and then notifies it. Reloads run on view
 * creation, on unhide and from refreshBuiltInScene.
 */
package com.calderio.colorful.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calderio.colorful.BuildConfig;
import com.calderio.colorful.R;
import com.calderio.colorful.beans.CurrentModeBean;
import com.calderio.colorful.beans.PickersBean;
import com.calderio.colorful.constants.Global;
import com.calderio.colorful.data.CommonControl;
import com.calderio.colorful.databinding.FragmentModeBinding;
import com.calderio.colorful.utils.BluetoothUtil;
import com.calderio.colorful.utils.ListUtil;
import com.calderio.colorful.utils.Utils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * @Description 模式列表界面
 */
public final class ModeFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {

    private ModePagerAdapter adapter;
    private final List<String> tabTitles = new ArrayList<>();
    /**
     * Keyed by tab index; its size is the page count the adapter reports, so it must match
     * tabTitles.
     */
    private final HashMap<Integer, String[]> modes = new HashMap<>();//mode names
    /**
     * Command codes per group, in the same order as modes; entry i of a group is the code for name
     * i.
     */
    private final List<String[]> modesCMDArrays = new ArrayList<>();
    /**
     * Whether the last group was kept at the last load, compared by refreshBuiltInScene to detect
     * a change.
     */
    private boolean hasBuiltInSceneTab;
    private boolean hasDYDSDevice;
    /**
     * Null between onDestroyView and the next onCreateView; callbacks that can outlive the view
     * check it before touching views.
     */
    private FragmentModeBinding _binding;
    private FragmentModeBinding getBinding() {
        return Objects.requireNonNull(_binding);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        _binding = FragmentModeBinding.inflate(inflater, container, false);
        // Starts with only the right arrow shown, as the strip begins scrolled to the left.
        showTabArrow(false, true);
        // Runs before the adapter exists, so initData skips notifying and only builds tabs.
        initData();
        initView();
        initListener();
        //page adapter
        adapter = new ModePagerAdapter(modes, modesCMDArrays, (item, isSelect) -> {
            if (isSelect) sendCMD(item);
        });
        //tab
        getBinding().idTabLayoutModeGroup.setupWithViewPager(getBinding().idVpFragment, false);
        //ViewPager
        getBinding().idVpFragment.setAdapter(adapter);
        getBinding().idVpFragment.setPagingEnabled(true);//true--人为滑动可用  fase-无法滑动viewPage  javaBean控制可以滑动
        getBinding().idVpFragment.setOffscreenPageLimit(1);//预加载页面
        //设置tab标题
        for (String title : tabTitles) {
            int index = tabTitles.indexOf(title);
            Objects.requireNonNull(getBinding().idTabLayoutModeGroup.getTabAt(index)).setText(title);
        }
        return getBinding().getRoot();
    }

    private void initListener() {
        getBinding().idSbModeChangeSpeed.setOnSeekBarChangeListener(this);
        getBinding().idSbBrightnessChange.setOnSeekBarChangeListener(this);
        // Step buttons move speed by one within 0..100. setProgress only refreshes the label
        // through onProgressChanged, since commands are otherwise sent only on touch release, so
        // the new value is sent here directly.
        getBinding().idTvReduce.setOnClickListener(v -> {
            int speed = getBinding().idSbModeChangeSpeed.getProgress();
            if (speed > 0) {
                speed--;
                getBinding().idSbModeChangeSpeed.setProgress(speed);
                BluetoothUtil.getInstance().sendModeChangeSpeed(getContext(), CommonControl.getInstance().getSelectConnectedAddressList(), speed, true);
            }
        });
        getBinding().idTvAdd.setOnClickListener(v -> {
            int speed = getBinding().idSbModeChangeSpeed.getProgress();
            if (speed < 100) {
                speed++;
                getBinding().idSbModeChangeSpeed.setProgress(speed);
                BluetoothUtil.getInstance().sendModeChangeSpeed(getContext(), CommonControl.getInstance().getSelectConnectedAddressList(), speed, true);
            }
        });
        getBinding().idIvReduce.setOnClickListener(v -> {
            int brightness = getBinding().idSbBrightnessChange.getProgress();
            if (brightness > 0) {
                brightness--;
                getBinding().idSbBrightnessChange.setProgress(brightness);
                BluetoothUtil.getInstance().sendBrightnessChange(getContext(), CommonControl.getInstance().getSelectConnectedAddressList(), brightness, true);
            }
        });
        getBinding().idIvAdd.setOnClickListener(v -> {
            int brightness = getBinding().idSbBrightnessChange.getProgress();
            if (brightness < 100) {
                brightness++;
                getBinding().idSbBrightnessChange.setProgress(brightness);
                BluetoothUtil.getInstance().sendBrightnessChange(getContext(), CommonControl.getInstance().getSelectConnectedAddressList(), brightness, true);
            }
        });
        // Shows arrows for whichever side still has hidden tabs. With tabs 1000 px wide in a 400
        // px view: at scrollX 600, 600+400+10 = 1010 ≥ 1000, so left shows and right hides; at
        // scrollX 5 the total is short and 5 is not over 10, so only right shows.
        getBinding().idTabLayoutModeGroup.getViewTreeObserver().addOnScrollChangedListener(() -> {
            // The window keeps this listener after the view is destroyed.
            if (_binding == null) return;
            //所有tab宽度和
            int allTabWidth = getBinding().idTabLayoutModeGroup.getChildAt(0).getMeasuredWidth();
            //可显示Tabs的长度
            int showWidth = getBinding().idTabLayoutModeGroup.getScrollX() + getBinding().idTabLayoutModeGroup.getWidth() + 10;
            if (allTabWidth <= showWidth) {
                //左侧显示，右侧隐藏
                showTabArrow(true, false);
            } else {
                showTabArrow(getBinding().idTabLayoutModeGroup.getScrollX() > 10, true);
            }
        });
    }

    private void initView() {//显示当前亮度和速度
        getBinding().idTvBrightness.setText(getString(R.string.string_mode_bright, getBinding().idSbBrightnessChange.getProgress()));
        getBinding().idTvSpeed.setText(getString(R.string.string_mode_speed, getBinding().idSbModeChangeSpeed.getProgress()));
    }

    private void initData() {
        String[] groups = Utils.getArrays(R.array.modes_groups);
        // Clearing first keeps repeated calls from stacking duplicate groups into the shared
        // lists.
        tabTitles.clear();
        modes.clear();
        modesCMDArrays.clear();
        tabTitles.addAll(Arrays.asList(groups));

        //DYDS 设备第一组多一个模式
        if (TextUtils.equals(BuildConfig.CHANNEL, Global.DAOYI_CHANNEL)) {
            List<String> connectedDeviceNameList = CommonControl.getInstance().getConnectedDeviceNameList();
            if (connectedDeviceNameList != null) {
                for (String deviceName : connectedDeviceNameList) {
                    if (deviceName.contains("MELK-DYDS")) {
                        hasDYDSDevice = true;
                        break;
                    }
                }
            }
        }
        if (hasDYDSDevice) {
            String[] group0Commands = Utils.getArrays(R.array.modes_group0_command);
            // Copies group 0 into an array one slot longer and appends code 156, the value sendCMD
            // sends as a scene instead of a mode.
            String[] group0CommandsWithScene = new String[group0Commands.length + 1];
            for (int i = 0; i < group0Commands.length; i++) {
                group0CommandsWithScene[i] = group0Commands[i];
            }
            group0CommandsWithScene[group0Commands.length] = String.valueOf(156);
            modesCMDArrays.add(group0CommandsWithScene);
        } else {
            modesCMDArrays.add(Objects.requireNonNull(Utils.getArrays(R.array.modes_group0_command)));
        }
        // Added in group order so list index matches tab index and the keys of modes.
        modesCMDArrays.add(Objects.requireNonNull(Utils.getArrays(R.array.modes_group1_command)));
        modesCMDArrays.add(Objects.requireNonNull(Utils.getArrays(R.array.modes_group2_command)));
        modesCMDArrays.add(Objects.requireNonNull(Utils.getArrays(R.array.modes_group3_command)));
        modesCMDArrays.add(Objects.requireNonNull(Utils.getArrays(R.array.modes_group4_command)));
        modesCMDArrays.add(Objects.requireNonNull(Utils.getArrays(R.array.modes_group5_command)));
        modesCMDArrays.add(Objects.requireNonNull(Utils.getArrays(R.array.modes_group6_command)));
        modesCMDArrays.add(Objects.requireNonNull(Utils.getArrays(R.array.modes_group7_command)));
        modesCMDArrays.add(Objects.requireNonNull(Utils.getArrays(R.array.modes_group8_command)));

        //名字值
        List<Integer> ids = new ArrayList<>();
        ids.add(R.array.modes_group0);
        ids.add(R.array.modes_group1);
        ids.add(R.array.modes_group2);
        ids.add(R.array.modes_group3);
        ids.add(R.array.modes_group4);
        ids.add(R.array.modes_group5);
        ids.add(R.array.modes_group6);
        ids.add(R.array.modes_group7);
        ids.add(R.array.modes_group8);

        for (String group : tabTitles) {
            int i = tabTitles.indexOf(group);
            // For the extra-entry case the names also get one more slot, so names and commands
            // stay the same length for the adapter.
            if (i == 0 && hasDYDSDevice) {
                String[] group0Names = Utils.getArrays(ids.get(0));
                String[] group0NamesWithScene = new String[group0Names.length + 1];
                for (int j = 0; j < group0Names.length; j++) {
                    group0NamesWithScene[j] = group0Names[j];
                }
                group0NamesWithScene[group0Names.length] = getString(R.string.string_scene_big_Bang);
                modes.put(0, group0NamesWithScene);
            } else {
                modes.put(i, Utils.getArrays(ids.get(i)));
            }
        }

        // Saved so refreshBuiltInScene reloads only when the condition changes.
        hasBuiltInSceneTab = isShowBuiltInScene();

        if (!hasBuiltInSceneTab) {
            // Removes the last title. The new size then equals the removed group's index, e.g. 9
            // titles become 8 and key 8 is dropped from modes.
            tabTitles.remove(tabTitles.size() - 1);
            modes.remove(tabTitles.size());
        }

        // POSITION_NONE in the adapter makes this rebuild every page from the refilled data.
        if (adapter != null) adapter.notifyDataSetChanged();
        updateTabs();
    }

    private void showTabArrow(boolean showLeft, boolean showRight) {
        // Each side drives both an image and a text view; INVISIBLE keeps their space so the strip
        // does not shift.
        getBinding().idIvLeftArrow.setVisibility(showLeft ? View.VISIBLE : View.INVISIBLE);
        getBinding().idIvRightArrow.setVisibility(showRight ? View.VISIBLE : View.INVISIBLE);
        getBinding().getRoot().findViewById(R.id.id_tv_left_arrow).setVisibility(showLeft ? View.VISIBLE : View.INVISIBLE);
        getBinding().getRoot().findViewById(R.id.id_tv_right_arrow).setVisibility(showRight ? View.VISIBLE : View.INVISIBLE);
    }


    private void updateTabs() {
        // Clamps the current page to the new last index, e.g. page 8 becomes 7 when the ninth tab
        // is dropped, so a tab can still be reselected.
        int oldIndex = Math.min(getBinding().idVpFragment.getCurrentItem(), tabTitles.size() - 1);//记住原来页面，防止删除tab后bug
        getBinding().idTabLayoutModeGroup.removeAllTabs();
        for (String group : tabTitles) {
            TabLayout.Tab tab = getBinding().idTabLayoutModeGroup.newTab();
            tab.setText(group);
            // Added unselected so no selection events fire while rebuilding; only the remembered
            // tab is selected at the end.
            getBinding().idTabLayoutModeGroup.addTab(tab, false);
        }
        TabLayout.Tab oldTab = getBinding().idTabLayoutModeGroup.getTabAt(oldIndex);
        if (oldTab != null) oldTab.select();
    }

    @Override
    public void onDestroyView() {
        getBinding().idVpFragment.setAdapter(null);// 先清掉 pager，断开对 adapter 的引用
        adapter = null;
        // After this, onHiddenChanged, refreshBuiltInScene and the scroll listener return early
        // instead of reaching the views.
        _binding = null;
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads when shown again so group 0 and the scene tab follow the current connections.
        if (!hidden && _binding != null) initData();
    }

    private void sendCMD(PickersBean item) {
        // On page 0 with the flag set, code 156 goes out as a scene, not a mode; it is checked
        // before the page-8 rule.
        if (hasDYDSDevice && getBinding().idVpFragment.getCurrentItem() == 0 && item.getShowId() == 156) {
            BluetoothUtil.getInstance().sendSence(getContext(), CommonControl.getInstance().getSelectConnectedAddressList(), item.getShowId(), true);
            return;
        }
        // Page 8 is the last group, kept only when isShowBuiltInScene was true at load.
        if (getBinding().idVpFragment.getCurrentItem() != 8) {//非内置场景
            BluetoothUtil.getInstance().sendMode(getContext(), CommonControl.getInstance().getSelectConnectedAddressList(), item.getShowId(), true);
        } else {//内置场景
            BluetoothUtil.getInstance().sendSence(getContext(), CommonControl.getInstance().getSelectConnectedAddressList(), item.getShowId(), true);
        }
    }

    /**
     * 刷新内置场景：
     * 内置场景显示条件改变时重新加载数据
     */
    public void refreshBuiltInScene() {
        // Skips when the view is gone, since initData needs the binding.
        if (_binding == null) return;
        if (hasBuiltInSceneTab != isShowBuiltInScene()) initData();//变了刷新
    }

    private boolean isShowBuiltInScene() {
        // True if either check holds. requireContext throws when the fragment is not attached,
        // hence the binding check in callers.
        return CurrentModeBean.hasConnectedSceneOa10(requireContext()) || ListUtil.isContainsBuiltInScene(CommonControl.getInstance().getSelectConnectedDeviceNameList());//内置场景显示
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires for drags and for setProgress from the step buttons, so labels stay in sync for
        // both; nothing is sent here.
        switch (seekBar.getId()) {
            case R.id.id_sb_mode_change_speed:
                getBinding().idTvSpeed.setText(getString(R.string.string_mode_speed, progress));
                break;
            case R.id.id_sb_brightness_change:
                getBinding().idTvBrightness.setText(getString(R.string.string_mode_bright, progress));
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Sends once when the finger lifts, not on every intermediate progress step.
        int progress = seekBar.getProgress();
        switch (seekBar.getId()) {
            case R.id.id_sb_mode_change_speed:
                BluetoothUtil.getInstance().sendModeChangeSpeed(getContext(), CommonControl.getInstance().getSelectConnectedAddressList(), progress, true);
                break;
            case R.id.id_sb_brightness_change:
                BluetoothUtil.getInstance().sendBrightnessChange(getContext(), CommonControl.getInstance().getSelectConnectedAddressList(), progress, true);
                break;
            default:
                break;
        }

    }
}
