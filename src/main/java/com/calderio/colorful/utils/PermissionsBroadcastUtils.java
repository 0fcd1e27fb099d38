package com.calderio.colorful.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Local broadcasts that carry permission requests and their results between the services and
 * MainActivity, and the handler messages the receivers turn them into.
 */
public final class PermissionsBroadcastUtils {
    /** A service asks MainActivity to request the permissions in EXTRA_PERMISSION. */
    public static final String ACTION_PERMISSIONS = "wl.action.PERMISSIONS";
    /** The outcome of a request: EXTRA_PERMISSION and EXTRA_GRANTED. */
    public static final String ACTION_PERMISSIONS_RESULT = "wl.action.PERMISSIONSRESULT";
    /** Asks the Bluetooth service to check its permissions again. */
    public static final String ACTION_CHECK_PERMISSION = "wl.action.CHECKPERMISSION";
    /** String[] of the permissions requested. */
    public static final String EXTRA_PERMISSION = "wl.extra.permission";
    /** boolean, true when the request was granted. */
    public static final String EXTRA_GRANTED = "wl.extra.permission.granted";

    private PermissionsBroadcastUtils() {
    }

    public static void sendRequestPermissionResultBroadcast(Context context, boolean granted, String[] permissions) {
        Intent intent = new Intent(ACTION_PERMISSIONS_RESULT);
        intent.putExtra(EXTRA_PERMISSION, permissions);
        intent.putExtra(EXTRA_GRANTED, granted);
        // LocalBroadcastManager delivers within this process only, and only to receivers
        // registered through it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendCheckPermissionBroadcast(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_CHECK_PERMISSION));
    }

    public static void sendRequestPermissionBroadcast(Context context, String[] permissions) {
        Intent intent = new Intent(ACTION_PERMISSIONS);
        intent.putExtra(EXTRA_PERMISSION, permissions);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Turns a request broadcast into message 100, whose data holds the permissions under
     * EXTRA_PERMISSION.
     */
    public static void sendPermissionsMessage(Intent intent, Handler handler) {
        // The codes 100 and 101 must match the values the receiving handler checks for.
        Message message = handler.obtainMessage(100);
        Bundle data = new Bundle();
        // A broadcast without the extra yields a null array in the message data.
        data.putStringArray(EXTRA_PERMISSION, intent.getStringArrayExtra(EXTRA_PERMISSION));
        message.setData(data);
        // The message is handled on the handler's looper thread, not on the thread of the
        // broadcast.
        handler.sendMessage(message);
    }

    /**
     * Turns a result broadcast into message 101, with arg1 1 when granted and 0 when not.
     */
    public static void sendPermissionsMessageResult(Intent intent, Handler handler) {
        Message message = handler.obtainMessage(101);
        // A missing extra counts as not granted.
        message.arg1 = intent.getBooleanExtra(EXTRA_GRANTED, false) ? 1 : 0;
        handler.sendMessage(message);
    }
}
