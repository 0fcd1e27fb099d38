package com.calderio.colorful.control;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.calderio.colorful.AppHarness;
import com.calderio.colorful.R;
import com.calderio.colorful.activity.MainActivity;
import com.calderio.colorful.activity.PinSequenceActivity;
import com.calderio.colorful.standin.MelkController;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class T3ProbeTest {
    @Test
    public void a() {
        System.out.println("graphics=" + ConfigurationRegistry.get(GraphicsMode.Mode.class));
        MelkController c = new MelkController("MELK-OA10X", AppHarness.ADDRESS).inRange();
        AppHarness.grantBluetooth();
        MainActivity main = AppHarness.launch().get();
        AppHarness.idle(10);
        main.findViewById(R.id.id_ll_mode).performClick();
        AppHarness.idle(1);
        TabLayout tabs = main.findViewById(R.id.id_tab_layout_mode_group);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) s.append(tabs.getTabAt(i).getText()).append('|');
        System.out.println("tabs=" + s);
        ViewPager vp = main.findViewById(R.id.id_vp_fragment);
        System.out.println("vp " + vp.getWidth() + "x" + vp.getHeight() + " children=" + vp.getChildCount());
        View psv = vp.getChildAt(0).findViewById(R.id.psv);
        System.out.println("psv " + psv.getWidth() + "x" + psv.getHeight());
        touch(psv, psv.getWidth() / 2f, psv.getHeight() * 0.7f);
        AppHarness.idle(1);
        System.out.println("mode=" + c.mode + " scene=" + c.scene);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(8).performClick();
        AppHarness.idle(1);
        System.out.println("cur=" + vp.getCurrentItem());
        View cur = null;
        for (int i = 0; i < vp.getChildCount(); i++) System.out.println(" child " + i + " left=" + vp.getChildAt(i).getLeft());
        main.findViewById(R.id.id_tv_add).performClick();
        main.findViewById(R.id.id_iv_add).performClick();
        System.out.println("speed=" + c.speed + " bright=" + c.brightness + "/" + c.brightnessChannel);
        // pin dialog
        main.findViewById(R.id.id_ll_pin_sequence).performClick();
        AppHarness.idle(1);
        androidx.fragment.app.DialogFragment df = (androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PinSequenceDialogFragment");
        View pick = df.getDialog().findViewById(R.id.id_pickerScrollView_pin_sequence);
        System.out.println("pick " + pick.getWidth() + "x" + pick.getHeight());
        touch(pick, pick.getWidth() / 2f, pick.getHeight() * 0.7f);
        AppHarness.idle(1);
        df.getDialog().findViewById(R.id.id_tv_mode_set_ok).performClick();
        AppHarness.idle(1);
        System.out.println("pins=" + c.pins[0] + c.pins[1] + c.pins[2]);
        main.findViewById(R.id.id_ll_pixel).performClick();
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("dialog " + d);
        ((EditText) d.findViewById(R.id.id_et_input)).setText("123456");
        System.out.println("text=" + ((EditText) d.findViewById(R.id.id_et_input)).getText());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idle(1);
        System.out.println("pixels=" + c.pixels);

        PinSequenceActivity pa = Robolectric.buildActivity(PinSequenceActivity.class, new Intent(RuntimeEnvironment.getApplication(), PinSequenceActivity.class)).setup().get();
        ImageView iv = pa.findViewById(R.id.id_iv_pin_sequence_display_r);
        System.out.println("drawable res=" + shadowOf(iv.getDrawable()).getCreatedFromResId() + " pn=" + R.drawable.ic_pin_sequence_pn);
    }

    static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHarness.idle(0.5);
    }
}
