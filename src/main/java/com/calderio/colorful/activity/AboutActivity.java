/*
 * Builds the about screen. It shows a version label, a blue tappable registration-number line and
 * a privacy-policy entry that opens a confirmation dialog before launching a browser. The browser
 * address depends on the build channel, and the background image is picked by the current skin
 * index. One rotation animation is built in onCreate, replayed on each tap of the main image and
 * canceled in onDestroy.
 */
package com.calderio.colorful.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calderio.colorful.BuildConfig;
import com.calderio.colorful.R;
import com.calderio.colorful.beans.CurrentModeBean;
import com.calderio.colorful.constants.Global;
import com.calderio.colorful.utils.LanguageUtil;
import com.calderio.colorful.utils.RotationUtil;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private Animation rotateAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        RotationUtil.applyScreenOrientationPolicy(this);
        ImageView mainImageView = findViewById(R.id.id_iv_about_main);
        ImageView backImageView = findViewById(R.id.id_iv_back);
        TextView versionTextView = findViewById(R.id.tv_version);
        LinearLayout llLayout = findViewById(R.id.id_ll_con);
        // The 0.5 relative pivots spin the image about its own centre. The single instance is
        // reused by every tap on the main image, and onDestroy cancels this same object.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new BounceInterpolator());
        mainImageView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        TextView privacyPolicy = findViewById(R.id.tv_privacy_policy);
        privacyPolicy.setOnClickListener(v -> showNoticeToBrowser());

        TextView btnBeian = findViewById(R.id.tv_beian);
        String beianNum = getBeian();
        int beianLength = beianNum.length();

        String prefix = getString(R.string.string_app_beian);
        int prefixLength = prefix.length();
        SpannableString spannableString = new SpannableString(prefix + beianNum);
        //添加备案号的链接
        URLSpan urlSpan = new URLSpan("https://beian.miit.gov.cn/");
        // The link span starts where the prefix ends and covers only the appended number, so the
        // prefix text stays plain. For example, a 4-character prefix and a 10-character number
        // give the range 4 to 14. EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is later
        // inserted at either edge.
        spannableString.setSpan(urlSpan, prefixLength, prefixLength + beianLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文本颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#3478F6"));
        // The colour span uses the same range as the link, so exactly the linked characters are
        // tinted.
        spannableString.setSpan(colorSpan, prefixLength, prefixLength + beianLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnBeian.setText(spannableString);
        // Without LinkMovementMethod the URLSpan would still be drawn, but tapping it would not
        // open the link.
        btnBeian.setMovementMethod(LinkMovementMethod.getInstance());

        // Outside Chinese mode both the privacy entry and the registration line are hidden. The
        // empty-number check below applies in every language mode, so either condition alone hides
        // the registration line.
        if (!LanguageUtil.isChnMode()) {
            privacyPolicy.setVisibility(View.GONE);
            btnBeian.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(beianNum)) {
            btnBeian.setVisibility(View.GONE);
        }

        // Skins 0 to 3 each pick a background. Any other value matches no case and leaves the
        // layout's own background in place.
        int skin = CurrentModeBean.getSkin(this);
        switch (skin) {
            case 0:
                llLayout.setBackgroundResource(R.drawable.ic_bg);
                break;
            case 1:
                llLayout.setBackgroundResource(R.drawable.ic_bright);
                break;
            case 2:
                llLayout.setBackgroundResource(R.drawable.ic_girl);
                break;
            case 3:
                llLayout.setBackgroundResource(R.drawable.ic_boys);
                break;
        }
        versionTextView.setText(getString(R.string.string_about_version, getCurrentVersion()));
    }

    /**
     * 获取版本号
     *
     * @return 当前应用版本号
     */
    private String getCurrentVersion() {
        // Joins the version name and version date from BuildConfig with a hyphen, and the result
        // is inserted into the about-version string resource.
        return String.format("%s-%s", BuildConfig.VERSION_NAME, BuildConfig.VERSION_DATE);
    }

    private String getBeian() {
        return "粤ICP备2021060184号-5A";
    }

    /**
     * 显示跳转网页的提示框
     */
    private void showNoticeToBrowser() {
        // Reuses the permission-hint layout and overwrites its title, content and confirm texts
        // below. Because the dialog is cancelable, back or an outside tap closes it without
        // opening the browser.
        View view = View.inflate(this, R.layout.dialog_permission_hint, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.common_dialog);
        builder.setView(view);
        builder.setCancelable(true);
        AlertDialog alertDialog = builder.create();
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_con);
        TextView tvConfirm = view.findViewById(R.id.tv_cof);

        tvTitle.setText(R.string.string_dialog_reminder);
        tvContent.setText(R.string.string_jump_web);
        tvConfirm.setText(R.string.string_confirm);
        // The browser is launched first and the dialog is dismissed afterwards, both from the
        // confirm tap.
        tvConfirm.setOnClickListener(v -> {
            jumpWeb();
            alertDialog.dismiss();
        });
        alertDialog.show();
    }

    /**
     * 跳转隐私协议网页
     */
    private void jumpWeb() {
        Intent it = new Intent();
        it.setAction(Intent.ACTION_VIEW);
        String urlWeb;
        // The channel checks run in order and the first match wins. If no channel matches, the
        // final else supplies a general privacy-policy address. TextUtils.equals returns false
        // rather than throwing when either side is null.
        if (TextUtils.equals(BuildConfig.CHANNEL, Global.DUO_CO_STRIP_CHANNEL)) {
            urlWeb = "http://www.vendor.example/download_Mgc/111CUSTOMERA/duoCo%20StripX/PrivacyPolicy/";
        } else if (TextUtils.equals(BuildConfig.CHANNEL, Global.DAOYI_CHANNEL)) {
            urlWeb = "http://www.vendor.example/download_Mgc/264CUSTOMERB/DaoYiLED/PrivacyPolicy/";
        } else if (TextUtils.equals(BuildConfig.CHANNEL, Global.REVERE_CHANNEL)) {
            urlWeb = "http://www.vendor.example/download_Custom/265CUSTOMERC/PrivacyPolicy/";
        } else if (TextUtils.equals(BuildConfig.CHANNEL, Global.PIXELS_PLAY_CHANNEL)) {
            urlWeb = "http://www.vendor.example/download_PixelsPlay/PrivacyPolicy/";
        } else if (TextUtils.equals(BuildConfig.CHANNEL, Global.SMARTLED_CHANNEL)) {
            urlWeb = "http://www.vendor.example/download_Mgc/MagicLantern/PrivacyPolicy";
        } else {
            urlWeb = "http://www.appsite.example/download/PrivacyPolicy/";
        }
        Uri uri = Uri.parse(urlWeb);
        it.setData(uri);
        // ACTION_VIEW with an http Uri lets the system pick an app that can show the page.
        startActivity(it);
    }

    @Override
    protected void onDestroy() {
        // Canceling stops a spin that may still be running before the activity is torn down.
        rotateAnimation.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Clicks are dispatched by view id. The main image replays the spin, the back icon closes
        // the screen, and any other id does nothing.
        if (view.getId() == R.id.id_iv_about_main) {
            view.startAnimation(rotateAnimation);
        } else if (view.getId() == R.id.id_iv_back) {
            finish();
        }
    }
}
