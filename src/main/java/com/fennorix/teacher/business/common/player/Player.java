/*
 * Wraps one shared Android MediaPlayer as an app-wide singleton that plays one audio URL at a time
 * and reports state changes to a single PlayerListener. Callers set a URL with setAudioUrl and
 * then call play(), which prepares asynchronously and starts when ready. They can also call
 * prepare() first so that a later play() starts at once, and pause() followed by play() resumes.
 * Remote URLs go through a lazily built HttpProxyCacheServer so the audio is cached on disk, while
 * URLs containing the app cache path are played directly. The playing, paused and prepared flags,
 * not the MediaPlayer state, decide which branch play() takes, so stop, release, reset and the
 * callbacks clear them.
 */
package com.fennorix.teacher.business.common.player;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.fennorix.android.util.ABFileUtil;
import com.fennorix.android.util.Log;
import com.fennorix.teacher.business.PsdApplication;

import java.io.File;
import java.io.IOException;

/**
 * 类功能摘要:音频播放
 **/
public class Player implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Created once by getInstance, with double-checked locking on Player.class so that concurrent
     * first calls build one object.
     */
    private static Player instance;
    /**
     * Read once when the class loads; any audio URL containing this path is treated as a local
     * file and skips the cache proxy.
     */
    private static String cachePath = ABFileUtil.getCachePath();
    private MediaPlayer mediaPlayer;
    private String audioUrl;
    /**
     * Set only by a successful pause(); it makes the next play() call start() to resume instead of
     * preparing again.
     */
    private boolean paused = false;
    /**
     * Tracks intent rather than querying the MediaPlayer: it is set when playback starts, and
     * pause, stop, reset, completion and error clear it.
     */
    private boolean playing = false;
    /**
     * True only after prepare() has finished asynchronously; it lets play() start without
     * preparing again.
     */
    private boolean prepared = false;
    /**
     * Only one listener is held, and each setPlayerListener call replaces the previous one.
     */
    private Player.PlayerListener listener;
    /**
     * Built on first use for a remote URL and then kept for every later URL.
     */
    private HttpProxyCacheServer proxyServer;

    public static Player getInstance() {
        if (null == instance) {
            synchronized (Player.class) {
                if (null == instance) {
                    instance = new Player();
                }
            }
        }
        return instance;
    }


    /**
     * Lazily creates the MediaPlayer; release() sets the field to null, so the next play or
     * prepare gets a fresh instance.
     */
    private void ensureMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();

        }
    }

    /**
     * Chooses among three paths: resume after a pause, start a player already prepared by
     * prepare(), or reset and prepare the current URL asynchronously. In the last case
     * playOnPreparedListener starts playback, and isPlaying() stays false until then.
     */
    public void play() {
        if (null == this.audioUrl || this.audioUrl.equals("")) {
            notifyEmptyUrl();
            return;
        }
        ensureMediaPlayer();

        try {
            if (paused) {
                mediaPlayer.start();
                notifyResume();
                playing = true;
            } else {

                // Error and completion listeners are attached here because prepare() does not set
                // them.
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setOnCompletionListener(this);

                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                if (prepared) {
                    playing = true;
                    mediaPlayer.start();
                    notifyStart();
                } else {

                    // reset() returns the MediaPlayer to the idle state that setDataSource
                    // requires, also after a stop or a finished track.
                    mediaPlayer.reset();
                    mediaPlayer.setOnPreparedListener(playOnPreparedListener);
                    // 本地文件直接播放，网络地址走缓存代理
                    if (audioUrl.contains(cachePath)) {
                        mediaPlayer.setDataSource(audioUrl);
                    } else {
                        if (null == proxyServer)
                            proxyServer = createProxyServer();
                        // The proxy returns a local URL that streams the remote file while writing
                        // it to the cache directory.
                        String proxyUrl = proxyServer.getProxyUrl(this.audioUrl);
                        mediaPlayer.setDataSource(proxyUrl);
                    }
                    // Returns at once; playback begins in playOnPreparedListener.
                    mediaPlayer.prepareAsync();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("Player", "Player playAudio IOException");
            notifyError();
        } catch (Exception e) {
            Log.e("Player", "Player playAudio Exception");
            notifyError();
        }
    }

    /**
     * Always discards the existing MediaPlayer first, so preparing never reuses a started or
     * paused player. On success, prepareOnlyListener sets prepared and sends onPlayPrepared
     * without starting.
     */
    public void prepare() {

        if (null != mediaPlayer) {
            release();
        }
        if (null == this.audioUrl || this.audioUrl.equals("")) {
            notifyEmptyUrl();
            return;
        }
        ensureMediaPlayer();
        try {
            if (audioUrl.contains(cachePath)) {
                mediaPlayer.setDataSource(audioUrl);
            } else {
                if (null == proxyServer)
                    proxyServer = createProxyServer();
                String proxyUrl = proxyServer.getProxyUrl(this.audioUrl);
                mediaPlayer.setDataSource(proxyUrl);
            }
            mediaPlayer.setOnPreparedListener(prepareOnlyListener);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e("Player", "Player playAudio Exception");
            notifyError();
        }
    }

    /**
     * Caches into the app audio cache directory, using the application context rather than a
     * screen context.
     */
    private HttpProxyCacheServer createProxyServer() {
        return new HttpProxyCacheServer.Builder(PsdApplication.getAppContext())
                .cacheDirectory(new File(ABFileUtil.getAudioCacheDir()))
                .build();
    }

    /**
     * playing is cleared even when nothing is playing, but paused and onPlayPause only follow an
     * actual MediaPlayer pause.
     */
    public void pause() {
        playing = false;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.pause();
                paused = true;
                notifyPause();
            } catch (Exception e) {
                Log.e("Player", e.getMessage());
                notifyError();
            }
        }
    }

    /**
     * Detaches all callbacks before tearing down so that no prepared, error or completion event
     * arrives afterwards; paused and playing are then cleared and mediaPlayer is null.
     */
    public void release() {
        prepared = false;
        if (null != mediaPlayer) {
            try {
                mediaPlayer.setOnPreparedListener(null);
                mediaPlayer.setOnErrorListener(null);
                mediaPlayer.setOnCompletionListener(null);
                try {
                    // stop() throws IllegalStateException when the player was never prepared or
                    // started; it is caught on its own so that reset and release still run.
                    mediaPlayer.stop();
                } catch (IllegalStateException e) {
                    Log.e("Player", "Player stop skipped before release");
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                paused = false;
                playing = false;
            } catch (Exception e) {
                Log.e("Player", e.getMessage());
                notifyError();
            }
        }
    }

    /**
     * Clears all flags so the next play() resets and prepares again; onPlayStop is sent even when
     * there is no MediaPlayer.
     */
    public void stop() {
        playing = false;
        prepared = false;
        paused = false;
        if (null != mediaPlayer) {
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
                Log.e("Player", e.getMessage());
                notifyError();
            }
        }
        notifyStop();
    }

    /**
     * Listeners receive onPlayCompletion before the MediaPlayer is reset; PlayerManager relies on
     * this to end its current item.
     */
    public void reset() {
        playing = false;
        prepared = false;
        notifyCompletion();
        if (null != mediaPlayer) {
            mediaPlayer.reset();
        }
    }

    public void seekTo(int msec) {
        if (mediaPlayer != null)
            mediaPlayer.seekTo(msec);
    }

    public int getCurrentPosition() {
        return (mediaPlayer != null) ? mediaPlayer.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        notifyCompletion();
        paused = false;
        prepared = false;
        stop();
        playing = false;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        playing = false;
        prepared = false;
        paused = false;
        notifyError();
        release();
        return false;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    /**
     * prepared is cleared even for an empty URL, which keeps the previous URL in place and only
     * notifies onEmptyUrl.
     */
    public void setAudioUrl(String audioUrl) {
        this.prepared = false;
        if (null == audioUrl || audioUrl.equals("")) {
            notifyEmptyUrl();
            return;
        }
        this.audioUrl = audioUrl;
        // Clearing paused makes the next play() load the new URL instead of resuming the old one.
        paused = false;
    }

    /**
     * Used by play(): starts playback as soon as preparation finishes.
     */
    MediaPlayer.OnPreparedListener playOnPreparedListener = new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            playing = true;
            if (null != mediaPlayer) {
                mediaPlayer.start();
                notifyStart();
            }
        }
    };
    /**
     * Used by prepare(): only marks the player ready and leaves the start to a later play().
     */
    MediaPlayer.OnPreparedListener prepareOnlyListener = new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            prepared = true;
            if (null != mediaPlayer) {
                notifyPrepared();
            }
        }
    };

    public int getDuration() {
        return (mediaPlayer != null) ? mediaPlayer.getDuration() : 0;
    }

    public void setPlayerListener(Player.PlayerListener playerListener) {
        listener = playerListener;
    }

    private void notifyEmptyUrl() {
        if (null != listener) {
            listener.onEmptyUrl();
        }
    }

    private void notifyPrepared() {
        if (null != listener) {
            listener.onPlayPrepared();
        }
    }

    private void notifyStart() {
        if (null != listener) {
            listener.onPlayStart();
        }
    }

    private void notifyPause() {
        if (null != listener) {
            listener.onPlayPause();
        }
    }

    private void notifyResume() {
        if (null != listener) {
            listener.onPlayResume();
        }
    }

    private void notifyCompletion() {
        if (null != listener) {
            listener.onPlayCompletion();
        }
    }

    private void notifyStop() {
        if (null != listener) {
            listener.onPlayStop();
        }
    }

    private void notifyError() {
        if (null != listener) {
            listener.onPlayError();
        }
    }

    /**
     * Registers only when the proxy exists, which happens after the first play or prepare of a
     * remote URL; before that the call does nothing.
     */
    public void setCacheListener(CacheListener cacheListener) {
        if (null != proxyServer)
            proxyServer.registerCacheListener(cacheListener, getAudioUrl());
    }

    /**
     * Reports false until the proxy has been built.
     */
    public boolean isCached(){
        if (null != proxyServer)
            return proxyServer.isCached(getAudioUrl());
        else return false;
    }

    /**
     * Receives every state change, either synchronously inside the Player call that causes it or
     * from MediaPlayer's own callbacks.
     */
    public interface PlayerListener {

        void onEmptyUrl();

        void onPlayError();

        void onPlayPrepared();

        void onPlayStart();

        void onPlayCompletion();

        void onPlayStop();

        void onPlayPause();

        void onPlayResume();
    }

}
