/*
 * Builds a feedback email that carries no user text or attachments: only the first device group's
 * device names, the app name and version, and the phone maker, model and Android release. onCreate
 * applies the orientation policy, inflates the binding, picks the background from the skin
 * setting, and wires the back and submit buttons to onClick. Submit calls sendEmail, which opens a
 * chooser for the send intent; back defers to the back dispatcher.
 */
package com.calderio.colorful.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.calderio.colorful.R;
import com.calderio.colorful.beans.CurrentModeBean;
import com.calderio.colorful.beans.DeviceBean;
import com.calderio.colorful.data.CommonControl;
import com.calderio.colorful.databinding.ActivityFeedbackForButtonBinding;
import com.calderio.colorful.utils.RotationUtil;

import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FeedbackForButtonActivity extends BaseActivity implements View.OnClickListener {
    private ActivityFeedbackForButtonBinding binding;

    public static CharSequence deviceNameOf(DeviceBean deviceBean){
        return deviceBean.getDeviceName();
    }
    private void sendEmail() {
        try {
            String deviceNames;
            // Only the first device group is read.
            Collection<DeviceBean> deviceList = CommonControl.getInstance().getDeviceGroupBeanList().get(0).getDeviceList();
            // An empty device list gives a single space instead of the bracketed list; devices A
            // and B give "< A, B >".
            if (!deviceList.isEmpty()) {
                deviceNames = "< " + CollectionsKt.joinToString(deviceList, ", ", "", "", -1, "...",
                        deviceBean -> deviceNameOf(deviceBean)) + " >";
            } else {
                deviceNames = " ";
            }
            String appInfo = "< " + getString(R.string.app_name) + "  " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName + " >";
            String phoneInfo = "< " + Build.MANUFACTURER + "  " + Build.MODEL + "  Android" + Build.VERSION.RELEASE + " >";
            // The body is five line breaks followed by the three info lines.
            String body = "\n\n\n\n\n" + deviceNames + "\n" + appInfo + "\n" + phoneInfo;
            // A single ACTION_SEND with no stream extra, since nothing is attached.
            Intent intent = new Intent(Intent.ACTION_SEND);
            String[] emails = {"feedback@mail.example"};
            String subject = getString(R.string.string_feedback);
            intent.putExtra(Intent.EXTRA_EMAIL, emails);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, body);
            intent.setType("*/*");
            startActivity(Intent.createChooser(intent, getString(R.string.string_feedback_please_select_email_to_send_feedback)));
        } catch (Throwable throwable) {
            // Every throwable, including the checked NameNotFoundException from getPackageInfo,
            // leaves unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_cb_submit:
                sendEmail();
                return;
            case R.id.id_iv_back:
                getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        RotationUtil.applyScreenOrientationPolicy(this);
        this.binding = ActivityFeedbackForButtonBinding.inflate(getLayoutInflater());
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        setContentView(this.binding.getRoot());
        // Looked up after setContentView, since the view only exists once the content is set.
        LinearLayout linearLayout = findViewById(R.id.id_ll_con);
        // Skin values 0 to 3 each pick a background; any other value leaves the layout's own
        // background.
        switch (CurrentModeBean.getSkin(this)) {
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
        }

        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        this.binding.layoutBackAction.idIvBack.setOnClickListener(this);
        // Only these two views feed onClick, matching its two handled ids.
        this.binding.idCbSubmit.setOnClickListener(this);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
