/*
 * Plays one speech recording at a time through RecordPlayer and keeps static state on what is
 * playing, so a new play call first resets the previous speech's flag and icon. Calling play again
 * with the path that is still playing stops it instead, acting as a toggle. While audio plays, the
 * ImageView shows a frame animation, and the completion listener restores the static icon and
 * clears the playing speech.
 */
package com.fennorix.teacher.business.widget.record;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.widget.ImageView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.bean.Speech;

public class PlayUtil {

    /**
     * Path, image and speech of the latest play call; only playingSpeech is cleared when audio
     * completes.
     */
    private static String playingPath = "";
    private static ImageView playingImage;
    private static AnimationDrawable animationDrawable;
    private static boolean samePath = false;

    private static Speech playingSpeech;

    public static void play(final String path, final ImageView imageView, final Speech speech) {
        if (playingSpeech != null) {
            // 释放之前播放的音频状态
            playingSpeech.setIsPlay(false);
            PlayUtil.setStaticPlayIcon(playingImage);
        }
        if (playingPath.equals(path)) {
            samePath = true;
        } else {
            samePath = false;
        }
        playingPath = path;
        playingImage = imageView;
        playingSpeech = speech;
        // A repeat call on the path that is still playing only stops playback; every other case
        // starts the new path, and RecordPlayer resets its player for it.
        if (RecordPlayer.isPlaying()) {
            if (samePath) {
                RecordPlayer.stop();
            } else {
                showPlayingAnimation(imageView);
                speech.setIsPlay(true);
                RecordPlayer.play(path, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        RecordPlayer.stop();
                        speech.setIsPlay(false);
                        setStaticPlayIcon(imageView);
                        playingSpeech = null;
                    }
                });
            }
        } else {
            showPlayingAnimation(imageView);
            speech.setIsPlay(true);
            RecordPlayer.play(path, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    RecordPlayer.stop();
                    speech.setIsPlay(false);
                    setStaticPlayIcon(imageView);
                    playingSpeech = null;
                }
            });
        }
    }

    /**
     * 设置无动画的语音播放图片
     */
    public static void setStaticPlayIcon(ImageView imageView) {
        imageView.setImageResource(R.drawable.icon_speech_play);
    }

    /**
     * 设置语音播放动画
     */
    public static void showPlayingAnimation(ImageView imageView) {
        imageView.setImageResource(R.drawable.animotion_speech_play);
        // The resource must be a frame animation, because the drawable is cast to
        // AnimationDrawable before it is started.
        animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }

    /**
     * Releases the player and restores the last item's icon and flag; the stored references stay
     * set until the next play call replaces them.
     */
    public static void stop() {
        RecordPlayer.stop();
        if (playingImage != null) {
            playingImage.setImageResource(R.drawable.icon_speech_play);
            if (playingSpeech != null) {
                playingSpeech.setIsPlay(false);
            }
        }
    }

}
