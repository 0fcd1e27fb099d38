// Stand-in for com.hjq.permissions.PermissionFragment of the XXPermissions library
// (getActivity/XXPermissions, 16.x-18.x API), which no package registry here serves. It asks
// through the androidx fragment's own requestPermissions, which ends in Activity.requestPermissions.
package com.hjq.permissions;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Headless fragment that makes one system permission request, reports the outcome through the
 * interceptor and removes itself.
 */
public final class PermissionFragment extends Fragment {
    private static final int REQUEST_CODE = 1;

    private List<String> allPermissions;
    private IPermissionInterceptor interceptor;
    private OnPermissionCallback callback;

    /**
     * Adds the fragment on the main thread; it asks as soon as it is created.
     */
    static void launch(Activity activity, List<String> allPermissions, IPermissionInterceptor interceptor,
            OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.allPermissions = allPermissions;
        fragment.interceptor = interceptor;
        fragment.callback = callback;
        activity.runOnUiThread(() -> ((FragmentActivity) activity).getSupportFragmentManager()
                .beginTransaction()
                .add(fragment, null)
                .commitAllowingStateLoss());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(allPermissions.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * The outcome is read back from the current permission state. Denied permissions are reported
     * first, then any granted ones; doNotAskAgain is true when the system would show no rationale
     * for some denied permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // This stub ignores requestCode and grantResults, while the library's fragment drops a
        // result whose request code is not its own.
        Activity activity = requireActivity();
        List<String> denied = XXPermissions.getDenied(activity, allPermissions);
        List<String> granted = new ArrayList<>(allPermissions);
        granted.removeAll(denied);
        if (denied.isEmpty()) {
            interceptor.grantedPermissionRequest(activity, allPermissions, granted, true, callback);
        } else {
            boolean doNotAskAgain = false;
            for (String permission : denied) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    doNotAskAgain = true;
                }
            }
            interceptor.deniedPermissionRequest(activity, allPermissions, denied, doNotAskAgain, callback);
            if (!granted.isEmpty()) {
                interceptor.grantedPermissionRequest(activity, allPermissions, granted, false, callback);
            }
        }
        interceptor.finishPermissionRequest(activity, allPermissions, false, callback);
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
