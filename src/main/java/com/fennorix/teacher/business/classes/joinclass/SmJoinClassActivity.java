/*
 * Both entry points look at the intentType extra first. A fresh start that carries
 * "joinClassSuccess" finishes before any layout is set, and the same extra arriving through
 * onNewIntent closes the running screen. Otherwise two buttons are shown, and onClick picks the
 * next screen from the school id held by Token.
 */
package com.fennorix.teacher.business.classes.joinclass;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.registerclass.LocationSchoolActivity;
import com.fennorix.teacher.business.registerclass.createclass.ChooseClassActivity;
import com.fennorix.teacher.business.teaching.fragment.classmanager.TeacherJoinClassActivity;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

/**
 * 加入班级: opened by JoinClassAspect when the teacher has no class yet. It leads to adding a
 * class by school (LocationSchoolActivity or ChooseClassActivity) or by a class join code
 * (TeacherJoinClassActivity). Those screens start it again with intentType "joinClassSuccess"
 * once a class is joined; it then closes, together with the screens above it (launchMode
 * singleTask), and the deferred call of JoinClassAspect goes on.
 */
public class SmJoinClassActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so a success start closes the screen without building its
        // layout or listeners.
        if (isJoinClassSuccess(getIntent())) {
            finish();
            return;
        }
        setContentView(R.layout.activity_sm_join_class);
        setViewClickListener(R.id.btn_manual_add_class, this);
        setViewClickListener(R.id.btn_user_add_class_code, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any other new intent leaves the screen open as it is.
        if (isJoinClassSuccess(intent)) {
            finish();
        }
    }

    private boolean isJoinClassSuccess(Intent intent) {
        // The constant comes first, so a missing extra gives false rather than an exception.
        return "joinClassSuccess".equals(intent.getStringExtra("intentType"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_manual_add_class:
                // Without a school (empty or "0") the teacher picks the school first.
                if (Util.isEmptyString(Token.getSchoolID()) || "0".equals(Token.getSchoolID())) {
                    startActivity(new Intent(this, LocationSchoolActivity.class));
                } else {
                    Intent intent = new Intent(this, ChooseClassActivity.class);
                    // The stored text must be numeric: "123" is passed as the long 123, while a
                    // non-numeric id makes Long.valueOf throw NumberFormatException.
                    intent.putExtra("schoolId", Long.valueOf(Token.getSchoolID()));
                    startActivity(intent);
                }
                break;
            case R.id.btn_user_add_class_code:
                startActivity(new Intent(this, TeacherJoinClassActivity.class));
                break;
            default:
                break;
        }
    }
}
