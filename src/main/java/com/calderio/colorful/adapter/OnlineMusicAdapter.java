package com.calderio.colorful.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calderio.colorful.constants.OnlineMusicInfos;
import com.calderio.colorful.databinding.OnlineMusicItemBinding;

import java.util.List;

/**
 * Grid adapter over the online music launcher icons. The list is shared with its owner, so a move
 * made while dragging changes the owner's order too.
 */
public class OnlineMusicAdapter extends BaseAdapter {

    public interface ItemChangedListener {
        void onItemSequenceChanged();
    }

    private final List<Integer> drawableIds;
    private ItemChangedListener itemChangedListener;

    public OnlineMusicAdapter(List<Integer> drawableIds) {
        this.drawableIds = drawableIds;
    }

    public void setItemChangedListener(ItemChangedListener itemChangedListener) {
        this.itemChangedListener = itemChangedListener;
    }

    /** Moves the item at from to position to, shifting those between, and reports the new order. */
    public void moveItem(int from, int to) {
        // remove shifts later items left before add, so to is an index in the shortened list. For
        // example, [A,B,C,D] with moveItem(0,2) gives [B,C,A,D].
        drawableIds.add(to, drawableIds.remove(from));
        notifyDataSetChanged();
        // The listener is optional; the move and redraw happen without it.
        if (itemChangedListener != null) {
            itemChangedListener.onItemSequenceChanged();
        }
    }

    @Override
    public int getCount() {
        return drawableIds.size();
    }

    @Override
    public Object getItem(int position) {
        return drawableIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OnlineMusicItemBinding binding;
        if (convertView == null) {
            binding = OnlineMusicItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            binding.getRoot().setTag(binding);
        } else {
            binding = (OnlineMusicItemBinding) convertView.getTag();
        }
        binding.image.setImageResource(drawableIds.get(position));
        // The name is looked up by the same drawable id, and setText(int) treats the value as a
        // string resource id.
        binding.text.setText(OnlineMusicInfos.nameMap.get(drawableIds.get(position)));
        return binding.getRoot();
    }
}
