/*
 * Tracks which PlayerInterface item currently owns the shared Player. Tapping an item starts its
 * audio, and tapping it again or tapping another item ends the previous one. It installs itself as
 * the Player's listener on every togglePlay, so its completion, error and empty-URL callbacks
 * clear the current item and call that item's endPlay.
 */
package com.fennorix.teacher.business.common.player;

import com.fennorix.teacher.business.common.enums.PlayerStatus;

/**
 * 类功能摘要:播放管理类
 **/

public class PlayerManager implements PlayerView.PlayerViewListener {
    private String currentUrl;
    /**
     * PLAYER_PLAY while an item has been started here, PLAYER_NO_PLAY after it is cleared.
     */
    private PlayerStatus status = PlayerStatus.PLAYER_NO_PLAY;
    private PlayerInterface currentPlayer;
    private static PlayerManager instance;

    public static PlayerManager getInstance() {
        if (null == instance) {
            synchronized (PlayerManager.class) {
                if (null == instance) {
                    instance = new PlayerManager();

                }
            }
        }
        return instance;
    }

    public PlayerManager() {
    }

    public void togglePlay(PlayerInterface playerInterface) {
        Player.getInstance().setPlayerListener(this);

        // Same item tapped again: reset() triggers onPlayCompletion, which already clears
        // currentPlayer through clearCurrent. The null check below covers the case where nothing
        // was playing.
        if (currentPlayer == playerInterface) {
            //两者相等则当前播放
            if (Player.getInstance().isPlaying()) {
                //当前播放，进行重置
                Player.getInstance().reset();
            }
            if (null != currentPlayer) {
                currentPlayer.endPlay();
                currentPlayer = null;
            }
            status = PlayerStatus.PLAYER_NO_PLAY;

        } else {
            //数据不等
            if (null != currentPlayer) {
                //当前正在播放,停止播放
                if (null != currentPlayer)
                    Player.getInstance().stop();
                // Ends the old item before the new one takes its place, so at most one item is
                // marked as playing.
                clearCurrent();
            }
            //播放reset
            status = PlayerStatus.PLAYER_PLAY;
            currentPlayer = playerInterface;
            // If the URL is empty or play() fails, the listener callbacks run synchronously and
            // set currentPlayer to null, so startPlay below is skipped.
            Player.getInstance().setAudioUrl(currentPlayer.getPlayUrl());
            Player.getInstance().play();
            if (null != currentPlayer)
                currentPlayer.startPlay();
        }

    }

    private void clearCurrent() {
        if (null != currentPlayer) {
            currentPlayer.endPlay();
            currentUrl = null;
            currentPlayer = null;
            status = PlayerStatus.PLAYER_NO_PLAY;
        }
    }

    /**
     * Unlike clearCurrent, also stops the Player and resets the fields even when no item is
     * current.
     */
    public void clearAll() {
        if (null != currentPlayer) {
            currentPlayer.endPlay();
            currentPlayer = null;
        }
        currentUrl = null;
        status = PlayerStatus.PLAYER_NO_PLAY;
        Player.getInstance().stop();
    }

    @Override
    public void onEmptyUrl() {
        clearCurrent();
    }

    @Override
    public void onPlayError() {
        clearCurrent();
    }

    @Override
    public void onPlayPrepared() {

    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onPlayCompletion() {
        clearCurrent();
    }

    @Override
    public void onPlayStop() {

    }

    @Override
    public void onPlayPause() {

    }

    @Override
    public void onPlayResume() {

    }
}
