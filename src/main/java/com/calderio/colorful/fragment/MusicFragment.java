/*
 * Music player screen driven by PlayService. When its view is created it starts and binds the
 * service, then registers itself as the service's event listener. Service callbacks (track change,
 * pause/resume, progress ticks, list loading, FFT captures) become updates to the title, times,
 * seek bar, play/pause icon and list selection. Taps on the buttons, the list and the seek bar are
 * forwarded to the service. playService is set in onServiceConnected and cleared when the fragment
 * is hidden or its view is destroyed, so most handlers check it first. FFT captures are reduced to
 * one level and colour and sent over Bluetooth to the selected connected devices.
 */
package com.calderio.colorful.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.calderio.colorful.R;
import com.calderio.colorful.adapter.MusicListAdapter;
import com.calderio.colorful.beans.Music;
import com.calderio.colorful.constants.PlayModeEnum;
import com.calderio.colorful.data.CommonControl;
import com.calderio.colorful.data.MusicControl;
import com.calderio.colorful.service.PlayService;
import com.calderio.colorful.utils.BluetoothUtil;
import com.calderio.colorful.utils.TimeUtil;
import com.calderio.colorful.utils.Utils;

import java.util.List;

public class MusicFragment extends Fragment implements PlayService.OnPlayerEventListener,
		AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {

	private TextView musicName, artistName, playTime, totalTime;
	private ImageView playMode, prevMusic, nextMusic, playPause;
	private SeekBar playProgress;
	private ListView musicListView;
	private LinearLayout loadingMusicListLayout;
	private MusicListAdapter musicListAdapter;
	/**
	 * Set from the binder on connect and reset to null on hide or view destruction, so callers
	 * guard on it.
	 */
	private PlayService playService;
	private ServiceConnection playServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
			// Takes the service from the local binder and subscribes to its events. It then shows
			// whatever track is already playing, and shows the loading view if the service is
			// still loading its list.
			playService = ((PlayService.PlayBinder) iBinder).getService();
			playService.setOnPlayEventListener(MusicFragment.this);
			listMusic(playService.getMusicList());
			showMusicLoadingDialog(true);
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {

		}
	};
	/**
	 * Guards both unbindService calls, so unbinding only follows a bind that returned true.
	 */
	private boolean isServiceBind;
	//判断seekbar是否被按动
	private boolean progressPressed;

	private LinearLayout initView(LayoutInflater inflater, ViewGroup container){
		LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.fragment_music, container, false);
		musicName = ll.findViewById(R.id.id_tv_music_name);
		artistName = ll.findViewById(R.id.id_tv_music_info);
		playTime = ll.findViewById(R.id.id_tv_music_play_time);
		totalTime = ll.findViewById(R.id.id_tv_music_total_time);
		prevMusic = ll.findViewById(R.id.id_iv_play_prev_music);
		nextMusic = ll.findViewById(R.id.id_iv_play_next_music);
		playPause = ll.findViewById(R.id.id_iv_play_pause_music);
		playMode = ll.findViewById(R.id.id_iv_play_mode);
		playProgress = ll.findViewById(R.id.id_sb_play_progress);
		musicListView = ll.findViewById(R.id.id_lv_music_list);
		loadingMusicListLayout = ll.findViewById(R.id.id_ll_music_list_loading);
		setTextMarquee(musicName);
		return ll;
	}

	private void bindService(){
		// Binds by action string, with setPackage limiting resolution to this app; the bind result
		// is kept for the later unbinds.
		Intent intent = new Intent("wl.action.service.PlayService");
		intent.setPackage(getActivity().getPackageName());
		isServiceBind = getActivity().bindService(intent, playServiceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * LOOP and any other mode value fall through to the sequence icon.
	 */
	private int getPlayModeResId() {
		switch (playService.getMode()) {
			case SINGLE:
				return R.drawable.ic_playone;
			case SHUFFLE:
				return R.drawable.ic_random;
			case LOOP:
			default:
				return R.drawable.ic_playsequence;
		}
	}

	private void initData() {
		// The adapter starts with selected item -1, so the first selectMusic with a valid playing
		// position sees a mismatch and fills in the track details.
		musicListAdapter = new MusicListAdapter(MusicControl.getInstance().getMusicList(), getContext(), -1);
		musicListView.setAdapter(musicListAdapter);
	}

	private void initEvent() {
		nextMusic.setOnClickListener(this);
		prevMusic.setOnClickListener(this);
		playPause.setOnClickListener(this);

		//添加监听事件
		musicListView.setOnItemClickListener(this);
		playProgress.setOnSeekBarChangeListener(this);
		playMode.setOnClickListener(this);
	}

	private void listMusic(final List<Music> musicList) {
		// A null or empty list leaves the screen unchanged.
		if (musicList != null && musicList.size() > 0) {
			selectMusic();
		}
	}

	private void selectMusic() {
		// Posted to the UI thread because it is reached from service callbacks as well as the
		// connection. The service is re-checked inside because it may be cleared before the
		// runnable runs.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (playService == null) {
					return;
				}
				Music music = playService.getPlayingMusic();
				// Track details and list selection are rewritten only when the playing position
				// differs from the adapter's selection. Frequent progress callbacks therefore just
				// refresh the play/pause icon.
				if (playService.getPlayingPosition()!=musicListAdapter.getSelectedItem()){
					musicName.setText(music.getFileName());
					artistName.setText(music.getArtist());
					totalTime.setText(TimeUtil.ms2TimeFormat(music.getDuration()));
					// With progress 50 and a 240000 ms track, the shown time is 50 * 240000 / 100
					// = 120000 ms.
					playTime.setText(TimeUtil.ms2TimeFormat(playProgress.getProgress() * music.getDuration() / 100));
					musicListAdapter.setSelect(playService.getPlayingPosition());
				}
				playPause.setImageResource(playService.isPlaying() ? R.drawable.ic_play : R.drawable.ic_muisc_stop);
			}
		});
	}

	private void setPlayMode() {
		if (playService != null) {
			// Each tap advances LOOP → SHUFFLE → SINGLE → LOOP, then the icon is redrawn from the
			// new mode.
			switch (playService.getMode()) {
				case LOOP:
					playService.setMode(PlayModeEnum.SHUFFLE);
					break;
				case SHUFFLE:
					playService.setMode(PlayModeEnum.SINGLE);
					break;
				case SINGLE:
					playService.setMode(PlayModeEnum.LOOP);
					break;
			}
			playMode.setImageResource(getPlayModeResId());
		}
	}

	private void setTextMarquee(TextView tv) {
		if (tv != null) {
			tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			tv.setSingleLine(true);
			// A marquee only scrolls on a selected view; a repeat limit of -1 keeps it scrolling
			// indefinitely.
			tv.setSelected(true);
			tv.setFocusable(true);
			tv.setFocusableInTouchMode(true);
			tv.setMarqueeRepeatLimit(-1);
		}
	}

	private void showMusicLoadingDialog(boolean show) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Showing the loading view depends on the service still loading; hiding it always
				// restores the list, even with no service.
				if (show) {
					if (playService != null && playService.isMusicListLoading()) {
						musicListView.setVisibility(View.GONE);
						loadingMusicListLayout.setVisibility(View.VISIBLE);
					}
				} else {
					loadingMusicListLayout.setVisibility(View.GONE);
					musicListView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@NonNull
	@Override
	public CreationExtras getDefaultViewModelCreationExtras() {
		// Empty extras, so no default arguments or saved state are offered to ViewModel factories.
		return CreationExtras.Empty.INSTANCE;
	}

	@Override
	public void onChange(Music music) {
		selectMusic();
	}

	@Override
	public void onClick(View view) {
		if (playService != null) {
			// Taps made before the service connects are ignored.
			switch (view.getId()) {
				case R.id.id_iv_play_pause_music:
					playService.playPause();
					break;
				case R.id.id_iv_play_next_music:
					playService.next();
					break;
				case R.id.id_iv_play_prev_music:
					playService.prev();
					break;
				case R.id.id_iv_play_mode:
					setPlayMode();
					break;
			}
		}
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState
	) {
		LinearLayout ll = initView(inflater, container);

		//启动音乐播放服务
		Intent intent = new Intent(getActivity(), PlayService.class);
		intent.setPackage(getActivity().getPackageName());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			getActivity().startForegroundService(intent);
		} else {
			getActivity().startService(intent);
		}

		initData();
		initEvent();
		bindService();
		return ll;
	}

	@Override
	public void onDestroyView() {
		// Playback is paused and the listener removed before unbinding, so no further events reach
		// this fragment.
		if (playService != null) {
			if (playService.isPlaying()) {
				playService.playPause();
			}
			playService.setOnPlayEventListener(null);
		}
		Intent intent = new Intent(getActivity(), PlayService.class);
		intent.setPackage(getActivity().getPackageName());
		getActivity().stopService(intent);
		if (isServiceBind) {
			getActivity().unbindService(playServiceConnection);
			isServiceBind = false;
		}
		playService = null;

		musicListAdapter = null;
		// Restores list visibility in case the loading view was left showing.
		showMusicLoadingDialog(false);
		super.onDestroyView();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding pauses, detaches and unbinds but does not stop the service. Showing again
		// rebinds, and onServiceConnected then refreshes the screen.
		if(hidden) {
			if (playService != null) {
				if (playService.isPlaying()) {
					playService.playPause();
				}
				playService.setOnPlayEventListener(null);
			}
			if (isServiceBind) {
				getActivity().unbindService(playServiceConnection);
				isServiceBind = false;
			}
			playService = null;
			showMusicLoadingDialog(false);
		}else {
			bindService();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if (playService == null) {
			return;
		}
		// Tapping the track that is already playing does nothing. Any other track, or the current
		// one while paused, starts playback at that position.
		if (position != playService.getPlayingPosition() || !playService.isPlaying()) {
			playService.play(position);
		}
	}

	@Override
	public void onListMusic(List<Music> musicList) {
		showMusicLoadingDialog(false);
		listMusic(musicList);
	}

	@Override
	public void onMusicFftCapture(byte[] fft) {
		if (playService == null || !playService.isPlaying()){
			return;
		}
		int total = 0;
		int level;
		// Bytes are signed, so positive and negative values can cancel out in the sum.
		for (int i = 0; i < fft.length; i++){
			total+=fft[i];
		}

		// A sum of -90 gives 90 * 100 / 450 = 20, and sums beyond ±450 cap at 100. Results under 5
		// are raised to 5, and any level of 5 is sent as black.
		level = Math.min((int) (Math.abs(total) * 100f / 450f), 100);
		level = Math.max(level, 5);
		int color = level == 5 ? Color.BLACK : Utils.getMusicSingleColor();
		BluetoothUtil.getInstance().sendMusicAmplitude(getContext(), CommonControl.getInstance().getSelectConnectedAddressList(), color, level, true);
	}

	@Override
	public void onPlayerPause() {
		selectMusic();
	}

	@Override
	public void onPlayerResume() {
		selectMusic();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean byUser) {
		// Only user drags preview the time; setProgress calls from onPublish arrive with byUser
		// false.
		if (byUser && playService != null && playService.getPlayingMusic() != null) {
			playTime.setText(TimeUtil.ms2TimeFormat(TimeUtil.progress2Ms(progress, playService.getPlayingMusic())));
		}
	}

	@Override
	public void onPublish(int progress) {
		// While the thumb is held, the published position is not applied, so the thumb does not
		// jump under the finger; the track info still refreshes.
		if (!progressPressed) {
			playProgress.setProgress(TimeUtil.calcProgress(progress, playService.getPlayingMusic()));
			playTime.setText(TimeUtil.ms2TimeFormat(progress));
		}
		selectMusic();
	}

	@Override
	public void onStartLoadingMusic() {
		showMusicLoadingDialog(true);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		progressPressed = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (seekBar != null && playService != null && playService.getPlayingMusic() != null) {
			// Seeks once on release, converting the final bar position to milliseconds. The
			// pressed flag is cleared afterwards so progress publishing resumes.
			playService.seekTo((int) TimeUtil.progress2Ms(seekBar.getProgress(), playService.getPlayingMusic()));
		}
		progressPressed = false;
	}

	@Override
	public void onTimer(long time) {

	}


}
