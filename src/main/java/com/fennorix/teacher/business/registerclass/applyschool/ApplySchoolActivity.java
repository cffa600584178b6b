/*
 * Form for asking to add a new school. Area values from the intent fill an ApplySchool, the user
 * types the school name, and the presenter posts the request. The submit button stays disabled
 * while a request is in flight; the success and failure callbacks both turn it back on. On
 * success, a non-cancellable dialog appears, and its cancel button decides which screen comes
 * next.
 */
package com.fennorix.teacher.business.registerclass.applyschool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.fennorix.android.util.StringUtil;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.PsdApplication;
import com.fennorix.teacher.business.classes.joinclass.SmJoinClassActivity;
import com.fennorix.teacher.business.home.activity.TeacherHomeActivity;
import com.fennorix.teacher.business.login.aspect.JoinClassAspect;
import com.fennorix.teacher.business.myinfo.editor.EditorPersonDataActivity;
import com.fennorix.teacher.business.util.ActivityUtils;
import com.fennorix.teacher.business.widget.IntegralDialog;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

public class ApplySchoolActivity extends BaseActivity implements View.OnClickListener, ApplySchoolView {

    @Bind(R.id.btn_apply_school)
    Button mBtnApplySchool;
    @Bind(R.id.tv_school_name)
    TextView mTvSchoolName;
    @Bind(R.id.edit_school_name)
    EditText mEditSchoolName;

    private ApplySchoolPresenter presenter;


    private ApplySchool school;
    IntegralDialog integralDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_school);
        mBtnApplySchool.setOnClickListener(this);
        presenter = new ApplySchoolPresenter(this);
        // The holder must exist before initData, which writes the area values into it.
        school = new ApplySchool();
        initData();
    }

    private void initData() {
        String areaName = StringUtil.objectToString(getIntent().getStringExtra("areaName"));
        // Intent keys map as follows: threelevel to country, onelevel to province, twolevel to
        // city.
        String country = StringUtil.objectToString(getIntent().getStringExtra("threelevel"));//国家或者县、区
        String province = StringUtil.objectToString(getIntent().getStringExtra("onelevel"));//省或者省直辖县
        String city = StringUtil.objectToString(getIntent().getStringExtra("twolevel"));//市
        school.setAreaName(areaName);
        school.setCity(city);
        school.setProvience(province);
        school.setCountry(country);
        // An empty area name hides the label; otherwise the label shows it.
        if (areaName.equals("")) {
            mTvSchoolName.setVisibility(View.GONE);
        } else {
            mTvSchoolName.setVisibility(View.VISIBLE);
            mTvSchoolName.setText(areaName);
        }

    }

    @Override
    public void onApplySuccess() {
        mBtnApplySchool.setEnabled(true);
        // The dialog and its click handler are created once and reused if the user applies again.
        if (integralDialog == null) {
            integralDialog = new IntegralDialog(this, 7);
            // setCancelable(false) means back or an outside tap won't close it, so the tv_cancel
            // button is the way out.
            integralDialog.setCancelable(false);
            integralDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A static listener on JoinClassAspect sends the user to SmJoinClassActivity.
                    // Clearing it afterwards means later successes follow the intentType path
                    // instead.
                    if (JoinClassAspect.joinClassAspectListener != null) {
                        Intent intent1 = new Intent(ApplySchoolActivity.this, SmJoinClassActivity.class);
                        setIntent(intent1);
                        startActivity(intent1);
                        JoinClassAspect.joinClassAspectListener = null;
                    } else {
                        // With no intentType, the screen just finishes. "main" opens the home
                        // screen and "editor" opens the profile editor. Any other value only
                        // dismisses the dialog and finishes.
                        String intentType = getIntent().getStringExtra("intentType");
                        if (intentType == null) {
                            finish();
                        } else {
                            if (intentType.equals("main")) {
                                ActivityUtils.startActivity(PsdApplication.getAppContext(), TeacherHomeActivity.class);
                            } else if (intentType.equals("editor")) {
                                ActivityUtils.startActivity(PsdApplication.getAppContext(), EditorPersonDataActivity.class);
                            }
                            integralDialog.dismiss();
                            finish();
                        }
                    }
                }
            });
        }
        integralDialog.show();
    }

    @Override
    public void onApplyFailure() {
        // Re-enabling here is what lets the user retry after a failed request.
        mBtnApplySchool.setEnabled(true);
        showToast("申请失败");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apply_school:
                // Disabled first to block double submits; each exit path below, or a presenter
                // callback, enables it again.
                mBtnApplySchool.setEnabled(false);
                String snName = mEditSchoolName.getText().toString();
                // Only an exactly empty name is rejected; a name of spaces only, such as "  ", is
                // still sent.
                if (snName.equals("")) {
                    showToast("学校名称不能为空");
                    mBtnApplySchool.setEnabled(true);
                    return;
                }
                // The same holder is reused for each submit, and only the school name changes
                // between attempts.
                school.setSchoolName(snName);
                presenter.applySchool2(school);
                break;
        }
    }
}
