/*
 * Shows one class to a teacher and lets them invite students, remove students and leave the class.
 * loadClassDetail asks TeaClassDetailPresenter for the class named in the launching intent. Only
 * after showClassDetail receives it are the members and the teacher's own class info requested,
 * and each answer arrives through a TeaClassDetailView callback that fills views and switches
 * stateView. isMasterTeacher is set from the intent and again from showMyClassInfo, and it decides
 * what a tap on a student row offers. Inviting chains two presenter requests whose codes meet in
 * shareInvite, which shares an image file written at creation and deleted in onDestroy.
 */
package com.fennorix.teacher.business.classes;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import cn.sharesdk.framework.Platform;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import de.greenrobot.event.EventBus;
import com.fennorix.android.util.Log;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.classes.teacherclassdetail.TeaClassDetailPresenter;
import com.fennorix.teacher.business.classes.teacherclassdetail.TeaClassDetailView;
import com.fennorix.teacher.business.classes.teacherclassdetail.TeacherClassDetailBusiness;
import com.fennorix.teacher.business.classes.teacherclassdetail.TeacherClassDetailInfoActivity;
import com.fennorix.teacher.business.classes.teacherclassdetail.TeacherClassDetailUserBusiness;
import com.fennorix.teacher.business.classes.teacherclassdetail.TeacherClassDetailUsersAdapter;
import com.fennorix.teacher.business.classes.teachermanage.TeacherManageActivity;
import com.fennorix.teacher.business.common.constant.FunctionStatistics;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.onekeyshare.OnekeyShare;
import com.fennorix.teacher.business.common.onekeyshare.ShareContentCustomizeCallback;
import com.fennorix.teacher.business.teaching.fragment.MyClassInfo;
import com.fennorix.teacher.business.util.AddImageUtils;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.CircleImageView;
import com.fennorix.teacher.business.widget.IntegralDialog;
import com.fennorix.teacher.business.widget.ListViewforScrollView;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.fennorix.teacher.common.constant.EduEvent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 班级详情界面
 */
public class TeacherClassDetailActivity extends BaseActivity implements View.OnClickListener, TeaClassDetailView{

    @Bind(R.id.tv_class_nickname)
    TextView tvClassNickName;// 班级昵称
    @Bind(R.id.tv_tea_num)
    TextView tvTeaNum;
    @Bind(R.id.iv_class_head)
    CircleImageView ivClassHead;
    /**
     * Shows the student count. showClassMembers writes it, and each successful removal rewrites it
     * from the adapter's data size.
     */
    @Bind(R.id.tv_stu_num)
    TextView tvStuNum;
    /**
     * Horizontal list of the class's teachers, fed through teacherAdapter. It is hidden when
     * showClassMembers gets an empty teacher list.
     */
    @Bind(R.id.recycle)
    RecyclerView recyclerView;
    @Bind(R.id.ll_teacher_manage)
    LinearLayout llTeacherManage;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.tv_school_name)
    TextView tvSchoolName;// 学校名称
    @Bind(R.id.title)
    TeacherNavigationBar navigationBar;
    @Bind(R.id.tv_class_introduce)
    TextView tvIntroduce;
    @Bind(R.id.listview)
    ListViewforScrollView listView;// 学生列表
    /**
     * copyInviteCode copies this view's trimmed text. A copy tapped before showClassDetail
     * therefore copies whatever text the layout starts with.
     */
    @Bind(R.id.tv_invite_code)
    TextView tvInviteCode;// 班级邀请码
    @Bind(R.id.ll_class_info)
    LinearLayout llClassInfo;
    /**
     * Switches between loading, error, empty and success, and its button reruns loadClassDetail.
     */
    @Bind(R.id.page_state_view)
    StudentPageStateView stateView;
    @Bind(R.id.tv_class_name)
    TextView tvClassName;// 班级

    private ClipboardManager clipboardManager;
    /**
     * Code from showUserCode. It stays empty until the first answer of the invite chain arrives.
     */
    private String studentInviteCode = "";
    /**
     * Code from showInviteCode, combined with studentInviteCode in shareInvite.
     */
    private String shareInviteCode = "";
    /**
     * Path of the image that saveQrCode writes in initData. shareInvite attaches it and onDestroy
     * deletes the file.
     */
    private String qrImagePath = "";

    /**
     * Read from the intent extra classInfo. initData dereferences it at once, so the activity must
     * be started with that extra.
     */
    private MyClassInfo classInfo;
    private MyClassInfo refreshedClassInfo;
    private String classId;
    private StudentDetailAdapter studentAdapter;
    private List<TeacherClassDetailUserBusiness> studentList;
    private TeacherClassDetailUsersAdapter teacherAdapter;
    private TeaClassDetailPresenter presenter;
    /**
     * Each student row's operate button reads this when tapped, so a later change from
     * showMyClassInfo affects the next tap.
     */
    private boolean isMasterTeacher = false;
    private AlertDialog.Builder exitDialogBuilder;
    private TeacherClassDetailUserBusiness masterUser;
    /**
     * Latest class detail. showClassDetail sets it, onActivityResult replaces it with the info
     * screen's result, and it is sent back to that screen as an extra.
     */
    private TeacherClassDetailBusiness classDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_class_detail);
        FunctionStatistics.trackEvent("704002",this);
        initData();
        bindListeners();

    }

    private void initData() {
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        qrImagePath = saveQrCode();

        classInfo = (MyClassInfo) getIntent().getSerializableExtra("classInfo");
        classId = classInfo.getClassId();

        // Sets isMasterTeacher from the intent's data first. showMyClassInfo may change it once
        // the presenter answers.
        checkIdentity(classInfo);
        // The presenter must exist before loadClassDetail below runs and before any listener can
        // fire.
        presenter = new TeaClassDetailPresenter(this, this);

        // The adapter starts with no data. showClassMembers fills it later.
        studentAdapter = new StudentDetailAdapter(this, null);
        listView.setAdapter(studentAdapter);

        initTeacherList();

        loadClassDetail();// 加载班级信息
    }

    private void bindListeners() {
        llTeacherManage.setOnClickListener(this);
        llClassInfo.setOnClickListener(this);
        tvIntroduce.setOnClickListener(this);

        navigationBar.setRightOnClickListener(new TeacherNavigationBar.OnRightClickListener() {
            @Override
            public void onRightClick() { showQuitDialog(); }
        });

        // After an error, the state view's button retries the whole chain, starting from the class
        // detail.
        stateView.setBtnClickListener(new StudentPageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                loadClassDetail();
            }
        });

        // tv_copy has no bound field, so its listener is set by id, and onClick routes it to
        // copyInviteCode.
        setViewClickListener(R.id.tv_copy, this);
    }

    /**
     * 初始化老师列表
     */
    public void initTeacherList() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为水平
        recyclerView.setLayoutManager(manager);

        // Starts with an empty list. showClassMembers hands it the teachers through setUsers.
        teacherAdapter = new TeacherClassDetailUsersAdapter(this, new ArrayList<TeacherClassDetailUserBusiness>());
        recyclerView.setAdapter(teacherAdapter);
    }

    /**
     * 加载班级信息
     */
    private void loadClassDetail() {
        presenter.loadClassDetail(classId);
    }

    private void checkIdentity(MyClassInfo classInfo) {
        // The identity is compared as a string with 20401. equals is called on the literal, so a
        // null identity gives false rather than an exception.
        if (String.valueOf(20401).equals(classInfo.getIdentity())) {
            isMasterTeacher = true;
        } else {
            isMasterTeacher = false;
        }
    }

    /**
     * 显示退出班级提示框
     */
    private void showQuitDialog() {
        // The builder is made once and reused. Each show builds a new dialog from it, and
        // setCancelable(false) means only its two buttons close it.
        if(exitDialogBuilder == null) {
            exitDialogBuilder = new AlertDialog.Builder(this);
            exitDialogBuilder.setMessage("退出班级后,你将与当前班级解除关系").setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        // On confirm, dismisses the dialog and asks the presenter to leave
                        // classId. The result comes back in onExitClassSuccess or onExitClassFail.
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // 退出班级
                            presenter.exitClass2(classId);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
        }
        exitDialogBuilder.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_class_info:// 班级信息界面
                Intent intent = new Intent(this, TeacherClassDetailInfoActivity.class);
                intent.putExtra("classId", classId);
                // classDetail is still null if the row is tapped before showClassDetail runs, so
                // the extra is null then.
                intent.putExtra("classDetail", classDetail);
                // masterUser stays null until showClassMembers has run. Until then the "masterName"
                // extra is left out.
                if (masterUser != null) {
                    intent.putExtra("masterName", masterUser.getUser().getTrueName());
                }
                // onActivityResult checks for request code 100 to pick up an edited classDetail.
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_copy://复制邀请码
                copyInviteCode();
                break;
            case R.id.ll_teacher_manage:// 班级老师管理界面
                Intent intent1 = new Intent(this, TeacherManageActivity.class);
                intent1.putExtra("classId", classId);
                intent1.putExtra("className", classInfo.getClassName());
                startActivity(intent1);
                break;
            case R.id.tv_class_introduce:// 邀请学生
                // This loading dialog stays up across two presenter requests and is dismissed only
                // in showInviteCode or showCodeFail.
                showLoadingDialog("正在加载...");
                FunctionStatistics.trackEvent("704006",this);
                presenter.loadUserCode();
                break;
            default:
                break;

        }
    }

    /**
     * 复制邀请码
     */
    public void copyInviteCode() {
        ClipData newPlainText = ClipData.newPlainText("text", tvInviteCode.getText().toString().trim());
        clipboardManager.setPrimaryClip(newPlainText);
        showToastMessage("已复制到粘贴板");
    }

    /**
     * EventBus delivers posted events on the main thread to methods with this name on a registered
     * subscriber. A TRANSFER_HEADTEACHER_INCLASS event reloads the whole detail chain, and other
     * event types are ignored.
     */
    public void onEventMainThread(EduEvent eventBean) {
        switch (eventBean.getType()) {
            case EduEvent.TRANSFER_HEADTEACHER_INCLASS:
                loadClassDetail();
                break;
        }
    }

    @Override
    public void showClassDetail(TeacherClassDetailBusiness classDetail) {
        this.classDetail = classDetail;
        // Draws the logo from the URL that ResBox.getAudioUrl builds from the logo path, using
        // classHeadOptions.
        LoaderImage.getInstance().displayWithOptions(ivClassHead,
                ResBox.getInstance().getAudioUrl(classDetail.getLogoUrl()),
                LoaderImage.classHeadOptions);

        tvClassName.setText(classDetail.getClassName());
        tvClassNickName.setText(classDetail.getClassNickName());
        tvSchoolName.setText(classDetail.getSchool().getSchoolName());
        tvInviteCode.setText(classDetail.getInviteCode());

        // Members and the teacher's own class info are requested only after the detail has
        // arrived. A failed detail load therefore leaves both untouched.
        presenter.loadClassMembers(classId);
        presenter.loadMyClassInfo(classId);
    }

    @Override
    public void showMyClassInfo(MyClassInfo classInfo) {
        // Stored and logged, then used to recompute isMasterTeacher, which the student rows read
        // when tapped.
        refreshedClassInfo = classInfo;
        Log.e("myClassInfo",classInfo.toString());
        checkIdentity(classInfo);
    }

    @Override
    public void showClassDetailFail() {
        stateView.showError();
    }

    @Override
    public void showClassDetailEmpty() {
        stateView.showEmpty();
    }

    @Override
    public void showClassMembers(List<TeacherClassDetailUserBusiness> teacherList,
                             List<TeacherClassDetailUserBusiness> studentList,
                             TeacherClassDetailUserBusiness masterUser) {
        // Any member answer counts as success for the page, even when both lists are empty.
        stateView.showSuccess();

        this.masterUser = masterUser;

        // 显示老师列表
        if (Util.isEmptyList(teacherList)) {
            // An empty teacher list hides the horizontal list instead of emptying its adapter.
            recyclerView.setVisibility(View.GONE);
        } else {
            teacherAdapter.setUsers(teacherList);
        }

        // 显示学生列表
        if (Util.isEmptyList(studentList)) {
            listView.setVisibility(View.GONE);
        } else {
            // studentList keeps the last non-empty list. An empty answer hides the list view and
            // leaves both the field and the adapter unchanged.
            studentAdapter.setData(studentList);
            this.studentList = studentList;
        }

        // The counts come from the lists passed in, not from the adapters. With 3 students and 2
        // teachers the labels read 学生管理（3） and 班级教师（2）.
        tvStuNum.setText("学生管理（" + studentList.size() + "）");
        tvTeaNum.setText("班级教师（" + teacherList.size() + "）");

        scrollView.smoothScrollTo(0, 20);
    }

    @Override
    public void showClassMembersFail() {
        stateView.showError();
    }

    /**
     * An empty member answer changes nothing, so the state view keeps whatever state it had.
     */
    @Override
    public void showClassMembersEmpty() {
    }

    @Override
    public void showClassDetailLoading() {
        stateView.showLoading();
    }

    @Override
    public void onExitClassSuccess() {
        showToastMessage("退出班级成功");
        // Posts CHANGE_CLASS on the default EventBus so other subscribers can react, returns
        // result code 300 to the caller, then closes this screen.
        EduEvent eventBean = new EduEvent(EduEvent.CHANGE_CLASS);
        eventBean.setType(EduEvent.CHANGE_CLASS);
        EventBus.getDefault().post(eventBean);
        setResult(300);
        finish();
    }

    @Override
    public void onExitClassFail() {
        showToastMessage("退出班级失败，请重试");
    }

    @Override
    public void showUserCode(String inviteCode) {
        // The first code is only stored here. The second request follows at once and ends in
        // showInviteCode or showCodeFail.
        studentInviteCode = inviteCode;
        presenter.loadInviteCode(classId);
    }

    @Override
    public void showCodeFail() {
        dismissLoadingDialog();
        showToastMessage("邀请学生失败");
    }

    /**
     * This is the last step of the invite chain: tap on introduce, then loadUserCode, then
     * showUserCode, then loadInviteCode, then here. Both codes must be set before
     * shareInvite builds the letter URL. The loading dialog shown on the tap is dismissed here or
     * in showCodeFail.
     */
    @Override
    public void showInviteCode(String inviteCode) {
        dismissLoadingDialog();
        this.shareInviteCode = inviteCode;

        // Both storage permissions are requested because shareInvite shares the image file. Only
        // onGranted is set, so a denial ends the chain with the loading dialog already gone and
        // nothing shared.
        AndPermission.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> grantedPermissions) {
                        shareInvite();
                    }
                })
                .start();
    }

    /**
     * Adapter position of the student whose operate button a head teacher tapped last. It is -1
     * until then, and onRemoveStudentSuccess removes a row only when it is not -1.
     */
    private int removedPosition = -1;
    @Override
    public void onRemoveStudentSuccess() {
        showToastMessage("移出学生成功！");

        dismissLoadingDialog();

        if (removedPosition != -1) {
            // Removes the stored row and recounts from the adapter. With 5 students, the label
            // goes from 学生管理（5） to 学生管理（4）.
            studentAdapter.removeItem(removedPosition);// 移出当前学生
            tvStuNum.setText("学生管理（" + studentAdapter.getData().size() + "）");
        }
    }

    /**
     * Student rows for listView, using item_classdetail_student. The adapter starts with null data
     * and gets its list from showClassMembers.
     */
    class StudentDetailAdapter extends CommonAdapter<TeacherClassDetailUserBusiness> {

        public StudentDetailAdapter(Context context, List<TeacherClassDetailUserBusiness> datas) {
            super(context, datas, R.layout.item_classdetail_student);
        }

        @Override
        public void convert(final int position, ViewHolder holder, final TeacherClassDetailUserBusiness user) {
            holder.setText(R.id.tv_student_name, user.getUser().getTrueName());

            TextView bindStateText = (TextView) holder.getView(R.id.tv_student_bindstate);
            // A bind status of 0 shows 未绑定家长 in one colour, and any other value shows 已绑定家长 in
            // another.
            if (user.getUser().getBindParentStatus() == 0) {
                bindStateText.setText("未绑定家长");
                bindStateText.setTextColor(getResources().getColor(R.color.color_153153153));
            } else {
                bindStateText.setText("已绑定家长");
                bindStateText.setTextColor(getResources().getColor(R.color.color_858585));
            }

            holder.getView(R.id.iv_opreate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The choice is made at tap time from isMasterTeacher. A head teacher gets the
                    // remove dialog for that student, and anyone else gets the dialog from
                    // showUpgradeDialog.
                    if (isMasterTeacher) {
                        showRemoveStudentDialog(user);
                        // Recorded after the dialog opens. Removal only starts when the dialog's
                        // confirm view is tapped, so the position is set in time.
                        removedPosition = position;// 记录当前位置
                    } else {
                        showUpgradeDialog();
                    }
                }
            });
        }
    }

    private void shareInvite() {
        // The URL combines the code from showInviteCode with the one from showUserCode. The
        // same URL is passed as the title URL, the URL and the site URL.
        String largeUrl = ResBox.getInstance().getStudentLetter(shareInviteCode, studentInviteCode);
        OnekeyShare oks = new OnekeyShare();

        oks.disableSSOWhenAuthorize();
        oks.setTitle("同学们，老师喊你加入班级啦！");
        oks.setTitleUrl(largeUrl);
        oks.setText("快来晨星加入我们的班级，我们要一个都不能少~");

        // Every platform gets the local image at qrImagePath. The callback swaps in the launcher
        // icon's bitmap as image data, but only for platforms named Wechat or WechatMoments.
        oks.setImagePath(qrImagePath);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if ("Wechat".equals(platform.getName())) {
                    paramsToShare.setImageData(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
                }
                if ("WechatMoments".equals(platform.getName())) {
                    paramsToShare.setImageData(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
                }
            }
        });
        oks.setUrl(largeUrl);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(largeUrl);
        oks.show(this);
    }

    /**
     * Decodes the launcher icon and writes it as PNG to a fresh path from
     * AddImageUtils.nextJpgPath. The quality value of 100 is ignored because PNG is lossless.
     */
    public String saveQrCode() {
        String qrImagePath = AddImageUtils.nextJpgPath();
        Bitmap qrBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        File file = new File(qrImagePath);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fos != null) {
            try {
                // Errors while compressing, flushing or closing are ignored, and the caller gets
                // the path either way.
                qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
            }
        }
        return qrImagePath;
    }

    private TextView deleteNameView;
    private TextView deleteConfirmView;
    private IntegralDialog deleteDialog;

    private void showRemoveStudentDialog(final TeacherClassDetailUserBusiness user) {
        if (deleteDialog == null) {
            // The dialog and its two views are looked up once and reused. The confirm listener is
            // replaced on every call, so it acts on the student just tapped.
            deleteDialog = new IntegralDialog(this, 30);
            deleteNameView = (TextView) deleteDialog.findViewById(R.id.tv_delete_name);
            deleteConfirmView = (TextView) deleteDialog.findViewById(R.id.tv_delate_confirm);

        }
        String studentName = user.getUser().getTrueName();
        String deleteString = "确定把" + studentName + "移出本班？";
        // For a student named 张三 the message is 确定把张三移出本班？. indexOf gives 5, so the red span runs
        // from index 3 up to 5, which is exactly the name.
        int start = deleteString.indexOf("移");
        SpannableString ss = new SpannableString(deleteString);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4d5e")), 3, start, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        deleteNameView.setText(ss);
        deleteConfirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                // Asks the presenter to remove the student by user id and shows progress. On
                // success, onRemoveStudentSuccess drops the row at removedPosition.
                presenter.removeStudent2(classId, user.getUser().getUserId());
                showProgressDialog("移出学生中...");
            }
        });
        deleteDialog.show();
    }

    private IntegralDialog upgradeDialog;

    private void showUpgradeDialog() {
        if (upgradeDialog == null) {
            // Built once and reused for each later tap by a teacher who is not head teacher.
            upgradeDialog = new IntegralDialog(this, 31);
        }
        upgradeDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the info screen's result is handled, and only with RESULT_OK and data. The returned
        // detail replaces classDetail and refreshes the nickname and logo.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            classDetail = (TeacherClassDetailBusiness) data.getSerializableExtra("classDetail");
            tvClassNickName.setText(classDetail.getClassNickName());
            LoaderImage.getInstance().displayWithOptions(ivClassHead,
                    ResBox.getInstance().getAudioUrl(classDetail.getLogoUrl()),
                    LoaderImage.classHeadOptions);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Deletes the image that saveQrCode wrote. The exists check covers the case where that
        // write failed.
        File file = new File(qrImagePath);
        if (file.exists()) {
            file.delete();
        }
        super.onDestroy();
    }
}
