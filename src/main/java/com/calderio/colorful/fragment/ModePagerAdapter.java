/*
 * Builds one pager page per mode group, each a PickerScrollView listing numbered mode names paired
 * with command codes parsed from the matching command array. Picker selections go to the listener.
 * It keeps the caller's map and list as given, so after the caller refills them,
 * notifyDataSetChanged rebuilds all pages.
 */
package com.calderio.colorful.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.calderio.colorful.R;
import com.calderio.colorful.beans.PickersBean;
import com.calderio.colorful.views.PickerScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ModePagerAdapter extends PagerAdapter {

    private HashMap<Integer, String[]> modes;
    private List<String[]> cmdList;
    private WheelViewOnItemSelectedListener listener;

    public ModePagerAdapter(HashMap<Integer, String[]> modes,List<String[]> cmdList, WheelViewOnItemSelectedListener listener) {
        this.modes = modes;
        this.cmdList = cmdList;
        this.listener = listener;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page is recreated on notifyDataSetChanged, so changed name or command arrays are
        // shown.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // Page count comes from modes, so cmdList must hold at least as many groups.
        return modes.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent and added to the container below, as PagerAdapter expects.
        View viewContent = LayoutInflater.from(container.getContext()).inflate(R.layout.item_common_fragment_mode_list, null);
        PickerScrollView pickerView = viewContent.findViewById(R.id.psv);

        if (position < modes.size()) {
            String[] names = modes.get(position);
            String[] commands = cmdList.get(position);
            List<PickersBean> pickers = new ArrayList<>();
            if (names != null) {
                List<String> entities = Arrays.asList(names);
                for (int i = 0; i < entities.size(); i++) {
                    //显示模式名字 对应的代号
                    String content = (i + 1) + " " + entities.get(i);
                    // Each command must parse as an int and the command array must be at least as
                    // long as the names; otherwise this throws while building the page.
                    pickers.add(new PickersBean(content, Integer.parseInt(commands[i])));
                }

                pickerView.setData(pickers);
                // Starts each wheel on its first entry.
                pickerView.setSelected(0);
            }

            pickerView.setOnSelectListener((item, isSelect, selectPosition) -> {
                if (listener != null) listener.onItemSelected(item, isSelect);
            });
        }
        container.addView(viewContent);
        return viewContent;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Callback receiving the picked item and whether it is selected; the item's show id carries
     * the parsed command code.
     */
    interface WheelViewOnItemSelectedListener {
        void onItemSelected(PickersBean item, boolean isSelect);
    }

}
