/*
 * Plays audio from a path through one shared static MediaPlayer, which each play call resets and
 * reuses, or creates when none exists. Preparation is asynchronous, and the prepared listener
 * starts playback, so play returns before audio begins. stop releases and drops the player, so the
 * next call builds a fresh one, and isPlaying reports false while no player exists.
 */
package com.fennorix.teacher.business.widget.record;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;

public class RecordPlayer {

    /**
     * Stage callbacks for playWithCallback: onLoading before preparation, onStart once playback
     * begins, onError on a player error and onComplete at the end.
     */
    public interface OnPlayListener {
        void onLoading();

        void onStart();

        void onError();

        void onComplete();
    }

	private static MediaPlayer mediaPlayer;

	public static void play(String lessonRecord, OnCompletionListener listener) {
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		} else {
            // Reset returns a reused player to the idle state, which setDataSource requires.
            mediaPlayer.reset();
			mediaPlayer.setOnErrorListener(new OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					mp.reset();
                    return false;
				}
			});
		}
		try {
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(listener);
			mediaPlayer.setDataSource(lessonRecord);
			// Preparation runs in the background; exceptions from these setup calls, such as a bad
			// path, are only printed, and the caller is not told.
			mediaPlayer.prepareAsync();
			mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Same flow as play, but reports each stage to the listener, which may be null at every call
     * site.
     */
    public static void playWithCallback(String lessonRecord, final OnPlayListener listener) {
        if (listener != null) {
            listener.onLoading();
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
            mediaPlayer.setOnErrorListener(new OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mp.reset();
                    if (listener != null) {
                        listener.onError();
                    }
                    // Returning false reports the error to MediaPlayer as not handled.
                    return false;
                }
            });
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            });
            mediaPlayer.setDataSource(lessonRecord);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    if (listener != null) {
                        listener.onStart();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	public static void stop() {
		if (mediaPlayer != null) {
			try {
				// MediaPlayer.stop throws IllegalStateException in states such as idle; it is
				// caught so that release still runs.
				mediaPlayer.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public static boolean isPlaying() {
		if (mediaPlayer != null) {
			return mediaPlayer.isPlaying();
		}
		return false;
	}
}
