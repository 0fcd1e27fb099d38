/*
 * Collects a feedback question, an optional contact string, and at most one picked photo and one
 * picked video, then hands them to an email app through a chooser. onCreate inflates the binding,
 * sizes the add buttons for the screen, and routes clicks from its six views to onClick. The add
 * buttons launch a GetContent picker, whose result lands in onPhotoPicked or onVideoPicked; these
 * store the Uri and update the button, and the remove buttons clear it again. Submitting checks
 * the question first, then sendEmail builds the body from the text fields, the first device
 * group's names, the app version and phone info, and attaches whichever Uris are set.
 */
package com.calderio.colorful.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.calderio.colorful.R;
import com.calderio.colorful.beans.DeviceBean;
import com.calderio.colorful.data.CommonControl;
import com.calderio.colorful.databinding.ActivityFeedbackBinding;
import com.calderio.colorful.utils.ToastUtil;
import com.calderio.colorful.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Screen for composing a feedback email with an optional photo and video attached. Once onCreate
 * has run, binding is never null; each method that reads it first throws
 * UninitializedPropertyAccessException if it is, before any view is touched.
 */
public final class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    private ActivityFeedbackBinding binding;

    /**
     * Set only by onPhotoPicked with a non-null result and cleared by the picture remove button;
     * sendEmail attaches it only when it is non-null.
     */
    private Uri photoUri;
    /**
     * Follows the same lifecycle as photoUri, driven by the video pick and remove buttons.
     */
    private Uri videoUri;
    /**
     * Registered in a field initializer so the launcher exists before the activity starts, which
     * registerForActivityResult requires; the callback forwards the Uri, which is null when the
     * picker is dismissed, to onPhotoPicked.
     */
    private final ActivityResultLauncher takePhoto = registerForActivityResult(
            new ActivityResultContracts.GetContent(),
            uri -> onPhotoPicked(this, (Uri) uri));
    /**
     * Uses the same contract for videos; showLocalVideo launches it with a video MIME filter.
     */
    private final ActivityResultLauncher takeVideo = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> onVideoPicked(this, (Uri) uri));

    /**
     * Registers this activity as the click listener of all six views, so onClick can dispatch on
     * their ids.
     */
    private void initListener() {
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        this.binding.layoutBackAction.idIvBack.setOnClickListener(this);
        this.binding.idTvPictureRemove.setOnClickListener(this);
        this.binding.idTvVideoRemove.setOnClickListener(this);
        this.binding.idIvPictureAdd.setOnClickListener(this);
        this.binding.idIvVideoAdd.setOnClickListener(this);
        this.binding.idTvSubmit.setOnClickListener(this);
    }

    private void initView() {
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        View pictureRow = this.binding.llPicture;
        View videoRow = this.binding.llVideo;
        // Resize the add buttons and their rows for small screens
        if (Utils.isSmallPhone()) {
            // Sizes are in pixels. The picture button's params object is also set on the video
            // button, so both buttons share one instance sized 20 by 20.
            ViewGroup.LayoutParams buttonParams = this.binding.idIvPictureAdd.getLayoutParams();
            buttonParams.width = 20;
            buttonParams.height = 20;
            this.binding.idIvPictureAdd.setLayoutParams(buttonParams);
            this.binding.idIvVideoAdd.setLayoutParams(buttonParams);
            ViewGroup.LayoutParams rowParams = pictureRow.getLayoutParams();
            // The same params object is set on both the picture row and the
            // video row, so a later edit to it changes both rows.
            rowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rowParams.height = 40;
            pictureRow.setLayoutParams(rowParams);
            videoRow.setLayoutParams(rowParams);
        }
        // Runs after the small-phone case, so when both conditions hold these values win: buttons
        // become 200 by 200 pixels and rows 250 tall, replacing the 20 and 40 set above. A screen
        // taller than 1776 that is not a small phone keeps the layout's sizes.
        if (Utils.getPhoneHeight() <= 1776) {
            ViewGroup.LayoutParams buttonParams = this.binding.idIvPictureAdd.getLayoutParams();
            buttonParams.width = 200;
            buttonParams.height = 200;
            this.binding.idIvPictureAdd.setLayoutParams(buttonParams);
            this.binding.idIvVideoAdd.setLayoutParams(buttonParams);
            ViewGroup.LayoutParams rowParams = pictureRow.getLayoutParams();
            rowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rowParams.height = 250;
            pictureRow.setLayoutParams(rowParams);
            videoRow.setLayoutParams(rowParams);
        }
    }

    /**
     * Called from the takeVideo callback. A null Uri leaves the previous selection and views
     * unchanged; otherwise the button shows a fixed video icon rather than a preview, and the
     * remove button appears.
     */
    public static void onVideoPicked(FeedbackActivity feedbackActivity, Uri uri) {
        if (uri != null) {
            feedbackActivity.videoUri = uri;
            if (feedbackActivity.binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            feedbackActivity.binding.idIvVideoAdd.setImageResource(R.drawable.ic_video);
            feedbackActivity.binding.idTvVideoRemove.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from the takePhoto callback. Glide loads the picked image into the add button itself,
     * so the button doubles as the preview; a null Uri changes nothing.
     */
    public static void onPhotoPicked(FeedbackActivity feedbackActivity, Uri uri) {
        if (uri != null) {
            feedbackActivity.photoUri = uri;
            RequestBuilder<Drawable> load = Glide.with(feedbackActivity).load(uri);
            if (feedbackActivity.binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            load.into(feedbackActivity.binding.idIvPictureAdd);
            feedbackActivity.binding.idTvPictureRemove.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Label function for joinToString in sendEmail, mapping each device to its name.
     */
    public static CharSequence deviceNameOf(DeviceBean deviceBean){
        return deviceBean.getDeviceName();
    }

    /**
     * TextUtils.isEmpty is true only for zero length, so a question of just spaces still reaches
     * sendEmail; an empty one shows a toast and sends nothing.
     */
    private void send() {
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        if (TextUtils.isEmpty(this.binding.idEtQuestion.getText().toString())) {
            ToastUtil.showToast(this, getString(R.string.string_feedback_please_enter_feedback));
        } else {
            sendEmail();
        }
    }

    private void sendEmail() {
        try {
            // SEND_MULTIPLE matches EXTRA_STREAM being put as a list, which may hold zero, one or
            // two Uris.
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            String[] emails = {"feedback@mail.example"};
            String subject = getString(R.string.string_feedback_title);
            // Only the first device group's devices are listed. For devices named A and B,
            // deviceNames becomes "< A, B >"; with no devices it is "<  >".
            List<DeviceBean> deviceList = CommonControl.getInstance().getDeviceGroupBeanList().get(0).getDeviceList();
            // The names are joined with ", " and no limit. Unlike the button variant, an empty list is
            // not special-cased here.
            String deviceNames = "< " + CollectionsKt.joinToString(deviceList, ", ", "", "", -1, "...",
                    deviceBean -> deviceNameOf(deviceBean)) + " >";
            // getPackageInfo declares the checked NameNotFoundException, which is why this body
            // sits in a try that rethrows through rethrow.
            String appInfo = "< " + getString(R.string.app_name) + "  " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName + " >";
            String phoneInfo = "< " + Build.MANUFACTURER + "  " + Build.MODEL + "  Android" + Build.VERSION.RELEASE + " >";
            String body;
            if (this.binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            // Without a contact, the body is the raw question text. With one, the question and a
            // contact label plus the contact text are wrapped in newlines and passed through
            // trimIndent.
            if (TextUtils.isEmpty(this.binding.idEtContact.getText().toString())) {
                body = this.binding.idEtQuestion.getText().toString();
            } else {
                // Trace with question Q and contact C: the builder yields "\n     Q\n     \n
                // labelC\n     ", and trimIndent drops the blank first and last lines and the
                // shared five-space indent, giving Q, an empty line, then the label and C. If the
                // question spans lines that start without spaces, the shared indent is zero and
                // the spaces stay.
                StringBuilder bodyBuilder = new StringBuilder().append("\n     ");
                StringBuilder withContactLabel = bodyBuilder.append((Object) this.binding.idEtQuestion.getText()).append("\n     \n     ").append(getString(R.string.string_feedback_contact_information));
                body = StringsKt.trimIndent(withContactLabel.append((Object) this.binding.idEtContact.getText()).append("\n     ").toString());
            }
            intent.putExtra(Intent.EXTRA_EMAIL, emails);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            // The typed body comes first, then five line breaks, then the device, app and phone
            // lines, each on its own line.
            intent.putExtra(Intent.EXTRA_TEXT, body + "\n\n\n\n\n" + deviceNames + "\n" + appInfo + "\n" + phoneInfo);
            ArrayList<Uri> attachments = new ArrayList<>();
            if (this.photoUri != null) {
                attachments.add(this.photoUri);
            }
            if (this.videoUri != null) {
                attachments.add(this.videoUri);
            }
            // Put even when empty, so the intent always carries an EXTRA_STREAM list.
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments);
            // Uses a wildcard type because the attachments may be an image, a video, both or none.
            intent.setType("*/*");
            startActivity(Intent.createChooser(intent, getString(R.string.string_feedback_please_select_email_to_send_feedback)));
        } catch (Throwable throwable) {
            // The RuntimeException return type only lets the compiler treat this as a throw; the
            // caught throwable itself propagates.
            throw rethrow(throwable);
        }
    }

    /**
     * GetContent takes the MIME filter as its input, so only images are offered; the result
     * arrives later in onPhotoPicked.
     */
    private void showLocalPicture() {
        takePhoto.launch("image/*");
    }

    private void showLocalVideo() {
        takeVideo.launch("video/*");
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Dispatches on the ids of the views wired in initListener; any other id is ignored.
        switch (view.getId()) {
            case R.id.id_iv_back:
                getOnBackPressedDispatcher().onBackPressed();
                return;
            // Restores the add icon, hides the remove button and drops photoUri, so the next send
            // carries no photo.
            case R.id.id_tv_picture_remove:
                if (this.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }
                this.binding.idIvPictureAdd.setImageResource(R.drawable.ic_add);
                this.binding.idTvPictureRemove.setVisibility(View.GONE);
                this.photoUri = null;
                return;
            case R.id.id_tv_submit:
                send();
                return;
            case R.id.id_iv_picture_add:
                showLocalPicture();
                return;
            case R.id.id_iv_video_add:
                showLocalVideo();
                return;
            // Mirrors the picture remove case for the video and videoUri.
            case R.id.id_tv_video_remove:
                if (this.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }
                this.binding.idIvVideoAdd.setImageResource(R.drawable.ic_add);
                this.binding.idTvVideoRemove.setVisibility(View.GONE);
                this.videoUri = null;
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The binding must be set before initView and initListener, since both throw when it is
        // null; setContentView uses its root, so the bound views are the ones on screen.
        this.binding = ActivityFeedbackBinding.inflate(getLayoutInflater());
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        setContentView(this.binding.getRoot());
        initView();
        initListener();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so no ClassCastException occurs and
        // the throwable leaves as is, checked or not.
        throw (T) thrown;
    }
}
