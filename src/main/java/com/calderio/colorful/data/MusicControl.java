package com.calderio.colorful.data;

import com.calderio.colorful.beans.Music;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the one music list of the app. PlayService fills it from the media store scan and plays
 * from it; MusicFragment's list adapter shows the same list object.
 */
public class MusicControl {
    private static MusicControl musicControl;
    /**
     * The list object is never replaced, so MusicFragment's adapter and PlayService always share
     * the same instance.
     */
    private final List<Music> musicList = new ArrayList<>();

    private MusicControl() {
    }

    public static synchronized MusicControl getInstance() {
        if (musicControl == null) {
            musicControl = new MusicControl();
        }
        return musicControl;
    }

    /**
     * Returns the live list, not a copy. PlayService refills this same object, so holders of it
     * see each new scan.
     */
    public List<Music> getMusicList() {
        return musicList;
    }
}
