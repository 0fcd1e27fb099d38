/*
 * Checks the first-start privacy flow of LaunchActivity under Robolectric, with the Chinese locale
 * qualifier on the tests that expect the dialog. Following the dialog's policy link opens a
 * reminder whose confirm fires a VIEW intent. Agreeing saves the first-enter flag and starts
 * MainActivity, while exit finishes without either. The last test shows that the English default,
 * or an already saved flag, skips the dialog and opens MainActivity at once.
 */
package com.calderio.colorful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.calderio.colorful.activity.LaunchActivity;
import com.calderio.colorful.activity.MainActivity;
import com.calderio.colorful.beans.CurrentModeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The launcher's LaunchActivity, with the privacy dialog of the first Chinese-mode start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * setup() runs the whole create-start-resume cycle on an ACTION_MAIN intent, so whatever
     * LaunchActivity shows or starts while opening is already visible to the shadows afterwards.
     */
    private static LaunchActivity start() {
        return Robolectric.buildActivity(LaunchActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void privacyDialogLinkThenAgreeOpensMain() {
        LaunchActivity launch = start();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        // No activity is started while the dialog is up; MainActivity waits for the user's choice.
        assertNull(shadowOf(launch).getNextStartedActivity());

        // The policy link in the message opens a reminder; its confirm opens the policy page.
        TextView message = privacy.findViewById(R.id.tv_con);
        // The message must be a Spanned with at least one ClickableSpan; links[0] is taken as the
        // policy link, so an empty array fails here with an index error.
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        // Calling the span's onClick directly acts as a tap on the link.
        links[0].onClick(message);
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertEquals(launch.getString(R.string.string_dialog_reminder),
                ((TextView) reminder.findViewById(R.id.tv_title)).getText().toString());
        reminder.findViewById(R.id.tv_cof).performClick();
        Intent browser = shadowOf(launch).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.vendor.example/main-app/PrivacyPolicy", browser.getDataString());
        // The confirm closes only the reminder; the privacy dialog stays open, so the user still
        // has to agree or exit.
        assertFalse(reminder.isShowing());
        assertTrue(privacy.isShowing());

        privacy.findViewById(R.id.tv_cof).performClick();
        // Agreeing persists first-enter as true, which is what lets later Chinese-mode starts skip
        // the dialog (see the last test).
        assertTrue(CurrentModeBean.getFirstEnter(launch));
        assertEquals(MainActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launch.isFinishing());
        assertFalse(privacy.isShowing());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void exitFinishesWithoutSavingOrOpeningMain() {
        LaunchActivity launch = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit).performClick();
        assertTrue(launch.isFinishing());
        assertNull(shadowOf(launch).getNextStartedActivity());
        // The flag stays false, so the next Chinese-mode start shows the dialog again.
        assertFalse(CurrentModeBean.getFirstEnter(launch));
    }

    @Test
    public void mainOpensAtOnceOutsideChineseOrAfterAgreeing() {
        // English mode: no dialog, whatever the flag.
        LaunchActivity launch = start();
        // The default qualifiers here are English; a null latest dialog means no dialog was shown
        // at all.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launch.isFinishing());

        // Chinese mode once the policy was accepted: no dialog either.
        RuntimeEnvironment.setQualifiers("zh-rCN");
        // Saves the flag on the application context, the same state agreeing would leave.
        CurrentModeBean.saveFirstEnter(RuntimeEnvironment.getApplication(), true);
        launch = start();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }
}
