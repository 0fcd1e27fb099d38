/*
 * Binds the fragment_music layout to twelve typed view fields, covering playback buttons, a
 * progress SeekBar, a ListView, a loading panel and several TextViews. Both inflate overloads end
 * in bind, which resolves every field under the given root before the private constructor stores
 * them. If any single view is missing, no binding is returned and an exception names that view's
 * id. The root itself is exposed as a LinearLayout through getRoot, so the layout's top element
 * must be of that type.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calderio.colorful.R;

public final class FragmentMusicBinding
        implements ViewBinding {
    /**
     * This holds the view passed to bind, already cast to LinearLayout. It is distinct from
     * idLlMusicListLoading, which is a child found by id.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView idIvPlayMode;

    @NonNull
    public final ImageView idIvPlayNextMusic;

    @NonNull
    public final ImageView idIvPlayPauseMusic;

    @NonNull
    public final ImageView idIvPlayPrevMusic;

    /**
     * This is a LinearLayout looked up by id_ll_music_list_loading beneath the root. It is not the
     * root, even though both share the LinearLayout type.
     */
    @NonNull
    public final LinearLayout idLlMusicListLoading;

    /**
     * This holds the ListView found in the layout. Any adapter or items for it are set elsewhere;
     * bind only locates the view.
     */
    @NonNull
    public final ListView idLvMusicList;

    @NonNull
    public final SeekBar idSbPlayProgress;

    @NonNull
    public final TextView idTvLoadingmsg;

    @NonNull
    public final TextView idTvMusicInfo;

    @NonNull
    public final TextView idTvMusicName;

    @NonNull
    public final TextView idTvMusicPlayTime;

    @NonNull
    public final TextView idTvMusicTotalTime;

    /**
     * Every argument arrives non-null from bind, which returns early with an exception otherwise.
     * Code outside this class cannot build a partly filled binding.
     */
    private FragmentMusicBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView idIvPlayMode,
            @NonNull ImageView idIvPlayNextMusic,
            @NonNull ImageView idIvPlayPauseMusic,
            @NonNull ImageView idIvPlayPrevMusic,
            @NonNull LinearLayout idLlMusicListLoading,
            @NonNull ListView idLvMusicList,
            @NonNull SeekBar idSbPlayProgress,
            @NonNull TextView idTvLoadingmsg,
            @NonNull TextView idTvMusicInfo,
            @NonNull TextView idTvMusicName,
            @NonNull TextView idTvMusicPlayTime,
            @NonNull TextView idTvMusicTotalTime
    ) {
        this.rootView = rootView;

        this.idIvPlayMode = idIvPlayMode;

        this.idIvPlayNextMusic = idIvPlayNextMusic;

        this.idIvPlayPauseMusic = idIvPlayPauseMusic;

        this.idIvPlayPrevMusic = idIvPlayPrevMusic;

        this.idLlMusicListLoading = idLlMusicListLoading;

        this.idLvMusicList = idLvMusicList;

        this.idSbPlayProgress = idSbPlayProgress;

        this.idTvLoadingmsg = idTvLoadingmsg;

        this.idTvMusicInfo = idTvMusicInfo;

        this.idTvMusicName = idTvMusicName;

        this.idTvMusicPlayTime = idTvMusicPlayTime;

        this.idTvMusicTotalTime = idTvMusicTotalTime;
    }

    /**
     * Delegates with a null parent and no attaching, so the root's layout_* attributes get no
     * container to be resolved against.
     */
    @NonNull

    public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull

    public static FragmentMusicBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is always false here, so the inflater returns the inflated view itself,
        // never parent. Parent still supplies the layout params for the root element.
        View root = inflater.inflate(R.layout.fragment_music, parent, false);
        // Setting attachToParent with a null parent throws at addView, so callers that attach must
        // supply a container.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull

    public static FragmentMusicBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // Each failed lookup breaks out of this block, so the return at its end runs only when all
        // twelve views were found. The code after the block runs only on failure, with id naming
        // the view that was missing.
        missingId:
        {
            id = R.id.id_iv_play_mode;
            ImageView idIvPlayMode = ViewBindings.findChildViewById(rootView, id);
            if (idIvPlayMode == null) {
                break missingId;
            }

            id = R.id.id_iv_play_next_music;
            ImageView idIvPlayNextMusic = ViewBindings.findChildViewById(rootView, id);
            if (idIvPlayNextMusic == null) {
                break missingId;
            }

            id = R.id.id_iv_play_pause_music;
            ImageView idIvPlayPauseMusic = ViewBindings.findChildViewById(rootView, id);
            if (idIvPlayPauseMusic == null) {
                break missingId;
            }

            id = R.id.id_iv_play_prev_music;
            ImageView idIvPlayPrevMusic = ViewBindings.findChildViewById(rootView, id);
            if (idIvPlayPrevMusic == null) {
                break missingId;
            }

            // This lookup finds a nested LinearLayout by its own id. It is separate from the root
            // cast performed before the constructor call.
            id = R.id.id_ll_music_list_loading;
            LinearLayout idLlMusicListLoading = ViewBindings.findChildViewById(rootView, id);
            if (idLlMusicListLoading == null) {
                break missingId;
            }

            id = R.id.id_lv_music_list;
            ListView idLvMusicList = ViewBindings.findChildViewById(rootView, id);
            if (idLvMusicList == null) {
                break missingId;
            }

            id = R.id.id_sb_play_progress;
            SeekBar idSbPlayProgress = ViewBindings.findChildViewById(rootView, id);
            if (idSbPlayProgress == null) {
                break missingId;
            }

            id = R.id.id_tv_loadingmsg;
            TextView idTvLoadingmsg = ViewBindings.findChildViewById(rootView, id);
            if (idTvLoadingmsg == null) {
                break missingId;
            }

            id = R.id.id_tv_music_info;
            TextView idTvMusicInfo = ViewBindings.findChildViewById(rootView, id);
            if (idTvMusicInfo == null) {
                break missingId;
            }

            id = R.id.id_tv_music_name;
            TextView idTvMusicName = ViewBindings.findChildViewById(rootView, id);
            if (idTvMusicName == null) {
                break missingId;
            }

            id = R.id.id_tv_music_play_time;
            TextView idTvMusicPlayTime = ViewBindings.findChildViewById(rootView, id);
            if (idTvMusicPlayTime == null) {
                break missingId;
            }

            id = R.id.id_tv_music_total_time;
            TextView idTvMusicTotalTime = ViewBindings.findChildViewById(rootView, id);
            if (idTvMusicTotalTime == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed. A layout whose top element
            // is another ViewGroup fails here even after every lookup has succeeded.
            return new FragmentMusicBinding((LinearLayout) rootView, idIvPlayMode, idIvPlayNextMusic,
                    idIvPlayPauseMusic, idIvPlayPrevMusic, idLlMusicListLoading, idLvMusicList,
                    idSbPlayProgress, idTvLoadingmsg, idTvMusicInfo, idTvMusicName, idTvMusicPlayTime,
                    idTvMusicTotalTime);
        }
        // The numeric id is converted to a name such as package:id/id_tv_music_name, so the
        // exception says which view the layout lacks rather than giving a bare integer.
        var missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the stored root, typed as LinearLayout rather than the View that ViewBinding
     * declares.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
