/*
 * Opens each screen reachable from MainActivity's right drawer and checks what it shows or starts.
 * The row helper opens the drawer, taps a row and takes the intent it started, and the open helper
 * checks that intent's target class and builds that activity with Robolectric. Tests then read the
 * new screen's views, walk DescribeActivity's Compose semantics tree, or unwrap the chooser intent
 * a feedback screen sends. launchOutsideGB grants Bluetooth and feeds a GPS fix in Paris. The
 * @Before hook clears GloablLocationManager's static instance so each test judges location from
 * its own fix, and the locale qualifier decides which drawer rows are visible.
 */
package com.calderio.colorful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.viewpager.widget.ViewPager;

import com.calderio.colorful.activity.AboutActivity;
import com.calderio.colorful.activity.CheckVersionActivity;
import com.calderio.colorful.activity.DescribeActivity;
import com.calderio.colorful.activity.FeedbackActivity;
import com.calderio.colorful.activity.FeedbackForButtonActivity;
import com.calderio.colorful.activity.GuideActivity;
import com.calderio.colorful.activity.MainActivity;
import com.calderio.colorful.activity.PermissionActivity;
import com.calderio.colorful.activity.PermissionManagerActivity;
import com.calderio.colorful.activity.ThreeSDKActivity;
import com.calderio.colorful.beans.CurrentModeBean;
import com.calderio.colorful.utils.GloablLocationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

/** The screens opened from the right drawer, and FeedbackActivity from its own intent. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Each test is a fresh process: no location verdict from an earlier one. */
    @Before
    public void forgetLocation() throws ReflectiveOperationException {
        // The field is private and static, so it is reached by reflection and set with a null
        // receiver.
        Field instance = GloablLocationManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Starts the app on a phone that gets a location fix in Paris, outside Great Britain. */
    private static MainActivity launchOutsideGB() {
        AppHarness.grantBluetooth();
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // GPS must be enabled for the simulated fix below to count.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = AppHarness.launch().get();
        // The fix is sent after launch, so anything that started listening during startup receives
        // it.
        Location paris = new Location(LocationManager.GPS_PROVIDER);
        paris.setLatitude(48.8566);
        paris.setLongitude(2.3522);
        // A current time makes the fix look fresh.
        paris.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(paris);
        AppHarness.idle(1);
        return main;
    }

    /** Taps a right-drawer row of main and returns the intent it started. */
    private static Intent row(MainActivity main, int id) {
        // Opens the drawer first, so the row is shown before it is tapped.
        main.findViewById(R.id.id_iv_setting).performClick();
        // performClick would still run a hidden row's listener, so visibility is checked
        // separately to catch rows this locale should hide.
        assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        main.findViewById(id).performClick();
        // Consumes the started intent, so the next row call reads its own intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails early if the row started a different screen than expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs the activity through create, start and resume, so its views are ready to
        // query.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppHarness.idle(0.5);
        return activity;
    }

    private static Intent chooserTarget(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real mail intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        // FeedbackActivity's mail carries a list of attachments.
        assertEquals(activity instanceof FeedbackActivity ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND, send.getAction());
        // Only the first recipient is checked.
        assertEquals("feedback@mail.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        return send;
    }

    /**
     * Built from the Build fields of the test runtime, so it matches whatever values Robolectric
     * reports; the mail body is expected to end with exactly this text, including the two spaces.
     */
    private static final String PHONE = "< " + Build.MANUFACTURER + "  " + Build.MODEL + "  Android" + Build.VERSION.RELEASE + " >";

    @Test
    public void guidePagesThroughImagesWithDots() {
        MainActivity main = AppHarness.launch().get();
        GuideActivity guide = open(GuideActivity.class, row(main, R.id.id_ll_guide));
        ViewPager pager = guide.findViewById(R.id.guide_vp);
        ViewGroup dots = guide.findViewById(R.id.guide_ll_point);
        // Nine pages, with one dot per page.
        assertEquals(9, pager.getAdapter().getCount());
        assertEquals(9, dots.getChildCount());
        assertTrue(MainScreenTest.shows(dots.getChildAt(0), R.drawable.guide_dot_white));
        // Index 4 is the fifth page, so only the fifth dot should turn white.
        pager.setCurrentItem(4);
        AppHarness.idle(1);
        for (int i = 0; i < 9; i++) {
            assertTrue(MainScreenTest.shows(dots.getChildAt(i), i == 4 ? R.drawable.guide_dot_white : R.drawable.guide_dot_black));
        }
        guide.findViewById(R.id.id_iv_back).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void aboutShowsVersionAndSpinsItsLogo() {
        MainActivity main = AppHarness.launch().get();
        AboutActivity about = open(AboutActivity.class, row(main, R.id.id_ll_about));
        assertEquals("Version 6.11.12-20261113", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        View logo = about.findViewById(R.id.id_iv_about_main);
        logo.performClick();
        // The tap starts an animation on the logo, which is read back through getAnimation.
        assertNotNull(logo.getAnimation());
        assertEquals(1000, logo.getAnimation().getDuration());
    }

    /**
     * Depth-first walk of the semantics tree; the text property holds a list of AnnotatedString,
     * and any node with an OnClick action counts as clickable.
     */
    private static void collect(SemanticsNode node, List<String> texts, List<SemanticsNode> clickable) {
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString text : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
                texts.add(text.getText());
            }
        }
        if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
            clickable.add(node);
        }
        for (SemanticsNode child : node.getChildren()) {
            collect(child, texts, clickable);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void describeShowsComposeHelpPages() {
        MainActivity main = AppHarness.launch().get();
        DescribeActivity describe = open(DescribeActivity.class, row(main, R.id.id_ll_describe));
        ComposeView compose = describe.findViewById(R.id.describe_Compose);
        // The ComposeView's first child is the Compose host view, which exposes the semantics
        // owner for tests.
        ViewRootForTest root = (ViewRootForTest) compose.getChildAt(0);
        List<String> texts = new ArrayList<>();
        List<SemanticsNode> clickable = new ArrayList<>();
        // The unmerged tree keeps text inside clickable parents as separate nodes, so every string
        // is collected.
        collect(root.getSemanticsOwner().getUnmergedRootSemanticsNode(), texts, clickable);
        assertTrue(texts.toString(), texts.contains(describe.getString(R.string.help1_1)));
        // Page one has only the next arrow.
        assertEquals(1, clickable.size());
        ((Function0<Boolean>) ((AccessibilityAction<?>) clickable.get(0).getConfig().get(SemanticsActions.INSTANCE.getOnClick())).getAction()).invoke();
        // Leaves time for the page change to finish before the tree is read again.
        AppHarness.idle(2);
        texts.clear();
        clickable.clear();
        // The lists are refilled from the root, so stale nodes from page one are not counted.
        collect(root.getSemanticsOwner().getUnmergedRootSemanticsNode(), texts, clickable);
        assertTrue(texts.toString(), texts.contains(describe.getString(R.string.help2_1)));
        assertFalse(texts.contains(describe.getString(R.string.help1_1)));
        assertEquals(2, clickable.size());
    }

    @Test
    public void feedbackFromDrawerMailsDeviceAndPhoneDetails() {
        AppHarness.controllerInRange("MELK-OC21");
        // The controller was placed in range before launch, so after the idle the device name
        // appears in the mail body.
        MainActivity main = launchOutsideGB();
        AppHarness.idle(5);
        FeedbackForButtonActivity feedback = open(FeedbackForButtonActivity.class, row(main, R.id.id_ll_feedback));
        feedback.findViewById(R.id.id_cb_submit).performClick();
        String body = chooserTarget(feedback).getStringExtra(Intent.EXTRA_TEXT);
        // The device name appears wrapped as "< name >".
        assertTrue(body, body.contains("< MELK-OC21 >"));
        // The app version part ends with 6.11.12 followed by " >".
        assertTrue(body, body.contains("6.11.12 >"));
        assertTrue(body, body.endsWith(PHONE));
    }

    @Test
    public void feedbackActivityAttachesPickedPhotoAndVideo() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)).setup().get();
        ShadowActivity shadow = shadowOf(feedback);
        View removePhoto = feedback.findViewById(R.id.id_tv_picture_remove);

        // Submit without a question only asks for one.
        feedback.findViewById(R.id.id_tv_submit).performClick();
        // An empty question only raises a toast, and no mail is started.
        assertEquals(feedback.getString(R.string.string_feedback_please_enter_feedback), ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());

        // These URIs are never opened; they only travel from the pick results into the mail's
        // attachment list.
        Uri photo = Uri.parse("content://media/external/images/media/7");
        Uri video = Uri.parse("content://media/external/video/media/8");
        feedback.findViewById(R.id.id_iv_picture_add).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // The pick result carries the chosen URI as the intent's data.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(View.VISIBLE, removePhoto.getVisibility());
        feedback.findViewById(R.id.id_iv_video_add).performClick();
        pick = shadow.getNextStartedActivityForResult();
        assertEquals("video/*", pick.intent.getType());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(video));
        AppHarness.idle(1);

        ((EditText) feedback.findViewById(R.id.id_et_question)).setText("Strip stays red");
        feedback.findViewById(R.id.id_tv_submit).performClick();
        Intent send = chooserTarget(feedback);
        // Attachments keep the order they were picked in, photo first and then video.
        assertEquals(List.of(photo, video), send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri.class));
        String body = send.getStringExtra(Intent.EXTRA_TEXT);
        // The question becomes the first line of the body.
        assertTrue(body, body.startsWith("Strip stays red\n"));
        assertTrue(body, body.endsWith(PHONE));

        // Remove detaches the photo.
        removePhoto.performClick();
        // Removing the photo also hides its remove button.
        assertEquals(View.GONE, removePhoto.getVisibility());
        feedback.findViewById(R.id.id_tv_submit).performClick();
        // Only the video is still attached after the photo is removed.
        assertEquals(List.of(video), chooserTarget(feedback).getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri.class));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void drawerOpensWebPagesSdkListPermissionsAndVersionCheck() {
        CurrentModeBean.saveFirstEnter(RuntimeEnvironment.getApplication(), true);
        MainActivity main = launchOutsideGB();

        // Under zh-rCN the help link carries the Chinese language code; the English test below
        // expects "en".
        Intent help = row(main, R.id.id_ll_help);
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("https://faq.vendor-led.example/api/v1/faq_redirects?app_name=magic_lantern&language_code=zh_hans", help.getDataString());
        Intent policy = row(main, R.id.id_ll_privacy_policy);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("http://www.vendor.example/download_Mgc/app-main/PrivacyPolicy", policy.getDataString());

        ThreeSDKActivity sdk = open(ThreeSDKActivity.class, row(main, R.id.id_ll_sdk));
        TextView link = sdk.findViewById(R.id.tv_url);
        assertEquals("https://jiagu.360.cn/#/global/help/322",
                ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class)[0].getURL());

        // Location is granted, the microphone is not.
        PermissionManagerActivity manager = open(PermissionManagerActivity.class, row(main, R.id.id_ll_permission));
        assertEquals(View.VISIBLE, manager.findViewById(R.id.location_view).getVisibility());
        assertEquals(View.GONE, manager.findViewById(R.id.mic_view).getVisibility());
        // The location row opens the app's own settings page.
        manager.findViewById(R.id.location_view).performClick();
        Intent settings = shadowOf(manager).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + manager.getPackageName(), settings.getDataString());

        // The info screen shows the same location and microphone visibility as the permission
        // manager.
        PermissionActivity info = open(PermissionActivity.class, row(main, R.id.id_ll_info));
        assertEquals(View.VISIBLE, info.findViewById(R.id.location_view).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.mic_view).getVisibility());

        // Only the target class is checked; this screen is not built.
        assertEquals(CheckVersionActivity.class.getName(), row(main, R.id.id_ll_check_version).getComponent().getClassName());
    }

    @Test
    public void englishDrawerHidesChineseOnlyRows() {
        MainActivity main = launchOutsideGB();
        // Without the zh-rCN qualifier, all four of these rows are hidden.
        for (int id : new int[]{R.id.id_ll_privacy_policy, R.id.id_ll_permission, R.id.id_ll_sdk, R.id.id_ll_info}) {
            assertEquals(View.GONE, main.findViewById(id).getVisibility());
        }
        assertEquals("https://faq.vendor-led.example/api/v1/faq_redirects?app_name=magic_lantern&language_code=en",
                row(main, R.id.id_ll_help).getDataString());
    }
}
