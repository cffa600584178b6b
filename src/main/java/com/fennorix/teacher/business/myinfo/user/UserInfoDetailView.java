package com.fennorix.teacher.business.myinfo.user;

import com.fennorix.teacher.business.common.loading.LoadingView;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.TeacherTalkPostReplyInfo;
import com.fennorix.teacher.business.teacherspeak.choice.HotPosts;

import java.util.List;

/**
 * Holds the callbacks the presenter drives. getProfileUserId names the profile being shown and is sent
 * with every request.
 */
public interface UserInfoDetailView extends LoadingView {
    void showPointInfo(UserInfoPointViewBean viewBean);

    void showUserInfo(UserInfoViewBean viewBean);

    void showPosts(List<HotPosts> posts);

    void showComments(List<TeacherTalkPostReplyInfo> replies);

    void showCollections(List<HotPosts> posts);

    void showUserInfoError();

    long getProfileUserId();
}
