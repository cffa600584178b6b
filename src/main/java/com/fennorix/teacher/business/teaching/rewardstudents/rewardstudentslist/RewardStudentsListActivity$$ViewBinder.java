/*
 * Looks up the three views of the award rule screen by id, casts them and assigns them to the
 * activity's package-visible fields, then clears them again on unbind.
 */
package com.fennorix.teacher.business.teaching.rewardstudents.rewardstudentslist;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;

public class RewardStudentsListActivity$$ViewBinder<T extends RewardStudentsListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field if the layout lacks the id, so the
        // layout and these ids must stay in step.
        view = finder.findRequiredView(source, R.id.gv_reward_students, "field 'mGvRewardStudents'");
        target.mGvRewardStudents = (GridView) finder.castView(view, R.id.gv_reward_students, "field 'mGvRewardStudents'");
        view = finder.findRequiredView(source, R.id.rsl_title, "field 'mRSLtitle'");
        target.mRSLtitle = (TeacherNavigationBar) finder.castView(view, R.id.rsl_title, "field 'mRSLtitle'");
        view = finder.findRequiredView(source, R.id.page_state_view, "field 'mStateView'");
        target.mStateView = (StudentPageStateView) finder.castView(view, R.id.page_state_view, "field 'mStateView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the references to the views once the activity releases its
        // bindings.
        target.mGvRewardStudents = null;
        target.mRSLtitle = null;
        target.mStateView = null;
    }
}
