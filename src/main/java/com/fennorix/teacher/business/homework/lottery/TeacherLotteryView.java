package com.fennorix.teacher.business.homework.lottery;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

/**
 * 布置作业后的抽奖
 */
public interface TeacherLotteryView extends IBaseView {
    /**
     * 奖池加载完成, always 9 prizes with their positions set
     */
    void onLotteryDataLoaded(List<Lottery> lotteries);

    /**
     * 抽中的奖品
     */
    void onLotteryResult(int goodsId);

    /**
     * 抽奖失败, so the draw may be tried again
     */
    void onDrawLotteryFailed();
}
