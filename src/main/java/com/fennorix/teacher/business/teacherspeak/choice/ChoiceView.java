/*
 * Callbacks that ChoicePresenter uses to drive the choice screen: one per content section plus
 * banner auto-play. getLoadWay lets the presenter choose between a toast and the retry screen on
 * failure, and finishRefresh ends pull-to-refresh.
 */
package com.fennorix.teacher.business.teacherspeak.choice;

import com.fennorix.teacher.business.common.enums.LoadWay;
import com.fennorix.teacher.business.common.loading.LoadingView;

import java.util.List;

public interface ChoiceView extends LoadingView{
    void showHotPosts(List<HotPosts> monthArticle);
    void showHotTopics(List<HotTopic> hotTopics);
    void showTopPosts(List<TopPosts> topPosts);
    void setBannerAutoPlay(boolean autoPlay);
    LoadWay getLoadWay();
    void finishRefresh();
}
