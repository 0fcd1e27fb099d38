/*
 * Startup screen: after applying the orientation policy and going full screen with no title, it
 * either opens the main screen straight away or shows a privacy policy dialog that cannot be
 * cancelled. Confirming saves the first-enter flag and opens the main screen, while exiting only
 * finishes this activity. A coloured, tappable range of the policy text opens a reminder dialog.
 * That dialog's confirm button sends a view intent for a policy page chosen by build channel.
 */
package com.calderio.colorful.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.calderio.colorful.BuildConfig;
import com.calderio.colorful.R;
import com.calderio.colorful.beans.CurrentModeBean;
import com.calderio.colorful.constants.Global;
import com.calderio.colorful.utils.LanguageUtil;
import com.calderio.colorful.utils.RotationUtil;

public class LaunchActivity extends BaseActivity {


    private final Handler handler = new Handler(Looper.getMainLooper());

    private void enterMain() {
        start(this, MainActivity.class, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RotationUtil.applyScreenOrientationPolicy(this);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_launch);
        if (needShowPrivacyPolicy()) {
            showPrivacyPolicy();
        } else {
            enterMain();
        }
    }

    private void jumpWeb() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Default page, kept when the channel matches none of the names below; TextUtils.equals
        // returns false for a null channel.
        String url = "http://www.tracker.example/download/PrivacyPolicy/";
        // BuildConfig.CHANNEL is "smartled" in this build, so only the last branch can match and
        // its URL replaces the default.
        if (TextUtils.equals(BuildConfig.CHANNEL, "brandOne")) {
            url = "http://www.vendor.example/brand-one/PrivacyPolicy/";
        } else if (TextUtils.equals(BuildConfig.CHANNEL, "brandTwo")) {
            url = "http://www.vendor.example/brand-two/PrivacyPolicy/";
        } else if (TextUtils.equals(BuildConfig.CHANNEL, "brandThree")) {
            url = "http://www.vendor.example/brand-three/PrivacyPolicy/";
        } else if (TextUtils.equals(BuildConfig.CHANNEL, "brandFour")) {
            url = "http://www.vendor.example/brand-four/PrivacyPolicy/";
        } else if (TextUtils.equals(BuildConfig.CHANNEL, Global.SMARTLED_CHANNEL)) {
            url = "http://www.vendor.example/main-app/PrivacyPolicy";
        }
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    private boolean needShowPrivacyPolicy() {
        //显示隐私协议：
        //1、中文环境 2、首次用户（首次用户标识为false）
        boolean isFirst = CurrentModeBean.getFirstEnter(LaunchActivity.this);
        // True only while the saved flag is still false and the mode is Chinese, so a user who
        // already confirmed, or any non-Chinese user, goes straight to the main screen.
        return !isFirst && LanguageUtil.isChnMode();
    }

    //提示跳转到浏览器查看
    private void showNoticeToBrowser() {
        View view = View.inflate(LaunchActivity.this, R.layout.dialog_permission_hint, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(LaunchActivity.this, R.style.common_dialog);
        builder.setView(view);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        TextView textView_title = view.findViewById(R.id.tv_title);
        TextView textView_content = view.findViewById(R.id.tv_con);
        TextView textView_confirm = view.findViewById(R.id.tv_cof);
        textView_title.setText(R.string.string_dialog_reminder);
        textView_content.setText(R.string.string_jump_web);
        textView_confirm.setText(R.string.string_confirm);
        // Opens the browser, then dismisses only this reminder; the policy dialog underneath stays
        // open and still needs confirm or exit.
        textView_confirm.setOnClickListener(v -> {
            jumpWeb();
            dialog.dismiss();
        });
        dialog.show();
    }

    //展示隐私协议
    private void showPrivacyPolicy() {
        View view = View.inflate(LaunchActivity.this, R.layout.privacy_policy_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(LaunchActivity.this, R.style.common_dialog);
        builder.setView(view);
        // Back cannot dismiss it, so the confirm and exit buttons are the only ways out.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        TextView textView_confirm = view.findViewById(R.id.tv_cof);
        TextView textView_exit = view.findViewById(R.id.tv_exit);
        TextView textView_content = view.findViewById(R.id.tv_con);
        int mode = LanguageUtil.getMode();
        String msg = getString(R.string.string_dialog_privacy_policy_msg);
        int start;
        // Start offset of the linked range in the localized message: 27 for English or Japanese,
        // 14 for every other mode.
        if (mode == LanguageUtil.EN_MODE || mode == LanguageUtil.JP_MODE) {
            start = 27;
        } else {
            start = 14;
        }
        int end;
        // Only English has a fixed end; in Chinese mode the range runs from 14 to msg.length(),
        // and Japanese also runs to the end.
        if (mode == LanguageUtil.EN_MODE) {
            end = 43;
        } else {
            end = msg.length();
        }
        //点击字符颜色
        int color = ContextCompat.getColor(LaunchActivity.this, R.color.colorBlue);
        SpannableStringBuilder str = new SpannableStringBuilder(msg);
        //Set a ClickableSpan for the clicked part of the string
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                showNoticeToBrowser();
            }
        };
        // The clickable and colour spans share one start..end range; EXCLUSIVE_EXCLUSIVE keeps
        // text inserted at either edge outside them.
        str.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Set the color
        str.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView_content.setText(str);
        // Without LinkMovementMethod, taps never reach the ClickableSpan.
        textView_content.setMovementMethod(LinkMovementMethod.getInstance());
        textView_confirm.setOnClickListener(v -> {
            //隐私协议确认，保存首次用户标识为true
            CurrentModeBean.saveFirstEnter(LaunchActivity.this, true);
            // The flag is saved before entering main, so every later launch skips this dialog.
            dialog.dismiss();
            enterMain();
        });
        textView_exit.setOnClickListener(v -> {
            dialog.dismiss();
            // Exit saves nothing, so the dialog returns on the next launch.
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
