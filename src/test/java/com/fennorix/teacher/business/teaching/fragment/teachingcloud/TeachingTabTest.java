package com.fennorix.teacher.business.teaching.fragment.teachingcloud;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.home.activity.TeacherHomeActivity;
import com.fennorix.teacher.business.teaching.TeacherLogin;
import com.fennorix.teacher.business.teaching.classnotice.releaseclassnotice.ReleaseClassNoticeActivity;
import com.fennorix.teacher.business.teaching.rewardstudents.rewardstudentslist.RewardStudentsListActivity;
import com.fennorix.teacher.business.widget.RefreshListViewL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TeachingTabTest extends TeacherLogin {

    @Test
    public void teachingTabShowsBannerMenuAndOpensNoticesAndRewards() throws Exception {
        login();
        TeacherHomeActivity home = Robolectric.buildActivity(TeacherHomeActivity.class).setup().get();
        home.findViewById(R.id.ll_teaching).performClick();
        settle(() -> home.findViewById(R.id.lv_menu) != null);
        View banner = home.findViewById(R.id.banner_action_ad);
        assertTrue(settle(() -> banner.getVisibility() == View.VISIBLE));
        ListView menu = (ListView) home.findViewById(R.id.lv_menu);
        // The head (notices, rewards...) and the eight teaching tools.
        assertEquals(8, menu.getCount() - menu.getHeaderViewsCount());

        home.findViewById(R.id.tv_send_notify).performClick();
        assertEquals(ReleaseClassNoticeActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // With two classes the reward entry asks which class, from the teacher's class list.
        home.findViewById(R.id.tv_reward_student).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView classes = ((RefreshListViewL) picker.findViewById(R.id.list_class)).getLoadMoreListView();
        assertTrue(settle(() -> classes.getCount() - classes.getHeaderViewsCount() - classes.getFooterViewsCount() == 2));
        int first = classes.getHeaderViewsCount();
        classes.performItemClick(classes.getAdapter().getView(first, null, classes), first, 0);
        Intent reward = shadowOf(home).getNextStartedActivity();
        assertEquals(RewardStudentsListActivity.class.getName(), reward.getComponent().getClassName());
        assertEquals("3001", reward.getStringExtra("class_id"));
    }
}
