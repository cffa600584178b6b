/*
 * Screen contract for the grade page, adding to the loading states a no-grade style, the loaded
 * grade and a title.
 */
package com.fennorix.teacher.business.myinfo.honor.grade;

import com.fennorix.teacher.business.common.loading.LoadingView;

public interface GradeView extends LoadingView {
    /**
     * 没有等级的样式
     * @param iconResId 勋章的icon
     */
    void showNoGradeStyle(int iconResId);

    /**
     *
     * @param grade 用户的等级数据
     */
    void showGrade(UserGrade grade);

    /**
     * Receives the string resource that resolveRuleCode picks for the screen type.
     */
    void showTitle(int titleResId);
}
