/*
 * Shows the signed-in user's name, phone, school stage (department), subject and textbook version,
 * and lets the user change each one through a child screen. loadUserInfo fetches the user record
 * into loginBusiness, and refreshUserInfo copies its department, subject and version into the id
 * fields and labels. onActivityResult sends each returned value back into its field: name and
 * phone results are stored directly, while list picks go through applyChoice and then
 * refreshUserInfo. The picks must come in order, because the subject picker needs a department and
 * the version picker needs a subject. submitUserInfo sends its request only when all five values
 * are non-empty. On success it marks Token status 1, posts an event, opens the newbie task screen
 * and closes this one.
 */
package com.fennorix.teacher.business.myinfo.editor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import de.greenrobot.event.EventBus;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.PsdApplication;
import com.fennorix.teacher.business.common.constant.DepartmentSubject;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.login.LoginBusiness;
import com.fennorix.teacher.business.login.LoginListener;
import com.fennorix.teacher.business.myinfo.missioncenter.newbietask.NewbieTaskActivity;
import com.fennorix.teacher.business.myinfo.nameaudit.ModifyNameActivity;
import com.fennorix.teacher.business.myinfo.user.UserCommonListActivity;
import com.fennorix.teacher.business.util.ActivityUtils;
import com.fennorix.teacher.business.widget.EmptyDataView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.fennorix.teacher.common.constant.EduEvent;

/**
 * 完善个人信息页面
 */
public class PerfectUserInfoActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout modifyNameLayout;
    private TextView nameText;
    private RelativeLayout phoneLayout;
    private TextView phoneText;
    private Button submitButton;
    private Button logoutButton;
    private EmptyDataView emptyDataView;

    /**
     * Seeded from Token in initViews and replaced by the results of the name and phone screens;
     * submit refuses while either is empty.
     */
    private String userName;
    private String phone;
    /**
     * User record from loadUserInfo, null until that request succeeds. While it is null, list
     * picks are ignored and the subject and version pickers open without department or subject
     * extras.
     */
    private LoginBusiness loginBusiness;
    /**
     * String forms of ids, set from loginBusiness in refreshUserInfo or from a pick in
     * applyChoice. Null means not set, which blocks submit and, for department and subject, the
     * later pickers.
     */
    private String departmentId;
    private String subjectId;
    private String versionId;

    private RelativeLayout departmentLayout;
    private TextView departmentText;

    private RelativeLayout subjectLayout;
    private TextView subjectText;

    private RelativeLayout versionLayout;
    private TextView versionText;

    public static LoginListener loginListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_user_info);
        // initViews must run first, because the request callbacks in loadUserInfo use
        // emptyDataView and the text views it binds.
        initViews();
        loadUserInfo();
    }

    private void initViews() {
        modifyNameLayout = (RelativeLayout) findViewById(R.id.rel_modify_name);
        modifyNameLayout.setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.tv_true_name);
        phoneLayout = (RelativeLayout) findViewById(R.id.rel_binding_phone);
        phoneLayout.setOnClickListener(this);
        // Prefill from cached Token values. An empty value leaves the layout's default text and
        // the field null, so submit keeps refusing until it is set.
        String loginPhone = Token.getLoginPhone();
        String trueName = Token.getTrueName();
        phoneText = (TextView) findViewById(R.id.tv_phone);
        if (!Util.isEmptyString(loginPhone)) {
            phoneText.setText(loginPhone);
            phone = loginPhone;
        }
        if (!Util.isEmptyString(trueName)) {
            nameText.setText(trueName);
            userName = trueName;
        }
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        logoutButton = (Button) findViewById(R.id.btn_logout_login);
        logoutButton.setOnClickListener(this);
        departmentLayout = (RelativeLayout) findViewById(R.id.rel_user_department);
        departmentLayout.setOnClickListener(this);
        departmentText = (TextView) findViewById(R.id.tv_department);
        subjectLayout = (RelativeLayout) findViewById(R.id.rel_user_subject);
        subjectLayout.setOnClickListener(this);
        subjectText = (TextView) findViewById(R.id.tv_subject);
        versionLayout = (RelativeLayout) findViewById(R.id.rel_user_version);
        versionLayout.setOnClickListener(this);
        versionText = (TextView) findViewById(R.id.tv_version);

        emptyDataView = (EmptyDataView) findViewById(R.id.emptyDataView);
        // emptyDataView switches subjectLayout against its loading and error states; its retry
        // button shows loading and refetches the record.
        emptyDataView.setBindView(subjectLayout);
        emptyDataView.setEmptyBtnOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyDataView.showLoading();
                loadUserInfo();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_modify_name:
                Intent in = new Intent(this, ModifyNameActivity.class);
                // The name editor returns its result under request code 1000 with a "name" extra,
                // which onActivityResult reads.
                in.putExtra("save", true);
                in.putExtra("name", userName);
                startActivityForResult(in, 1000);
                break;
            case R.id.btn_submit:
                submitUserInfo();
                break;
            case R.id.btn_logout_login:
                // Leaving by logout starts the login screen, then calls the inherited logout, then
                // finishes this activity.
                redirectToLogin();
                logout();
                finish();
                break;
            case R.id.rel_binding_phone:
                startActivityForResult(new Intent(this, BindingphoneActivity.class), 1001);
                break;
            case R.id.rel_user_department:
                Intent in1 = new Intent(this, UserCommonListActivity.class);
                // All three list pickers share request code 200. The choice_type echoed back in
                // the result (102 department, 101 subject, 103 version) tells applyChoice which
                // field to set.
                in1.putExtra("choice_type", 102);
                startActivityForResult(in1, 200);
                break;
            case R.id.rel_user_subject:
                // The subject list depends on the stage, so without a departmentId only an alert
                // is shown.
                if (Util.isEmptyString(departmentId)) {
                    showAlert("请选择学段");
                    break;
                }
                Intent in2 = new Intent(this, UserCommonListActivity.class);
                in2.putExtra("choice_type", 101);
                if (loginBusiness != null) {
                    // The department extra comes from the loaded record, not from departmentId;
                    // applyChoice writes both, so they match after a pick.
                    in2.putExtra("departmentId", String.valueOf(loginBusiness.getUserInfo().getDepartment()));
                }
                startActivityForResult(in2, 200);
                break;
            case R.id.rel_user_version:
                // Both empty asks for the stage, and a stage with no subject asks for the subject.
                // For example, departmentId "3" with subjectId null shows the second alert, while
                // a subject with no department passes through to the picker.
                if (Util.isEmptyString(departmentId) && Util.isEmptyString(subjectId)) {
                    showAlert("请选择学段");
                    break;
                }
                if (!Util.isEmptyString(departmentId) && Util.isEmptyString(subjectId)) {
                    showAlert("请选择科目");
                    break;
                }
                Intent in3 = new Intent(this, UserCommonListActivity.class);
                in3.putExtra("choice_type", 103);
                if (loginBusiness != null) {
                    in3.putExtra("departmentId", String.valueOf(loginBusiness.getUserInfo().getDepartment()));
                    in3.putExtra("subjectId", String.valueOf(loginBusiness.getUserInfo().getSubjectId()));
                }
                startActivityForResult(in3, 200);
                break;
        }
    }

    public void submitUserInfo() {
        // Every one of the five values must be non-empty. The request itself carries only ResBox's
        // common parameters.
        if (Util.isEmptyString(userName) || Util.isEmptyString(phone) || Util.isEmptyString(departmentId) || Util.isEmptyString(subjectId) || Util.isEmptyString(versionId)) {
            showAlert("所有项，都不能为空");
            return;
        }
        RequestParams params = ResBox.commonRequestParams();
        ApiHttpClient.post(this, ResBox.getInstance().finishUserInfo(), params, new HttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showCancelableLoading("信息上传中...");
            }

            @Override
            public void onRequestSuccess(HttpResponse resBox) {
                // Status 1 is stored before the event is posted, so subscribers handling
                // UPDATE_MYSELF_TEXT can read the new status. The newbie task screen is started
                // from the application context before this activity finishes.
                Token.setStatus(1);
                dismissLoading();
                EduEvent eventModel = new EduEvent(EduEvent.UPDATE_MYSELF_TEXT);
                EventBus.getDefault().post(eventModel);
                ActivityUtils.startActivity(PsdApplication.getAppContext(), NewbieTaskActivity.class);
                finish();
            }

            @Override
            public void onRequestFail(HttpResponse resBox) {
                super.onRequestFail(resBox);
                dismissLoading();
                showAlert(resBox.getResMsg());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked for the name and phone screens, so any return that carries a
        // data intent overwrites the value. A return with no data keeps the old one.
        if (requestCode == 1000) {
            if (data != null) {
                String button = data.getStringExtra("name");
                nameText.setText(button);
                userName = button;
            }
        }
        if (requestCode == 1001) {
            if (data != null) {
                phone = data.getStringExtra("phone");
                phoneText.setText(phone);
            }
        }
        if (requestCode == 200) {
            // List picks count only with result code 300 and a loaded record, because applyChoice
            // writes into loginBusiness.
            if (resultCode == 300) {
                if (data != null && loginBusiness != null) {
                    String choiceData = data.getStringExtra("choice_data");
                    String choicedId = data.getStringExtra("choiced_id");
                    int choiceType = data.getIntExtra("choice_type", 0);
                    applyChoice(choiceData, choicedId, choiceType);
                    // Re-reading the record after the pick resets every label from loginBusiness.
                    // For example, the subject label is then taken from the DepartmentSubject
                    // lookup instead of the picked text.
                    refreshUserInfo();
                }
            }
        }
    }

    /**
     * Long.valueOf needs a numeric choicedId; a non-numeric or null id throws
     * NumberFormatException. Unknown choice types fall through the switch and change nothing.
     */
    private void applyChoice(String choiceData, String choicedId, int choiceType) {
        switch (choiceType) {
            case 101: //设置学科Id
                subjectText.setText(choiceData);
                loginBusiness.getUserInfo().setSubjectId(Long.valueOf(choicedId));
                Token.setSubjectId(choicedId);
                subjectId = choicedId;
                break;
            case 102: //设置学段Id
                departmentText.setText(choiceData);
                loginBusiness.getUserInfo().setDepartment(Long.valueOf(choicedId));
                Token.setDepartment(choicedId);
                departmentId = choicedId;
                break;
            case 103: //设置教材版本Id
                versionText.setText(choiceData);
                loginBusiness.getUserInfo().setTextbookVersion(Long.valueOf(choicedId));
                loginBusiness.getUserInfo().setTextbookVersionName(choiceData);
                Token.setTextbookVersion(choicedId);
                // An empty version name shows the same "未设置" placeholder that refreshUserInfo
                // uses.
                if (Util.isEmptyString(choiceData)) {
                    versionText.setText("未设置");
                } else {
                    versionText.setText(choiceData);
                }

                versionId = choicedId;
                break;
        }
    }

    public void loadUserInfo() {
        RequestParams params = ResBox.commonRequestParams();
        // The record is looked up by Token's main user id. Success parses the data into
        // LoginBusiness, fills the screen and shows the bound view; failure shows the network
        // error state.
        params.put("userId", Token.getMainUserId());
        ApiHttpClient.get(this, ResBox.getInstance().getUserInfoById(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse resBox) {
                loginBusiness = resBox.getDataAsClass(LoginBusiness.class);
                refreshUserInfo();
                emptyDataView.showBindView();
            }

            @Override
            public void onRequestFail(HttpResponse resBox) {
                super.onRequestFail(resBox);
                emptyDataView.showNetworkError();
            }
        });

    }

    public void refreshUserInfo() {
        // A record that parsed to null is handled like a failed load.
        if (loginBusiness == null) {
            emptyDataView.showNetworkError();
            return;
        }
        Long department = loginBusiness.getUserInfo().getDepartment();
        if (department == null) {
            departmentId = null;
        } else {
            departmentId = String.valueOf(department);
        }
        // The subject list for this department is loaded before getSubjectName runs below.
        String stageName = DepartmentSubject.getStageName(department);
        departmentText.setText(stageName);
        DepartmentSubject.loadSubjectsByDepartment(String.valueOf(department));

        long subjectId1 = loginBusiness.getUserInfo().getSubjectId();
        // Here subjectId is a number string even when no subject name is found, except that 0
        // (no subject set) leaves it null.
        subjectId = subjectId1 == 0 ? null : String.valueOf(subjectId1);
        // The lookup uses the raw number, so an unset subject is looked up as "0"; an empty result
        // shows "未设置".
        String subjectName = DepartmentSubject.getSubjectName(String.valueOf(subjectId1));

        if (Util.isEmptyString(subjectName)) {
            subjectText.setText("未设置");
        } else {
            subjectText.setText(subjectName);
        }

        Long textbookVersion = loginBusiness.getUserInfo().getTextbookVersion();
        String textbookVersionName = loginBusiness.getUserInfo().getTextbookVersionName();
        // Label and id are read independently. A version id with no stored name shows "未设置", yet
        // versionId is still set and passes the submit check.
        if (Util.isEmptyString(textbookVersionName)) {
            versionText.setText("未设置");
        } else {
            versionText.setText(textbookVersionName);
        }

        if (textbookVersion != null) {
            versionId = String.valueOf(textbookVersion);
        } else {
            versionId = null;
        }
    }
}
