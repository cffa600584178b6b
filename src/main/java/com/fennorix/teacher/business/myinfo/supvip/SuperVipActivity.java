/*
 * Lets a user apply for advanced membership once name audit is done together with either a grade
 * level of at least 10 or at least 15 invited students. onCreate binds the views and starts three
 * separate checks: audit status, grade name and member level info. Each check can mark its own
 * flag done and call updateSubmitState, so whichever one completes the last required condition
 * enables the submit button. Submitting posts the upgrade and closes the screen on success. The
 * invite button goes through an aspect around joinClass before the invite dialog is shown.
 */
package com.fennorix.teacher.business.myinfo.supvip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.constant.UserInfo;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.login.aspect.JoinClassAnnotation;
import com.fennorix.teacher.business.login.aspect.JoinClassAspect;
import com.fennorix.teacher.business.myinfo.invitestudent.InviteStudentDialogFragment;
import com.fennorix.teacher.business.myinfo.nameaudit.NameAudit;
import com.fennorix.teacher.business.myinfo.nameaudit.NameAuditActivity;
import com.fennorix.teacher.business.myinfo.shop.ShowRuleActivity;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SuperVipActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built once in the static initializer, so every joinClass call reuses the same static join
     * point.
     */
    private static JoinPoint.StaticPart joinClassPart = null;
    private Button auditButton;
    private Button inviteButton;
    private Button jifenButton;
    private TextView standardsText;
    private Button submitButton;
    private String currentLevel;
    private TextView inviteCountText;
    private int inviteNum;  //邀请人数
    private boolean auditDone;  //判断是否完成实名认证
    private boolean jifenDone;  //判断是否完成积分
    private boolean inviteDone;  //判断是否完成邀请学生

    static {
        initJoinPoints();
    }

    /**
     * 织入joinClass切面所需的静态连接点
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("SuperVipActivity.java", SuperVipActivity.class);
        // The signature strings describe the joinClass method on this class, taking no parameters
        // and returning void.
        joinClassPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "joinClass", "com.fennorix.teacher.business.myinfo.supvip.SuperVipActivity", "", "", "",
                "void"), 179);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_vip);
        initViews();
        loadUserInfo();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Each flag starts false on every create and only its own callback sets it to true;
        // nothing in this class sets one back to false.
        auditDone = false;
        jifenDone = false;
        inviteDone = false;
        auditButton = (Button) this.findViewById(R.id.btn_go_audit);
        auditButton.setOnClickListener(this);
        // States 0 to 2 leave the audit button active as a link to NameAuditActivity, and state 3
        // marks the audit done; any other state changes nothing.
        NameAudit.getInstance().fetchAuditStatus(this, new NameAudit.OnAuditListener() {

            @Override
            public void onAuditStart() {

            }

            @Override
            public void onAuditFail() {

            }

            @Override
            public void onAuditResult(int state) {
                switch (state) {
                    case 0:
                    case 1:
                    case 2:
                        auditButton.setEnabled(true);
                        auditButton.setText("去认证");
                        break;

                    case 3:
                        auditButton.setEnabled(false);
                        auditButton.setText("已完成");
                        auditDone = true;
                        // Each completed condition rechecks the submit rule, because the three
                        // checks report separately and none knows whether the others have
                        // finished.
                        updateSubmitState();
                        break;
                }
            }
        });
        inviteButton = (Button) this.findViewById(R.id.btn_invite_student);
        inviteButton.setOnClickListener(this);
        jifenButton = (Button) this.findViewById(R.id.btn_get_jifen);
        jifenButton.setOnClickListener(this);
        standardsText = (TextView) this.findViewById(R.id.tv_ok_standards);
        submitButton = (Button) this.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        inviteCountText = (TextView) findViewById(R.id.tv_ok_invite);
    }

    /**
     * 获取用户的等级信息
     */
    public void loadUserInfo() {
        UserInfo.getInstance().loadGradeName(new UserInfo.UserInfoCallBack() {
            @Override
            public void onMemberLevel(int memberLevel) {
            }

            @Override
            public void onGradeName(String gradeName) {
                currentLevel = gradeName; //获取到等级名称
                standardsText.setText("当前等级:" + currentLevel);
                // The level number is everything after the first two characters of the grade name,
                // so the name must be at least two characters followed only by digits, or
                // substring or valueOf throws. Example: a two-character prefix followed by "12"
                // gives 12, which marks the grade condition done.
                String substring = currentLevel.substring(2, gradeName.length());
                Integer integer = Integer.valueOf(substring);   //截取积分等级字符转成Int类型
                if (integer < 10) {
                    jifenButton.setEnabled(true);
                    jifenButton.setText("去赚积分");
                } else if (integer >= 10) {
                    jifenButton.setEnabled(false);
                    jifenButton.setText("已完成");
                    jifenDone = true;
                    updateSubmitState();
                }
            }

            @Override
            public void onFailure() {
            }
        });
        // Member level info is requested independently of the grade result.
        onApplySubmitted();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:    //提交升级
                // Disabling the button before the post stops repeated taps from sending duplicate
                // upgrade requests; both result callbacks enable it again.
                submitButton.setEnabled(false);
                submitUpgrade();
                break;

            case R.id.btn_go_audit:
                startActivity(new Intent(this, NameAuditActivity.class));  //跳转实名认证
                break;

            case R.id.btn_get_jifen:
                //这里要跳到积分规则页面
                Intent iii = new Intent(SuperVipActivity.this, ShowRuleActivity.class);
                // Type 1 makes ShowRuleActivity show the integral rule page.
                iii.putExtra("type", 1);
                startActivity(iii);
                break;

            case R.id.btn_invite_student:
                // Calling joinClass instead of showInviteDialog directly makes JoinClassAspect's
                // around advice run first; the dialog appears only if that advice proceeds.
                joinClass();
                break;
        }

    }

    /**
     * AOP
     */
    @JoinClassAnnotation
    public void joinClass() {
        // The activity is both this and target of the join point. The state array must keep the
        // activity at index 0 and the join point at index 1, because
        // SuperVipActivity$AjcClosure1.run reads them in that order.
        JoinPoint point = Factory.makeJP(joinClassPart, this, this);
        JoinClassAspect aspect = JoinClassAspect.aspectOf();
        Object[] state = {this, point};
        aspect.aroundJoinClass(new SuperVipActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * joinClass的方法体: 弹出邀请学生对话框
     */
    static final void showInviteDialog(SuperVipActivity activity, JoinPoint point) {
        // This method is static so the closure can call it with the activity taken from its state
        // array.
        new InviteStudentDialogFragment().show(activity.getSupportFragmentManager(), "InviteStudent");
    }

    private void onApplySubmitted() {
        RequestParams requestParams = ResBox.commonRequestParams();
        ApiHttpClient.get(
                ResBox.getInstance().getMemberLevelInfo(),
                requestParams, new HttpResponseHandler() {
                    @Override
                    public void onRequestSuccess(HttpResponse response) {
                        // "num" is the invite count, and the target is 15. Example: num 9 shows
                        // 9/15 and keeps the invite button active, while num 15 or more marks
                        // invites done.
                        inviteNum = response.getInt("num");  //邀请人数
                        inviteCountText.setText("已邀请:" + inviteNum + "/15");
                        inviteCountText.setText("已邀请:" + inviteNum + "/15");
                        if (inviteNum < 15) {
                            inviteButton.setEnabled(true);
                            inviteButton.setText("去邀请");
                        } else if (inviteNum >= 15) {
                            inviteButton.setEnabled(false);
                            inviteButton.setText("已完成");
                            inviteDone = true;
                            updateSubmitState();   //判断可以提交的状态
                        }
                    }

                    @Override
                    public void onRequestFail(HttpResponse response) {
                    }
                });
    }

    /**
     * 判断可以提交的状态
     */
    public void updateSubmitState() {
        // Name audit is always required, paired with either the grade condition or the invite
        // condition. Example: audit done plus 16 invites enables submit even at grade level 3.
        // This method never disables the button.
        if ((auditDone == true && jifenDone == true) || (auditDone == true && inviteDone == true)) {
            submitButton.setEnabled(true);
        }
    }

    /**
     * 前面的申请成功了,点击提交升为高级用户
     */
    private void submitUpgrade() {
        RequestParams requestParams = ResBox.commonRequestParams();
        ApiHttpClient.post(
                ResBox.getInstance().getMemberLevel(),
                requestParams, new HttpResponseHandler() {

                    @Override
                    public void onRequestSuccess(HttpResponse response) {
                        submitButton.setEnabled(true);
                        showToast("恭喜您成为高级会员");
                        // Storing level 1 locally means later reads of UserInfo's member level see
                        // the upgrade.
                        UserInfo.getInstance().setMemberLevel(1); //更新高级会员
                        finish();
                    }

                    @Override
                    public void onRequestFail(HttpResponse response) {
                        // On failure the server message is shown and the button is enabled again
                        // so the user can retry.
                        showToast(response.getResMsg());
                        submitButton.setEnabled(true);
                    }
                });
    }
}
