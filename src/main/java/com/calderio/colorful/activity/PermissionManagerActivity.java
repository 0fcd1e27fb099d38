/*
 * Permission screen whose rows are tappable and open this app's system settings page, where grants
 * can be changed. onCreate wires back and the three rows and sets the skin background. It then
 * shows the rows whose permissions the app declares and currently holds. Here the info row depends
 * on READ_EXTERNAL_STORAGE alone.
 */
package com.calderio.colorful.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

import com.calderio.colorful.R;
import com.calderio.colorful.beans.CurrentModeBean;

import androidx.core.content.ContextCompat;

public class PermissionManagerActivity extends BaseActivity implements View.OnClickListener {


    LinearLayout locationView, micView;
    LinearLayout infoView;

    /**
     * Each declared and granted permission makes its row visible, and nothing is ever hidden.
     */
    public void getAppPermissions(String packageName) {
        final PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            String[] permissions = packageInfo.requestedPermissions;
            if (permissions != null) {
                for (String permission : permissions) {
                    if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION) || permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        //获取位置权限
                        int permissionState = ContextCompat.checkSelfPermission(this, permission);
                        if (permissionState == PackageManager.PERMISSION_GRANTED) {
                            //权限允许
                            locationView.setVisibility(View.VISIBLE);
                        }
                    }
                    if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                        //获取录音权限
                        int permissionState = ContextCompat.checkSelfPermission(this, permission);
                        if (permissionState == PackageManager.PERMISSION_GRANTED) {
                            //权限允许
                            micView.setVisibility(View.VISIBLE);
                        }
                    }
                    // Only READ_EXTERNAL_STORAGE counts for the info row here; unlike
                    // PermissionActivity, READ_MEDIA_AUDIO is not checked.
                    if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        //获取权限
                        int permissionState = ContextCompat.checkSelfPermission(this, permission);
                        if (permissionState == PackageManager.PERMISSION_GRANTED) {
                            //权限允许
                            infoView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            // Only reachable for an unknown package; with this app's own name the error is just
            // printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_iv_back)
            finish();

        // Back also reaches this switch, but its id matches no case, so it only finishes.
        switch (v.getId()) {
            case R.id.location_view:
            case R.id.mic_view:
            case R.id.info_view:
                // All three rows open the same system page, this app's details settings, addressed
                // by a package: URI and started with request code 1009.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 1009);
                break;
            default:
                break;
        }
    }

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_manager);

        findViewById(R.id.id_iv_back).setOnClickListener(this);

        LinearLayout linearLayout = findViewById(R.id.id_ll_con);
        int skin_mode = CurrentModeBean.getSkin(PermissionManagerActivity.this);
        // Skin values 0 to 3 pick a background; any other value keeps the layout's own.
        switch (skin_mode) {
            case 0:
                linearLayout.setBackgroundResource(R.drawable.ic_bg);
                break;
            case 1:
                linearLayout.setBackgroundResource(R.drawable.ic_bright);
                break;
            case 2:
                linearLayout.setBackgroundResource(R.drawable.ic_girl);
                break;
            case 3:
                linearLayout.setBackgroundResource(R.drawable.ic_boys);
                break;
            default:
                break;
        }

        locationView = findViewById(R.id.location_view);
        // Each row is wired before the visibility pass, so tapping any row that is shown opens
        // settings.
        locationView.setOnClickListener(this);
        micView = findViewById(R.id.mic_view);
        micView.setOnClickListener(this);
        infoView = findViewById(R.id.info_view);
        infoView.setOnClickListener(this);

        // Must run after the rows are assigned, since it sets their visibility.
        getAppPermissions(getPackageName());

    }
}
