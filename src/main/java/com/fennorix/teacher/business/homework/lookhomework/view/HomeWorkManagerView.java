/*
 * Supplies the action bar of a homework detail screen: a favorite icon, a classroom-explain button
 * and an assign button, all routed through onClick. Callers pass in ids and status through the
 * setters. Assigning needs a homework id, so when only a platform id is known the view first
 * collects the homework on the server, stores the returned id and then assigns. Assigning passes
 * through JoinClassAspect, which receives startArrangeHomework wrapped in a closure. Explaining in
 * class checks the member level asynchronously and then opens either the QR launch screen or the
 * points dialog.
 */
package com.fennorix.teacher.business.homework.lookhomework.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.constant.UserInfo;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.homework.arrangehomework.ArrangeHomeworkActivity;
import com.fennorix.teacher.business.login.aspect.JoinClassAnnotation;
import com.fennorix.teacher.business.login.aspect.JoinClassAspect;
import com.fennorix.teacher.business.myinfo.supvip.SuperVipLoadactivity;
import com.fennorix.teacher.business.resource.qrcode.LaunchQRcodeActivity;
import com.fennorix.teacher.business.teaching.weeklyexamtestpaper.arrangeweeklyexamtestpaper.ArrangeWeeklyExamActivity;
import com.fennorix.teacher.business.widget.IntegralDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HomeWorkManagerView extends FrameLayout implements View.OnClickListener {

    /**
     * Describes the toArrangeHomework execution for the aspect; the static block fills it once,
     * and every instance shares it.
     */
    private static JoinPoint.StaticPart toArrangeHomeworkStaticPart = null;

    private final Context context;
    private Button                arrangeHomeworkButton, classExplainButton;
    private ImageView           favoriteOrPlayView;
    private IntegralDialog      integralDialog;
    private boolean             arranged, collected;
    /**
     * Set by setHomeWorkID or by a successful collectHomework. While it is empty the homework
     * counts as not collected, so the assign button goes through collection first.
     */
    private String              homeWorkId;
    private String              homeworkPlatformId;
    /**
     * Chooses the target of startArrangeHomework: true opens ArrangeHomeworkActivity, false opens
     * the weekly-exam arranging screen.
     */
    private boolean             homework = true;

    static {
        initStaticParts();
    }

    // join point description for the woven execution of toArrangeHomework()
    private static void initStaticParts() {
        Factory factory = new Factory("HomeWorkManagerView.java", HomeWorkManagerView.class);
        toArrangeHomeworkStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "toArrangeHomework",
                        "com.fennorix.teacher.business.homework.lookhomework.view.HomeWorkManagerView", "", "", "", "void"), 174);
    }

    public HomeWorkManagerView(@NonNull Context context) {
        super(context);
        this.context = context;
        inflate(context, R.layout.framelayout_home_work_manager, this);
        initViews();

    }

    public HomeWorkManagerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.framelayout_home_work_manager, this);
        initViews();
    }

    public HomeWorkManagerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(context, R.layout.framelayout_home_work_manager, this);
        initViews();
    }

    /**
     * Looks up the three click targets in the layout inflated just before, so it must run after
     * inflate; each constructor keeps that order.
     */
    private void initViews() {
        favoriteOrPlayView = (ImageView) findViewById(R.id.iv_favorite_or_play);
        favoriteOrPlayView.setOnClickListener(this);
        classExplainButton = (Button) findViewById(R.id.btn_class_explain);
        classExplainButton.setOnClickListener(this);
        arrangeHomeworkButton = (Button) findViewById(R.id.btn_arrange_homework);
        arrangeHomeworkButton.setOnClickListener(this);
    }

    /**
     * 判断该作业布置类型
     *
     * @param homework true 作业
     *                 false 周测
     */
    public void setHomework(boolean homework) {
        this.homework = homework;
    }

    public void setHomeWorkID(String homeWorkID) {
        this.homeWorkId = homeWorkID;
    }

    public void setHomeworkPlatformId(String homeworkPlatformId) {
        this.homeworkPlatformId = homeworkPlatformId;
    }


    /**
     * false shows the already-assigned label and disables the button; true shows the assign label
     * and enables it, so the flag means the button can still be used.
     */
    public void setArrange(boolean arrange) {
        arranged = arrange;
        if (!arrange) {
            arrangeHomeworkButton.setText("    已布置    ");
        } else {
            arrangeHomeworkButton.setText("布置给学生");
        }
        arrangeHomeworkButton.setEnabled(arranged);
    }

    /**
     * Keeps collected in step with the icon; onClick relies on collected to refuse a second
     * collect.
     */
    public void setCollectStatus(boolean collectStatus) {
        if (collectStatus) {
            favoriteOrPlayView.setImageResource(R.drawable.ic_collect);
            collected = true;
        } else {
            favoriteOrPlayView.setImageResource(R.drawable.ic_not_collect);
            collected = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_arrange_homework:
                // Without a homework id there is nothing to assign yet, so the homework is
                // collected first with needJumpToArrange true. The success callback stores the new
                // id and then calls toArrangeHomework.
                if (Util.isEmptyString(homeWorkId)) {
                    collectHomework(homeworkPlatformId, true);
                } else {
                    toArrangeHomework();
                }
                break;
            // tv_vip belongs to the points dialog, not this layout; showIntegralDialog registers
            // this view as its listener. The dialog is dismissed before the VIP screen opens.
            case R.id.tv_vip:
                if (integralDialog != null && integralDialog.isShowing()) {
                    integralDialog.dismiss();
                }
                Intent intent = new Intent(context, SuperVipLoadactivity.class);
                context.startActivity(intent);
                break;
            case R.id.iv_favorite_or_play:
                if (collected) {
                    Toast.makeText(context, "已经收藏过该作业！", Toast.LENGTH_SHORT).show();
                } else {
                    collectHomework(homeworkPlatformId, false);
                }

                break;
            case R.id.btn_class_explain:
                explainInClassroom();
                break;
        }
    }

    @JoinClassAnnotation
    public void toArrangeHomework() {
        // Does not run the body directly. It hands JoinClassAspect a closure holding this view and
        // a join point, and startArrangeHomework runs only when the aspect calls that closure.
        JoinClassAspect.aspectOf().aroundJoinClass(new HomeWorkManagerView$AjcClosure1(new Object[]{this, Factory.makeJP(toArrangeHomeworkStaticPart, this, this)}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Precondition: homeWorkId must hold a decimal long, because Long.valueOf throws
     * NumberFormatException on null, empty or non-numeric text. Both branches pass the id as a
     * Long.
     */
    static final void startArrangeHomework(HomeWorkManagerView homeWorkManagerView, JoinPoint joinPoint) {
        if (homeWorkManagerView.homework) {
            Intent intent = new Intent(homeWorkManagerView.context, ArrangeHomeworkActivity.class);
            intent.putExtra("homeworkId", Long.valueOf(homeWorkManagerView.homeWorkId));
            homeWorkManagerView.context.startActivity(intent);
        } else {
            ArrangeWeeklyExamActivity.toArrangeHomework(homeWorkManagerView.context, Long.valueOf(homeWorkManagerView.homeWorkId));
        }
    }

    /**
     * Creates the dialog once and reuses it, so the tv_vip listener is attached only on the first
     * show.
     */
    public void showIntegralDialog() {
        if (integralDialog == null) {
            integralDialog = new IntegralDialog(context, 16);
            integralDialog.findViewById(R.id.tv_vip).setOnClickListener(this);
        }
        integralDialog.show();
    }

    private void explainInClassroom() {
        // The level arrives through a callback, and the choice between the QR screen and the
        // points dialog is made only there.
        UserInfo.getInstance().loadMemberLevel(new UserInfo.UserInfoCallBack() {

            @Override
            public void onMemberLevel(int level) {

                // Only level 1 may explain in class; any other level shows the points dialog
                // instead.
                if (level == 1) {
                    int type;
                    String id;
                    // Prefers the collected homework id (type 2) over the platform id (type 1);
                    // e.g. homeWorkId "42" with any platform id sends id "42" with type 2. With
                    // neither id, type -1 leads to the toast.
                    if (!Util.isEmptyString(homeWorkId)) {
                        type = 2;
                        id = homeWorkId;
                    } else if (!Util.isEmptyString(homeworkPlatformId)) {
                        type = 1;
                        id = homeworkPlatformId;
                    } else {
                        type = -1;
                        id = "";
                    }
                    if (type != -1 && !Util.isEmptyString(id)) {
                        Intent intent = new Intent(context, LaunchQRcodeActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("type", type);
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "无法在课堂讲解", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showIntegralDialog();
                }
            }

            @Override
            public void onGradeName(String gradeName) {

            }

            @Override
            public void onFailure() {
                Toast.makeText(context, "检查出错请重新查询", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void collectHomework(String homeworkPlatformId, final boolean needJumpToArrange) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("homeworkPlatformId", homeworkPlatformId);
        ApiHttpClient.post(context, ResBox.getInstance().collectHomewokPlatformNew(), params, new HttpResponseHandler() {

            @Override
            public void onRequestSuccess(HttpResponse response) {
                // Saves the server's new id, so the following toArrangeHomework call and later
                // clicks treat the homework as collected.
                long homeworkId = response.getLong("homeworkId");
                homeWorkId = String.valueOf(homeworkId);
                collected = true;
                favoriteOrPlayView.setImageResource(R.drawable.ic_collect);
                // True when called from the assign button, so the user goes straight on to
                // assigning instead of seeing the success toast.
                if (needJumpToArrange) {
                    toArrangeHomework();
                } else {
                    Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                // Shows the server message and leaves homeWorkId and collected unchanged, so the
                // user can retry.
                Toast.makeText(context, response.getResMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
