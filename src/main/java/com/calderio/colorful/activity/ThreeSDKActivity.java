/*
 * Shows a page with two tappable links. Each link is a TextView whose text is a label followed by
 * an address, and only the address part is clickable and colored blue. The background follows the
 * current skin setting, and the back button closes the page.
 */
package com.calderio.colorful.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calderio.colorful.R;
import com.calderio.colorful.beans.CurrentModeBean;

public class ThreeSDKActivity extends BaseActivity implements View.OnClickListener {

    @Override
    @SuppressLint("MissingInflatedId")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_sdk);
        findViewById(R.id.id_iv_back).setOnClickListener(this);
        LinearLayout ll= findViewById(R.id.id_ll_con);
        // 皮肤更换
        switch (CurrentModeBean.getSkin(this)){
            // A skin value outside 0..3 keeps the layout's own background.
            case 0: ll.setBackgroundResource(R.drawable.ic_bg);
                break;
            case 1: ll.setBackgroundResource(R.drawable.ic_bright);
                break;
            case 2: ll.setBackgroundResource(R.drawable.ic_girl);
                break;
            case 3: ll.setBackgroundResource(R.drawable.ic_boys);
                break;

        }

        // 富文本显示url,并实现超链接
        TextView tv = findViewById(R.id.tv_url);
        String urlString = "第三方隐私政策：https://jiagu.360.cn/#/global/help/322";
        SpannableString spannableString = new SpannableString(urlString);
        // The link span runs from index 8, just after the eight-character label that ends in a
        // full-width colon, to 46, the end of the string. Changing the text means updating both
        // offsets here and in the color span.
        spannableString.setSpan(new URLSpan("https://jiagu.360.cn/#/global/help/322"), 8, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置文本颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#3478F6"));
        spannableString.setSpan(colorSpan, 8, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
        // Without LinkMovementMethod the URLSpan would not respond to taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        // 富文本显示url,并实现超链接
        TextView tv2 = findViewById(R.id.tv_url2);
        String urlString2 = "第三方官网链接：https://tianyu.360.cn/";
        SpannableString spannableString2 = new SpannableString(urlString2);
        // Same scheme: an 8-character label, with the link running to index 30, the length of the
        // string.
        spannableString2.setSpan(new URLSpan("https://tianyu.360.cn/"), 8, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置文本颜色
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#3478F6"));
        spannableString2.setSpan(colorSpan2, 8, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv2.setText(spannableString2);
        tv2.setMovementMethod(LinkMovementMethod.getInstance());




    }

    @Override
    public void onClick(View v) {

        // Only the back button is registered with this listener, and it closes the page.
        if (v.getId() == R.id.id_iv_back) {

            finish();

        }


    }
}
