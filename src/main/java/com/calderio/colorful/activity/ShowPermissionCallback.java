/*
 * Result callback for one permission request. It records permanently denied or fully granted
 * permissions into lists owned by the caller. It counts down the caller's latch once per result so
 * that a waiting thread can continue. A full grant that leaves both RECORD_AUDIO and
 * READ_MEDIA_AUDIO in the shared list chains a notification permission request.
 */
package com.calderio.colorful.activity;

import android.Manifest;

import com.calderio.colorful.utils.PermissionsBroadcastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class ShowPermissionCallback implements OnPermissionCallback {
    final List<String> grantedPermissions;
    final MainActivity mainActivity;
    final CountDownLatch countDownLatch;
    final List<String> permanentlyDeniedPermissions;
    final String[] permissions;

    ShowPermissionCallback(List<String> grantedPermissions,
                           MainActivity mainActivity,
                           CountDownLatch countDownLatch,
                           List<String> permanentlyDeniedPermissions,
                           String[] permissions) {
        this.grantedPermissions = grantedPermissions;
        this.mainActivity = mainActivity;
        this.countDownLatch = countDownLatch;
        this.permanentlyDeniedPermissions = permanentlyDeniedPermissions;
        this.permissions = permissions;
    }

    @Override
    public void onDenied(List<String> denied, boolean doNotAskAgain) {
        // Only a permanent denial is recorded; a plain denial adds nothing.
        if (doNotAskAgain) {
            permanentlyDeniedPermissions.addAll(denied);
        }
        // Any denial, permanent or not, broadcasts a false result for the whole requested array,
        // not just the denied entries.
        PermissionsBroadcastUtils.sendRequestPermissionResultBroadcast(mainActivity,
                false, permissions);
        countDownLatch.countDown();
    }

    @Override
    public void onGranted(List<String> granted, boolean all) {
        if (all) {
            // Only a full grant is recorded; the notification request runs once both audio
            // permissions have been granted.
            grantedPermissions.addAll(granted);
            // The check runs on the shared list, so audio grants recorded earlier through the same
            // list also count.
            if (grantedPermissions.contains(Manifest.permission.RECORD_AUDIO)
                    && grantedPermissions.contains(Manifest.permission.READ_MEDIA_AUDIO)) {
                //request notification permission
                XXPermissions.with(mainActivity)
                        .permission(Manifest.permission.POST_NOTIFICATIONS)
                        .request(new PostNotificationPermissionCallback(mainActivity));
            }
        }
        // Also counted down after a partial grant, which records and broadcasts nothing.
        countDownLatch.countDown();
    }

}
