package com.calderio.colorful.permission;

/**
 * Outcome of a PermissionReq request: onGranted when every requested permission is granted,
 * onDenied otherwise.
 */
public interface PermissionResult {
    void onGranted();

    /**
     * Called even if only one of several requested permissions is denied.
     */
    void onDenied();
}
