package com.calderio.colorful.activity;

import android.Manifest;

import com.calderio.colorful.utils.PermissionsBroadcastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Collects request outcomes into the shared lists and counts down the latch exactly once per
 * callback, so a thread awaiting it is released after either outcome.
 */
public final class ShowPermissionCallback implements OnPermissionCallback {
    final List<String> deniedPermissions;
    final MainActivity mainActivity;
    final CountDownLatch countDownLatch;
    final List<String> grantedPermissions;
    final String[] permissions;

    ShowPermissionCallback(List<String> deniedPermissions1,
                           MainActivity mainActivity1,
                           CountDownLatch countDownLatch1,
                           List<String> grantedPermissions1,
                           String[] permissions) {
        deniedPermissions = deniedPermissions1;
        mainActivity = mainActivity1;
        countDownLatch = countDownLatch1;
        grantedPermissions = grantedPermissions1;
        this.permissions = permissions;
    }

    @Override
    public void onDenied(List<String> denied, boolean doNotAskAgain) {
        // Only a permanent denial moves the denied permissions into grantedPermissions; a plain
        // denial adds nothing.
        if (doNotAskAgain) {
            grantedPermissions.addAll(denied);
        }
        PermissionsBroadcastUtils.sendRequestPermissionResultBroadcast(mainActivity,
                false, permissions);
        countDownLatch.countDown();
    }

    @Override
    public void onGranted(List<String> granted, boolean all) {
        if (all) {
            // Fully granted permissions are appended to deniedPermissions; the notification
            // request runs only if both audio permissions are present there.
            deniedPermissions.addAll(granted);
            if (deniedPermissions.contains(Manifest.permission.RECORD_AUDIO)
                    && deniedPermissions.contains(Manifest.permission.READ_MEDIA_AUDIO)) {
                //request notification permission
                XXPermissions.with(mainActivity)
                        .permission(Manifest.permission.POST_NOTIFICATIONS)
                        .request(new PostNotificationPermissionCallback(mainActivity));
            }
        }
        countDownLatch.countDown();
    }

}
