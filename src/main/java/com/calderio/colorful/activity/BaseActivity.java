package com.calderio.colorful.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.calderio.colorful.permission.PermissionReq;

/**
 * Base class of the app's activities. It hands permission results to PermissionReq and offers
 * start(), which opens another activity and can finish the current one.
 */
public class BaseActivity extends AppCompatActivity {

    public BaseActivity() {
    }

    /**
     * Starts target from from; finishes from afterwards when finishSelf is true.
     */
    public void start(Activity from, Class<?> target, boolean finishSelf) {
        from.startActivity(new Intent(from, target));
        // The new activity is started before from is finished, so from is still a valid Context
        // for the Intent and the start call.
        if (finishSelf) {
            from.finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // super runs first so the framework's own handling still happens, then PermissionReq
        // receives the same result.
        PermissionReq.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
