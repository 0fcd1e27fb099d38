/*
 * Shows and edits two timer slots, 0 and 1, each holding a time, a weekday mask and an on switch,
 * all kept in the shared TimingControl singleton. A user edit to either slot is packed and sent at
 * once to all selected connected addresses. In the background a main-thread Handler runs a chain
 * of delayed steps. It takes the first device's address, and for each slot it writes an all-0xFF
 * timing frame and reads the slot back. onDataRead matches the reply and fills the UI, and the
 * chain ends by sending the system time. currentMsg records the step in progress so replies count
 * only at the right step, and configSuccess with currentSendAddress keeps one device from being
 * read again until it changes or goes away.
 */
package com.calderio.colorful.fragment;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calderio.colorful.R;
import com.calderio.colorful.beans.DeviceBean;
import com.calderio.colorful.callback.BluetoothReadTimingCallback;
import com.calderio.colorful.data.CommonControl;
import com.calderio.colorful.data.TimingControl;
import com.calderio.colorful.utils.BluetoothUtil;
import com.calderio.colorful.views.SwitchButton;
import com.calderio.colorful.views.WeekSelectView;

import java.util.List;
import java.util.Locale;

/**
 * Registers itself with BluetoothUtil as the timing read callback, and listens to both week
 * selectors, both time rows and both switches; each listener tells the slots apart by comparing
 * the view with the stored fields.
 */
public class TimingFragment extends Fragment implements WeekSelectView.WeekSelectCallback, View.OnClickListener, SwitchButton.OnSwitchListener, BluetoothReadTimingCallback {
    /**
     * Message codes of the handler: the 2xx codes and 100 form the read chain, while 101 and 102
     * push user edits; removeMessages must list every code declared here.
     */
    private static final int READING_TIMEOUT_MSG = 200;

    private static final int SEND_TIMING_SETTINGS_FF_MSG1 = 201;
    private static final int SEND_TIMING_SETTINGS_FF_MSG2 = 202;
    private static final int READ_TIMING_SETTINGS_MSG1 = 203;
    private static final int READ_TIMING_SETTINGS_MSG2 = 204;

    private static final int SEND_SYSTEM_TIME_MSG = 205;
    private static final int READ_SYSTEM_TIME_MSG = 206;

    private static final int START_SEND_ADDRESS_CHECK = 100;
    private static final int SEND_TIMING_SETTINGS_MSG1 = 101;
    private static final int SEND_TIMING_SETTINGS_MSG2 = 102;

    private static final long ADDRESS_CHECK_TIMEOUT_INTERVAL = 1000;
    /**
     * Delay in milliseconds between chain steps and before a read counts as failed; one full pass
     * from address check back to address check waits through seven such delays plus both reply
     * times.
     */
    private static final long READ_WRITE_DATA_TIMEOUT_INTERVAL = 1000;
    /**
     * Wait between the 0xFF write of a slot and its read-back.
     */
    private static final long READ_WRITE_DATA_TIMEOUT_TEST_INTERVAL = 1000;

    /**
     * Set after the first onViewCreated, so view lookup, listener wiring and the first address
     * check run only once per fragment instance.
     */
    private boolean isFindView;

    private WeekSelectView weekSelectViewAlarmOn;
    private WeekSelectView weekSelectViewAlarmOff;

    private LinearLayout timeSelectAlarmOn;
    private LinearLayout timeSelectAlarmOff;

    private TextView timeSelectAlarmOnText;
    private TextView timeSelectAlarmOffText;
    private SwitchButton alarmOn;
    private SwitchButton alarmOff;

    private TimePickerDialog alarmOnTimePickerDialog;
    private TimePickerDialog alarmOffTimePickerDialog;
    /**
     * Device the read chain works with; replies from any other address are ignored.
     */
    private String currentSendAddress;
    /**
     * True once a pass reached READ_SYSTEM_TIME_MSG for currentSendAddress; the address check then
     * starts no new pass for that same address.
     */
    private boolean configSuccess;
    /**
     * Step of the read chain in progress, written by the handler and read by onDataRead to decide
     * which reply is expected.
     */
    private int currentMsg = 0;

    /**
     * Bound to the main looper, so chain steps, UI updates and the reply handling posted by
     * onDataRead run one at a time on the UI thread and share currentMsg without locking.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == SEND_TIMING_SETTINGS_MSG1) {
                List<String> selectConnectedAddressList = CommonControl.getInstance().getSelectConnectedAddressList();
                int hour = TimingControl.getsInstance().getHour1();
                int minute = TimingControl.getsInstance().getMinute1();
                // Packs the slot into one flags byte, with bit 7 as the on switch and bits 0 to 6
                // as the weekday mask: an enabled slot with mask 0x05 gives 0x80 | 0x05 = 0x85.
                // The mask is cut to 7 bits so a stored mask that still carries bit 7 from a reply
                // cannot override the switch.
                int flags = TimingControl.getsInstance().isOn1() ? 0x80 : 0;
                flags = flags | (TimingControl.getsInstance().getWeeks1() & 0x7F);
                // Edits go to every selected connected address, not just currentSendAddress; the
                // next-to-last argument is 0 here and 1 in the second slot's branch.
                BluetoothUtil.getInstance().sendTimingStatus(getContext(), selectConnectedAddressList, hour, minute, 0, flags, 0, false);
            } else if (msg.what == SEND_TIMING_SETTINGS_MSG2) {
                List<String> selectConnectedAddressList = CommonControl.getInstance().getSelectConnectedAddressList();
                int hour = TimingControl.getsInstance().getHour2();
                int minute = TimingControl.getsInstance().getMinute2();
                int flags = TimingControl.getsInstance().isOn2() ? 0x80 : 0;
                flags = flags | (TimingControl.getsInstance().getWeeks2() & 0x7F);
                BluetoothUtil.getInstance().sendTimingStatus(getContext(), selectConnectedAddressList, hour, minute, 0, flags, 1, false);
            } else if (msg.what == READ_TIMING_SETTINGS_MSG1 || msg.what == READ_TIMING_SETTINGS_MSG2) {
                // Records which slot is being read so onDataRead accepts only the matching reply;
                // the timeout scheduled below is cancelled there when the reply arrives.
                currentMsg = msg.what;
                BluetoothUtil.getInstance().readTimingInformation(getContext(), currentSendAddress, false);
                handler.sendEmptyMessageDelayed(READING_TIMEOUT_MSG, READ_WRITE_DATA_TIMEOUT_INTERVAL);
            } else if (msg.what == SEND_TIMING_SETTINGS_FF_MSG1) {
                currentMsg = SEND_TIMING_SETTINGS_FF_MSG1;
                // Writes 0xFF values to slot 0 of the current device only, then reads that slot
                // back one interval later.
                BluetoothUtil.getInstance().sendTimingStatus(getContext(), currentSendAddress, 0xFF, 0xFF, 0xFF, 0, 0, false);
                handler.sendEmptyMessageDelayed(READ_TIMING_SETTINGS_MSG1, READ_WRITE_DATA_TIMEOUT_TEST_INTERVAL);
            } else if (msg.what == SEND_TIMING_SETTINGS_FF_MSG2) {
                currentMsg = SEND_TIMING_SETTINGS_FF_MSG2;
                BluetoothUtil.getInstance().sendTimingStatus(getContext(), currentSendAddress, 0xFF, 0xFF, 0xFF, 0, 1, false);
                handler.sendEmptyMessageDelayed(READ_TIMING_SETTINGS_MSG2, READ_WRITE_DATA_TIMEOUT_TEST_INTERVAL);
            } else if (msg.what == SEND_SYSTEM_TIME_MSG) {
                currentMsg = SEND_SYSTEM_TIME_MSG;
                BluetoothUtil.getInstance().sendSystemTime(getContext(), currentSendAddress, false);
                // READ_SYSTEM_TIME_MSG follows one interval later without waiting for any reply.
                handler.sendEmptyMessageDelayed(READ_SYSTEM_TIME_MSG, READ_WRITE_DATA_TIMEOUT_INTERVAL);
            } else if (msg.what == READ_SYSTEM_TIME_MSG) {
                // Marks the pass done at this step whether or not a reply came, so the next check
                // for the same device queues nothing.
                configSuccess = true;
                currentMsg = READ_SYSTEM_TIME_MSG;
                handler.sendEmptyMessageDelayed(READING_TIMEOUT_MSG, READ_WRITE_DATA_TIMEOUT_INTERVAL);
            } else if (msg.what == READING_TIMEOUT_MSG) {
                // Reached after a failed read or at the end of a pass; the address check runs one
                // interval later and retries if configSuccess is still false.
                currentMsg = READING_TIMEOUT_MSG;
                handler.sendEmptyMessageDelayed(START_SEND_ADDRESS_CHECK, READ_WRITE_DATA_TIMEOUT_INTERVAL);
            } else if (msg.what == START_SEND_ADDRESS_CHECK) {
                DeviceBean bean = CommonControl.getInstance().getFirstDevice();
                String address = bean != null ? bean.getAddress() : null;
                // A new pass starts when a device is present and either no pass has finished or
                // the first device changed. Example: configured for A, the first device becomes B,
                // so currentSendAddress turns to B and the chain restarts at the slot 0 write.
                // With A still first and configSuccess true, nothing is queued and the chain
                // stops.
                if (address != null && (!configSuccess || !address.equals(currentSendAddress))) {
                    currentSendAddress = address;
                    configSuccess = false;
                    handler.sendEmptyMessage(SEND_TIMING_SETTINGS_FF_MSG1);
                    // The queued write runs later and replaces this value before any reply can be
                    // matched.
                    currentMsg = START_SEND_ADDRESS_CHECK;
                } else if (currentMsg == READING_TIMEOUT_MSG && currentSendAddress != null && address == null) {
                    configSuccess = false;
                }
                // Without a device the check runs again later, so one that connects meanwhile is read.
                if (address == null) {
                    handler.sendEmptyMessageDelayed(START_SEND_ADDRESS_CHECK, READ_WRITE_DATA_TIMEOUT_INTERVAL);
                }
            }
        }
    };

    /**
     * Drops every pending code this fragment uses, stopping both the read chain and queued edits.
     */
    private void removeMessages() {
        handler.removeMessages(READING_TIMEOUT_MSG);
        handler.removeMessages(SEND_TIMING_SETTINGS_FF_MSG1);
        handler.removeMessages(SEND_TIMING_SETTINGS_FF_MSG2);
        handler.removeMessages(READ_TIMING_SETTINGS_MSG1);
        handler.removeMessages(READ_TIMING_SETTINGS_MSG2);
        handler.removeMessages(SEND_SYSTEM_TIME_MSG);
        handler.removeMessages(READ_SYSTEM_TIME_MSG);
        handler.removeMessages(START_SEND_ADDRESS_CHECK);
        handler.removeMessages(SEND_TIMING_SETTINGS_MSG1);
        handler.removeMessages(SEND_TIMING_SETTINGS_MSG2);
    }

    /**
     * Shows both slot times as zero-padded 24-hour text: hour 7, minute 5 gives 07:05.
     */
    private void setTimeText() {
        timeSelectAlarmOnText.setText(String.format(Locale.getDefault(), "%02d:%02d", TimingControl.getsInstance().getHour1(), TimingControl.getsInstance().getMinute1()));
        timeSelectAlarmOffText.setText(String.format(Locale.getDefault(), "%02d:%02d", TimingControl.getsInstance().getHour2(), TimingControl.getsInstance().getMinute2()));
    }

    @Override
    public void onClick(View v) {
        if (v == timeSelectAlarmOn) {
            // Closes a picker still open from an earlier tap before a new one replaces the field.
            if (alarmOnTimePickerDialog != null && alarmOnTimePickerDialog.isShowing()) {
                alarmOnTimePickerDialog.dismiss();
            }
            // Opens on the stored slot time in 24-hour mode; choosing a time stores it, updates
            // the text and queues a send of the whole slot.
            alarmOnTimePickerDialog = new TimePickerDialog(getContext(), TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    TimingControl.getsInstance().setHour1(hourOfDay);
                    TimingControl.getsInstance().setMinute1(minute);
                    timeSelectAlarmOnText.setText(String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute));
                    handler.sendEmptyMessage(SEND_TIMING_SETTINGS_MSG1);
                }
            }, TimingControl.getsInstance().getHour1(), TimingControl.getsInstance().getMinute1(), true);
            alarmOnTimePickerDialog.show();
        } else if (v == timeSelectAlarmOff) {
            if (alarmOffTimePickerDialog != null && alarmOffTimePickerDialog.isShowing()) {
                alarmOffTimePickerDialog.dismiss();
            }
            alarmOffTimePickerDialog = new TimePickerDialog(getContext(), TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    TimingControl.getsInstance().setHour2(hourOfDay);
                    TimingControl.getsInstance().setMinute2(minute);
                    timeSelectAlarmOffText.setText(String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute));
                    handler.sendEmptyMessage(SEND_TIMING_SETTINGS_MSG2);
                }
            }, TimingControl.getsInstance().getHour2(), TimingControl.getsInstance().getMinute2(), true);
            alarmOffTimePickerDialog.show();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_timing, container, false);
    }

    @Override
    public void onDataRead(String address, byte[] data) {
        // Posted to the main handler so the currentMsg check and the view updates run on the UI
        // thread, in order with the chain steps.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Accepts only a slot 0 reply from currentSendAddress while slot 0 is being read:
                // at least 9 bytes, header 0x7E 0x08 0x82, 0xEF in byte 8 and 0 in byte 6. The
                // casts are needed because 0x82 and 0xEF exceed 127 and Java bytes are signed.
                if (currentMsg == READ_TIMING_SETTINGS_MSG1 && address != null && address.equals(currentSendAddress) && data.length >= 9 && data[0] == (byte) 0x7E && data[1] == 0x08 && data[2] == (byte) 0x82 && data[8] == (byte) 0xEF && data[6] == 0) {
                    // Bytes 3, 4 and 5 are stored as hour, minute and second, and byte 7 as the
                    // weekday mask with the on state in bit 7. A signed 0x85 arrives as -123, and
                    // -123 >> 7 is -1, so masking with 1 still yields 1 and the switch opens.
                    TimingControl.getsInstance().setHour1(data[3]);
                    TimingControl.getsInstance().setMinute1(data[4]);
                    TimingControl.getsInstance().setSecond1(data[5]);
                    TimingControl.getsInstance().setWeeks1(data[7]);
                    TimingControl.getsInstance().setOn1(((data[7] >> 7) & 0x01) == 1);
                    if (TimingControl.getsInstance().isOn1()) {
                        alarmOn.openButton();
                    } else {
                        alarmOn.closeButton();
                    }
                    weekSelectViewAlarmOn.setWeekSelectStatus(TimingControl.getsInstance().getWeeks1());
                    setTimeText();
                    // Success cancels the pending timeout and moves on to slot 1 one interval
                    // later.
                    handler.removeMessages(READING_TIMEOUT_MSG);
                    handler.sendEmptyMessageDelayed(SEND_TIMING_SETTINGS_FF_MSG2, READ_WRITE_DATA_TIMEOUT_INTERVAL);
                } else if (currentMsg == READ_TIMING_SETTINGS_MSG2 && address != null && address.equals(currentSendAddress) && data.length >= 9 && data[0] == (byte) 0x7E && data[1] == 0x08 && data[2] == (byte) 0x82 && data[8] == (byte) 0xEF && data[6] == 1) {
                    TimingControl.getsInstance().setHour2(data[3]);
                    TimingControl.getsInstance().setMinute2(data[4]);
                    TimingControl.getsInstance().setSecond2(data[5]);
                    TimingControl.getsInstance().setWeeks2(data[7]);
                    TimingControl.getsInstance().setOn2(((data[7] >> 7) & 0x01) == 1);
                    if (TimingControl.getsInstance().isOn2()) {
                        alarmOff.openButton();
                    } else {
                        alarmOff.closeButton();
                    }
                    weekSelectViewAlarmOff.setWeekSelectStatus(TimingControl.getsInstance().getWeeks2());
                    setTimeText();
                    handler.removeMessages(READING_TIMEOUT_MSG);
                    // After slot 1 the chain moves on to sending the system time.
                    handler.sendEmptyMessageDelayed(SEND_SYSTEM_TIME_MSG, READ_WRITE_DATA_TIMEOUT_INTERVAL);
                } else if (currentMsg == READ_SYSTEM_TIME_MSG && address != null && address.equals(currentSendAddress) && data.length >= 9 && data[0] == (byte) 0x7E && data[1] == 0x07 && data[2] == (byte) 0x83 && data[7] == (byte) 0xFF) {
                    byte hour24 = data[8];
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding closes any open picker, stops the chain and detaches the callback; showing again
        // reattaches it and restarts with an address check.
        if (hidden) {
            if (alarmOnTimePickerDialog != null && alarmOnTimePickerDialog.isShowing()) {
                alarmOnTimePickerDialog.dismiss();
            }
            if (alarmOffTimePickerDialog != null && alarmOffTimePickerDialog.isShowing()) {
                alarmOffTimePickerDialog.dismiss();
            }
            removeMessages();
            BluetoothUtil.getInstance().setBluetoothReadTimingCallback(null);
        } else {
            setTimeText();
            BluetoothUtil.getInstance().setBluetoothReadTimingCallback(this);
            // configSuccess is kept here, so an already configured device is not read again.
            // Setting this step lets the check clear configSuccess when no device is present.
            currentMsg = READING_TIMEOUT_MSG;
            handler.sendEmptyMessage(START_SEND_ADDRESS_CHECK);
        }
    }

    @Override
    public void onDestroy() {
        // Same teardown as hiding, so no queued step runs after destruction.
        removeMessages();
        BluetoothUtil.getInstance().setBluetoothReadTimingCallback(null);
        super.onDestroy();
    }

    @Override
    public void onSwitchChange(View view, boolean isOpen) {
        // Stores the new on state for the matching slot and sends the full slot at once.
        if (view == alarmOn) {
            TimingControl.getsInstance().setOn1(isOpen);
            handler.sendEmptyMessage(SEND_TIMING_SETTINGS_MSG1);
        } else if (view == alarmOff) {
            TimingControl.getsInstance().setOn2(isOpen);
            handler.sendEmptyMessage(SEND_TIMING_SETTINGS_MSG2);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On the first creation configSuccess is reset, so both slots are always read from the
        // device, and the first check runs at once.
        if (!isFindView) {
            weekSelectViewAlarmOn = view.findViewById(R.id.id_ws_alarm_on);
            weekSelectViewAlarmOn.setWeekSelectCallback(this);
            weekSelectViewAlarmOff = view.findViewById(R.id.id_ws_alarm_off);
            weekSelectViewAlarmOff.setWeekSelectCallback(this);
            timeSelectAlarmOn = view.findViewById(R.id.id_ll_time_alarm_on);
            timeSelectAlarmOn.setOnClickListener(this);
            timeSelectAlarmOff = view.findViewById(R.id.id_ll_time_alarm_off);
            timeSelectAlarmOff.setOnClickListener(this);
            alarmOn = view.findViewById(R.id.id_sb_alarm_on);
            alarmOn.setOnSwitchListener(this);
            alarmOff = view.findViewById(R.id.id_sb_alarm_off);
            alarmOff.setOnSwitchListener(this);
            timeSelectAlarmOnText = view.findViewById(R.id.id_tv_timing_alarm_on_time);
            timeSelectAlarmOffText = view.findViewById(R.id.id_tv_timing_alarm_off_time);
            setTimeText();
            isFindView = true;
            BluetoothUtil.getInstance().setBluetoothReadTimingCallback(this);
            configSuccess = false;
            currentMsg = READING_TIMEOUT_MSG;
            handler.sendEmptyMessage(START_SEND_ADDRESS_CHECK);
        }
    }

    @Override
    public void onWeekSelectChange(View view, int selectStatus) {
        // selectStatus becomes the slot's weekday mask; only its low 7 bits are sent.
        if (weekSelectViewAlarmOn == view) {
            TimingControl.getsInstance().setWeeks1(selectStatus);
            handler.sendEmptyMessage(SEND_TIMING_SETTINGS_MSG1);
        } else if (weekSelectViewAlarmOff == view) {
            TimingControl.getsInstance().setWeeks2(selectStatus);
            handler.sendEmptyMessage(SEND_TIMING_SETTINGS_MSG2);
        }
    }
}
