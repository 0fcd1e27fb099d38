/*
 * Shows a hint dialog while a runtime permission request is in progress, by hooking the permission
 * library's interceptor callbacks. launchPermissionRequest fills in default text from the
 * requested permissions when title or description is empty, then obtains the dialog from
 * DialogUtils. It posts the dialog's display 300 ms later on the main looper and only then hands
 * off to the default request flow. The grant and deny callbacks clear mRequestFlag and dismiss the
 * dialog, so a posted display that runs after the answer does nothing.
 */
package com.calderio.colorful.permission;

import android.Manifest;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.calderio.colorful.R;
import com.calderio.colorful.constants.Permissions;
import com.calderio.colorful.utils.DialogUtils;
import com.calderio.colorful.utils.LogUtil;
import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.kongzue.dialogx.dialogs.CustomDialog;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class PermissionInterceptor implements IPermissionInterceptor {
    private String title;
    private String desc;
    private CustomDialog dialog;
    private boolean mRequestFlag;
    private final Handler handler;

    public PermissionInterceptor(String title, String desc) {
        this.title = title;
        this.desc = desc;
        dialog = DialogUtils.INSTANCE.showPermissionHintDialog(title, desc);
        // Starts true, so the first delayed show goes ahead. The grant and deny callbacks clear
        // it, and each new request sets it again.
        mRequestFlag = true;
        handler = new Handler(Looper.getMainLooper());
    }

    public PermissionInterceptor() {
        this("", "");
    }

    @Override
    public void launchPermissionRequest(Activity activity, List<String> allPermissions,
            OnPermissionCallback callback) {
        // 未指定标题或描述时，根据请求的权限选择默认文案
        if (title.isEmpty() || desc.isEmpty()) {
            // Branch order decides the text: a request holding every BLUETOOTH_MODE permission
            // gets the location text even if it also holds READ_MEDIA_AUDIO or
            // ACCESS_FINE_LOCATION. If no branch matches, title and desc keep their old values and
            // the dialog is rebuilt from them.
            if (allPermissions.containsAll(ArraysKt.toMutableList(Permissions.BLUETOOTH_MODE))) {
                title = activity.getString(R.string.location_permission_title);
                desc = activity.getString(R.string.location_permission_desc);
            } else if (allPermissions.contains(Manifest.permission.READ_MEDIA_AUDIO)) {
                title = activity.getString(R.string.storage_permission_title);
                desc = activity.getString(R.string.storage_permission_desc);
            } else if (allPermissions.containsAll(ArraysKt.toMutableList(Permissions.RECORDING_MODE))) {
                title = activity.getString(R.string.audio_permission_title);
                desc = activity.getString(R.string.audio_permission_desc);
            } else if (allPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                title = activity.getString(R.string.location_title_des);
                desc = activity.getString(R.string.location_message_des);
            }

            // The chosen defaults are written to the fields, so a later launch on the same
            // instance finds them non-empty and keeps the first request's text and dialog.
            dialog = DialogUtils.INSTANCE.showPermissionHintDialog(title, desc);
        }
        mRequestFlag = true;
        // The 300 ms delay gives a request that ends quickly the chance to clear mRequestFlag
        // before showDialog runs, so in that case no dialog appears at all.
        handler.postDelayed(() -> showDialog(this), 300L);
        IPermissionInterceptor.super.launchPermissionRequest(activity, allPermissions, callback);
    }

    /**
     * 用户授予了权限
     *
     * @param activity           当前 Activity
     * @param allPermissions     权限组
     * @param grantedPermissions 已授予的权限
     * @param all                是否全部授予了
     * @param callback           权限回调
     */
    @Override
    public void grantedPermissionRequest(Activity activity, List<String> allPermissions,
            List<String> grantedPermissions, boolean all, OnPermissionCallback callback) {
        LogUtil.INSTANCE.d("权限拦截器", "用户授予了权限");
        mRequestFlag = false;
        // Dismisses whichever dialog the field holds at this moment, whether or not the delayed
        // show has run yet.
        dialog.dismiss();
        IPermissionInterceptor.super.grantedPermissionRequest(activity, allPermissions, grantedPermissions, all, callback);
    }

    /**
     * 用户拒绝了权限
     *
     * @param activity          当前 Activity
     * @param allPermissions    权限组
     * @param deniedPermissions 拒绝的权限
     * @param never             是否有权限被永久拒绝了
     * @param callback          权限回调
     */
    @Override
    public void deniedPermissionRequest(Activity activity, List<String> allPermissions,
            List<String> deniedPermissions, boolean never, OnPermissionCallback callback) {
        LogUtil.INSTANCE.d("权限拦截器", "用户拒绝了权限");
        mRequestFlag = false;
        dialog.dismiss();
        IPermissionInterceptor.super.deniedPermissionRequest(activity, allPermissions, deniedPermissions, never, callback);
    }

    // 仅在权限请求尚未结束时显示提示弹窗
    public static void showDialog(PermissionInterceptor self) {
        if (!self.mRequestFlag) {
            return;
        }
        self.dialog.show();
    }

    @Override
    public void finishPermissionRequest(Activity activity, List<String> allPermissions, boolean skipRequest,
            OnPermissionCallback callback) {
        // Passes straight through; the dialog is dismissed in the grant and deny callbacks
        // instead.
        IPermissionInterceptor.super.finishPermissionRequest(activity, allPermissions, skipRequest, callback);
    }

    public final String getDesc() {
        return desc;
    }

    public final String getTitle() {
        return title;
    }

    /**
     * Neither setter rebuilds the dialog. A new value reaches it only when a later launch rebuilds
     * it, which happens only while title or desc is empty, and a matching default branch then
     * replaces both values.
     */
    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
