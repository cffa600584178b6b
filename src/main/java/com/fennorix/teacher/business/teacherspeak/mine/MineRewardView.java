/*
 * Screen contract for reward records: showRefreshedRewards for a reload from page 1, and
 * showMoreRewards for each further page.
 */
package com.fennorix.teacher.business.teacherspeak.mine;

import com.fennorix.teacher.business.teacherspeak.mine.bean.TeacherTalkRewardBusiness;

import java.util.List;

public interface MineRewardView extends MineView
{
    public void showRefreshedRewards(List<TeacherTalkRewardBusiness> rewards);
    public void showMoreRewards(List<TeacherTalkRewardBusiness> rewards);
}
