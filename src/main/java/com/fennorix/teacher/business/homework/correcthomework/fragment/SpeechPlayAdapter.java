/*
 * A list adapter for recorded speeches. Each row shows the duration, a delete icon when the speech
 * allows deletion, and a play icon. Tapping a row hands its position and icon to
 * SpeechPlayManager, which plays from the same speech list. Deleting stops a speech that is
 * playing and records it and its position. It then asks AudioPresenter to delete it, and
 * onSpeechDeleted is expected to be called back, or calls onSpeechDeleted directly when no
 * presenter is set. addSpeech and setData pass the new list to the play manager as well, so it
 * matches the adapter.
 */
package com.fennorix.teacher.business.homework.correcthomework.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.StringUtil;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.bean.Speech;
import com.fennorix.teacher.business.homework.correcthomework.audio.AudioPresenter;
import com.fennorix.teacher.business.homework.correcthomework.audio.SpeechPlayManager;
import com.fennorix.teacher.business.widget.record.RecordPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 录音播放的adapter
 */

public class SpeechPlayAdapter extends CommonAdapter<Speech> {

	private List<Speech> speeches;

	/**
	 * Called after a speech is removed, before the list is refreshed.
	 */
	public interface OnNumberSpeechListener {
		void onChanged();
	}

	private OnNumberSpeechListener listener;

	public SpeechPlayAdapter(Context context, List<Speech> data) {
		super(context, data, R.layout.item_speech);
		// The play manager is built with the same list object the adapter displays.
		playManager = new SpeechPlayManager(data, R.drawable.icon_speech_play, R.drawable.animotion_speech_play);
		speeches = data;
	}
	
	private AudioPresenter audioPresenter;
	public void setAudioPresenter(AudioPresenter audioPresenter) {
		this.audioPresenter = audioPresenter;
	}

	private SpeechPlayManager playManager;
	
	@Override
	public void convert(final int position, ViewHolder viewHolder, final Speech speech) {
		TextView tvSpeech = viewHolder.getView(R.id.tv_speech_time);
		tvSpeech.setText(speech.getTime());
		// 录音删除图标显示隐藏
		final ImageView ImgDeletAudio = viewHolder.getView(R.id.img_delete_speeck);
		if (!speech.isDelete()) {
			ImgDeletAudio.setVisibility(View.GONE);
		} else {
			ImgDeletAudio.setVisibility(View.VISIBLE);
		}
		// 播放图标
		final ImageView ImgPlayAudio = viewHolder.getView(R.id.img_speech_play);

		// The listeners are attached again on each convert, so a recycled row always acts on the
		// position and speech it currently shows.
		viewHolder.getView(R.id.rel_speech_all).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playManager.play(position, ImgPlayAudio);
			}
		});
		// 单条录音删除
		ImgDeletAudio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 录音删除
				if (speech.isPlay()) {
					// Playback is stopped and the play icon reset before deletion, so the row's
					// icon does not stay in the playing state.
					RecordPlayer.stop();
					speech.setIsPlay(false);
					ImgPlayAudio.setImageResource(R.drawable.icon_speech_play);
				}
				// 删除语音
				currentSpeech = speech;
				// Only one deletion can be pending: a second delete tap before onSpeechDeleted
				// runs replaces this speech and position.
				currentPosition = position;
				if (audioPresenter != null)
					audioPresenter.deleteAudio(speech.getId());
				else
					onSpeechDeleted();
			}
		});
	}
	
	private Speech currentSpeech;
	private int currentPosition;
	
	/**
	 * Uses the currentSpeech and currentPosition saved by the latest delete tap. It deletes the
	 * local file, removes that row, tells the listener, then refreshes.
	 */
	public void onSpeechDeleted() {
		// 删除本地文件
		deleteLocalFile(currentSpeech);
		// 刷新界面
		removeItem(currentPosition);
		if (listener != null)
			listener.onChanged();
		notifyDataSetChanged();
	}
	
	public void setListener(OnNumberSpeechListener listener) {
		this.listener = listener;
	}

	private void deleteLocalFile(Speech speech) {
		// The URL is treated as a local file path; an empty one deletes nothing, and a failed
		// delete is ignored.
		if (StringUtil.isNotEmpty(speech.getUrl())) {
			try {
				new File(speech.getUrl()).delete();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 添加一条录音 at the end of the list and refresh.
	 */
	public void addSpeech(Speech speech) {
		List<Speech> added = new ArrayList<Speech>();
		added.add(speech);
		// The speech is wrapped in a one-element list for addData, then speeches and the play
		// manager are pointed at the resulting dataList.
		addData(added);
		speeches = dataList;
		playManager.setSpeeches(dataList);
	}

	/**
	 * 停止播放: stops the speech that is playing and resets its icon.
	 */
	public void stopPlaying() {
		playManager.stop();
	}

	@Override
	public void setData(List<Speech> data) {
		super.setData(data);
		// The play manager gets the new list too, so play positions index the same list the rows
		// show.
		playManager.setSpeeches(data);
	}
}
