/*
 * Follows a reward through its screens: the rule grid for class 3001, the student picker for the
 * first rule, and the confirm dialog that sends the award. It then opens the student's reward
 * detail and the class ranking, both read back from the server. The award stored on the test
 * server links the picked student (20001, 张小明) to the class, and the later screens must count it.
 * Views are reached through adapters, and the dialog through its fragment tag, not through screen
 * positions.
 */
package com.fennorix.teacher.business.teaching.rewardstudents;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.teaching.TeacherLogin;
import com.fennorix.teacher.business.teaching.rewardstudents.rewarddetail.PersonalRewardDetailActivity;
import com.fennorix.teacher.business.teaching.rewardstudents.rewardstudentslist.RewardStudentsListActivity;
import com.fennorix.teacher.business.teaching.rewardstudents.selectstudents.AwardStudentListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login comes from TeacherLogin; the class id 3001 is passed by hand instead of through the class
 * picker.
 */
public class RewardStudentsTest extends TeacherLogin {

    @Test
    public void awardSentToAPickedStudentCountsInTheirDetail() throws Exception {
        login();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RewardStudentsListActivity.class).putExtra("class_id", "3001");
        RewardStudentsListActivity rules = Robolectric.buildActivity(RewardStudentsListActivity.class, start).setup().get();
        GridView grid = (GridView) rules.findViewById(R.id.gv_reward_students);
        // The condition needs three rules and at least one laid-out child, because the first child
        // is clicked next.
        assertTrue(settle(() -> grid.getCount() == 3 && grid.getChildCount() > 0));
        grid.getChildAt(0).performClick();
        Intent pick = shadowOf(rules).getNextStartedActivity();
        assertEquals(AwardStudentListActivity.class.getName(), pick.getComponent().getClassName());
        // The first rule's id reaches the picker as the string 1.
        assertEquals("1", pick.getStringExtra("award_ruleId"));

        AwardStudentListActivity students = Robolectric.buildActivity(AwardStudentListActivity.class, pick).setup().get();
        ListView list = (ListView) students.findViewById(R.id.lv_student);
        assertTrue(settle(() -> list.getCount() == 3));
        // With nobody picked, the award is refused with the app's message.
        students.findViewById(R.id.btn_save_name).performClick();
        // The toast is read straight after the click, so the refusal happens at once, without any
        // server round trip to wait for.
        assertEquals("请先选择学生", ShadowToast.getTextOfLatestToast());
        View row = null;
        // The loop keeps the last row named 张小明; assertNotNull then proves the class has one.
        for (int i = 0; i < list.getCount(); i++) {
            View view = list.getAdapter().getView(i, null, list);
            if ("张小明".equals(((TextView) view.findViewById(R.id.tv_name)).getText().toString())) {
                row = view;
            }
        }
        assertNotNull(row);
        // btn_select marks the student as picked; the view comes from getView, so its click goes
        // through the adapter's own listener.
        row.findViewById(R.id.btn_select).performClick();
        students.findViewById(R.id.btn_save_name).performClick();
        // The confirm dialog is a DialogFragment added under the tag SendAward; waiting for it
        // lets the fragment transaction complete.
        settle(() -> students.getSupportFragmentManager().findFragmentByTag("SendAward") != null);
        DialogFragment dialog = (DialogFragment) students.getSupportFragmentManager().findFragmentByTag("SendAward");
        dialog.getDialog().findViewById(R.id.btn_confirm).performClick();
        // Confirming sends the award; the page then finishes and shows 已奖励 once the send is done.
        assertTrue(settle(students::isFinishing));
        assertEquals("已奖励", ShadowToast.getTextOfLatestToast());
        JsonObject award = server.store().list("awards").get(0).getAsJsonObject();
        // The one stored award belongs to student 20001 in class 3001.
        assertEquals("20001", award.get("userId").getAsString());
        assertEquals("3001", award.get("classId").getAsString());

        Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), PersonalRewardDetailActivity.class)
                .putExtra("userId", "20001").putExtra("name", "张小明");
        PersonalRewardDetailActivity detail = Robolectric.buildActivity(PersonalRewardDetailActivity.class, detailIntent).setup().get();
        TextView sum = (TextView) detail.findViewById(R.id.tv_award_sum);
        // The detail totals that single award.
        assertTrue(settle(() -> sum.getText().toString().equals("共获得1个奖励")));

        // The class's ranking: the awarded student first.
        Intent rankIntent = new Intent(RuntimeEnvironment.getApplication(), com.fennorix.teacher.business.teaching.rewardstudents.studentbehave.StudentBehaveActivity.class)
                .putExtra("class_id", "3001");
        android.app.Activity rank = Robolectric.buildActivity(com.fennorix.teacher.business.teaching.rewardstudents.studentbehave.StudentBehaveActivity.class, rankIntent).setup().get();
        ListView ranks = (ListView) rank.findViewById(R.id.lv_student_behave);
        assertTrue(settle(() -> ranks.getAdapter() != null && ranks.getAdapter().getCount() == 3));
        // Position 0 holds the most awards: 张小明, with 1, the only student awarded.
        View first = ranks.getAdapter().getView(0, null, ranks);
        assertEquals("张小明", ((TextView) first.findViewById(R.id.tv_student_name)).getText().toString());
        assertEquals("1", ((TextView) first.findViewById(R.id.tv_student_awardSum)).getText().toString());
    }
}
