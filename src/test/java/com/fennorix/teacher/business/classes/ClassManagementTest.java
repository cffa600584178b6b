package com.fennorix.teacher.business.classes;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.classes.teacherclassdetail.ModifyClassNameActivity;
import com.fennorix.teacher.business.classes.teacherclassdetail.TeacherClassDetailInfoActivity;
import com.fennorix.teacher.business.teaching.TeacherLogin;
import com.fennorix.teacher.business.teaching.fragment.MyClassInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClassManagementTest extends TeacherLogin {

    @Test
    public void classDetailSplitsTeachersFromStudentsAndTakesANewName() throws Exception {
        login();
        MyClassInfo classInfo = new MyClassInfo();
        classInfo.setClassId("3001");
        classInfo.setClassName("三年级1班");
        classInfo.setIdentity("1");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TeacherClassDetailActivity.class).putExtra("classInfo", classInfo);
        TeacherClassDetailActivity detail = Robolectric.buildActivity(TeacherClassDetailActivity.class, start).setup().get();
        TextView students = (TextView) detail.findViewById(R.id.tv_stu_num);
        assertTrue(settle(() -> students.getText().toString().equals("学生管理（3）")));
        assertEquals("班级教师（1）", ((TextView) detail.findViewById(R.id.tv_tea_num)).getText().toString());
        assertEquals("三年级1班", ((TextView) detail.findViewById(R.id.tv_class_name)).getText().toString());
        assertEquals("实验小学", ((TextView) detail.findViewById(R.id.tv_school_name)).getText().toString());

        detail.findViewById(R.id.ll_class_info).performClick();
        Intent infoIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(TeacherClassDetailInfoActivity.class.getName(), infoIntent.getComponent().getClassName());
        assertEquals("王老师", infoIntent.getStringExtra("masterName"));
        TeacherClassDetailInfoActivity info = Robolectric.buildActivity(TeacherClassDetailInfoActivity.class, infoIntent).setup().get();
        info.findViewById(R.id.ll_classinfo_name).performClick();
        Intent modify = shadowOf(info).getNextStartedActivity();
        assertEquals(ModifyClassNameActivity.class.getName(), modify.getComponent().getClassName());
        shadowOf(info).receiveResult(modify, Activity.RESULT_OK, new Intent().putExtra("name", "向日葵班"));
        assertTrue(settle(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("向日葵班", server.store().find("classNickNames", "classId", "3001").get("classNickName").getAsString());
    }
}
