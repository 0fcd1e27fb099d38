/*
 * Runs runtime permission requests through a chained builder: with(host), then permissions and
 * result, then request. request asks the system only for permissions not yet granted and stores
 * the callback in sResultArray under a fresh request code; when nothing is missing, it calls
 * onGranted at once. The host must forward its onRequestPermissionsResult to the static method of
 * the same name. That method removes the stored callback, re-checks the permissions and calls
 * onGranted or onDenied. mPermissions and mResult are static, so one builder must be configured
 * and requested before another is set up.
 */
package com.calderio.colorful.permission;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.util.SparseArray;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.calderio.colorful.R;
import com.calderio.colorful.SmartLedApplication;
import com.calderio.colorful.constants.Permissions;

import java.util.ArrayList;
import java.util.List;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

public class PermissionReq {
    private static SparseArray<PermissionResult> sResultArray = new SparseArray<>();
    private static int sRequestCode;
    /**
     * Picks which checker both permission checks use; it stays at M if the package lookup below
     * fails. It is read once at class load, which needs the application context to exist by then.
     */
    private static int targetSDKVersion = Build.VERSION_CODES.M;

    private static PermissionResult mResult;
    private static String[] mPermissions;
    private Object mObject;

    static {
        try {
            Context context = SmartLedApplication.getContextObject();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            targetSDKVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private PermissionReq(Object object) {
        mObject = object;
    }

    private static int genRequestCode() {
        // Pre-increment, so the first code handed out is 1, then 2, and so on.
        return ++sRequestCode;
    }

    /**
     * Returns null for any object that is neither an Activity nor a Fragment, and for a Fragment
     * not attached to an Activity.
     */
    private static Activity getActivity(Object object) {
        if (object != null) {
            if (object instanceof Activity) {
                return (Activity) object;
            }
            if (object instanceof Fragment) {
                return ((Fragment) object).getActivity();
            }
        }
        return null;
    }

    private static int[] getPermissionResults(Context context, String[] permissions) {
        int i = 0;
        int[] results = new int[permissions.length];
        for (String permission : permissions) {
            // Apps targeting M or later use the plain runtime check; older targets go through
            // PermissionChecker, which can also report a denial by app op. Each result keeps the
            // index of its permission.
            if (targetSDKVersion >= Build.VERSION_CODES.M) {
                results[i++] = ContextCompat.checkSelfPermission(context, permission);
            } else {
                results[i++] = PermissionChecker.checkSelfPermission(context, permission);
            }
        }
        return results;
    }

    /**
     * Any value other than PERMISSION_GRANTED counts as denied, including PermissionChecker's
     * app-op denial. The list keeps input order and duplicates, and is empty for an empty array.
     */
    @SuppressLint("WrongConstant")
    public static List<String> getDeniedPermissions(Context context, String[] permissions) {
        List<String> deniedList = new ArrayList<>();
        for (String permission : permissions) {
            if (targetSDKVersion >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedList.add(permission);
                }
            } else {
                if (PermissionChecker.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedList.add(permission);
                }
            }
        }
        return deniedList;
    }

    public static void onRequestPermissionsResult(
            Context context, int requestCode, String[] permissions, int[] grantResults) {
        // A code with no entry is ignored, and so is one stored with a null callback because
        // result was never called. Removing the entry first makes a second delivery of the same
        // code a no-op.
        PermissionResult result = sResultArray.get(requestCode);
        if (result == null) {
            return;
        }
        sResultArray.remove(requestCode);
        if (permissions.length > 0) {
            // re-check the current permission state instead of trusting grantResults
            int[] results = getPermissionResults(context, permissions);
            // The first denied permission decides the outcome, and its rationale check.
            for (int i = 0; i < results.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    // After a denial, false here usually means the user chose not to be asked
                    // again, so the settings dialog is offered for all requested permissions. For
                    // example, with [A, B] where A is granted and B denied that way, the dialog
                    // names both and onDenied runs once. context must be the Activity itself,
                    // because getActivity does not unwrap other contexts.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(context), permissions[i])) {
                        openSettingActivity(getActivity(context), permissions);
                    }
                    result.onDenied();
                    return;
                }
            }
            result.onGranted();
        } else {
            // Empty arrays arrive when the system request is interrupted. The dialog then lists
            // the static mPermissions, which is the last builder's full list rather than the
            // denied subset.
            openSettingActivity(getActivity(context), mPermissions);
            result.onDenied();
        }
    }

    /**
     *  start activity which is aim to open GPS settings for result.
     * @param context the activity that receives the result
     * @param requestCode request code passed to startActivityForResult
     */
    public static void openLoactionActivityForResult(final Activity context, int requestCode) {
        // OK opens the system location settings for result, so the outcome reaches the activity's
        // onActivityResult under requestCode; Cancel only closes the dialog.
        String message = context.getString(R.string.string_permission_location_request_message);
        showMessageOKCancel(context, message, (dialog, which) -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            context.startActivityForResult(intent, requestCode);
        });
    }

    @SuppressLint("StringFormatInvalid")
    public static void openSettingActivity(final Activity activity, String[] permissions) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU){
            String message;
            StringBuilder stringBuilder = new StringBuilder();

            for (int i = 0; i < permissions.length; i++) {
                // Permissions without an entry in permission2String are left out; each mapped one
                // adds a space, its resource string and a newline. If none map, the message is
                // formatted with an empty list.
                if (Permissions.permission2String.get(permissions[i]) != null) {
                    stringBuilder.append(" ").append(activity.getString(Permissions.permission2String.get(permissions[i]))).append('\n');
                }
            }
            message = activity.getString(R.string.string_permission_request_message, stringBuilder.toString());
            showMessageOKCancel(activity, message, (dialog, which) -> {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Log.d("ContentValues", "getPackageName(): " + activity.getPackageName());
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                activity.startActivity(intent);
            });
        }else {
            // From Android 13 on, no dialog is shown; the permissions are requested again under
            // the fixed code 1. onRequestPermissionsResult handles that answer only while
            // sResultArray holds an entry for code 1.
            requestPermissions(activity, permissions, 1);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static void requestPermissions(Object object, String[] permissions, int requestCode) {
        // AppCompatActivity is itself an Activity, so it must be tested first to reach
        // ActivityCompat. A Fragment host asks through the Fragment, so the answer comes to the
        // Fragment's own onRequestPermissionsResult. Any other object requests nothing.
        if (object instanceof AppCompatActivity){
            ActivityCompat.requestPermissions(((Activity) object), permissions, requestCode);
        }else if (object instanceof Activity) {
            ((Activity) object).requestPermissions(permissions, requestCode);
        } else if (object instanceof Fragment) {
            ((Fragment) object).requestPermissions(permissions, requestCode);
        }
    }

    private static void showMessageOKCancel(final Activity context, String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .show();
    }

    public static PermissionReq with(Activity activity) {
        return new PermissionReq(activity);
    }

    public static PermissionReq with(Fragment fragment) {
        return new PermissionReq(fragment);
    }

    public PermissionReq permissions(final String... permissions) {
        mPermissions = permissions;
        return this;
    }

    public void request() {
        // Below M, permissions are granted at install time, so the callback runs at once with no
        // check and nothing is stored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { // lower than M
            if (mResult != null) {
                mResult.onGranted();
            }
            return;
        }
        Activity activity = PermissionReq.getActivity(mObject);
        if (activity == null) {
            // The host passed to with must be non-null, or getClass here throws.
            Log.e("PermissionReq", mObject.getClass().getName() + " is not supported");
            return;
        }
        List<String> deniedList = PermissionReq.getDeniedPermissions(activity, mPermissions);
        if (!deniedList.isEmpty()) {
            // Only the missing permissions are requested. For [CAMERA, RECORD_AUDIO] with CAMERA
            // already granted, the request carries just RECORD_AUDIO under the next code.
            int requestCode = PermissionReq.genRequestCode();
            String[] permissions = new String[deniedList.size()];
            permissions = deniedList.toArray(permissions);

            PermissionReq.requestPermissions(mObject, permissions, requestCode);
            PermissionReq.sResultArray.put(requestCode, mResult);
        } else if (mResult != null) {
            mResult.onGranted();
        }
    }

    public PermissionReq result(final PermissionResult r) {
        PermissionReq.mResult = r;
        return this;
    }

}
