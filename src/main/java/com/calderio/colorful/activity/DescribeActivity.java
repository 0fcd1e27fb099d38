/*
 * Displays a help screen built from a Compose pager inside a view-based activity. onCreate
 * inflates the view binding, sets a background chosen by the stored skin value, wires the back
 * button to this activity's click handler, and then passes two resource lists to
 * HelpPageKt.ImagePager through a ComposeView. LanguageUtil.isChnMode() decides which drawable set
 * fills those lists: eight top-level help images plus eight lists of Item entries. Both lists are
 * built once per onCreate and captured by the composable lambda. The only user action handled here
 * is the back button, which goes through the back-press dispatcher.
 */
package com.calderio.colorful.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;

import com.calderio.colorful.R;
import com.calderio.colorful.beans.CurrentModeBean;
import com.calderio.colorful.databinding.ActivityDescribeBinding;
import com.calderio.colorful.utils.LanguageUtil;
import com.calderio.colorful.utils.RotationUtil;
import com.calderio.colorful.views.HelpPageKt;
import com.calderio.colorful.views.Item;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The activity is its own click listener, so onClick receives clicks from every view that
 * registered this instance and has to tell them apart by id.
 */
public final class DescribeActivity extends BaseActivity implements View.OnClickListener {
        /**
         * Assigned in onCreate before initListener and initView read it; code that ran before the
         * inflate would see null.
         */
        private ActivityDescribeBinding binding;

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
                // Must come first, because Android requires an Activity's onCreate to call through
                // to its superclass.
                super.onCreate(savedInstanceState);
                RotationUtil.applyScreenOrientationPolicy(this);
                // Inflating through the generated binding and passing its root to setContentView
                // means the binding's fields and findViewById both refer to the same view tree.
                binding = ActivityDescribeBinding.inflate(getLayoutInflater());
                setContentView(binding.getRoot());
                // findViewById only finds this container after setContentView has run; called
                // earlier it would return null and the setBackgroundResource calls below would
                // throw.
                LinearLayout linearLayout=findViewById(R.id.id_ll_con);
                // Skin values 0 to 3 each map to one background drawable, for example 2 selects
                // ic_girl. Any other value matches no case, so the container keeps whatever
                // background the layout declares.
                switch(CurrentModeBean.getSkin(this)){
                        case 0:linearLayout.setBackgroundResource(R.drawable.ic_bg);break;
                        case 1:linearLayout.setBackgroundResource(R.drawable.ic_bright);break;
                        case 2:linearLayout.setBackgroundResource(R.drawable.ic_girl);break;
                        case 3:linearLayout.setBackgroundResource(R.drawable.ic_boys);break;
                }
                // Both helpers dereference binding, so they must stay after the inflate above.
                initListener();
                initView();
        }

        /**
         * Only the back icon inside the included back-action layout is wired up, and its id has to
         * equal R.id.id_iv_back for onClick to act on it.
         */
        private void initListener() {
                binding.layoutBackAction.idIvBack.setOnClickListener(this);
        }

        /**
         * Builds the two pager inputs and installs the Compose content; describeCompose shows
         * nothing until the setContent call at the end runs.
         */
        private void initView() {
                ComposeView composeView = binding.describeCompose;
                // Read only once here, so a later language change does not rebuild these lists
                // unless the activity is created again.
                boolean isChs = LanguageUtil.isChnMode();
                // Holds eight top-level images in either language, numbered 1 through 8 in order;
                // the branches differ only in the zh_ or en_ prefix.
                List<Integer> imageIds = isChs ? Arrays.asList(R.drawable.zh_help_image1, R.drawable.zh_help_image2,
                        R.drawable.zh_help_image3, R.drawable.zh_help_image4,
                        R.drawable.zh_help_image5, R.drawable.zh_help_image6,
                        R.drawable.zh_help_image7, R.drawable.zh_help_image8) :
                        Arrays.asList(R.drawable.en_help_image1, R.drawable.en_help_image2,
                                R.drawable.en_help_image3, R.drawable.en_help_image4,
                                R.drawable.en_help_image5, R.drawable.en_help_image6,
                                R.drawable.en_help_image7, R.drawable.en_help_image8);

                // Holds one inner list per top-level image, eight in all. Both branches give the
                // inner lists the same sizes: 11, 5, 6, 10, 6, 7, 7 and 10 entries. Each Item gets
                // an int, a drawable id and a string that is resolved right away. Most entries
                // pass 48, while the first entry of the second list passes 124 with drawable id 0.
                // The string ids are identical in both branches, so the text language follows the
                // resource configuration that getString resolves against. The branches differ only
                // in which drawable ids they use.
                List<List<Item>> images = isChs ? Arrays.asList(
                        Arrays.asList(new Item(48, R.drawable.zh_help_image1_1, getString(R.string.help1_1)),
                                new Item(48, R.drawable.zh_help_image1_2, getString(R.string.help1_2)),
                                new Item(48, R.drawable.zh_help_image1_3, getString(R.string.help1_3)),
                                new Item(48, R.drawable.zh_help_image1_4, getString(R.string.help1_4)),
                                new Item(48, R.drawable.zh_help_image1_5, getString(R.string.help1_5)),
                                new Item(48, R.drawable.zh_help_image1_6, getString(R.string.help1_6)),
                                new Item(48, R.drawable.zh_help_image1_8, getString(R.string.help1_7)),
                                new Item(48, R.drawable.zh_help_image1_9, getString(R.string.help1_8)),
                                new Item(48, R.drawable.zh_help_image1_10, getString(R.string.help1_9)),
                                new Item(48, R.drawable.zh_help_image1_11, getString(R.string.help1_10)),
                                new Item(48, R.drawable.zh_help_image1_12, getString(R.string.help1_11))
                        ),
                        Arrays.asList(
                                new Item(124, 0, getString(R.string.help2_0)),
                                new Item(48, R.drawable.zh_help_image2_1, getString(R.string.help2_1)),
                                new Item(48, R.drawable.zh_help_image2_2, getString(R.string.help2_2)),
                                new Item(48, R.drawable.zh_help_image2_3, getString(R.string.help2_3)),
                                new Item(48, R.drawable.zh_help_image2_4, getString(R.string.help2_4))),
                        Arrays.asList(new Item(48, R.drawable.zh_help_image1_1, getString(R.string.help3_1)),
                                new Item(48, R.drawable.zh_help_image1_2, getString(R.string.help3_2)),
                                new Item(48, R.drawable.zh_help_image3_1, getString(R.string.help3_3)),
                                new Item(48, R.drawable.zh_help_image3_2, getString(R.string.help3_4)),
                                new Item(48, R.drawable.zh_help_image3_3, getString(R.string.help3_5)),
                                new Item(48, R.drawable.zh_help_image3_4, getString(R.string.help3_6))
                        ),
                        Arrays.asList(new Item(48, R.drawable.zh_help_image1_1, getString(R.string.help4_1)),
                                new Item(48, R.drawable.zh_help_image1_2, getString(R.string.help4_2)),
                                new Item(48, R.drawable.zh_help_image4_1, getString(R.string.help4_3)),
                                new Item(48, R.drawable.zh_help_image4_2, getString(R.string.help4_4)),
                                new Item(48, R.drawable.zh_help_image4_3, getString(R.string.help4_5)),
                                new Item(48, R.drawable.zh_help_image4_4, getString(R.string.help4_6)),
                                new Item(48, R.drawable.zh_help_image4_5, getString(R.string.help4_7)),
                                new Item(48, R.drawable.zh_help_image4_6, getString(R.string.help4_8)),
                                new Item(48, R.drawable.zh_help_image4_7, getString(R.string.help4_9)),
                                new Item(48, R.drawable.zh_help_image4_8, getString(R.string.help4_10))
                        ),
                        Arrays.asList(
                                new Item(48, R.drawable.zh_help_image1_1, getString(R.string.help5_1)),
                                new Item(48, R.drawable.zh_help_image1_2, getString(R.string.help5_2)),
                                new Item(48, R.drawable.zh_help_image5_1, getString(R.string.help5_3)),
                                new Item(48, R.drawable.zh_help_image5_2, getString(R.string.help5_4)),
                                new Item(48, R.drawable.zh_help_image5_3, getString(R.string.help5_5)),
                                new Item(48, R.drawable.zh_help_image5_4, getString(R.string.help5_6))
                        ),
                        Arrays.asList(
                                new Item(48, R.drawable.zh_help_image1_1, getString(R.string.help6_1)),
                                new Item(48, R.drawable.zh_help_image1_2, getString(R.string.help6_2)),
                                new Item(48, R.drawable.zh_help_image6_1, getString(R.string.help6_3)),
                                new Item(48, R.drawable.zh_help_image6_2, getString(R.string.help6_4)),
                                new Item(48, R.drawable.zh_help_image5_2, getString(R.string.help6_5)),
                                new Item(48, R.drawable.zh_help_image6_3, getString(R.string.help6_6)),
                                new Item(48, R.drawable.zh_help_image5_4, getString(R.string.help6_7))),
                        Arrays.asList(
                                new Item(48, R.drawable.zh_help_image1_1, getString(R.string.help7_1)),
                                new Item(48, R.drawable.zh_help_image1_2, getString(R.string.help7_2)),
                                new Item(48, R.drawable.zh_help_image7_1, getString(R.string.help7_3)),
                                new Item(48, R.drawable.zh_help_image7_2, getString(R.string.help7_4)),
                                new Item(48, R.drawable.zh_help_image7_3, getString(R.string.help7_5)),
                                new Item(48, R.drawable.zh_help_image7_4, getString(R.string.help7_6)),
                                new Item(48, R.drawable.zh_help_image7_5, getString(R.string.help7_7))),
                        Arrays.asList(new Item(48, R.drawable.zh_help_image8_1, getString(R.string.help8_1)),
                                new Item(48, R.drawable.zh_help_image8_2, getString(R.string.help8_2)),
                                new Item(48, R.drawable.zh_help_image8_3, getString(R.string.help8_3)),
                                new Item(48, R.drawable.zh_help_image8_4, getString(R.string.help8_4)),
                                new Item(48, R.drawable.zh_help_image8_5, getString(R.string.help8_5)),
                                new Item(48, R.drawable.zh_help_image8_6, getString(R.string.help8_6)),
                                new Item(48, R.drawable.zh_help_image8_6_1, getString(R.string.help8_7)),
                                new Item(48, R.drawable.zh_help_image8_7, getString(R.string.help8_6_1)),
                                new Item(48, R.drawable.zh_help_image8_9, getString(R.string.help8_9)),
                                new Item(48, R.drawable.zh_help_image8_8, getString(R.string.help8_8))
                        )
                ) : Arrays.asList(
                        Arrays.asList(new Item(48, R.drawable.zh_help_image1_1, getString(R.string.help1_1)),
                                new Item(48, R.drawable.zh_help_image1_2, getString(R.string.help1_2)),
                                new Item(48, R.drawable.zh_help_image1_3, getString(R.string.help1_3)),
                                new Item(48, R.drawable.zh_help_image1_4, getString(R.string.help1_4)),
                                new Item(48, R.drawable.zh_help_image1_5, getString(R.string.help1_5)),
                                new Item(48, R.drawable.zh_help_image1_6, getString(R.string.help1_6)),
                                new Item(48, R.drawable.zh_help_image1_8, getString(R.string.help1_7)),
                                new Item(48, R.drawable.zh_help_image1_9, getString(R.string.help1_8)),
                                new Item(48, R.drawable.zh_help_image1_10, getString(R.string.help1_9)),
                                new Item(48, R.drawable.zh_help_image1_11, getString(R.string.help1_10)),
                                new Item(48, R.drawable.en_help_image1_12, getString(R.string.help1_11))
                        ),
                        Arrays.asList(
                                new Item(124, 0, getString(R.string.help2_0)),
                                new Item(48, R.drawable.zh_help_image2_1, getString(R.string.help2_1)),
                                new Item(48, R.drawable.zh_help_image2_2, getString(R.string.help2_2)),
                                new Item(48, R.drawable.zh_help_image2_3, getString(R.string.help2_3)),
                                new Item(48, R.drawable.zh_help_image2_4, getString(R.string.help2_4))),
                        Arrays.asList(new Item(48, R.drawable.zh_help_image1_1, getString(R.string.help3_1)),
                                new Item(48, R.drawable.zh_help_image1_2, getString(R.string.help3_2)),
                                new Item(48, R.drawable.zh_help_image3_1, getString(R.string.help3_3)),
                                new Item(48, R.drawable.en_help_image3_2, getString(R.string.help3_4)),
                                new Item(48, R.drawable.en_help_image3_3, getString(R.string.help3_5)),
                                new Item(48, R.drawable.en_help_image3_4, getString(R.string.help3_6))
                        ),
                        Arrays.asList(new Item(48, R.drawable.zh_help_image1_1, getString(R.string.help4_1)),
                                new Item(48, R.drawable.zh_help_image1_2, getString(R.string.help4_2)),
                                new Item(48, R.drawable.zh_help_image4_1, getString(R.string.help4_3)),
                                new Item(48, R.drawable.zh_help_image4_2, getString(R.string.help4_4)),
                                new Item(48, R.drawable.zh_help_image4_3, getString(R.string.help4_5)),
                                new Item(48, R.drawable.zh_help_image4_4, getString(R.string.help4_6)),
                                new Item(48, R.drawable.zh_help_image4_5, getString(R.string.help4_7)),
                                new Item(48, R.drawable.zh_help_image4_6, getString(R.string.help4_8)),
                                new Item(48, R.drawable.zh_help_image4_7, getString(R.string.help4_9)),
                                new Item(48, R.drawable.en_help_image4_8, getString(R.string.help4_10))
                        ),
                        Arrays.asList(
                                new Item(48, R.drawable.zh_help_image1_1, getString(R.string.help5_1)),
                                new Item(48, R.drawable.zh_help_image1_2, getString(R.string.help5_2)),
                                new Item(48, R.drawable.en_help_image5_1, getString(R.string.help5_3)),
                                new Item(48, R.drawable.zh_help_image5_2, getString(R.string.help5_4)),
                                new Item(48, R.drawable.zh_help_image5_3, getString(R.string.help5_5)),
                                new Item(48, R.drawable.en_help_image5_4, getString(R.string.help5_6))
                        ),
                        Arrays.asList(
                                new Item(48, R.drawable.zh_help_image1_1, getString(R.string.help6_1)),
                                new Item(48, R.drawable.zh_help_image1_2, getString(R.string.help6_2)),
                                new Item(48, R.drawable.en_help_image6_1, getString(R.string.help6_3)),
                                new Item(48, R.drawable.en_help_image6_2, getString(R.string.help6_4)),
                                new Item(48, R.drawable.zh_help_image5_2, getString(R.string.help6_5)),
                                new Item(48, R.drawable.zh_help_image6_3, getString(R.string.help6_6)),
                                new Item(48, R.drawable.zh_help_image5_4, getString(R.string.help6_7))),
                        Arrays.asList(
                                new Item(48, R.drawable.zh_help_image1_1, getString(R.string.help7_1)),
                                new Item(48, R.drawable.zh_help_image1_2, getString(R.string.help7_2)),
                                new Item(48, R.drawable.en_help_image7_1, getString(R.string.help7_3)),
                                new Item(48, R.drawable.en_help_image7_2, getString(R.string.help7_4)),
                                new Item(48, R.drawable.en_help_image7_3, getString(R.string.help7_5)),
                                new Item(48, R.drawable.en_help_image7_4, getString(R.string.help7_6)),
                                new Item(48, R.drawable.en_help_image7_5, getString(R.string.help7_7))),
                        Arrays.asList(new Item(48, R.drawable.zh_help_image8_1, getString(R.string.help8_1)),
                                new Item(48, R.drawable.zh_help_image8_2, getString(R.string.help8_2)),
                                new Item(48, R.drawable.zh_help_image8_3, getString(R.string.help8_3)),
                                new Item(48, R.drawable.zh_help_image8_4, getString(R.string.help8_4)),
                                new Item(48, R.drawable.zh_help_image8_5, getString(R.string.help8_5)),
                                new Item(48, R.drawable.zh_help_image8_6, getString(R.string.help8_6)),
                                new Item(48, R.drawable.zh_help_image8_6_1, getString(R.string.help8_7)),
                                new Item(48, R.drawable.zh_help_image8_7, getString(R.string.help8_6_1)),
                                new Item(48, R.drawable.zh_help_image8_9, getString(R.string.help8_9)),
                                new Item(48, R.drawable.zh_help_image8_8, getString(R.string.help8_8))
                        )
                );


                // composableLambdaInstance wraps the lambda with key 1691314823 and tracking
                // enabled, and the same key goes to traceEventStart so trace events match this
                // group. The raw Function2 cast satisfies setContent's parameter type when called
                // from Java. Because the lambda captures imageIds and images, every recomposition
                // passes the same list instances built above.
                composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(1691314823, true,
                        (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                                // Skip recomposition when the inputs have not changed
                                if ((changed & 3) == 2 && composer.getSkipping()) {
                                        // Skipping leaves the previously emitted UI in place, and
                                        // ImagePager is not called again on this pass.
                                        composer.skipToGroupEnd();
                                } else {
                                        // The trace calls are guarded so nothing is recorded
                                        // unless a trace is running. The start and end calls must
                                        // stay paired around the ImagePager call.
                                        if (ComposerKt.isTraceInProgress()) {
                                                ComposerKt.traceEventStart(1691314823, changed, -1,
                                                        "com.calderio.colorful.activity.DescribeActivity.initView.<anonymous> (DescribeActivity.kt:244)");
                                        }
                                        // Passes the current composer and 0 as the trailing
                                        // arguments that a composable called from Java has to
                                        // receive explicitly.
                                        HelpPageKt.ImagePager(imageIds, images, composer, 0);
                                        if (ComposerKt.isTraceInProgress()) {
                                                ComposerKt.traceEventEnd();
                                        }
                                }
                                // A Java lambda typed as Function2 returning Unit still has to
                                // return a value, and Unit.INSTANCE is that value.
                                return Unit.INSTANCE;
                        }));


        }

        /**
         * Invoked for every view that registered this activity as its listener; only the back icon
         * does so here.
         */
        @Override
        public void onClick(View v) {
                // Clicks from any other id fall through and are ignored.
                if (v.getId() == R.id.id_iv_back) {
                        // Routing through the dispatcher lets registered back callbacks handle the
                        // press first; if none is registered, the default handling finishes the
                        // activity.
                        getOnBackPressedDispatcher().onBackPressed();
                }
        }
}
