/*
 * Result callback for the notification permission request made from the main screen. A grant and a
 * denial both send the same permission-result broadcast for music mode, with the flag set to true.
 */
package com.calderio.colorful.activity;

import com.calderio.colorful.constants.Permissions;
import com.calderio.colorful.utils.PermissionsBroadcastUtils;
import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

public final class PostNotificationPermissionCallback implements OnPermissionCallback {
    final MainActivity mainActivity;

    PostNotificationPermissionCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
        PermissionsBroadcastUtils.sendRequestPermissionResultBroadcast(mainActivity,
                true, Permissions.MUSIC_MODE);
        // After broadcasting, a denial still falls through to the interface's default onDenied.
        OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
    }

    @Override
    public void onGranted(List<String> permissions, boolean allGranted) {
        //send broadcast
        PermissionsBroadcastUtils.sendRequestPermissionResultBroadcast(mainActivity,
                true, Permissions.MUSIC_MODE);
    }
}
