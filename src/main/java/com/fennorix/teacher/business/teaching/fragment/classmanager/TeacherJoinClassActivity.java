/*
 * Lets a teacher join an existing class by typing its code. A text watcher asks JoinClassPresenter
 * to search once the input is exactly 8 characters long. The presenter answers through
 * showClassInfo, showEmpty or showError, which update the status line and the class card. The join
 * button sends the class ID, class name and grade ID taken from the last class found. On success
 * the class's school details are written to Token. Then either a pending JoinClassAspect listener
 * is resumed after SmJoinClassActivity starts, or the screen closes after a short delay.
 */
package com.fennorix.teacher.business.teaching.fragment.classmanager;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.classes.joinclass.JoinClass;
import com.fennorix.teacher.business.classes.joinclass.JoinClassPresenter;
import com.fennorix.teacher.business.classes.joinclass.JoinClassView;
import com.fennorix.teacher.business.classes.joinclass.SmJoinClassActivity;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.homework.lookhomework.view.GradeUtil;
import com.fennorix.teacher.business.login.aspect.JoinClassAspect;
import com.fennorix.teacher.business.util.ActivityUtils;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.RoundImageView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

/**
 * Description:教师加入班级
 */

public class TeacherJoinClassActivity extends BaseActivity implements View.OnClickListener, JoinClassView {

    private RoundImageView classLogoView;
    private TextView masterNameView;
    private TextView schoolNameView;
    private TextView classNameView;
    private Button joinButton;
    private LinearLayout joinClassContainer;

    private EditText joinCodeInput;
    private TextView stateView;
    private TextView servicePhoneView;

    private JoinClassPresenter joinPresenter;
    private LoaderImage imageLoader;
    /**
     * classId, gradeId and selectedClass are set together in showClassInfo and read later by the
     * join click and onJoinSuccess.
     */
    private String classId;
    private int gradeId;
    private JoinClass selectedClass = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_join_class);

        // Views are looked up first because initPresenter and bindListeners both use the fields
        // assigned here.
        onApplySubmitted();
        initPresenter();
        bindListeners();
    }

    private void onApplySubmitted() {
        joinCodeInput = (EditText) findViewById(R.id.et_join_enter);
        stateView = (TextView) findViewById(R.id.tv_join_state);
        servicePhoneView = (TextView) findViewById(R.id.tv_call_phone);
        String phone = "服务热线：400-555-0199";
        SpannableString spannableString = new SpannableString(phone);
        // The span starts at index 5, just after the label "服务热线：" (four characters plus a
        // full-width colon), so only the number after it is coloured blue.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0099ff")), 5, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        servicePhoneView.setText(spannableString);
        servicePhoneView.setOnClickListener(this);

        joinClassContainer = (LinearLayout) findViewById(R.id.ll_joinclass_container);
        classLogoView = (RoundImageView) findViewById(R.id.iv_addclass);
        masterNameView = (TextView) findViewById(R.id.tv_join_name);
        schoolNameView = (TextView) findViewById(R.id.tv_join_school);
        classNameView = (TextView) findViewById(R.id.tv_join_class);
        joinButton = (Button) findViewById(R.id.btn_joinclass);
    }

    private void initPresenter() {
        imageLoader = new LoaderImage(this, LoaderImage.classHeadOptions);
        joinPresenter = new JoinClassPresenter(this, this);
        // The class card and status line stay hidden until the first edit or search result.
        joinClassContainer.setVisibility(View.INVISIBLE);
        stateView.setVisibility(View.INVISIBLE);
    }

    private void bindListeners() {
        joinCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The status line is hidden before each change and shown again in onTextChanged,
                // which picks between blank text for empty input and the 8-character hint.
                stateView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                stateView.setVisibility(View.VISIBLE);

                if (joinCodeInput.getText().toString().equals("")) {
                    stateView.setText("");//不显示
                } else {
                    stateView.setText("请输入8位班级加入码");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                stateView.setVisibility(View.VISIBLE);
                String joinCode = joinCodeInput.getText().toString();
                // Only a length of exactly 8 starts a search. Typing a 9th character leaves the
                // hint set by onTextChanged. Deleting it back to 8 characters searches again, so
                // each edit that lands on 8 characters sends a new request.
                if (joinCode.length() == 8) {
                    stateView.setText("检测中...");
                    joinPresenter.searchByInviteCode(joinCode);
                }

            }
        });

        joinButton.setOnClickListener(this);
        joinClassContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_call_phone:
                //点击拨打客服电话
                ActivityUtils.dialPhone(TeacherJoinClassActivity.this, "400-555-0199");
                break;
            case R.id.btn_joinclass:
                // Uses the class ID, name and grade ID stored by the most recent showClassInfo
                // call.
                joinPresenter.joinClass(classId, selectedClass.getClassName(), gradeId);
                break;
            default:
                break;
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showClassInfo(JoinClass joinClass) {
        stateView.setText("班级可加入");
        selectedClass = null;//清除
        selectedClass = joinClass;
        joinClassContainer.setVisibility(View.VISIBLE);
        classId = joinClass.getClassId();
        // An empty logo URL falls back to the built-in class-head drawable instead of calling the
        // loader.
        if (!Util.isEmptyString(joinClass.getLogoUrl())) {
            imageLoader.displayDefault(classLogoView, ResBox.getInstance().getAudioUrl(joinClass.getLogoUrl()));
        } else {
            classLogoView.setImageResource(R.drawable.ic_class_head);
        }
        // A missing head teacher name is shown as the placeholder "未设置".
        if (Util.isEmptyString(joinClass.getMasterName())) {
            masterNameView.setText("未设置");
        } else {
            masterNameView.setText(joinClass.getMasterName());
        }
        schoolNameView.setText(joinClass.getSchoolName());
        classNameView.setText(joinClass.getClassName());
        // The grade name is turned into an ID here because both the join request and
        // Token.setGradeID in onJoinSuccess need the numeric form.
        gradeId = GradeUtil.gradeNameToId(joinClass.getGradeName());

        // An isReadyIn of "0" gives an enabled confirm button, and "1" gives a disabled "joined"
        // button. Any other value leaves the button as the previous result set it.
        if (this.selectedClass.getIsReadyIn().equals("0")) {
            updateJoinButton(R.drawable.shape_points_button, getResources().getColor(R.color.white), "确认加入", true);
        } else if (this.selectedClass.getIsReadyIn().equals("1")) {
            updateJoinButton(R.drawable.shape_joinclass_button, getResources().getColor(R.color.black), "已加入", false);
        }
    }

    private void updateJoinButton(int background, int textColor, String text, boolean enabled) {
        joinButton.setBackgroundResource(background);
        joinButton.setTextColor(textColor);
        joinButton.setText(text);
        joinButton.setEnabled(enabled);
    }

    @Override
    public void showEmpty() {
        // Hides the class card, but selectedClass and classId keep the values from the last match.
        stateView.setText("未匹配到班级");
        joinClassContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showError() {
        // An error changes only the status text; the class card keeps whatever state it had.
        stateView.setText("出错，请重新输入");
    }

    @Override
    public void onJoinSuccess() {
        // The joined class's school details are copied into Token, so later checks, such as the
        // school ID test in AddClassDialogFragment, see this school.
        Token.setSchoolID(selectedClass.getSchoolId());
        Token.setSchoolName(selectedClass.getSchoolName());
        Token.setDepartment(selectedClass.getDepartment());
        Token.setSchoolLength(selectedClass.getSchoolLength());
        Token.setGradeID(gradeId);
        showMessage("加入班级成功");
        // A non-null listener means this screen was reached from an action the aspect intercepted
        // and is waiting to resume.
        if (JoinClassAspect.joinClassAspectListener != null) {
            // 加入班级完成回调
            Intent intent = new Intent(this, SmJoinClassActivity.class);
            intent.putExtra("intentType", "joinClassSuccess");
            setIntent(intent);
            startActivity(intent);
            // The listener resumes after SmJoinClassActivity is started and is then cleared, so
            // the same pending action cannot be resumed a second time.
            JoinClassAspect.joinClassAspectListener.proceed();
            JoinClassAspect.joinClassAspectListener = null;
        } else {
            // With no pending listener, the join screen closes 500 ms after the success message is
            // issued.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();//关闭加入界面
                }
            }, 500);
        }
    }
}
