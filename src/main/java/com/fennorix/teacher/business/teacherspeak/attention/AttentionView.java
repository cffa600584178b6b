/*
 * Callbacks the attention presenter uses to drive its screen, on top of the shared loading-state
 * methods; getLoadWay lets the presenter tell a pull-to-refresh failure from any other load
 * failure.
 */
package com.fennorix.teacher.business.teacherspeak.attention;

import com.fennorix.teacher.business.common.enums.LoadWay;
import com.fennorix.teacher.business.common.loading.LoadingView;
import com.fennorix.teacher.business.teacherspeak.channel.bean.Channel;
import com.fennorix.teacher.business.teacherspeak.choice.HotPosts;

import java.util.List;

public interface AttentionView extends LoadingView
{
    void onPostUpdated(long id, String url);

    void onChannelSelected(Channel channel);

    void showPosts(List<HotPosts> postList);

    void showMessage(String msgStr);

    void hideLoading();

    LoadWay getLoadWay();

}
