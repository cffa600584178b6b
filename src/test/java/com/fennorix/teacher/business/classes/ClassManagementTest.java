/*
 * Robolectric tests of the teacher app's class screens, run against the server that TeacherLogin
 * provides. Each test signs in, then builds every next activity from the intent the previous
 * screen started, drives it with clicks and text, and waits with settle for asynchronous
 * responses. It then asserts on views, toasts and the server's JSON store. Tests also edit that
 * store directly through server.store() (find, add) to create state such as a second teacher or a
 * VIP record before any screen loads. The private helpers hold the navigation that several tests
 * repeat: the class list, its first homepage, teacher management and confirming a row's dialog.
 */
package com.fennorix.teacher.business.classes;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.classes.classhomeworkcontribute.ClassHomeWorkContributeActivity;
import com.fennorix.teacher.business.classes.classpopularity.ClassPopularityActivity;
import com.fennorix.teacher.business.classes.joinclass.SmJoinClassActivity;
import com.fennorix.teacher.business.classes.teacherclassdetail.ModifyClassNameActivity;
import com.fennorix.teacher.business.classes.teachermanage.TeacherManageActivity;
import com.fennorix.teacher.business.classes.teachermanage.TeacherTransferActivity;
import com.fennorix.teacher.business.classes.teachermanage.TeacherTurnoutActivity;
import com.fennorix.teacher.business.classes.vip.TeacherVipAreaActivity;
import com.fennorix.teacher.business.classes.teacherclasshomepage.ClassNoveityBusiness;
import com.fennorix.teacher.business.classes.teacherclasshomepage.ClassNoveltyActivity;
import com.fennorix.teacher.business.classes.teacherclassdetail.TeacherClassDetailInfoActivity;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.home.activity.TeacherHomeActivity;
import com.fennorix.teacher.business.login.LoginActivity;
import com.fennorix.teacher.business.teaching.TeacherLogin;
import com.fennorix.teacher.business.teaching.fragment.MyClassInfo;
import com.fennorix.teacher.business.registerclass.createclass.ChooseClassActivity;
import com.fennorix.teacher.business.teaching.fragment.classmanager.AddClassDialogFragment;
import com.fennorix.teacher.business.teaching.fragment.classmanager.ClassManagerFragment;
import com.fennorix.teacher.business.teaching.fragment.classmanager.TeacherJoinClassActivity;
import com.fennorix.teacher.business.teaching.rewardstudents.rewardstudentslist.RewardStudentsListActivity;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * login(), loadServiceList(), settle and server all come from TeacherLogin. settle(condition)
 * returns whether the condition came true, and wherever a test needs that condition it wraps the
 * call in assertTrue.
 */
public class ClassManagementTest extends TeacherLogin {

    /** The app keeps the teacher's invite code (Token.userCode) for the process; the next test's teacher gets her own. */
    @After
    public void forgetInviteCode() {
        // @After runs even when the test fails, so a failing test cannot pass its teacher's code
        // on to the next one.
        Token.setUserCode(null);
    }

    @Test
    public void classDetailSplitsTeachersFromStudentsAndTakesANewName() throws Exception {
        // login() signs in the first seed teacher, 10001 (王芳), as the head-teacher apply below
        // confirms by storing userId 10001.
        login();
        MyClassInfo classInfo = new MyClassInfo();
        classInfo.setClassId("3001");
        classInfo.setClassName("三年级1班");
        classInfo.setIdentity("1");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TeacherClassDetailActivity.class).putExtra("classInfo", classInfo);
        TeacherClassDetailActivity detail = Robolectric.buildActivity(TeacherClassDetailActivity.class, start).setup().get();
        TextView students = (TextView) detail.findViewById(R.id.tv_stu_num);
        // The student count arrives with the class detail response, so the test waits for it. The
        // teacher count, class name and school name are then read without waiting, on the
        // expectation that the same response has filled them.
        assertTrue(settle(() -> students.getText().toString().equals("学生管理（3）")));
        assertEquals("班级教师（1）", ((TextView) detail.findViewById(R.id.tv_tea_num)).getText().toString());
        assertEquals("三年级1班", ((TextView) detail.findViewById(R.id.tv_class_name)).getText().toString());
        assertEquals("实验小学", ((TextView) detail.findViewById(R.id.tv_school_name)).getText().toString());

        detail.findViewById(R.id.ll_class_info).performClick();
        // getNextStartedActivity removes and returns the intent the click started. Its masterName
        // extra comes from the loaded detail.
        Intent infoIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(TeacherClassDetailInfoActivity.class.getName(), infoIntent.getComponent().getClassName());
        assertEquals("王芳", infoIntent.getStringExtra("masterName"));
        TeacherClassDetailInfoActivity info = Robolectric.buildActivity(TeacherClassDetailInfoActivity.class, infoIntent).setup().get();
        info.findViewById(R.id.ll_classinfo_name).performClick();
        Intent modify = shadowOf(info).getNextStartedActivity();
        assertEquals(ModifyClassNameActivity.class.getName(), modify.getComponent().getClassName());
        // receiveResult returns ModifyClassNameActivity's answer without running that activity:
        // RESULT_OK with the new name in the name extra. That answer is what makes the info screen
        // send the rename.
        shadowOf(info).receiveResult(modify, Activity.RESULT_OK, new Intent().putExtra("name", "向日葵班"));
        assertTrue(settle(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast())));
        // The rename is checked on the server side in the classNickNames collection, looked up by
        // classId 3001.
        assertEquals("向日葵班", server.store().find("classNickNames", "classId", "3001").get("classNickName").getAsString());
    }

    @Test
    public void teacherWithoutClassJoinsOneByItsCodeFromTheTeachingTab() throws Exception {
        // The second seed teacher, with her profile completed (PerfectUserInfoActivityTest) and no class yet.
        server.store().find("accounts", "userId", "10002").getAsJsonObject("userInfo").addProperty("status1", 1);
        loadServiceList();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name_login)).setText("13800000002");
        ((EditText) login.findViewById(R.id.password_login)).setText("123456");
        // The login runs asynchronously, and Token.isLogin becoming true marks it as done.
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(settle(Token::isLogin));
        TeacherHomeActivity home = Robolectric.buildActivity(TeacherHomeActivity.class).setup().get();
        // Switching to the teaching tab builds its content, so tv_reward_student can only be
        // looked up after the settle that follows.
        home.findViewById(R.id.ll_teaching).performClick();
        settle(() -> home.findViewById(R.id.tv_reward_student) != null);
        home.findViewById(R.id.tv_reward_student).performClick();
        // With no class, the reward entry opens SmJoinClassActivity. Its intent is read from the
        // application's shadow, not from home's.
        Intent offer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SmJoinClassActivity.class.getName(), offer.getComponent().getClassName());
        SmJoinClassActivity joinOffer = Robolectric.buildActivity(SmJoinClassActivity.class, offer).setup().get();
        joinOffer.findViewById(R.id.btn_user_add_class_code).performClick();
        Intent byCode = shadowOf(joinOffer).getNextStartedActivity();
        TeacherJoinClassActivity join = Robolectric.buildActivity(TeacherJoinClassActivity.class, byCode).setup().get();
        EditText code = (EditText) join.findViewById(R.id.et_join_enter);
        TextView state = (TextView) join.findViewById(R.id.tv_join_state);
        // Seven characters: the screen answers at once that eight are needed, which is why there
        // is no settle here.
        code.setText("BH00300");
        assertEquals("请输入8位班级加入码", state.getText().toString());
        // Eight characters but no such class, so the server lookup ends in 未匹配到班级.
        code.setText("BH009999");
        assertTrue(settle(() -> "未匹配到班级".equals(state.getText().toString())));
        // BH003001 is the join code of class 3001, the same code the homepage test reads.
        code.setText("BH003001");
        assertTrue(settle(() -> "班级可加入".equals(state.getText().toString())));
        assertEquals("王芳", ((TextView) join.findViewById(R.id.tv_join_name)).getText().toString());
        assertEquals("三年级1班", ((TextView) join.findViewById(R.id.tv_join_class)).getText().toString());
        join.findViewById(R.id.btn_joinclass).performClick();
        assertTrue(settle(() -> "加入班级成功".equals(ShadowToast.getTextOfLatestToast())));
        // The join is checked in the store: 10002's classInfo now holds class 3001 under
        // banhaiClass.
        JsonArray classes = server.store().find("accounts", "userId", "10002").getAsJsonArray("classInfo");
        assertEquals("3001", classes.get(0).getAsJsonObject().getAsJsonObject("banhaiClass").get("classId").getAsString());
        // The reward entry held by JoinClassAspect goes on with the joined class.
        Intent reward = shadowOf(home).getNextStartedActivity();
        assertEquals(RewardStudentsListActivity.class.getName(), reward.getComponent().getClassName());
        // The class_id extra carries the joined class, so the reward list opens for 3001.
        assertEquals("3001", reward.getStringExtra("class_id"));
    }

    /** Rows of a RefreshListViewL once there are {@code count}, without its header and footer. */
    private ListView rows(View refreshList, int count) throws InterruptedException {
        // getLoadMoreListView is the inner ListView that holds the rows of the RefreshListViewL.
        ListView list = ((RefreshListViewL) refreshList).getLoadMoreListView();
        // getCount includes header and footer views, so both are subtracted. For example, with one
        // header, one footer and two rows, getCount is 4 and 4 - 1 - 1 = 2. If the count never
        // reaches count, the assert fails.
        assertTrue(settle(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count));
        return list;
    }

    /** The class list (ClassManagerFragment) and the homepage of its first class, 三年级1班. */
    private ClassNoveltyActivity firstClassHomepage() throws Exception {
        login();
        // A bare FragmentActivity hosts the fragment, so the homepage intent is read from host's
        // shadow.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClassManagerFragment classList = new ClassManagerFragment();
        // commitNow attaches the fragment synchronously, so getView() is non-null on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, classList).commitNow();
        // The first seed teacher has two classes, 3001 and 3002.
        ListView classes = rows(classList.getView().findViewById(R.id.rlv_class), 2);
        // Adapter positions count header views first, so the first class row sits at the header
        // count.
        int first = classes.getHeaderViewsCount();
        // performItemClick needs a row view, so getView builds one for that position. The id
        // passed is 0.
        classes.performItemClick(classes.getAdapter().getView(first, null, classes), first, 0);
        Intent homepage = shadowOf(host).getNextStartedActivity();
        assertEquals("3001", homepage.getStringExtra("classId"));
        return Robolectric.buildActivity(ClassNoveltyActivity.class, homepage).setup().get();
    }

    @Test
    public void classHomepageShowsItsNewsAndTakesAPraise() throws Exception {
        ClassNoveltyActivity homepage = firstClassHomepage();
        // The homepage's news list holds three items once it has loaded.
        ListView news = rows(homepage.findViewById(R.id.lv_class), 3);
        TextView joinCode = (TextView) homepage.findViewById(R.id.tv_class_jnumber);
        assertTrue(settle(() -> "BH003001".equals(joinCode.getText().toString())));
        TextView arranged = (TextView) homepage.findViewById(R.id.tv_arranged_homework);
        assertTrue(settle(() -> "2".equals(arranged.getText().toString())));
        // award is the adapter position of the second news item, headers included. For example,
        // with one header it is 2, and that item is newsId 5002.
        int award = news.getHeaderViewsCount() + 1;
        assertEquals(5002, ((ClassNoveityBusiness) news.getAdapter().getItem(award)).getNewsId());
        // The praise button is clicked on a row view built by getView rather than on a laid-out
        // child of the list.
        news.getAdapter().getView(award, null, news).findViewById(R.id.tv_class_opreate).performClick();
        // The praise is checked three ways: the toast, the adapter item updated in place, and
        // praiseNum in the store's classNews.
        assertTrue(settle(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast())));
        ClassNoveityBusiness praised = (ClassNoveityBusiness) news.getAdapter().getItem(award);
        // getPrasiserAll names the logged-in teacher 王芳 as the one praiser.
        assertEquals("王芳等1人觉得很赞", praised.getPrasiserAll());
        assertTrue(praised.isPraised());
        assertEquals(1, server.store().find("classNews", "newsId", "5002").get("praiseNum").getAsInt());
    }

    @Test
    public void homeworkContributionTakesAPraiseThatCountsForPopularity() throws Exception {
        ClassNoveltyActivity homepage = firstClassHomepage();
        homepage.findViewById(R.id.rl_class_homework).performClick();
        Intent contributionIntent = shadowOf(homepage).getNextStartedActivity();
        ClassHomeWorkContributeActivity contribution = Robolectric.buildActivity(ClassHomeWorkContributeActivity.class, contributionIntent).setup().get();
        // The contribution list shows the class's three students.
        ListView students = rows(contribution.findViewById(R.id.lv_student), 3);
        int first = students.getHeaderViewsCount();
        // The second student row. Clicking its btn_spark sends a praise for user 20002, which the
        // settle below finds in userPraises.
        View second = students.getAdapter().getView(first + 1, null, students);
        assertEquals("李小红", ((TextView) second.findViewById(R.id.tv_practice_my_name)).getText().toString());
        // The third row is checked only for its homework count, built from the number of finished
        // homework pieces.
        assertEquals("完成作业: 1份", ((TextView) students.getAdapter().getView(first + 2, null, students)
                .findViewById(R.id.tv_homework_finish_count)).getText().toString());
        second.findViewById(R.id.btn_spark).performClick();
        assertTrue(settle(() -> server.store().find("userPraises", "toUserId", "20002") != null));

        homepage.findViewById(R.id.rl_class_popular).performClick();
        Intent popularityIntent = shadowOf(homepage).getNextStartedActivity();
        assertEquals(ClassPopularityActivity.class.getName(), popularityIntent.getComponent().getClassName());
        ClassPopularityActivity popularity = Robolectric.buildActivity(ClassPopularityActivity.class, popularityIntent).setup().get();
        ListView ranks = (ListView) popularity.findViewById(R.id.lv_class_popular);
        // This is a plain ListView with no headers, so the three ranks sit at positions 0 to 2.
        assertTrue(settle(() -> ranks.getCount() == 3));
        // 张小明 leads with two praises; 陈小刚 and 李小红 share the second place with one each.
        View last = ranks.getAdapter().getView(2, null, ranks);
        // The place shown follows praise counts, not row order: the third row shows place 2
        // because of the tie.
        assertEquals("2", ((TextView) last.findViewById(R.id.tv_popular_position)).getText().toString());
        assertEquals("1", ((TextView) last.findViewById(R.id.tv_popular_praise)).getText().toString());
        // The top three come by a request of their own: two places, so the third stays hidden.
        assertTrue(settle(() -> popularity.findViewById(R.id.ll_rank_third).getVisibility() == View.INVISIBLE));
        // The second slot of the top three shows, and only the third is hidden.
        assertEquals(View.VISIBLE, popularity.findViewById(R.id.ll_rank_second).getVisibility());
    }

    @Test
    public void vipAreaListsTheStudentsAndTheMembershipATestGives() throws Exception {
        // Only this test's own record makes 张小明 a formal member; the others stay "not a member".
        JsonObject vip = new JsonObject();
        vip.addProperty("userId", "20001");
        vip.addProperty("userGrade", 40);
        // privilegeValue is one day (86400000 ms) past now, so the membership is still running
        // when the area loads.
        vip.addProperty("privilegeValue", System.currentTimeMillis() + 86400000L);
        // The record is added before any screen opens, so the VIP list request already finds it.
        server.store().add("studentVips", vip);
        ClassNoveltyActivity homepage = firstClassHomepage();
        homepage.findViewById(R.id.rl_class_vip).performClick();
        Intent vipIntent = shadowOf(homepage).getNextStartedActivity();
        assertEquals(TeacherVipAreaActivity.class.getName(), vipIntent.getComponent().getClassName());
        TeacherVipAreaActivity area = Robolectric.buildActivity(TeacherVipAreaActivity.class, vipIntent).setup().get();
        // The area lists all three students, so the empty-list notice tv_no_student_vip stays
        // GONE.
        ListView students = rows(area.findViewById(R.id.lv_teacher_vip_area), 3);
        assertEquals(View.GONE, area.findViewById(R.id.tv_no_student_vip).getVisibility());
        int first = students.getHeaderViewsCount();
        View member = students.getAdapter().getView(first, null, students);
        assertEquals("张小明", ((TextView) member.findViewById(R.id.tv_name)).getText().toString());
        // iv_zhengshis is shown for 张小明. For the next student, both iv_zhengshis and iv_tiyan are
        // INVISIBLE, not GONE.
        assertEquals(View.VISIBLE, member.findViewById(R.id.iv_zhengshis).getVisibility());
        View other = students.getAdapter().getView(first + 1, null, students);
        assertEquals(View.INVISIBLE, other.findViewById(R.id.iv_zhengshis).getVisibility());
        assertEquals(View.INVISIBLE, other.findViewById(R.id.iv_tiyan).getVisibility());
    }

    /** 李明 (10002) teaching the class beside 王芳, as after joining it by its code. */
    private void secondTeacherIn(String classId, String className) {
        JsonObject banhaiClass = new JsonObject();
        // classId is stored as a number, parsed from the string the helper takes.
        banhaiClass.addProperty("classId", Long.parseLong(classId));
        banhaiClass.addProperty("className", className);
        banhaiClass.addProperty("gradeId", 3);
        JsonObject classInfo = new JsonObject();
        classInfo.addProperty("identity", 1);
        // job 0 here. After the head teacher's place is handed on, the transfer test expects job 1
        // for this teacher.
        classInfo.addProperty("job", 0);
        classInfo.add("banhaiClass", banhaiClass);
        // The entry is appended to 10002's classInfo in the store, so the server counts 李明 among
        // the class's teachers. Tests call this before login so that every later load sees it.
        server.store().find("accounts", "userId", "10002").getAsJsonArray("classInfo").add(classInfo);
    }

    /** Teacher management of a class, opened from its detail, once it shows the class's teachers. */
    private TeacherManageActivity teacherManagement(String classId, String className, int teachers) throws InterruptedException {
        MyClassInfo classInfo = new MyClassInfo();
        classInfo.setClassId(classId);
        classInfo.setClassName(className);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TeacherClassDetailActivity.class).putExtra("classInfo", classInfo);
        TeacherClassDetailActivity detail = Robolectric.buildActivity(TeacherClassDetailActivity.class, start).setup().get();
        detail.findViewById(R.id.ll_teacher_manage).performClick();
        // TeacherManageActivity is built from the intent that the detail's teacher-management
        // click started.
        TeacherManageActivity manage = Robolectric.buildActivity(TeacherManageActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) manage.findViewById(R.id.recycle);
        // teachers is the RecyclerView item count to wait for. For example, it is 2 for 3001 once
        // secondTeacherIn has added 李明, and 1 for 3002.
        assertTrue(settle(() -> list.getAdapter().getItemCount() == teachers));
        return manage;
    }

    /** Taps the action of the first row of a teacher list and confirms the dialog it opens. */
    private void confirmFirstRow(Activity screen) {
        ListView teachers = (ListView) screen.findViewById(R.id.lv_teacher);
        // Each list opened here holds exactly one row, the only other teacher, so that row is at
        // position 0.
        assertEquals(1, teachers.getCount());
        teachers.getAdapter().getView(0, null, teachers).findViewById(R.id.tv_opreate).performClick();
        // The operate button opens a dialog, and tv_delate_confirm is its confirm button. It is
        // clicked at once, with no settle.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delate_confirm).performClick();
    }

    @Test
    public void headTeacherTurnsATeacherOut() throws Exception {
        secondTeacherIn("3001", "三年级1班");
        login();
        TeacherManageActivity manage = teacherManagement("3001", "三年级1班", 2);
        // As head teacher, 王芳 sees the transfer entry but not the apply entry.
        assertEquals(View.GONE, manage.findViewById(R.id.ll_manage_apply).getVisibility());
        assertEquals(View.VISIBLE, manage.findViewById(R.id.ll_manage_assignment).getVisibility());
        manage.findViewById(R.id.ll_manage_rollout).performClick();
        TeacherTurnoutActivity turnout = Robolectric.buildActivity(TeacherTurnoutActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        confirmFirstRow(turnout);
        assertTrue(settle(() -> "转出成功！".equals(ShadowToast.getTextOfLatestToast())));
        // Turning the teacher out removes class 3001 from 10002's classInfo, which leaves it
        // empty.
        assertEquals(0, server.store().find("accounts", "userId", "10002").getAsJsonArray("classInfo").size());
    }

    @Test
    public void headTeacherHandsHerPlaceOnAndAppliesWhereNoneIs() throws Exception {
        secondTeacherIn("3001", "三年级1班");
        login();
        TeacherManageActivity manage = teacherManagement("3001", "三年级1班", 2);
        manage.findViewById(R.id.ll_manage_assignment).performClick();
        TeacherTransferActivity transfer = Robolectric.buildActivity(TeacherTransferActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        confirmFirstRow(transfer);
        // The transfer screen finishes on success, so its finishing is the signal to wait for. The
        // toast is read only after that.
        assertTrue(settle(transfer::isFinishing));
        assertEquals("转让班主任成功！", ShadowToast.getTextOfLatestToast());
        // 10002 is now the head teacher, shown by job 1 on the class.
        assertEquals(1, server.store().find("accounts", "userId", "10002").getAsJsonArray("classInfo").get(0).getAsJsonObject().get("job").getAsInt());

        // No longer the head teacher: no transfer entry, and turning a teacher out is refused without asking the server.
        manage = teacherManagement("3001", "三年级1班", 2);
        assertEquals(View.GONE, manage.findViewById(R.id.ll_manage_assignment).getVisibility());
        manage.findViewById(R.id.ll_manage_rollout).performClick();
        TeacherTurnoutActivity turnout = Robolectric.buildActivity(TeacherTurnoutActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        ListView teachers = (ListView) turnout.findViewById(R.id.lv_teacher);
        teachers.getAdapter().getView(0, null, teachers).findViewById(R.id.tv_opreate).performClick();
        assertEquals("不能删除本班教师", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_delate)).getText().toString());

        // 三年级2班 has no head teacher: she applies to be it.
        manage = teacherManagement("3002", "三年级2班", 1);
        // 3002 has one teacher, 王芳, and no head teacher, so the apply entry shows.
        assertEquals(View.VISIBLE, manage.findViewById(R.id.ll_manage_apply).getVisibility());
        manage.findViewById(R.id.ll_manage_apply).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply_confirm).performClick();
        assertTrue(settle(() -> "申请已提交，请耐心等待！".equals(ShadowToast.getTextOfLatestToast())));
        // The application is stored in headTeacherApplies under class 3002 with the applicant's
        // id.
        assertEquals("10001", server.store().find("headTeacherApplies", "classId", "3002").get("userId").getAsString());
    }

    @Test
    public void headTeacherInvitesStudentsTakesOneOutAndLeavesAnotherClass() throws Exception {
        login();
        MyClassInfo classInfo = new MyClassInfo();
        classInfo.setClassId("3001");
        classInfo.setClassName("三年级1班");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TeacherClassDetailActivity.class).putExtra("classInfo", classInfo);
        TeacherClassDetailActivity detail = Robolectric.buildActivity(TeacherClassDetailActivity.class, start).setup().get();
        ListView students = (ListView) detail.findViewById(R.id.listview);
        // Class 3001's detail lists its three students.
        assertTrue(settle(() -> students.getCount() == 3));
        // The invitation with the teacher's and the class's codes is offered for sharing (storage granted).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        detail.findViewById(R.id.tv_class_introduce).performClick();
        // The share choice appears as an AlertDialog titled 分享到. It is dismissed before the
        // student removal starts.
        assertTrue(settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "分享到".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString())));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // The class list gave no identity: the head teacher's place comes from the stand-in.
        assertTrue(settle(() -> {
            // The click is repeated on every poll until the latest dialog has a tv_delate_confirm
            // button.
            students.getAdapter().getView(0, null, students).findViewById(R.id.iv_opreate).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_delate_confirm) != null;
        }));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delate_confirm).performClick();
        assertTrue(settle(() -> "移出学生成功！".equals(ShadowToast.getTextOfLatestToast())));
        TextView studentCount = (TextView) detail.findViewById(R.id.tv_stu_num);
        assertTrue(settle(() -> "学生管理（2）".equals(studentCount.getText().toString())));
        // The first row was student 20001, and its classStudents record is gone from the store.
        assertEquals(null, server.store().find("classStudents", "userId", "20001"));

        // The same MyClassInfo is reused for class 3002, put into a new start intent.
        classInfo.setClassId("3002");
        classInfo.setClassName("三年级2班");
        start = new Intent(RuntimeEnvironment.getApplication(), TeacherClassDetailActivity.class).putExtra("classInfo", classInfo);
        TeacherClassDetailActivity other = Robolectric.buildActivity(TeacherClassDetailActivity.class, start).setup().get();
        other.findViewById(R.id.ll_right_feature).performClick();
        // ll_right_feature opens an AlertDialog, and its positive button confirms leaving the
        // class.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(settle(other::isFinishing));
        assertEquals("退出班级成功", ShadowToast.getTextOfLatestToast());
        // 10001 had two classes and now has one.
        assertEquals(1, server.store().find("accounts", "userId", "10001").getAsJsonArray("classInfo").size());
    }

    @Test
    public void classListAddsAClassOfTheTeachersSchool() throws Exception {
        login();
        // The controller is kept so that the host can be paused and resumed at the end.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        ClassManagerFragment classList = new ClassManagerFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, classList).commitNow();
        rows(classList.getView().findViewById(R.id.rlv_class), 2);
        classList.getView().findViewById(R.id.tv_add_class).performClick();
        // executePendingTransactions runs the showing of the options dialog fragment, so it can
        // then be found by its tag.
        classList.getChildFragmentManager().executePendingTransactions();
        AddClassDialogFragment options = (AddClassDialogFragment) classList.getChildFragmentManager().findFragmentByTag("AddClassDialogFragment");
        options.getView().findViewById(R.id.btn_manual_add_class).performClick();
        Intent choose = shadowOf(host).getNextStartedActivity();
        // schoolId 501 is the teacher's school, passed on to the class chooser.
        assertEquals(501L, choose.getLongExtra("schoolId", 0));
        ChooseClassActivity chooser = Robolectric.buildActivity(ChooseClassActivity.class, choose).setup().get();
        TextView school = chooser.findViewById(R.id.tv_school_name);
        assertTrue(settle(() -> "实验小学".equals(school.getText().toString())));
        GridView numbers = chooser.findViewById(R.id.gv_class);
        // The grid item at position 3 is clicked on a view built by getView.
        numbers.getAdapter().getView(3, null, numbers).performClick();
        chooser.findViewById(R.id.btn_create_class).performClick();
        assertTrue(settle(chooser::isFinishing));
        // Back on the class list, it shows the new class too.
        controller.pause().resume();
        rows(classList.getView().findViewById(R.id.rlv_class), 3);
    }
}
