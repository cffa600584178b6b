package com.fennorix.teacher.business.teacherspeak.mine.collection;

import com.fennorix.teacher.business.common.enums.LoadWay;
import com.fennorix.teacher.business.common.loading.LoadingView;
import com.fennorix.teacher.business.teacherspeak.choice.HotPosts;

import java.util.List;

/**
 * 我的收藏接口回调
 */
public interface MineCollectionView extends LoadingView {

    /**
     * 显示帖子列表
     */
    void showPosts(List<HotPosts> posts);

    /**
     * 网络错误的提示
     */
    void showNetworkError2();

    /**
     * 获取加载模式
     */
    LoadWay getLoadWay();

}
