/*
 * Screen contract for praise records: the presenter calls showRefreshedPraises after a reload from
 * page 1, and showMorePraises for each further page.
 */
package com.fennorix.teacher.business.teacherspeak.mine;

import com.fennorix.teacher.business.teacherspeak.mine.bean.TeacherTalkPraiseBusiness;

import java.util.List;

public interface MinePraiseView extends MineView
{
    public void showRefreshedPraises(List<TeacherTalkPraiseBusiness> praises);
    public void showMorePraises(List<TeacherTalkPraiseBusiness> praises);
}
