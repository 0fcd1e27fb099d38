/*
 * Streams live microphone levels to the selected connected devices as lighting effects, and lets
 * the user pick between the phone microphone and a device's own external microphone. onCreateView
 * binds AudioRecorderService, and onServiceConnected registers this fragment as its listener. Each
 * onUpdateAmplitude reading goes two ways: calculateVolume and audioEffects send a
 * baseline-adjusted level over Bluetooth, and a main-looper Handler message drives the on-screen
 * meter. The shared flags isSendAmplitude and isPhoneMic, plus externalMicEqMode, decide which
 * commands are sent. Hiding or destroying the view detaches the listener, drops queued updates and
 * unbinds the service.
 */
package com.calderio.colorful.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;

import com.calderio.colorful.R;
import com.calderio.colorful.data.CommonControl;
import com.calderio.colorful.service.AudioRecorderService;
import com.calderio.colorful.utils.BluetoothUtil;
import com.calderio.colorful.utils.ListUtil;
import com.calderio.colorful.utils.Utils;
import com.calderio.colorful.views.CircleProgressView;
import com.calderio.colorful.views.KeyRadioGroupV1;
import com.calderio.colorful.views.VoiceLineView;

import java.util.ArrayList;
import java.util.Random;

public class StreamingFragment extends Fragment implements AudioRecorderService.MicStatusListener, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Action for the intent that binds AudioRecorderService; startRecorder adds this app's package
     * so the intent resolves inside the app, as bindService requires for implicit intents on
     * current Android.
     */
    private static final String RECORDER_SERVICE_ACTION = "wl.action.service.RecorderService";
    /**
     * Message.what tag for meter updates; onDestroyView and onHiddenChanged also use it to drop
     * queued updates.
     */
    private static final int AMPLITUDE_UPDATE_MESSAGE_WHAT = 103;
    /**
     * Amplitude window mapped linearly onto the 0–100 meter ratio in onUpdateAmplitude; readings
     * at or below 20 give 0, and readings at or above 83 give 100.
     */
    private static final double ANDROID_MIC_POWER_LOWEST_THRESHOLD = 20.0;
    private static final double ANDROID_MIC_POWER_HIGHEST_THRESHOLD = 83.0;

    private ImageView startRecording;
    private CircleProgressView circleProgressView;
    private TextView recordingDb;
    private Handler handler;
    /**
     * When false (toggled by the record button), phone-mic amplitudes and external-mic mode
     * changes are not sent; choosing either mic radio button sets it back to true.
     */
    private boolean isSendAmplitude = true;
    private VoiceLineView voiceLineView;
    private FrameLayout flVlvVoice;
    /**
     * True when phone amplitudes are streamed by audioEffects; false when the device's own
     * microphone is used, so only on/off, mode and sensitivity commands go out.
     */
    private boolean isPhoneMic = true;
    private AppCompatRadioButton phoneMic, externalMic;
    private RadioGroup rgTop;
    private View externalMicOptions;
    private TextView sensitiveText;
    private SeekBar sensitiveSeekBar;
    private ImageView ivSensitiveSub;
    private ImageView ivSensitiveAdd;
    // 0:能量I 1:旋律I 2:频率I 3:滚动I 4:能量II 5:旋律II 6:频率II 7:滚动II
    private int externalMicEqMode = 3;


    /**
     * Sends one amplitude frame to the selected connected addresses: black for silence, otherwise
     * the music colour from Utils. Nothing is sent while paused or in external-mic mode.
     */
    private void audioEffects(int maxAmplitude) {
        int backgroundColor = maxAmplitude == 0 ? Color.BLACK : Utils.getMusicSingleColor();

        if (isSendAmplitude && isPhoneMic) {
            BluetoothUtil.getInstance().sendMusicAmplitude(getContext(),
                    CommonControl.getInstance().getSelectConnectedAddressList(), backgroundColor, maxAmplitude, true);
        }
    }

    /**
     * Noise baseline that calculateVolume fills first and then keeps feeding with quiet readings.
     */
    private final ArrayList<Double> baselineSamples = new ArrayList<>();

    /**
     * Integer mean of the baseline. Each Double is added to an int total with an implicit cast, so
     * fractions are dropped at each step and again by the integer division. It runs only once the
     * list holds at least 200 entries, so the size is never zero here.
     */
    private int calculateAverage() {
        int sum = 0;
        for (Double sample : baselineSamples) {
            sum += sample;
        }
        return sum / baselineSamples.size();
    }


    private void calculateVolume(double amplitude) {
        amplitude = amplitude < 0 ? 0 : amplitude;
        // Each of the first 20 readings adds 10 copies, so after 20 callbacks the list holds 200
        // samples; until then nothing reaches the devices.
        if (baselineSamples.size() < 200) {
            // 先采集样本, 不发送动效
            for (int i = 0; i < 10; i++) {
                baselineSamples.add(amplitude);
            }
            return;
        } else {
            int average = calculateAverage();
            // Readings less than 5 above the baseline count as noise. They are inserted at 5
            // random positions among the first 200 indices so the average follows the room level,
            // and 0 (black) is sent. Example: with average 30, a reading of 33 gives 0 and a
            // reading of 50 gives 50 − 30 = 20.
            if (amplitude < average + 5) {
                for (int i = 0; i < 5; i++) {
                    baselineSamples.add(new Random().nextInt(200), amplitude);
                }
                amplitude = 0;
            } else if (amplitude > average) {
                amplitude = amplitude - average;
            } else {
                amplitude = 0;
            }
        }
        audioEffects((int) amplitude);
    }

    private AudioRecorderService recorderService;
    private boolean isServiceBind;

    /**
     * With start true, binds only if no service is held yet; with start false, unbinds only when
     * the earlier bindService call returned true, so a failed bind is never unbound.
     */
    private void startRecorder(boolean start) {
        if (start) {
            if (recorderService == null) {
                Intent serviceIntent = new Intent(RECORDER_SERVICE_ACTION);
                serviceIntent.setPackage(getActivity().getPackageName());
                isServiceBind = getActivity().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
        } else {
            if (isServiceBind) {
                getActivity().unbindService(serviceConnection);
                isServiceBind = false;
            }
            // Cleared even when nothing was unbound, so the next start call binds again instead of
            // reusing a stale service.
            recorderService = null;
        }
    }

    /**
     * On connect, the binder is cast to the service's own binder type and this fragment is
     * registered; amplitude callbacks start only after this.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AudioRecorderService.RecorderServiceBinder binder = (AudioRecorderService.RecorderServiceBinder) service;
            recorderService = binder.getService();
            recorderService.setMicStatusListener(StreamingFragment.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            recorderService = null;
        }
    };

    /**
     * True when ListUtil finds a microphone-capable name among the selected connected device
     * names.
     */
    private boolean isSupportedMic() {
        return ListUtil.isContainsSupportedMic(CommonControl.getInstance().getSelectConnectedDeviceNameList());
    }

    /**
     * The external-mic options take weight 4 when the voice line is hidden and 3 when it shows.
     */
    private void setLayoutWeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) externalMicOptions.getLayoutParams();
        params.weight = flVlvVoice.getVisibility() == View.GONE ? 4.0f : 3.0f;
        externalMicOptions.setLayoutParams(params);
    }

    /**
     * Brings the views and isPhoneMic in line with the current devices and radio choice. The mic
     * selector appears only for supported devices; without one the fragment falls back to phone
     * mode even if the external button stays checked.
     */
    private void showTopView() {
        rgTop.setVisibility(isSupportedMic() ? View.VISIBLE : View.GONE);
        Log.i("test233", "是否支持外麦: " + isSupportedMic());
        externalMicOptions.setVisibility(isSupportedMic() && externalMic.isChecked() ? View.VISIBLE : View.GONE);
        flVlvVoice.setVisibility(isSupportedMic() && externalMic.isChecked() ? View.GONE : View.VISIBLE);
        isPhoneMic = !isSupportedMic() || !externalMic.isChecked();
        setLayoutWeight();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.fragment_streaming, container, false);
        recordingDb = layout.findViewById(R.id.id_tv_recording_db);
        phoneMic = layout.findViewById(R.id.id_rb_phone_mic);
        externalMic = layout.findViewById(R.id.id_rb_external_mic);
        rgTop = layout.findViewById(R.id.id_rg_top);
        flVlvVoice = layout.findViewById(R.id.id_fl_vlv_voice);
        KeyRadioGroupV1 krgMicMode = layout.findViewById(R.id.krg_mic_mode);
        // Maps each mode button to a code from 0 to 7. The code is always stored so it can be
        // resent when the external mic is switched on or the fragment is shown again; it is sent
        // right away only while sending is on.
        krgMicMode.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.id_rb_energic) {
                externalMicEqMode = 0;
                // 0:能量I 1:旋律I 2:频率I 3:滚动I 4:能量II 5:旋律II 6:频率II 7:滚动II
                if (isSendAmplitude) {
                    BluetoothUtil.getInstance().sendExternalMicEqMode(getContext(),
                            CommonControl.getInstance().getSelectConnectedAddressList(), externalMicEqMode, true);
                }
            } else if (checkedId == R.id.id_rb_rhythm) {
                externalMicEqMode = 1;
                if (isSendAmplitude) {
                    BluetoothUtil.getInstance().sendExternalMicEqMode(getContext(),
                            CommonControl.getInstance().getSelectConnectedAddressList(), externalMicEqMode, true);
                }
            } else if (checkedId == R.id.id_rb_spectrum) {
                externalMicEqMode = 2;
                if (isSendAmplitude) {
                    BluetoothUtil.getInstance().sendExternalMicEqMode(getContext(),
                            CommonControl.getInstance().getSelectConnectedAddressList(), externalMicEqMode, true);
                }
            } else if (checkedId == R.id.id_rb_rolling) {
                externalMicEqMode = 3;
                if (isSendAmplitude) {
                    BluetoothUtil.getInstance().sendExternalMicEqMode(getContext(),
                            CommonControl.getInstance().getSelectConnectedAddressList(), externalMicEqMode, true);
                }
            } else if (checkedId == R.id.id_rb_energic_two) {
                externalMicEqMode = 4;
                if (isSendAmplitude) {
                    BluetoothUtil.getInstance().sendExternalMicEqMode(getContext(),
                            CommonControl.getInstance().getSelectConnectedAddressList(), externalMicEqMode, true);
                }
            } else if (checkedId == R.id.id_rb_rhythm_two) {
                externalMicEqMode = 5;
                if (isSendAmplitude) {
                    BluetoothUtil.getInstance().sendExternalMicEqMode(getContext(),
                            CommonControl.getInstance().getSelectConnectedAddressList(), externalMicEqMode, true);
                }
            } else if (checkedId == R.id.id_rb_spectrum_two) {
                externalMicEqMode = 6;
                if (isSendAmplitude) {
                    BluetoothUtil.getInstance().sendExternalMicEqMode(getContext(),
                            CommonControl.getInstance().getSelectConnectedAddressList(), externalMicEqMode, true);
                }
            } else if (checkedId == R.id.id_rb_rolling_two) {
                externalMicEqMode = 7;
                if (isSendAmplitude) {
                    BluetoothUtil.getInstance().sendExternalMicEqMode(getContext(),
                            CommonControl.getInstance().getSelectConnectedAddressList(), externalMicEqMode, true);
                }
            }
        });

        phoneMic.setOnCheckedChangeListener(this);
        externalMic.setOnCheckedChangeListener(this);

        externalMicOptions = layout.findViewById(R.id.id_ll_external_mic_options);
        sensitiveText = layout.findViewById(R.id.id_tv_sensitive);
        sensitiveSeekBar = layout.findViewById(R.id.id_sb_sensitive);
        sensitiveSeekBar.setOnSeekBarChangeListener(this);

        ivSensitiveSub = layout.findViewById(R.id.id_iv_sensitive_sub);
        ivSensitiveAdd = layout.findViewById(R.id.id_iv_sensitive_add);

        // 加减号
        ivSensitiveSub.setOnClickListener(v -> {
            // Steps sensitivity by one within 0–100. setProgress updates the label through
            // onProgressChanged, but a change made in code does not call onStopTrackingTouch, so
            // the value is sent here directly.
            int progress = sensitiveSeekBar.getProgress();
            if (progress > 0) {
                progress--;
                sensitiveSeekBar.setProgress(progress);
                BluetoothUtil.getInstance().sendSensitiveMode(getContext(),
                        CommonControl.getInstance().getSelectConnectedAddressList(), progress, true);
            }
        });
        ivSensitiveAdd.setOnClickListener(v -> {
            int progress = sensitiveSeekBar.getProgress();
            if (progress < 100) {
                progress++;
                sensitiveSeekBar.setProgress(progress);
                BluetoothUtil.getInstance().sendSensitiveMode(getContext(),
                        CommonControl.getInstance().getSelectConnectedAddressList(), progress, true);
            }
        });

        voiceLineView = layout.findViewById(R.id.id_vlv_voice);
        circleProgressView = layout.findViewById(R.id.id_cpv_amplitude);
        startRecording = layout.findViewById(R.id.id_iv_start_recording);
        startRecording.setOnClickListener(this);
        // Binding starts as soon as the view exists; readings arrive only after
        // onServiceConnected.
        startRecorder(true);

        showTopView();

        // Main-looper handler, so view updates run on the main thread whatever thread calls
        // onUpdateAmplitude; arg1 carries the 0–100 ratio and arg2 the whole-number amplitude
        // shown as DB.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == AMPLITUDE_UPDATE_MESSAGE_WHAT) {
                    int progress = msg.arg1;
                    int db = msg.arg2;
                    circleProgressView.setProgress(progress);
                    recordingDb.setText("Brightness=" + progress + "\nDB=" + db);
                    voiceLineView.setVolume(progress);
                }
            }
        };
        return layout;
    }

    /**
     * AudioRecorderService 更新振幅的回调
     *
     * @param amplitude the current amplitude
     */
    @Override
    public void onUpdateAmplitude(double amplitude) {
        // Device effects use the baseline-adjusted value from calculateVolume, while the meter
        // below uses the raw reading against the fixed 20–83 window.
        calculateVolume(amplitude);
        // Example: amplitude 51.5 gives (31.5 × 100) / 63 = 50; 10 gives a negative ratio clamped
        // to 0; 90 gives 111, clamped to 100.
        int ratio = (int) ((((amplitude - ANDROID_MIC_POWER_LOWEST_THRESHOLD)) * 100) / (ANDROID_MIC_POWER_HIGHEST_THRESHOLD - ANDROID_MIC_POWER_LOWEST_THRESHOLD));
        if (handler != null) {
            if (ratio < 0) {
                ratio = 0;
            } else if (ratio > 100) {
                ratio = 100;
            }
            // Message.obtain reuses pooled messages instead of allocating one for each reading.
            Message message = Message.obtain();
            message.arg1 = ratio;
            message.arg2 = (int) amplitude;
            message.what = AMPLITUDE_UPDATE_MESSAGE_WHAT;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onDestroyView() {
        // The listener is detached first so no new readings arrive, then queued updates are
        // dropped. The handler is nulled so a late callback skips posting, and only then is the
        // service unbound.
        if (recorderService != null) {
            recorderService.setMicStatusListener(null);
        }
        handler.removeMessages(AMPLITUDE_UPDATE_MESSAGE_WHAT);
        handler = null;
        startRecorder(false);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops readings and clears queued updates but keeps the handler, because
        // onCreateView does not run again when the fragment is shown.
        if (hidden) {
            if (recorderService != null) {
                recorderService.setMicStatusListener(null);
            }
            handler.removeMessages(AMPLITUDE_UPDATE_MESSAGE_WHAT);
            startRecorder(false);
        } else {
            // Showing rebinds and refreshes the mic selector for the current devices. If the
            // external mic is active, it resends the on switch and the stored mode, with the last
            // flag false.
            startRecorder(true);
            showTopView();
            if (!isPhoneMic && isSendAmplitude) {
                // 打开外麦开关
                BluetoothUtil.getInstance().sendExternalMicOnOff(getContext(),
                        CommonControl.getInstance().getSelectConnectedAddressList(), true, false);
                // 打开外麦动效模式
                BluetoothUtil.getInstance().sendExternalMicEqMode(getContext(),
                        CommonControl.getInstance().getSelectConnectedAddressList(), externalMicEqMode, false);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both radio buttons report here, and the one being unchecked fires too, so only the newly
        // checked one acts. Choosing either mic resumes sending if it was paused.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.id_rb_phone_mic:
                    isPhoneMic = true;
                    if (!isSendAmplitude) {
                        isSendAmplitude = true;
                        startRecording.setImageResource(R.drawable.ic_microphone);
                    }
                    externalMicOptions.setVisibility(View.GONE);
                    flVlvVoice.setVisibility(View.VISIBLE);
                    setLayoutWeight();
                    // Phone mic chosen: the device's own microphone is switched off.
                    BluetoothUtil.getInstance().sendExternalMicOnOff(getContext(),
                            CommonControl.getInstance().getSelectConnectedAddressList(), false, true);
                    break;
                case R.id.id_rb_external_mic:
                    isPhoneMic = false;
                    if (!isSendAmplitude) {
                        isSendAmplitude = true;
                        startRecording.setImageResource(R.drawable.ic_microphone);
                    }
                    externalMicOptions.setVisibility(View.VISIBLE);
                    flVlvVoice.setVisibility(View.GONE);
                    setLayoutWeight();
                    // 打开外麦开关
                    BluetoothUtil.getInstance().sendExternalMicOnOff(getContext(),
                            CommonControl.getInstance().getSelectConnectedAddressList(), true, true);
                    // 打开外麦动效模式
                    BluetoothUtil.getInstance().sendExternalMicEqMode(getContext(),
                            CommonControl.getInstance().getSelectConnectedAddressList(), externalMicEqMode, true);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Pauses or resumes sending. In phone mode this only gates audioEffects. In external mode
        // the device mic is switched to match, and on resume the stored effect mode is sent again.
        if (v.getId() == R.id.id_iv_start_recording) {
            isSendAmplitude = !isSendAmplitude;
            startRecording.setImageResource(isSendAmplitude ? R.drawable.ic_microphone : R.drawable.ic_microphone_normal);
            if (!isPhoneMic) {
                BluetoothUtil.getInstance().sendExternalMicOnOff(getContext(),
                        CommonControl.getInstance().getSelectConnectedAddressList(), isSendAmplitude, true);
                if (isSendAmplitude) {
                    BluetoothUtil.getInstance().sendExternalMicEqMode(getContext(),
                            CommonControl.getInstance().getSelectConnectedAddressList(), externalMicEqMode, true);
                }
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only updates the label; dragging sends nothing until onStopTrackingTouch, so the device
        // gets one sensitivity command per drag.
        sensitiveText.setText("" + progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Sends the final slider value once the touch ends.
        BluetoothUtil.getInstance().sendSensitiveMode(getContext(),
                CommonControl.getInstance().getSelectConnectedAddressList(), seekBar.getProgress(), true);
    }
}
