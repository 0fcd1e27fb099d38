/*
 * A BaseAdapter over a list of Music that the caller owns. getView fills one MusicListRowBinding
 * per row and reuses the binding stored in a recycled view's tag. setSelect moves the single
 * marked row and redraws the whole list.
 */
package com.calderio.colorful.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calderio.colorful.beans.Music;
import com.calderio.colorful.databinding.MusicListRowBinding;
import com.calderio.colorful.utils.TimeUtil;

import java.util.List;

/**
 * Rows of the local music list showing title, artist and duration; the selected row (the playing
 * track) shows its mark. The list is the caller's, so rows follow it when it is refilled.
 */
public class MusicListAdapter extends BaseAdapter {

    private final List<Music> musicList;
    private final Context context;
    /**
     * Index of the marked row. getView only compares it with each row position, so a value outside
     * 0..size-1, such as -1, leaves every row unmarked.
     */
    private int selectedPos;

    public MusicListAdapter(List<Music> musicList, Context context, int selectedPos) {
        this.musicList = musicList;
        this.context = context;
        this.selectedPos = selectedPos;
    }

    public int getSelectedItem() {
        return selectedPos;
    }

    /**
     * Redraws every row so the old mark is hidden and the new one is shown; the list itself is not
     * touched.
     */
    public void setSelect(int position) {
        selectedPos = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return musicList.size();
    }

    @Override
    public Object getItem(int position) {
        return musicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MusicListRowBinding binding;
        // A new row keeps its binding in the root view's tag, so a recycled convertView skips
        // inflation. The cast on the else branch holds only because every row is made here.
        if (convertView == null) {
            binding = MusicListRowBinding.inflate(LayoutInflater.from(context), parent, false);
            binding.getRoot().setTag(binding);
        } else {
            binding = (MusicListRowBinding) convertView.getTag();
        }
        Music music = musicList.get(position);
        binding.idTvMusicRowName.setText(music.getTitle());
        binding.idTvMusicRowInfo.setText(music.getArtist());
        binding.idTvMusicRowTime.setText(TimeUtil.ms2TimeFormat(music.getDuration()));
        // INVISIBLE rather than GONE keeps the mark's space, so the row layout does not shift when
        // the selection moves.
        binding.idSelectMusic.setVisibility(position == selectedPos ? View.VISIBLE : View.INVISIBLE);
        return binding.getRoot();
    }
}
