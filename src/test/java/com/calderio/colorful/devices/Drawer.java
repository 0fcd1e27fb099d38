package com.calderio.colorful.devices;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.calderio.colorful.AppHarness;
import com.calderio.colorful.R;
import com.calderio.colorful.activity.DevicePickActivity;
import com.calderio.colorful.activity.MainActivity;
import com.calderio.colorful.beans.DeviceBean;
import com.calderio.colorful.data.CommonControl;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Test helpers for the device drawer of MainActivity. */
final class Drawer {
    private Drawer() {
    }

    static List<DeviceBean> group(int id) {
        // Group 0 is the nearby devices and group 1 the recent devices; groups the user adds
        // follow.
        return CommonControl.getInstance().getDeviceGroupBeanList().get(id).getDeviceList();
    }

    /** The device of this address in group id, or null. */
    static DeviceBean device(int id, String address) {
        for (DeviceBean device : group(id)) {
            if (device.getAddress().equals(address)) {
                return device;
            }
        }
        return null;
    }

    static ExpandableListView list(MainActivity main) {
        // Lets the list lay out pending changes before its children are read.
        AppHarness.idle(0.1);
        return main.findViewById(R.id.id_elv_group_list);
    }

    /** The rows the group list shows: its texts joined by a space. */
    static List<String> rows(MainActivity main) {
        ExpandableListView list = list(main);
        List<String> rows = new ArrayList<>();
        // Only the child views the list currently has are read.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Line breaks and the whitespace around them become one space, so "OC21\n  name" reads
            // "OC21 name".
            rows.add(AppHarness.screen(list.getChildAt(i)).trim().replaceAll("\\s*\n\\s*", " "));
        }
        return rows;
    }

    /**
     * The row that starts with the last text of path, after rows starting with the texts before it
     * (a group name, then one of its devices).
     */
    static View row(MainActivity main, String... path) {
        ExpandableListView list = list(main);
        List<String> rows = rows(main);
        // p moves on only when a row matches, so each text must match a later row than the one
        // before. The first row starting with the last text is returned.
        for (int i = 0, p = 0; i < rows.size(); i++) {
            if (rows.get(i).startsWith(path[p]) && ++p == path.length) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + String.join(" / ", path) + " in " + rows);
    }

    /** Taps the row, as the list does on a touch. */
    static void tap(MainActivity main, String... path) {
        ExpandableListView list = list(main);
        View row = row(main, path);
        // Passing the row's position and id makes the list's own click listener run, as on a
        // touch.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        AppHarness.idle(0.1);
    }

    /** Clicks the view viewId in the row that starts with text. */
    static void click(MainActivity main, String text, int viewId) {
        row(main, text).findViewById(viewId).performClick();
        AppHarness.idle(0.1);
    }

    /** Long-presses the row and answers the delete question with yes. */
    static void delete(MainActivity main, String... path) {
        row(main, path).performLongClick();
        answer(null);
    }

    /** Types text (if not null) into the latest dialog's field and presses its positive button. */
    static void answer(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        if (text != null) {
            editText(dialog.getWindow().getDecorView()).setText(text);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idle(0.1);
    }

    /**
     * Depth-first; the first EditText found wins, and the result is null if there is none.
     */
    static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The "+" of the group row: DevicePickActivity starts with the group's index, the device of
     * this address is ticked in the recent list, back is pressed and the save confirmed; the result
     * goes back to MainActivity.
     */
    static void pick(MainActivity main, String groupName, String address) {
        click(main, groupName, R.id.id_iv_device_add);
        // The DevicePickActivity started for result by the "+".
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        DevicePickActivity pick = Robolectric.buildActivity(DevicePickActivity.class, started.intent).setup().get();
        AppHarness.idle(0.1);
        ListView recent = pick.findViewById(R.id.id_lv_recent_devices);
        for (int i = 0; i < recent.getChildCount(); i++) {
            if (AppHarness.screen(recent.getChildAt(i)).contains(address)) {
                recent.getChildAt(i).findViewById(R.id.id_cb_pick).performClick();
            }
        }
        pick.findViewById(R.id.id_iv_back).performClick();
        answer(null);
        // The pick screen's result code goes back to MainActivity by hand, with no data.
        shadowOf(main).receiveResult(started.intent, shadowOf(pick).getResultCode(), (Intent) null);
        AppHarness.idle(0.1);
    }
}
