// Stand-in for com.hjq.permissions.IPermissionInterceptor of the XXPermissions library
// (getActivity/XXPermissions, 16.x-18.x API), which no package registry here serves.
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

/**
 * Hooks around a permission request. The defaults launch the system request and pass the outcome
 * on to the callback.
 */
public interface IPermissionInterceptor {

    /**
     * Asks the system for the permissions through a headless fragment of the activity.
     */
    default void launchPermissionRequest(Activity activity, List<String> allPermissions,
            OnPermissionCallback callback) {
        PermissionFragment.launch(activity, allPermissions, this, callback);
    }

    default void grantedPermissionRequest(Activity activity, List<String> allPermissions,
            List<String> grantedPermissions, boolean allGranted, OnPermissionCallback callback) {
        // A null callback throws in this stub, while the library's default just returns.
        callback.onGranted(grantedPermissions, allGranted);
    }

    default void deniedPermissionRequest(Activity activity, List<String> allPermissions,
            List<String> deniedPermissions, boolean doNotAskAgain, OnPermissionCallback callback) {
        callback.onDenied(deniedPermissions, doNotAskAgain);
    }

    /**
     * Called last; skipRequest is true when everything was already granted and nothing was asked.
     */
    default void finishPermissionRequest(Activity activity, List<String> allPermissions,
            boolean skipRequest, OnPermissionCallback callback) {
    }
}
