package com.fennorix.teacher.business.teaching.rewardstudents.rewarddetail;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 发出的一条奖励 ("awardList" of the award request). The pickers only count on the list arriving
 * and read nothing from its entries.
 */
@NotProguard
public class RewardDetail {
}
