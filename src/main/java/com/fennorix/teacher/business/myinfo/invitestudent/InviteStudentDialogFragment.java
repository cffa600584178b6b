/*
 * Shows a dialog that lists the teacher's classes and shares an invite link for the class whose
 * button is tapped. TeacherClassInfoPresenter loads the list into showClassList or
 * showLoadFailure. Inviting runs as a chain: onInviteClick stores classId and requests the user
 * code. onUserCodeReceived stores it and requests the invite code. onInviteCodeReceived stores
 * that and asks for storage permissions. Only once they are granted does the share sheet open.
 * logoPath points to the launcher icon, which is written to a PNG at creation for the share image.
 */
package com.fennorix.teacher.business.myinfo.invitestudent;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.sharesdk.framework.Platform;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.base.BaseDialogFragment;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.onekeyshare.OnekeyShare;
import com.fennorix.teacher.business.common.onekeyshare.ShareContentCustomizeCallback;
import com.fennorix.teacher.business.teaching.fragment.MyClassInfo;
import com.fennorix.teacher.business.teaching.fragment.TeacherClassInfoPresenter;
import com.fennorix.teacher.business.teaching.fragment.TeacherClassInfoView;
import com.fennorix.teacher.business.util.AddImageUtils;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.fennorix.teacher.business.widget.dialog.PageStateView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class InviteStudentDialogFragment extends BaseDialogFragment implements SwipeRefreshLayout.OnRefreshListener, InviteStudentClassAdapter.OnClickInviteListener, TeaClassInfoManageView, TeacherClassInfoView {

    private RefreshListViewL listView;
    private PageStateView pageStateView;
    private Button closeButton;

    private InviteStudentClassAdapter classAdapter;
    private TeaClassInfoManagePresenter mankPresenter;
    private TeacherClassInfoPresenter classInfoPresenter;

    /**
     * These fields are empty until the invite chain fills them; classId is overwritten by each
     * invite tap and read when the user code arrives.
     */
    private String userCode = "";
    private String inviteCode = "";
    private String logoPath = "";
    private String classId = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A normal dialog style with a Holo theme that has no action bar.
        setStyle(android.support.v4.app.DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_NoActionBar);

        classInfoPresenter = new TeacherClassInfoPresenter(this);
        mankPresenter = new TeaClassInfoManagePresenter(getActivity(), this);

        // The logo file is written once here, before any share can start, so shareInviteLink only
        // needs the stored path.
        logoPath = saveLogoToFile();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background, so only the inflated layout's own drawing shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View layout = inflater.inflate(R.layout.dialog_super_vip_student_inivte, container, false);
        initViews(layout);

        // 从网络获取班级列表
        classInfoPresenter.loadClasses();

        return layout;
    }

    /**
     * 初始化视图
     *
     * @param layout
     */
    private void initViews(View layout) {
        listView = (RefreshListViewL) layout.findViewById(R.id.list_class);
        // A pull to refresh reloads the classes through onRefresh.
        listView.setOnRefreshListener(this);

        classAdapter = new InviteStudentClassAdapter(getActivity());
        classAdapter.setOnClickInviteListener(this);
        listView.setAdapter(classAdapter);

        pageStateView = (PageStateView) layout.findViewById(R.id.page_state_view);
        pageStateView.setBtnClickListener(new PageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                // The retry button on the error state shows loading again and repeats the same
                // request.
                pageStateView.showLoading();
                classInfoPresenter.loadClasses();
            }
        });

        closeButton = (Button) layout.findViewById(R.id.btn_close_invite_student);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void showClassList(List<MyClassInfo> list) {
        classAdapter.setData(list);
        // stopRefresh ends a pull-to-refresh started by onRefresh; showSuccess replaces the
        // loading or error state with the list.
        listView.stopRefresh();
        pageStateView.showSuccess();
    }

    @Override
    public void showLoadFailure() {
        pageStateView.showError();
    }

    @Override
    public void onRefresh() {
        classInfoPresenter.loadClasses();
    }

    /**
     * The class-list and delete callbacks of TeaClassInfoManageView are left empty: this dialog
     * gets its list from TeacherClassInfoPresenter and deletes nothing.
     */
    @Override
    public void onClassListLoaded() {

    }

    @Override
    public void onClassListFailed() {
    }

    @Override
    public void onClassListEmpty() {
    }

    @Override
    public void onDeleteSuccess() {
    }

    @Override
    public void onDeleteFailed() {
    }

    @Override
    public void onInviteFailed() {
        // A failure at either step of the invite chain ends here, closing the loading dialog
        // opened in onInviteClick.
        dismissLoadingDialog();
        showToastMessage("邀请学生失败");
    }

    @Override
    public void onInviteClick(MyClassInfo classBean) {
        classId = classBean.getClassId();

        showLoadingDialog("正在加载...");
        // Starts the chain. classId is kept in a field because loadUserCode takes no class and
        // loadInviteCode needs it in the next step.
        mankPresenter.loadUserCode();
    }

    @Override
    public void onUserCodeReceived(String userCode) {
        this.userCode = userCode;
        mankPresenter.loadInviteCode(classId);
    }

    @Override
    public void onInviteCodeReceived(String inviteCode) {
        // With the invite code in hand, both network steps are done, so the loading dialog opened
        // in onInviteClick closes here.
        dismissLoadingDialog();
        this.inviteCode = inviteCode;

        //申请权限、检测权限
        AndPermission.with(InviteStudentDialogFragment.this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(new Action() {
                    // Sharing runs only when the storage permissions are granted; no denial action
                    // is registered, so a denial just ends the flow.
                    @Override
                    public void onAction(List<String> permissions) {
                        shareInviteLink();
                    }
                })
                .start();

    }


    /**
     * 调用分享SDK 分享邀请学生链接
     */
    private void shareInviteLink() {
        // The link embeds both codes from the chain, so this must run only after
        // onInviteCodeReceived has stored inviteCode.
        final String inviteUrl = ResBox.getInstance().getStudentLetter(inviteCode, userCode);

        final OnekeyShare onekeyShare = new OnekeyShare();
        onekeyShare.disableSSOWhenAuthorize();
        onekeyShare.setTitle("同学们，老师喊你加入班级啦！");
        onekeyShare.setTitleUrl(inviteUrl);
        onekeyShare.setText("快来班海加入我们的班级，我们要一个都不能少~");
        // The image is the PNG written by saveLogoToFile in onCreate.
        onekeyShare.setImagePath(logoPath);

        onekeyShare.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                //微信好友
                if ("Wechat".equals(platform.getName())) {
                    // For the WeChat friends and Moments platforms, the launcher icon is also set
                    // as in-memory bitmap data on the share parameters; other platforms get only
                    // the common content set above.
                    Bitmap wechatSharsLog = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                    paramsToShare.setImageData(wechatSharsLog);
                }
                //微信朋友圈
                if ("WechatMoments".equals(platform.getName())) {
                    Bitmap wechatSharsLog = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                    paramsToShare.setImageData(wechatSharsLog);
                }

            }
        });

        // The same invite URL serves as the title link, the content URL and the site URL.
        onekeyShare.setUrl(inviteUrl);
        onekeyShare.setSite(getString(R.string.app_name));
        onekeyShare.setSiteUrl(inviteUrl);

        // 启动分享GUI
        onekeyShare.show(getActivity());

    }


    /**
     * 将Logo保存到文件中，供分享内容使用
     *
     * @return 文件绝对路径
     */
   public String saveLogoToFile() {
        // newPngPath supplies the target path. It is returned even when opening or writing the
        // file fails, because both exceptions are caught here.
        String path = AddImageUtils.newPngPath();
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);

        File file = new File(path);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // out stays null when the file cannot be opened, and then the write is skipped.
        if (out != null) {
            try {
                // PNG is lossless, so the quality value of 100 does not change the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            } catch (Exception e) {
            }
        }

        return path;
    }

}
