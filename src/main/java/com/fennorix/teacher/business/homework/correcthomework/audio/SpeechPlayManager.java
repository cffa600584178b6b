/*
 * Toggles playback of a list of Speech items from tapped icons. play records the tapped ImageView
 * through switchImage, starts its animated drawable, clears the other items' play flags and starts
 * the speech. The speech's completion listener restores the icon. Tapping an item that is already
 * playing stops RecordPlayer instead. currentPosition and currentImage are shared between play,
 * stop and the completion listener.
 */
package com.fennorix.teacher.business.homework.correcthomework.audio;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.widget.ImageView;

import com.fennorix.teacher.business.common.bean.Speech;
import com.fennorix.teacher.business.widget.record.RecordPlayer;

import java.util.List;

public class SpeechPlayManager {
	private int currentPosition;
	private int playingResId;
	private int stoppedResId;
	private AnimationDrawable animationDrawable;
	private ImageView currentImage;
	private List<Speech> speeches;

	public SpeechPlayManager(List<Speech> speeches, int stoppedResId,
			int playingResId) {
		this.playingResId = playingResId;
		this.stoppedResId = stoppedResId;
		this.speeches = speeches;
	}

	public void setSpeeches(List<Speech> speeches) {
		this.speeches = speeches;
	}

	/**
	 * Does nothing on a null or empty list; postion must be a valid index into speeches.
	 */
	public void play(int postion, ImageView ivPlay) {
		if (speeches == null || speeches.size() <= 0)
			return;
		// switchImage must run first, because startAnimation and the completion listener both work
		// on currentImage.
		switchImage(ivPlay, postion);
		currentPosition = postion;
		final Speech speech = speeches.get(currentPosition);
		if (!speech.isPlay()) {
			startAnimation();
			stopOthers(currentPosition);
            speech.play(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the player is stopped, the icon is reset and currentImage is
                    // cleared, so a later stop() does not touch that icon again.
                    RecordPlayer.stop();
                    currentImage.setImageResource(stoppedResId);
                    currentImage=null;
                    speech.setIsPlay(false);
                }
            });
		} else {
			// Tapping the playing item again stops it, but only while RecordPlayer reports that it
			// is playing.
			if (RecordPlayer.isPlaying()) {
				RecordPlayer.stop();
				currentImage.setImageResource(stoppedResId);
				currentImage=null;
				speech.setIsPlay(false);
			}
		}
	}

	/**
	 * Resets the previous icon only when a different position is tapped; the same position keeps
	 * its image so the else branch of play can reset it.
	 */
	public void switchImage(ImageView ivPlay, int postion) {
		if (currentImage != null && currentPosition != postion) {
			currentImage.setImageResource(stoppedResId);
		}
		currentImage = ivPlay;
	}

	public void startAnimation() {
		// playingResId must be an animation drawable, because getDrawable() is cast to
		// AnimationDrawable.
		currentImage.setImageResource(playingResId);
		animationDrawable = (AnimationDrawable) currentImage.getDrawable();
		animationDrawable.start();// 播放动画
	}

	/**
	 * Stops the speech that is playing, if any: its icon goes back to the stopped one and every
	 * play flag is cleared.
	 */
	public void stop() {
		if (RecordPlayer.isPlaying()) {
			RecordPlayer.stop();
		}
		if (currentImage != null) {
			currentImage.setImageResource(stoppedResId);
			currentImage = null;
		}
		stopOthers(-1);
	}

	/**
	 * Clears the play flag of every item except the given index; -1 matches no index and so clears
	 * all of them.
	 */
	private void stopOthers(int currentPosition) {
		if (speeches == null || speeches.size() <= 0)
			return;
		for (int i = 0; i < speeches.size(); i++) {
			if (i != currentPosition) {
				speeches.get(i).setIsPlay(false);
			}
		}
	}
}
