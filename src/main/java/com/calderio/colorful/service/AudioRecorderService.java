/*
 * Measures microphone loudness in a bound service and reports it to a listener. onCreate registers
 * a local receiver for permission results, then broadcasts a request for the RECORDING_MODE
 * permissions. A matching result becomes a message for handler, which either starts recording or
 * stops the service. A separate thread reads PCM samples, turns each read into a level roughly
 * every 100 ms and passes it to the listener on that thread. Stopping only clears isGetVoiceRun;
 * the thread then leaves its loop and releases the recorder.
 */
package com.calderio.colorful.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.calderio.colorful.constants.Permissions;
import com.calderio.colorful.utils.PermissionsBroadcastUtils;

import java.util.Arrays;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class AudioRecorderService extends Service {
    private static final String TAG = "AudioRecorderService";
    /**
     * 采样率
     */
    static final int SAMPLE_RATE_IN_HZ = 8000;
    /**
     * 缓冲区的大小
     * getMinBufferSize(int sampleRateInHz, int channelConfig, int audioFormat)
     * 获取估计具有最小缓冲区大小的数据由这缓冲区分配。
     * 返回以字节为单位单位形式
     */
    static final int BUFFER_SIZE =
            AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
    // 从麦克风获取音频数据
    private AudioRecord mAudioRecord;
    /**
     * Volatile because stopRecord writes it from onDestroy while the recording thread reads it on
     * every pass.
     */
    private volatile boolean isGetVoiceRun;
    private Object mLock;
    private Thread mThread;
    private MicStatusListener micStatusListener;


    @Override
    public IBinder onBind(Intent intent) {
        return new RecorderServiceBinder();
    }

    @Override
    public void onCreate() {
        // The receiver is registered before the request broadcast goes out, so a reply cannot
        // arrive before anything listens for it.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(PermissionsBroadcastUtils.ACTION_PERMISSIONS_RESULT));
        PermissionsBroadcastUtils.sendRequestPermissionBroadcast(this, Permissions.RECORDING_MODE);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        stopRecord();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The service is always reported as START_NOT_STICKY and is not recreated after it is killed.
        super.onStartCommand(intent, flags, startId);
        return Service.START_NOT_STICKY;
    }

    private int  SPACE = 100;
    private void startRecord() {
        // A second start while the thread runs is logged and ignored. Without RECORD_AUDIO
        // granted, the method returns silently and nothing is recorded.
        if (isGetVoiceRun) {
            Log.e(TAG, "还在录着呢");
            return;
        }
        mLock = new Object();

        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ,
                AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);
        isGetVoiceRun = true;

        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                mAudioRecord.startRecording();
                // BUFFER_SIZE comes from getMinBufferSize as a byte count, but the array and each
                // read use it as a count of shorts.
                short[] buffer = new short[BUFFER_SIZE];
                try {
                    while (isGetVoiceRun) {
                        //readCount是实际读取的数据长度，一般而言readCount会小于buffersize
                        int readCount = mAudioRecord.read(buffer, 0, BUFFER_SIZE);
                        // The level is 10 times log10 of the mean square. For four samples of 100:
                        // 40000 / 4 = 10000, log10 gives 4, times 10 gives 40. Zero samples read
                        // gives NaN; a negative error count leaves the sum at zero and gives
                        // negative infinity.
                        long sumOfSquares = 0;
                        // 将 buffer 内容取出，进行平方和运算
                        for (int i = 0; i < readCount; i++) {
                            // Each square is at most 32768², about 1.07e9, which fits in an int,
                            // so the product cannot overflow before it is added to the long.
                            sumOfSquares += buffer[i] * buffer[i];
                        }
                        // 平方和除以数据总长度，取对数得到音量大小。
                        double amplitude = 10 * Math.log10(sumOfSquares / (double) readCount);
                        // Called on the recording thread, so a listener that touches views must
                        // post to the main thread itself.
                        if (micStatusListener != null){

                            micStatusListener.onUpdateAmplitude(amplitude);
                        }
                        synchronized (mLock) {
                            // mLock serves only this timed wait, so each pass pauses about SPACE
                            // milliseconds; an interrupt ends the loop through the catch.
                            mLock.wait(SPACE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    // Runs in finally, so the microphone is released whether the loop ended
                    // through the flag or through an exception.
                    mAudioRecord.stop();
                    mAudioRecord.release();
                    mAudioRecord = null;
                }

            }
        });
        mThread.start();
    }

    private void stopRecord() {
        isGetVoiceRun = false;
    }


    public class RecorderServiceBinder extends Binder {
        public AudioRecorderService getService() {
            return AudioRecorderService.this;
        }
    }

    /**
     * Created without a Looper, so it uses the looper of the thread that constructs the service,
     * which is the main thread. Message 101 with arg1 equal to 1 starts recording; any other arg1
     * stops the service.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    if (msg.arg1 == 1) {
                        startRecord();
                    } else {
                        AudioRecorderService.this.stopSelf();
                    }
                    break;
            }
        }
    };

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(PermissionsBroadcastUtils.ACTION_PERMISSIONS_RESULT)) {
                String[] permissions = intent.getStringArrayExtra(PermissionsBroadcastUtils.EXTRA_PERMISSION);
                // Arrays.equals needs the same permissions in the same order, so results for any
                // other request are ignored.
                if (Arrays.equals(permissions, Permissions.RECORDING_MODE)) {
                    PermissionsBroadcastUtils.sendPermissionsMessageResult(intent, handler);
                }
            }
        }
    };

    public interface MicStatusListener {
        void onUpdateAmplitude(double amplitude);
    }

    public void setMicStatusListener(MicStatusListener listener) {
        micStatusListener = listener;
    }
}
