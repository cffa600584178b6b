/*
 * Callbacks a channel presenter uses to tell its view about page loads and load failures by load
 * type, follow results, and other errors.
 */
package com.fennorix.teacher.business.teacherspeak.channel.callback;

import com.fennorix.teacher.business.teacherspeak.channel.bean.Channel;

import java.util.List;

public interface ChannelLoadCallBack {
    void onChannelsLoaded(List<Channel> list, int loadType);

    void onLoadFailed(String message, int loadType);

    void onAttentionChanged(long groupId, String op);

    void onError(String message);
}
