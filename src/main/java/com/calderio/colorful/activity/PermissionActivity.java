/*
 * Read-only screen that shows which of the app's declared permissions are currently granted. On
 * creation it picks a background from the saved skin setting and wires the back button. It then
 * reads the app's own requested permissions from the package manager. The location, microphone and
 * storage/audio rows are made visible for those that are granted.
 */
package com.calderio.colorful.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.calderio.colorful.R;
import com.calderio.colorful.beans.CurrentModeBean;

import androidx.core.content.ContextCompat;

public class PermissionActivity extends BaseActivity implements View.OnClickListener{

    LinearLayout locationView, micView;
    LinearLayout infoView;

    /**
     * Rows are only ever made visible here, never hidden, so a row whose permission is not
     * declared or not granted keeps its layout visibility.
     */
    public void getAppPermissions(String packageName){
        final PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            String[] permissions = packageInfo.requestedPermissions;
            // requestedPermissions is null when the package declares none, leaving every row as
            // laid out.
            if (permissions != null) {
                for (String permission : permissions) {
                    // Either location permission being granted is enough for the location row.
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

                    // The legacy storage read or the newer audio-media read permission, whichever
                    // is declared and granted, shows the info row.
                    if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) || permission.equals(Manifest.permission.READ_MEDIA_AUDIO)) {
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
            // Called with this app's own package name, so this is not expected; the error is just
            // printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.id_iv_back)
            finish();
    }

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        LinearLayout linearLayout = findViewById(R.id.id_ll_con);
        int skin_mode = CurrentModeBean.getSkin(PermissionActivity.this);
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

        findViewById(R.id.id_iv_back).setOnClickListener(this);

        locationView = findViewById(R.id.location_view);
        micView = findViewById(R.id.mic_view);
        infoView = findViewById(R.id.info_view);

        // Runs after the three rows are looked up, since it sets their visibility.
        getAppPermissions(getPackageName());

    }
}
