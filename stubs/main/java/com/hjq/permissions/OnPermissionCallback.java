// Stand-in for com.hjq.permissions.OnPermissionCallback of the XXPermissions library
// (getActivity/XXPermissions, 16.x-18.x API), which no package registry here serves.
package com.hjq.permissions;

import java.util.List;

/**
 * Result of an XXPermissions request.
 */
public interface OnPermissionCallback {

    /**
     * Some or all of the permissions were granted; allGranted is true when every one was.
     */
    void onGranted(List<String> permissions, boolean allGranted);

    /**
     * Some permissions were denied; doNotAskAgain is true when the system will not ask again for
     * at least one of them.
     */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
