/*
 * Shows and edits a teacher's personal profile: avatar, name, sex, birthday, phone, QQ/WeChat
 * binding, school, and the stage, subject and textbook version. Two independent requests fill the
 * screen. UserInfo.loadUserInfo supplies the basic record into userBusiness, and onApplySubmitted
 * fetches the profile by main user id into profileBusiness. Each request sets its own loaded flag,
 * and the content is revealed only when both flags are true; either failure switches the empty
 * view to its network-error state. Row clicks open dialogs, a date picker or child activities, and
 * onActivityResult routes their results by request code back into the views, the shared profile
 * object and Token.
 */
package com.fennorix.teacher.business.myinfo.editor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.loopj.android.http.RequestParams;
import de.greenrobot.event.EventBus;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.camera.SelectImageActivity;
import com.fennorix.teacher.business.common.constant.DepartmentSubject;
import com.fennorix.teacher.business.common.constant.UserInfo;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.FastHttpResponseHandler;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Response;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.login.AppUser;
import com.fennorix.teacher.business.login.LoginBusiness;
import com.fennorix.teacher.business.myinfo.nameaudit.ModifyNameActivity;
import com.fennorix.teacher.business.myinfo.nameaudit.NameAudit;
import com.fennorix.teacher.business.myinfo.nameaudit.PictureDialogFragment;
import com.fennorix.teacher.business.myinfo.user.UserCommonListActivity;
import com.fennorix.teacher.business.myinfo.user.UserInfoViewBean;
import com.fennorix.teacher.business.registerclass.LocationSchoolActivity;
import com.fennorix.teacher.business.registerclass.createclass.ChooseClassActivity;
import com.fennorix.teacher.business.util.AddImageUtils;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.EmptyDataView;
import com.fennorix.teacher.business.widget.RoundImageView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.fennorix.teacher.common.constant.EduEvent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as the click listener for every editable row and as the callback target of the sex and
 * picture dialogs, which report back through onSexSelected, onPickFromAlbum and onTakePhoto.
 */
public class EditorPersonDataActivity extends BaseActivity implements View.OnClickListener,
        SexDialogFragment.OnSexListener, PictureDialogFragment.OnGetPictureListener {
    private RelativeLayout headPictureLayout;
    private RoundImageView headImageView;
    private RelativeLayout nameLayout;
    private TextView trueNameView;
    private RelativeLayout sexLayout;
    private TextView sexView;
    private RelativeLayout birthdayLayout;
    private TextView birthdayView;
    private RelativeLayout phoneLayout;
    private TextView phoneView;
    private RelativeLayout qqAndWeixinLayout;
    private RelativeLayout schoolLayout;
    private TextView schoolView;

    private RelativeLayout departmentLayout;
    private TextView departmentView;
    private RelativeLayout subjectLayout;
    private TextView subjectView;
    private RelativeLayout versionLayout;
    private TextView versionView;
    /**
     * Bound to subjectLayout in initViews, it switches between a loading state, a network-error
     * state with a retry button, and the bound content.
     */
    private EmptyDataView emptyView; // 获取错误提示界面


    private LoaderImage imageLoader = null;
    /**
     * Result of the getUserInfoById request, holding department, subject and textbook version. It
     * stays null until that request succeeds, so the click handlers check it before reading ids
     * from it.
     */
    private LoginBusiness profileBusiness;
    /**
     * Set by the loadUserInfo callback and read for name, sex, birthday, phone and school. While
     * it is null, a click on the school row does nothing.
     */
    private LoginBusiness userBusiness;
    /**
     * Both flags are cleared in initViews and set only by their own request's success callback. A
     * failure clears only its own flag, so the retry button reissues just the request that has not
     * yet succeeded.
     */
    private boolean userInfoLoaded; // 用户个人信息(userInfo接口)
    private boolean profileLoaded; // 用户研修等信息
    /**
     * Last known real name. It is passed to ModifyNameActivity and replaced by the name that
     * activity returns.
     */
    private String currentName;
    /**
     * Local file of the pending avatar: either a fresh jpg path chosen before the camera starts,
     * or the first album selection. uploadHeadImage reads it, and a cancelled camera result clears
     * it.
     */
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_person_data);
        // initViews must run before loadData, because the load callbacks write into the views and
        // flags that initViews sets up.
        initViews();
        loadData();
    }

    private void initViews() {
        headPictureLayout = (RelativeLayout) findViewById(R.id.rel_head_picture);
        headPictureLayout.setOnClickListener(this);
        headImageView = (RoundImageView) findViewById(R.id.riv_user_head);
        nameLayout = (RelativeLayout) findViewById(R.id.rel_user_name);
        nameLayout.setOnClickListener(this);
        trueNameView = (TextView) findViewById(R.id.tv_true_name);
        sexLayout = (RelativeLayout) findViewById(R.id.rel_user_sex);
        sexLayout.setOnClickListener(this);
        sexView = (TextView) findViewById(R.id.tv_sex);
        birthdayLayout = (RelativeLayout) findViewById(R.id.rel_user_birthday);
        birthdayLayout.setOnClickListener(this);
        birthdayView = (TextView) findViewById(R.id.tv_birthday);
        phoneLayout = (RelativeLayout) findViewById(R.id.rel_binding_phone);
        phoneLayout.setOnClickListener(this);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        qqAndWeixinLayout = (RelativeLayout) findViewById(R.id.rel_binding_qq_and_weixin);
        qqAndWeixinLayout.setOnClickListener(this);
        schoolLayout = (RelativeLayout) findViewById(R.id.rel_binding_school);
        schoolLayout.setOnClickListener(this);
        schoolView = (TextView) findViewById(R.id.tv_school);
        departmentLayout = (RelativeLayout) findViewById(R.id.rel_user_department);
        departmentLayout.setOnClickListener(this);
        departmentView = (TextView) findViewById(R.id.tv_department);
        subjectLayout = (RelativeLayout) findViewById(R.id.rel_user_subject);
        subjectLayout.setOnClickListener(this);
        subjectView = (TextView) findViewById(R.id.tv_subject);
        versionLayout = (RelativeLayout) findViewById(R.id.rel_user_version);
        versionLayout.setOnClickListener(this);
        versionView = (TextView) findViewById(R.id.tv_version);
        emptyView = (EmptyDataView) findViewById(R.id.emptyDataView);
        // While loading or in error, the empty view takes the place of the bound layout.
        emptyView.setBindView(subjectLayout); // 研修信息的布局。
        emptyView.setEmptyBtnOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading state, then restarts only the request whose flag is
                // still false.
                emptyView.showLoading();
                // 个人信息
                if (!userInfoLoaded) {
                    // Same handling as the listener in loadData: on success it fills the basic
                    // rows and reveals the content only if the profile request has also finished.
                    UserInfo.getInstance().loadUserInfo(new UserInfo.UserInforLoadListener() {
                        @Override
                        public void onUserInfoLoaded(LoginBusiness login) {
                            dismissLoadingDialog();
                            userBusiness = login;
                            showNetworkError2();
                            userInfoLoaded = true;
                            if (isDataReady()) {
                                emptyView.showBindView();
                            }
                        }

                        @Override
                        public void onLoadFailed(String message) {
                            dismissLoadingDialog();
                            showToastMessage(message);
                            userInfoLoaded = false;
                            emptyView.showNetworkError();
                        }
                    });
                }
                // 研修信息
                if (!profileLoaded) {
                    // Re-fetches only the stage, subject and version data.
                    onApplySubmitted();
                }
            }
        });
        // Resetting both flags makes the first isDataReady check wait for both requests.
        userInfoLoaded = false;
        profileLoaded = false;
    }

    private void loadData() { // 加载数据
        // 个人信息
        imageLoader = new LoaderImage(this, LoaderImage.userAvatarOptions);
        // The avatar is shown at once from an address built from the current user id, without
        // waiting for either request.
        imageLoader.displayDefault(headImageView, ResBox.getInstance().resourceUserHead(Token.getUserId()));
        // This request and onApplySubmitted run concurrently and may finish in either order.
        // Whichever completes second sees isDataReady true and reveals the content.
        UserInfo.getInstance().loadUserInfo(new UserInfo.UserInforLoadListener() {
            @Override
            public void onUserInfoLoaded(LoginBusiness login) {
                dismissLoadingDialog();
                userBusiness = login;
                showNetworkError2();
                userInfoLoaded = true;
                if (isDataReady()) {
                    emptyView.showBindView();
                }
            }

            @Override
            public void onLoadFailed(String message) {
                dismissLoadingDialog();
                showToastMessage(message);
                userInfoLoaded = false;
                emptyView.showNetworkError();
            }
        });
        // 研修信息
        onApplySubmitted();
    }

    /**
     * True only after both the basic user record and the profile have loaded successfully in this
     * load cycle.
     */
    public boolean isDataReady() {
        return userInfoLoaded && profileLoaded;
    }

    /**
     * Fills name, sex, birthday, phone and school from userBusiness, and does nothing while it is
     * null. It also records the name in currentName for the rename screen.
     */
    private void showNetworkError2() {
        if (userBusiness != null) {
            //姓名
            AppUser user = userBusiness.getUserInfo();
            trueNameView.setText(user.getTrueName());
            currentName = user.getTrueName();
            //性别
            int sex = user.getSex();
            // Sex codes 0, 1 and 2 map to unset, male and female. Any other code leaves the
            // label's previous text.
            if (sex == 0) sexView.setText("未设置");
            else if (sex == 1) sexView.setText("男");
            else if (sex == 2) sexView.setText("女");
            //生日
            if (Util.isEmptyString(user.getBirthday())) {
                birthdayView.setText("未设置");
            } else {
                // The stored birthday is parsed with the full date-time pattern and re-rendered
                // date-only; for example, "1985-03-07 08:00:00" becomes "1985-03-07".
                long millines = Util.parseDateToMillis(user.getBirthday(), "yyyy-MM-dd HH:mm:ss");
                String birthday = Util.formatDateWithPattern(millines, "yyyy-MM-dd");
                birthdayView.setText(birthday);
            }
            //手机
            if (Util.isEmptyString(user.getLoginPhone())) {
                phoneView.setText("未设置");
            } else {
                phoneView.setText(user.getLoginPhone());
            }
            //学校
            if (Util.isEmptyString(userBusiness.getSchoolInfo().getSchoolName())) {
                schoolView.setText("未设置");
            } else {
                schoolView.setText(userBusiness.getSchoolInfo().getSchoolName());
            }
        }
    }

    @Override
    public void onClick(View view) { // 点击事件
        // Dispatches on the clicked row's id. Rows that return data use request codes that
        // onActivityResult matches: 1000 name, 1001 phone, 200 stage/subject/version.
        switch (view.getId()) {
            case R.id.rel_head_picture: // 修改头像
                PictureDialogFragment dialog = new PictureDialogFragment();
                dialog.show(getSupportFragmentManager(), "PictureDialogFragment");
                break;
            case R.id.rel_user_name: // 修改姓名
                // When the cached audit status is -1, the status is fetched first and the decision
                // is made in the callback; otherwise the cached value decides at once. Status 3
                // blocks renaming, and any other status opens the rename screen with the current
                // name.
                if (NameAudit.getInstance().getAuditStatus() == -1) {
                    NameAudit.getInstance().fetchAuditStatus(this, new NameAudit.OnAuditListener() {
                        @Override
                        public void onAuditStart() {
                            showLoadingDialog("查询用户实名认证信息");
                        }

                        @Override
                        public void onAuditFail() {
                            dismissLoadingDialog();
                            showToastMessage("查询用户实名认证信息失败");
                            // Failing to query the audit status closes this whole screen, not just
                            // the dialog.
                            finish();
                        }

                        @Override
                        public void onAuditResult(int result) {
                            dismissLoadingDialog();
                            if (result != 3) {
                                Intent intent2 = new Intent(EditorPersonDataActivity.this, ModifyNameActivity.class);
                                intent2.putExtra("save", true);
                                intent2.putExtra("name", currentName);
                                startActivityForResult(intent2, 1000);
                            }
                        }
                    });
                } else {
                    if (NameAudit.getInstance().getAuditStatus() != 3) {
                        Intent intent2 = new Intent(this, ModifyNameActivity.class);
                        intent2.putExtra("save", true);
                        intent2.putExtra("name", currentName);
                        startActivityForResult(intent2, 1000);
                    } else {
                        showToastMessage("你已实名认证,不能修改姓名");
                    }
                }
                break;
            case R.id.rel_user_sex: // 修改性别
                SexDialogFragment sex = new SexDialogFragment();
                sex.show(getSupportFragmentManager(), "SexDialog");
                break;
            case R.id.rel_user_birthday: { // 修改出生日期
                // The picker shows only year, month and day columns, starts at today, and cannot
                // go past now. A chosen date is formatted and sent to the server, and the label
                // changes only after the server accepts it.
                TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        String birthday = formatDate(date);
                        updateBirthday(birthday);
                    }
                }).setType(new boolean[]{true, true, true, false, false, false}).setCancelText("取消")
                        .setSubmitText("保存").setContentSize(15).setTitleSize(15).setOutSideCancelable(false).isCyclic(true).setSubmitColor(getResources().getColor(R.color.teacher_speak_title))
                        .setCancelColor(getResources().getColor(R.color.teacher_speak_title))
                        .setLabel("年", "月", "日", "时", "分", "秒").isCenterLabel(false).setRangDate(null, Calendar.getInstance()).build();
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
            }
            break;
            case R.id.rel_user_department: { // 设置学段
                // Choice type 102 asks the shared list screen for stages. Its result comes back
                // with result code 300 and is applied by updateChoice.
                Intent intent = new Intent(this, UserCommonListActivity.class);
                intent.putExtra("choice_type", 102);
                startActivityForResult(intent, 200);
            }
            break;
            case R.id.rel_user_subject: { // 设置科目
                Intent intent = new Intent(this, UserCommonListActivity.class);
                intent.putExtra("choice_type", 101);
                // Subjects are filtered by the stored department id once the profile has loaded;
                // before that, the list opens without a department.
                if (profileBusiness != null) {
                    intent.putExtra("departmentId", String.valueOf(profileBusiness.getUserInfo().getDepartment()));
                }
                startActivityForResult(intent, 200);
            }
            break;
            case R.id.rel_user_version: { // 设置版本
                Intent intent = new Intent(this, UserCommonListActivity.class);
                intent.putExtra("choice_type", 103);
                // Versions need both department and subject ids, taken from the profile when it is
                // loaded.
                if (profileBusiness != null) {
                    intent.putExtra("departmentId", String.valueOf(profileBusiness.getUserInfo().getDepartment()));
                    intent.putExtra("subjectId", String.valueOf(profileBusiness.getUserInfo().getSubjectId()));
                }
                startActivityForResult(intent, 200);
            }
            break;
            case R.id.rel_binding_phone: // 绑定手机
                // The returned phone number is shown directly, without reloading the user record.
                Intent intent3 = new Intent(this, BindingphoneActivity.class);
                startActivityForResult(intent3, 1001);
                break;
            case R.id.rel_binding_qq_and_weixin: { // 绑定QQ和微信
                Intent intent = new Intent(this, BindingQQAndWeChatActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.rel_binding_school: { // 设置学校（绑定学校）
                // Ignored until the basic record has loaded. A positive school id opens the class
                // chooser for that school; otherwise the school locator opens in "editor" mode.
                if (userBusiness == null) {
                    break;
                }
                if (userBusiness.getSchoolInfo() != null && userBusiness.getSchoolInfo().getSchoolId() > 0) {
                    Intent intent = new Intent(this, ChooseClassActivity.class);
                    intent.putExtra("schoolId", userBusiness.getSchoolInfo().getSchoolId());
                    startActivity(intent);
                } else {
                    final Intent intent = new Intent(this, LocationSchoolActivity.class);
                    intent.putExtra("intentType", "editor");
                    startActivity(intent);
                }
            }
            break;
        }
    }

    @Override
    public void onPickFromAlbum() { // 相册
        // Requests a single image. The album result, code 1011, carries the chosen paths under
        // "images".
        Intent intent = new Intent(this, SelectImageActivity.class);
        intent.putExtra("count", 1);
        startActivityForResult(intent, 1011);
    }

    @Override
    public void onTakePhoto() { //照相
        // The path is chosen before launch because the camera writes to this file and its result
        // carries no path. Result code 1012 then uploads whatever imagePath holds.
        imagePath = AddImageUtils.nextJpgPath();
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = Uri.fromFile(new File(imagePath));
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(openCameraIntent, 1012);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { // 页面返回
        // The new name is taken whenever data is present, whatever the result code.
        if (requestCode == 1000 && data != null) { // 修改姓名
            currentName = data.getStringExtra("name");
            trueNameView.setText(currentName);
        }
        // Only the first returned path is used; an empty or missing array leaves imagePath and the
        // avatar unchanged.
        if (requestCode == 1011 && resultCode == RESULT_OK) {  // 修改头像（从相册选择图片）
            Bundle bundle = data.getExtras();
            String[] paths = bundle.getStringArray("images");
            if (paths != null && paths.length > 0) {
                imagePath = paths[0];
                uploadHeadImage();
            }
        } else if (requestCode == 1012 && resultCode == RESULT_OK) { // 修改头像（照相机拍照）
            uploadHeadImage();
        } else if (requestCode == 1012) {
            imagePath = "";
        }
        if (requestCode == 1001 && data != null) { // 绑定手机
            String phone = data.getStringExtra("phone");
            phoneView.setText(phone);
        }
        // Result code 300 marks a completed choice, and choice_type tells which list produced it,
        // so updateChoice can pick the row to update.
        if (requestCode == 200 && resultCode == 300 && data != null) { // 设置 学段、科目、版本
            String choiceData = data.getStringExtra("choice_data");
            String choicedId = data.getStringExtra("choiced_id");
            int intExtra = data.getIntExtra("choice_type", 0);
            updateChoice(choiceData, choicedId, intExtra);
        }
    }

    /**
     * Updates the label, the loaded profile and Token for one choice type; unknown types are
     * ignored. Keeping profileBusiness in step matters because the subject and version rows read
     * department and subject ids from it for their next request. Long.valueOf needs choicedId to
     * be a decimal number when the profile is loaded.
     */
    private void updateChoice(String choiceData, String choicedId, int intExtra) {
        switch (intExtra) {
            case 101:
                subjectView.setText(choiceData);
                if (profileBusiness != null) {
                    profileBusiness.getUserInfo().setSubjectId(Long.valueOf(choicedId));
                }
                Token.setSubjectId(choicedId);
                break;
            case 102:
                departmentView.setText(choiceData);
                if (profileBusiness != null) {
                    profileBusiness.getUserInfo().setDepartment(Long.valueOf(choicedId));
                }
                Token.setDepartment(choicedId);
                break;
            case 103:
                versionView.setText(choiceData);
                if (profileBusiness != null) {
                    profileBusiness.getUserInfo().setTextbookVersion(Long.valueOf(choicedId));
                }
                Token.setTextbookVersion(choicedId);
                break;
        }
    }

    /**
     * First of two avatar steps: upload the local file at imagePath, then, on success, show
     * progress and pass the returned server path to uploadHeadUrl.
     */
    public void uploadHeadImage() { // 上传头像（本地）
        AddImageUtils.uploadImages(new FastHttpResponseHandler() {
            @Override
            public void onResponse(Response response) {
                if (response.isSucceed()) {
                    showLoadingDialog("正在上传头像");
                    uploadHeadUrl(response.getString("path"));
                } else {
                    showToastMessage("上传头像失败");
                }
            }
        }, imagePath);
    }

    /**
     * Second avatar step: saves the uploaded path as headImgUrl. On success it clears
     * LoaderImage's cache before redisplaying the avatar from the same user-id-based address, and
     * posts UPDATE_USER_HEADIMG so other screens can refresh.
     */
    private void uploadHeadUrl(String path) { // 修改头像
        RequestParams params = ResBox.commonRequestParams();
        params.put("headImgUrl", path);
        ApiHttpClient.post(ResBox.getInstance().modifyUserInfo(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                dismissLoadingDialog();
                LoaderImage.clearCache();
                EduEvent event = new EduEvent(EduEvent.UPDATE_USER_HEADIMG);
                EventBus.getDefault().post(event);
                imageLoader.displayDefault(headImageView, ResBox.getInstance().resourceUserHead(Token.getUserId()));
                trackFunction("400002"); // 上传日志
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);
                dismissLoadingDialog();
                showToastMessage("上传头像失败");
            }
        });
    }

    @Override
    public void onSexSelected(int mWhich) {
        if (mWhich == 0) sexView.setText("未设置");
        else if (mWhich == 1) sexView.setText("男");
        else if (mWhich == 2) sexView.setText("女");
        // 修改个人信息页性别信息
        EduEvent event = new EduEvent(EduEvent.SEX_CHANGE);
        UserInfoViewBean infoViewBean = new UserInfoViewBean();
        infoViewBean.setSex(mWhich);
        event.setData(infoViewBean);
        EventBus.getDefault().post(event);
    }

    private String formatDate(Date date) {
        // A new formatter is built per call, using the default locale and time zone; for example,
        // March 7, 1985 gives "1985-03-07".
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * Posts the new date to updateUserInfo, showing progress from onStart. Only success writes the
     * date into the label, so a failed save keeps the old date and shows the server's message.
     */
    public void updateBirthday(final String birthday) { // 修改生日
        RequestParams params = ResBox.commonRequestParams();
        params.put("birthday", birthday);
        ApiHttpClient.post(this, ResBox.getInstance().updateUserInfo(), params, new HttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog("修改生日");
            }

            @Override
            public void onRequestSuccess(HttpResponse response) {
                dismissLoadingDialog();
                birthdayView.setText(birthday);
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);
                dismissLoadingDialog();
                showToastMessage(response.getResMsg());
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadData();
    }

    /**
     * Fetches the main user's profile and fills stage, subject and version, each shown as "未设置"
     * when no name is found. If the response parses to null, neither the views nor profileLoaded
     * change.
     */
    public void onApplySubmitted() { // 设置 - 设置学段、科目、版本接口加载
        RequestParams params = ResBox.commonRequestParams();
        params.put("userId", Token.getMainUserId());
        ApiHttpClient.get(this, ResBox.getInstance().getUserInfoById(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                profileBusiness = response.getDataAsClass(LoginBusiness.class);
                if (profileBusiness != null) {
                    long departmentId = profileBusiness.getUserInfo().getDepartment();
                    departmentView.setText(DepartmentSubject.getStageName(Long.valueOf(departmentId)));
                    // Loads the subjects for this department before getSubjectName looks up the
                    // subject name by id.
                    DepartmentSubject.loadSubjectsByDepartment(String.valueOf(departmentId));
                    String subjectName = DepartmentSubject.getSubjectName(String.valueOf(profileBusiness.getUserInfo().getSubjectId().longValue()));
                    if (Util.isEmptyString(subjectName)) {
                        subjectView.setText("未设置");
                    } else {
                        subjectView.setText(subjectName);
                    }
                    String textbookVersionName = profileBusiness.getUserInfo().getTextbookVersionName();
                    if (Util.isEmptyString(textbookVersionName)) {
                        versionView.setText("未设置");
                    } else {
                        versionView.setText(textbookVersionName);
                    }

                    // Marks the profile half as done; the content shows only if the basic record
                    // has also arrived.
                    profileLoaded = true;
                    if (isDataReady()) {
                        emptyView.showBindView();
                    }
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);
                // Clearing the flag keeps retry able to reissue this request.
                profileLoaded = false;
                emptyView.showNetworkError();
            }
        });
    }
}
