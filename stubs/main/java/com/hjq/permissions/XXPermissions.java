// Stand-in for com.hjq.permissions.XXPermissions of the XXPermissions library
// (getActivity/XXPermissions, 16.x-18.x API), which no package registry here serves. Only the
// members the app calls, over Android's own permission calls: under Robolectric the permissions
// granted or denied through ShadowApplication decide the outcome. A request for permissions not
// yet granted ends in Activity.requestPermissions, which Robolectric records as a started activity
// for result; a run answers it with
//   shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
//           Activity.RESULT_OK, null)
// and the outcome is then read back from the granted state. (Calling onRequestPermissionsResult
// directly leaves Android's one-request-at-a-time flag set, so the next request is cancelled.)
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Builds and runs a runtime permission request for an activity, and checks permission state.
 */
public final class XXPermissions {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private IPermissionInterceptor interceptor;

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        Collections.addAll(this.permissions, permissions);
        return this;
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /**
     * Permissions already granted are reported at once, without asking (skipRequest is true);
     * otherwise the interceptor launches the system request.
     */
    public void request(OnPermissionCallback callback) {
        IPermissionInterceptor interceptor = this.interceptor != null ? this.interceptor : new IPermissionInterceptor() {
        };
        if (getDenied(activity, permissions).isEmpty()) {
            interceptor.grantedPermissionRequest(activity, permissions, permissions, true, callback);
            interceptor.finishPermissionRequest(activity, permissions, true, callback);
            return;
        }
        interceptor.launchPermissionRequest(activity, permissions, callback);
    }

    /**
     * True when every permission of every group is granted.
     */
    public static boolean isGranted(Context context, String[]... permissions) {
        for (String[] group : permissions) {
            if (!getDenied(context, group).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The permissions not granted, in the order given.
     */
    public static List<String> getDenied(Context context, String... permissions) {
        return getDenied(context, Arrays.asList(permissions));
    }

    static List<String> getDenied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // This stub checks every permission with checkSelfPermission, while the library checks
            // special permissions such as SYSTEM_ALERT_WINDOW by their own means.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
