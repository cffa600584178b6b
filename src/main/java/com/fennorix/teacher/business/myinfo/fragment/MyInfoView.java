package com.fennorix.teacher.business.myinfo.fragment;

import com.fennorix.android.mvp.IBaseView;

/**
 * "我的"页面的视图接口
 */
public interface MyInfoView extends IBaseView {

    /**
     * 显示我的信息
     *
     * @param myInfo 我的信息
     */
    void showMyInfo(MyInfo myInfo);

    /**
     * 隐藏刷新动画
     */
    void stopRefresh();

    /**
     * 显示签到按钮
     */
    void showSignButton();

    /**
     * 今天已签到
     */
    void onApplySubmitted();


    /**
     * 签到成功，显示抽奖控件
     */
    void onSignSuccess();

    /**
     * 签到失败
     */
    void onSignFail();
}
