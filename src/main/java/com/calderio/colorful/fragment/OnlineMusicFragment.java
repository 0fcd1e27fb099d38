/*
 * Shows online music sources as a drag-reorderable grid built from a stored list of resource ids.
 * That same list object is handed to the adapter and written back through OnlineMusicLauncherBean
 * whenever the adapter reports a sequence change. A tap looks up the URL for the tapped id in
 * OnlineMusicInfos.urlMap and opens OnlineMusicActivity with it as an extra.
 */
package com.calderio.colorful.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.calderio.colorful.R;
import com.calderio.colorful.activity.OnlineMusicActivity;
import com.calderio.colorful.adapter.OnlineMusicAdapter;
import com.calderio.colorful.beans.OnlineMusicLauncherBean;
import com.calderio.colorful.constants.OnlineMusicInfos;
import com.calderio.colorful.views.DragGridView;

import java.util.List;

public class OnlineMusicFragment extends Fragment implements OnlineMusicAdapter.ItemChangedListener, AdapterView.OnItemClickListener {

	/**
	 * Resource ids in display order; grid positions index straight into this list.
	 */
	private List<Integer> launcherList;

	@NonNull
	@Override
	public CreationExtras getDefaultViewModelCreationExtras() {
		return CreationExtras.Empty.INSTANCE;
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState
	) {
		LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.fragment_online_music, container, false);
		DragGridView dragGridView = ll.findViewById(R.id.dragGridView);
		dragGridView.setOnItemClickListener(this);
		launcherList = OnlineMusicLauncherBean.getLauncherList(getContext());
		OnlineMusicAdapter adapter = new OnlineMusicAdapter(launcherList);
		adapter.setItemChangedListener(this);
		dragGridView.setAdapter(adapter);
		return ll;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setPackage(getContext().getPackageName());
		intent.setClass(getContext(), OnlineMusicActivity.class);
		// The grid position selects the id, and the id, not the position, keys the URL lookup, so
		// reordering keeps each entry's URL.
		Integer resId = launcherList.get(position);
		String url = OnlineMusicInfos.urlMap.get(resId);
		intent.putExtra("wl.extra.online.music.url", url);
		startActivity(intent);
	}

	@Override
	public void onItemSequenceChanged() {
		// Saves the list instance shared with the adapter.
		OnlineMusicLauncherBean.saveLauncherList(getContext(), launcherList);
	}
}
