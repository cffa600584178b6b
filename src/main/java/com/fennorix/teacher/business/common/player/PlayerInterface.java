package com.fennorix.teacher.business.common.player;

/**
 * 类功能摘要:播放回掉
 **/

public interface PlayerInterface {
    //获取播放url
    public String getPlayUrl();
    //开始播放
    public void startPlay();
    //结束播放
    public void endPlay();
    //暂停播放
    public void pausePlay();
    //继续播放
    public void nextPlay();
}
