/*
 * Gives typed, final references to the views of the fragment_mode layout, so callers can reach
 * them without their own id lookups. Callers get an instance from one of the two inflate
 * overloads, which inflate the layout and pass its root to bind, or by calling bind on a tree that
 * is already inflated. bind looks up all twelve child views by id. It either builds the binding
 * from them or throws, naming the first id it could not find. Every field is set once in the
 * private constructor, so a binding never changes after it is created.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderio.colorful.R;
import com.calderio.colorful.views.CustomViewPage;
import com.google.android.material.tabs.TabLayout;

public final class FragmentModeBinding
        implements ViewBinding {
    /**
     * This is the root of the inflated tree, returned by getRoot. bind casts the root it is given
     * to LinearLayout, so this field's type matches that cast.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView idIvAdd;

    @NonNull
    public final ImageView idIvLeftArrow;

    @NonNull
    public final ImageView idIvReduce;

    @NonNull
    public final ImageView idIvRightArrow;

    @NonNull
    public final SeekBar idSbBrightnessChange;

    @NonNull
    public final SeekBar idSbModeChangeSpeed;

    @NonNull
    public final TabLayout idTabLayoutModeGroup;

    @NonNull
    public final TextView idTvAdd;

    @NonNull
    public final TextView idTvBrightness;

    @NonNull
    public final TextView idTvReduce;

    @NonNull
    public final TextView idTvSpeed;

    /**
     * The field is typed as CustomViewPage, so the layout must declare that class for
     * id_vp_fragment. Otherwise the assignment of the generic lookup result in bind fails with a
     * ClassCastException.
     */
    @NonNull
    public final CustomViewPage idVpFragment;

    /**
     * The constructor is private, so every instance comes from bind and holds only views that were
     * found, non-null, under one root.
     */
    private FragmentModeBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView idIvAdd,
            @NonNull ImageView idIvLeftArrow,
            @NonNull ImageView idIvReduce,
            @NonNull ImageView idIvRightArrow,
            @NonNull SeekBar idSbBrightnessChange,
            @NonNull SeekBar idSbModeChangeSpeed,
            @NonNull TabLayout idTabLayoutModeGroup, @NonNull TextView idTvAdd, @NonNull TextView idTvBrightness,
            @NonNull TextView idTvReduce,
            @NonNull TextView idTvSpeed,
            @NonNull CustomViewPage idVpFragment
    ) {
        this.rootView = rootView;

        this.idIvAdd = idIvAdd;

        this.idIvLeftArrow = idIvLeftArrow;

        this.idIvReduce = idIvReduce;

        this.idIvRightArrow = idIvRightArrow;

        this.idSbBrightnessChange = idSbBrightnessChange;

        this.idSbModeChangeSpeed = idSbModeChangeSpeed;

        this.idTabLayoutModeGroup = idTabLayoutModeGroup;

        this.idTvAdd = idTvAdd;

        this.idTvBrightness = idTvBrightness;

        this.idTvReduce = idTvReduce;

        this.idTvSpeed = idTvSpeed;

        this.idVpFragment = idVpFragment;
    }

    /**
     * With a null parent the inflater has no container to build layout params from, so layout_*
     * attributes on the root element are ignored. Use the three-argument overload when the view is
     * headed for a known ViewGroup.
     */
    @NonNull

    public static FragmentModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull

    public static FragmentModeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent with attachToRoot false lets the inflater build proper layout params
        // without adding the view. Attaching by hand below keeps the inflated view, not parent, as
        // the root that bind receives.
        View root = inflater.inflate(R.layout.fragment_mode, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull

    public static FragmentModeBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // A break out of this labeled block skips the return and lands on the throw, with id still
        // holding the lookup that failed. Lookups run in a fixed order, so only the first missing
        // view is reported.
        missingId:
        {
            id = R.id.id_iv_add;
            ImageView idIvAdd = ViewBindings.findChildViewById(rootView, id);
            if (idIvAdd == null) {
                break missingId;
            }

            id = R.id.id_iv_left_arrow;
            ImageView idIvLeftArrow = ViewBindings.findChildViewById(rootView, id);
            if (idIvLeftArrow == null) {
                break missingId;
            }

            id = R.id.id_iv_reduce;
            ImageView idIvReduce = ViewBindings.findChildViewById(rootView, id);
            if (idIvReduce == null) {
                break missingId;
            }

            id = R.id.id_iv_right_arrow;
            ImageView idIvRightArrow = ViewBindings.findChildViewById(rootView, id);
            if (idIvRightArrow == null) {
                break missingId;
            }

            id = R.id.id_sb_brightness_change;
            SeekBar idSbBrightnessChange = ViewBindings.findChildViewById(rootView, id);
            if (idSbBrightnessChange == null) {
                break missingId;
            }

            id = R.id.id_sb_mode_change_speed;
            SeekBar idSbModeChangeSpeed = ViewBindings.findChildViewById(rootView, id);
            if (idSbModeChangeSpeed == null) {
                break missingId;
            }

            id = R.id.id_tab_layout_mode_group;
            TabLayout idTabLayoutModeGroup = ViewBindings.findChildViewById(rootView, id);
            if (idTabLayoutModeGroup == null) {
                break missingId;
            }

            id = R.id.id_tv_add;
            TextView idTvAdd = ViewBindings.findChildViewById(rootView, id);
            if (idTvAdd == null) {
                break missingId;
            }

            id = R.id.id_tv_brightness;
            TextView idTvBrightness = ViewBindings.findChildViewById(rootView, id);
            if (idTvBrightness == null) {
                break missingId;
            }

            id = R.id.id_tv_reduce;
            TextView idTvReduce = ViewBindings.findChildViewById(rootView, id);
            if (idTvReduce == null) {
                break missingId;
            }

            id = R.id.id_tv_speed;
            TextView idTvSpeed = ViewBindings.findChildViewById(rootView, id);
            if (idTvSpeed == null) {
                break missingId;
            }

            id = R.id.id_vp_fragment;
            CustomViewPage idVpFragment = ViewBindings.findChildViewById(rootView, id);
            if (idVpFragment == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a LinearLayout. Any other root
            // type fails here with a ClassCastException, even when all twelve children were found.
            return new FragmentModeBinding((LinearLayout) rootView, idIvAdd, idIvLeftArrow,
                    idIvReduce, idIvRightArrow, idSbBrightnessChange, idSbModeChangeSpeed,
                    idTabLayoutModeGroup, idTvAdd, idTvBrightness, idTvReduce, idTvSpeed, idVpFragment);
        }
        // getResourceName turns the numeric id into a package:type/entry name. For example, if
        // id_iv_add is found but id_iv_left_arrow is not, the exception message ends in
        // id/id_iv_left_arrow.
        var missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the LinearLayout given to the constructor. Narrowing the ViewBinding return type
     * spares callers a cast.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
