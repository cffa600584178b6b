/*
 * Teacher home fragment: a menu of teaching tools with a header of shortcuts and an ad banner,
 * plus dialogs for choosing a class or a subject. Many taps go through wrapper methods whose
 * bodies run only when an AspectJ around-advice proceeds. Each wrapper builds a JoinPoint from a
 * static part set in the static initializer, packs the fragment and its arguments into a numbered
 * closure, and hands that to CheckLoginAspect or JoinClassAspect; the closure then calls a static
 * body method here. Presenters created in onCreate and onCreateView report back through the view
 * callbacks below. The banner data comes from a disk cache first and from the network only on a
 * miss.
 */
package com.fennorix.teacher.business.teaching.fragment.teachingcloud;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.DisplayUtil;
import com.fennorix.android.util.SPUtils;
import com.fennorix.android.util.StringUtil;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.base.BaseLoadingFragment;
import com.fennorix.teacher.business.common.bean.ClassInfo;
import com.fennorix.teacher.business.common.bean.HomeworkSubject;
import com.fennorix.teacher.business.common.constant.DepartmentSubject;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.homework.record.HomeworkRecordActivity;
import com.fennorix.teacher.business.homework.videohomework.ArrangeVideoHomeworkActivity;
import com.fennorix.teacher.business.login.aspect.CheckLoginAnnotation;
import com.fennorix.teacher.business.login.aspect.CheckLoginAspect;
import com.fennorix.teacher.business.login.aspect.JoinClassAnnotation;
import com.fennorix.teacher.business.login.aspect.JoinClassAspect;
import com.fennorix.teacher.business.myinfo.yaoyue.TeaYaoyueActivity;
import com.fennorix.teacher.business.myinfo.yaoyue.TeaYaoyuePresenter;
import com.fennorix.teacher.business.myinfo.yaoyue.TeaYaoyueView;
import com.fennorix.teacher.business.other.action.ActionRecord;
import com.fennorix.teacher.business.other.action.ActionWebActivity;
import com.fennorix.teacher.business.other.action.ad.ActionAd;
import com.fennorix.teacher.business.other.action.ad.ActionAdCallBack;
import com.fennorix.teacher.business.other.action.ad.ActionAdItem;
import com.fennorix.teacher.business.other.action.ad.ActionAdPresenter;
import com.fennorix.teacher.business.other.action.check.ActionCheck;
import com.fennorix.teacher.business.other.action.check.ActionCheckCallBack;
import com.fennorix.teacher.business.other.action.check.ActionCheckPresenter;
import com.fennorix.teacher.business.teaching.classnotice.releaseclassnotice.ReleaseClassNoticeActivity;
import com.fennorix.teacher.business.teaching.createofflinehomework.CreateOfflineHomeWorkActivity;
import com.fennorix.teacher.business.teaching.englishspoken.spokenenglish.SpokenEnglishActivity;
import com.fennorix.teacher.business.teaching.fragment.MyClassInfo;
import com.fennorix.teacher.business.teaching.fragment.TeacherClassInfoPresenter;
import com.fennorix.teacher.business.teaching.fragment.TeacherClassInfoView;
import com.fennorix.teacher.business.teaching.holidayhomework.HolidayHomeworkActivity;
import com.fennorix.teacher.business.teaching.nstructionalaiides.InstructionalAidesActivity;
import com.fennorix.teacher.business.teaching.recitationpoetry.RecitationPoetryActivity;
import com.fennorix.teacher.business.teaching.rewardstudents.rewardstudentslist.RewardStudentsListActivity;
import com.fennorix.teacher.business.teaching.rewardstudents.selectstudents.AwardClassAdapter;
import com.fennorix.teacher.business.teaching.statisticslearning.statisticsdetail.StatisticsLearningActivity;
import com.fennorix.teacher.business.teaching.subjectreading.textreading.SubjectReadingActivity;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.syncexcellent.SyncExcellentHomeworkActivity;
import com.fennorix.teacher.business.teaching.weeklyexamtestpaper.weektestpaper.WeektestPaperActivity;
import com.fennorix.teacher.business.util.SHDiskCache;
import com.fennorix.teacher.business.util.SchemaUtil;
import com.fennorix.teacher.business.util.UriTool;
import com.fennorix.teacher.business.widget.IntegralDialog;
import com.fennorix.teacher.business.widget.ListViewforScrollView;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.fennorix.teacher.business.widget.bannerview.BannerLayout;
import com.fennorix.teacher.business.widget.dialog.PageStateView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.litepal.crud.DataSupport;

public class TeachingCloudFragment extends BaseLoadingFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, AdapterView.OnItemClickListener, TeaYaoyueView, ActionAdCallBack, ActionCheckCallBack,
        TeacherClassInfoView, TeachingCloudView, BannerLayout.Adapter, BannerLayout.OnItemClickListener {

    /**
     * Static join-point descriptions for the wrapped methods; each wrapper passes its own part to
     * Factory.makeJP.
     */
    private static JoinPoint.StaticPart toIntentActivityPart = null;
    private static JoinPoint.StaticPart openSubjectSelectDialogPart = null;
    private static JoinPoint.StaticPart showSelectDialogPart = null;
    private static JoinPoint.StaticPart toTeachingAnimationPart = null;
    private static JoinPoint.StaticPart toCheckPart = null;
    private static JoinPoint.StaticPart toCbPart = null;
    private static JoinPoint.StaticPart toActivityPart = null;
    private static JoinPoint.StaticPart joinClassPart = null;
    private static JoinPoint.StaticPart awardClassPart = null;

    /**
     * Views inside inviteStudentDialog, looked up in setupInviteDialog: the list pulls to refresh
     * through onRefresh, and the state view switches between loading, error and success for the
     * class list.
     */
    private RefreshListViewL classListView;
    private PageStateView pageStateView;

    /**
     * Loads the teacher's classes for the class picker; results come back through showClassList or
     * showLoadFailure.
     */
    private TeacherClassInfoPresenter classInfoPresenter;
    private IntegralDialog inviteStudentDialog;
    /**
     * Holds the MyClassInfo rows of the class picker; onItemClick reads the tapped row from it.
     */
    private AwardClassAdapter awardClassAdapter;
    /**
     * Remembers 23 (reward students) or 24 (learning statistics) while the class picker is open,
     * so onItemClick knows which screen to open for the chosen class.
     */
    private int clickType;

    private ActionCheckPresenter actionCheckPresenter;
    private LottieAnimationView checkEnterView;
    /**
     * Set only when onActionCheckLoaded receives status 1; openInviteWeb does nothing while it is
     * null.
     */
    private ActionCheck actionCheck;

    private ActionAdPresenter actionAdPresenter;
    private BannerLayout bannerLayout;
    /**
     * Last ad with items that was shown; onBannerItemClick indexes its list by banner position.
     */
    private ActionAd actionAd;

    /**
     * Created once by initThreeYearDialog; its open and close buttons are handled in onClick, and
     * recordOpenAction decides when to show it.
     */
    private IntegralDialog threeYearDialog;


    private TeaYaoyuePresenter yaoyuePresenter;

    //学科选择器
    private IntegralDialog subjectDialog;

    private SubjectAdapter subjectAdapter;
    private ListViewforScrollView subjectListView;
    /**
     * Refilled from DepartmentSubject each time showSubjectDialog runs.
     */
    private List<HomeworkSubject> subjects;

    @Bind(R.id.lv_menu)
    ListView mLvMenu;

    private TeachingCloudPresenter teachingCloudPresenter;

    /**
     * Holds the list from buildMenuItems; addHolidayMenu inserts into the same data list.
     */
    private TeachingCloudMenuAdapter menuAdapter;

    static {
        // Runs once when the class loads, before any instance exists, so every wrapper finds its
        // static part already set.
        initJoinPoints();
    }

    /**
     * 初始化各切点方法的静态连接点信息
     */
    private static void initJoinPoints() {
        // The factory ties each static part to this class; each makeMethodSig records the method
        // name, declaring type, parameter types and names, and return type, which the aspects can
        // read from the join point.
        Factory factory = new Factory("TeachingCloudFragment.java", TeachingCloudFragment.class);
        toTeachingAnimationPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "toTeachingAnimation",
                "com.fennorix.teacher.business.teaching.fragment.teachingcloud.TeachingCloudFragment", "", "", "", "void"),
                247);
        toCheckPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "toCheck",
                "com.fennorix.teacher.business.teaching.fragment.teachingcloud.TeachingCloudFragment", "", "", "", "void"),
                295);
        toCbPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "toCb",
                "com.fennorix.teacher.business.teaching.fragment.teachingcloud.TeachingCloudFragment", "java.lang.String",
                "url", "", "void"), 308);
        toActivityPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "toActivity",
                "com.fennorix.teacher.business.teaching.fragment.teachingcloud.TeachingCloudFragment", "java.lang.Class",
                "cls", "", "void"), 324);
        joinClassPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "joinClass",
                "com.fennorix.teacher.business.teaching.fragment.teachingcloud.TeachingCloudFragment", "int", "type", "",
                "void"), 332);
        awardClassPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "awardClass",
                "com.fennorix.teacher.business.teaching.fragment.teachingcloud.TeachingCloudFragment", "int", "type", "",
                "void"), 340);
        toIntentActivityPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "toIntentActivity",
                "com.fennorix.teacher.business.teaching.fragment.teachingcloud.TeachingCloudFragment",
                "android.content.Intent", "intent", "", "void"), 630);
        openSubjectSelectDialogPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "openSubjectSelectDialog",
                "com.fennorix.teacher.business.teaching.fragment.teachingcloud.TeachingCloudFragment", "", "", "", "void"),
                638);
        showSelectDialogPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showSelectDialog",
                "com.fennorix.teacher.business.teaching.fragment.teachingcloud.TeachingCloudFragment", "", "", "", "void"),
                643);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both action presenters call back into this fragment; onDestroy detaches them.
        actionCheckPresenter = new ActionCheckPresenter(getActivity());
        actionCheckPresenter.setCallBack(this);
        actionAdPresenter = new ActionAdPresenter(getActivity());
        actionAdPresenter.setCallBack(this);

        yaoyuePresenter = new TeaYaoyuePresenter(getActivity(), this);
        // The user code is refreshed only when Token reports a non-empty main user id.
        if (!Util.isEmptyString(Token.getMainUserId())) {
            yaoyuePresenter.refreshUserCode();
        }

        // The invite dialog and its presenter are built before any view exists, so
        // openClassActivity and onRefresh can use them later.
        setupInviteDialog();
    }

    /**
     * 设置邀请学生的Dialog
     */
    private void setupInviteDialog() {
        classInfoPresenter = new TeacherClassInfoPresenter(this);

        inviteStudentDialog = new IntegralDialog(getActivity(), 27);
        classListView = (RefreshListViewL) inviteStudentDialog.findViewById(R.id.list_class);
        classListView.setOnRefreshListener(this);
        awardClassAdapter = new AwardClassAdapter(getActivity());
        classListView.setAdapter(awardClassAdapter);
        classListView.setOnItemClickListener(this);
        pageStateView = (PageStateView) inviteStudentDialog.findViewById(R.id.page_state_view);
        // Retry on the error state shows the loader again and reloads the classes; the result
        // arrives in showClassList or showLoadFailure.
        pageStateView.setBtnClickListener(new PageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                pageStateView.showLoading();
                classInfoPresenter.loadClasses();
            }
        });

        Button btnCloseInviteStudent = (Button) inviteStudentDialog.findViewById(R.id.btn_close_invite_student);
        btnCloseInviteStudent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                inviteStudentDialog.dismiss();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new presenter is made on each view creation; loadHolidayStatusFromCache below reports
        // to showHolidayStatus.
        teachingCloudPresenter = new TeachingCloudPresenter(getActivity(), this);
        View rootView = inflater.inflate(R.layout.fragment_teaching_cloud, container, false);
        // Fills mLvMenu and wires the animation image's click, so it must run before mLvMenu is
        // used below.
        ButterKnife.bind(this, rootView);
        // The subject dialog is built empty here; showSubjectDialog gives its adapter data on each
        // opening.
        subjectDialog = new IntegralDialog(getActivity(), 22);
        subjectListView = (ListViewforScrollView) subjectDialog.findViewById(R.id.lv_subject);
        subjectAdapter = new SubjectAdapter();
        subjectListView.setAdapter(subjectAdapter);

        checkEnterView = (LottieAnimationView) rootView.findViewById(R.id.lav_check_enter);
        checkEnterView.setOnClickListener(this);
        // The check-in animation plays from frame 0; onActionCheckLoaded makes the view visible
        // when the action's status is 1.
        checkEnterView.setProgress(0);
        checkEnterView.playAnimation();

        // The header carries four shortcuts and the banner, and its taps go to this fragment's
        // onClick. ListView on older Android needs addHeaderView before setAdapter, which is the
        // order used here.
        View head = inflater.inflate(R.layout.head_teaching, null, false);
        head.findViewById(R.id.tv_homework_record).setOnClickListener(this);
        head.findViewById(R.id.tv_send_notify).setOnClickListener(this);
        head.findViewById(R.id.tv_statistics).setOnClickListener(this);
        head.findViewById(R.id.tv_reward_student).setOnClickListener(this);

        bannerLayout = (BannerLayout) head.findViewById(R.id.banner_action_ad);
        bannerLayout.setOnItemClickListener(this);
        bannerLayout.setAdapter(this);

        mLvMenu.addHeaderView(head);
        menuAdapter = new TeachingCloudMenuAdapter(buildMenuItems());
        mLvMenu.setAdapter(menuAdapter);

        // Runs after menuAdapter exists, because a result in showHolidayStatus can insert a
        // holiday item into it.
        teachingCloudPresenter.loadHolidayStatusFromCache();  //  获取假期信息

        actionCheckPresenter.loadActionCheck();
        loadActionAd();  // 去获取老师首页的广告位活动
        initThreeYearDialog();
        return rootView;
    }


    /**
     * 获取首页Banner的广告数据，缓存中没有时再从网络加载
     */
    public void loadActionAd() {
        // Looks in the disk cache under the key that onActionAdLoaded writes to. A hit is shown at
        // once; a miss asks the presenter for the "app-teacher-home" placement, whose answer comes
        // to onActionAdLoaded or onActionAdFailed.
        SHDiskCache.getInstance().getObject("ACTION_TIN_WEDDING ", ActionAd.class, new SHDiskCache.SHCacheGetCallback<ActionAd>() {
            @Override
            public void onResult(ActionAd actionAd) {
                if (actionAd == null) {
                    actionAdPresenter.loadActionAd("app-teacher-home");
                } else {
                    showActionAd(actionAd);
                }
            }
        });
    }

    /**
     * 初始化三周年的活动Dialog
     */
    public void initThreeYearDialog() {
        // The null check makes repeated calls reuse one dialog; both of its buttons are routed to
        // onClick.
        if (threeYearDialog == null) {
            threeYearDialog = new IntegralDialog(getActivity(), 28);
            Button btn_close = (Button) threeYearDialog.findViewById(R.id.btn_close_three_year_action);
            Button btn_open = (Button) threeYearDialog.findViewById(R.id.btn_open_three_year_action);
            btn_close.setOnClickListener(this);
            btn_open.setOnClickListener(this);
        }
    }

    @CheckLoginAnnotation
    @OnClick(R.id.iv_teaching_animation)
    void toTeachingAnimation() {
        // The join point names this fragment as both this and target. The state array {fragment,
        // joinPoint} is the layout that AjcClosure1 reads, and openYaoyueActivity runs only if
        // loginHand proceeds.
        JoinPoint point = Factory.makeJP(toTeachingAnimationPart, this, this);
        CheckLoginAspect aspect = CheckLoginAspect.aspectOf();
        Object[] args = {this, point};
        aspect.loginHand(new TeachingCloudFragment$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }

    static final void openYaoyueActivity(TeachingCloudFragment fragment, JoinPoint point) {
        Intent intent = new Intent();
        // Records the function code before launching TeaYaoyueActivity with the fragment's
        // context.
        fragment.reportFunction("400038");
        intent.setClass(fragment.getContext(), TeaYaoyueActivity.class);
        fragment.startActivity(intent);
    }


    /**
     * 处理各按钮的点击事件
     */
    @Override
    public void onClick(View view) {
        // Statistics and reward pass 24 and 23 to joinClass, so both must pass the login check and
        // then the join-class check before openClassActivity runs. The other shortcuts pass only
        // the login check.
        switch (view.getId()) {
            case R.id.tv_statistics:
                joinClass(24);
                break;
            case R.id.tv_reward_student:
                joinClass(23);
                break;
            case R.id.lav_check_enter:
                toCheck();
                break;
            case R.id.btn_open_three_year_action:
                toCb("https://m.edu-portal.example/web/cbactivity/activity/index");
                // The link is handed to toCb first and the dialog is then dismissed, whether or
                // not the login check lets the link open.
                threeYearDialog.dismiss();
                break;
            case R.id.btn_close_three_year_action:
                threeYearDialog.dismiss();
                break;
            case R.id.tv_homework_record:
                toActivity(HomeworkRecordActivity.class);
                break;
            case R.id.tv_send_notify:
                toActivity(ReleaseClassNoticeActivity.class);
                break;
            default:
        }
    }

    @CheckLoginAnnotation
    private void toCheck() {
        // Wraps openInviteWeb behind the login check through AjcClosure3, using the same state
        // layout as toTeachingAnimation.
        JoinPoint point = Factory.makeJP(toCheckPart, this, this);
        CheckLoginAspect aspect = CheckLoginAspect.aspectOf();
        Object[] args = {this, point};
        aspect.loginHand(new TeachingCloudFragment$AjcClosure3(args).linkClosureAndJoinPoint(69648));
    }

    static final void openInviteWeb(TeachingCloudFragment fragment, JoinPoint point) {
        // Needs actionCheck from onActionCheckLoaded; before that, a tap opens nothing.
        if (fragment.actionCheck != null) {
            Intent intent = new Intent(fragment.getActivity(), ActionWebActivity.class);
            intent.putExtra("url", UriTool.appendQueryParam(fragment.actionCheck.getUrl(), "invite-code"));
            fragment.startActivity(intent);
        }
    }


    @CheckLoginAnnotation
    private void toCb(String url) {
        // Reached from the anniversary dialog and from banner taps; the URL goes into both the
        // join point and state[1] for AjcClosure5.
        JoinPoint point = Factory.makeJP(toCbPart, this, this, url);
        CheckLoginAspect aspect = CheckLoginAspect.aspectOf();
        Object[] args = {this, url, point};
        aspect.loginHand(new TeachingCloudFragment$AjcClosure5(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * 打开一个网页或内链
     */
    static final void openUrl(TeachingCloudFragment fragment, String url, JoinPoint point) {
        // An empty URL starts nothing, for example a banner item with no href.
        if (Util.isEmptyString(url)) {
            return;
        }
        Intent intent = new Intent();
        // handleSchemaUri gets the first chance to fill the intent for an app link. Only when it
        // returns false does the intent fall back to ActionWebActivity with the processed URL and
        // action 2; either way the same intent is started below.
        if (!SchemaUtil.handleSchemaUri(fragment.getActivity(), intent, url)) {
            intent.setClass(fragment.getActivity(), ActionWebActivity.class);
            intent.putExtra("url", UriTool.appendQueryParam(url, "invite-code"));
            intent.putExtra("action", 2);
        }
        fragment.startActivity(intent);
    }

    @Override
    @CheckLoginAnnotation
    public void toActivity(Class<?> cls) {
        // Overrides the base method so each toActivity call from this fragment, including the
        // header shortcuts, passes the login check first.
        JoinPoint point = Factory.makeJP(toActivityPart, this, this, cls);
        CheckLoginAspect aspect = CheckLoginAspect.aspectOf();
        Object[] args = {this, cls, point};
        aspect.loginHand(new TeachingCloudFragment$AjcClosure7(args).linkClosureAndJoinPoint(69648));
    }

    static final void startActivityOfClass(TeachingCloudFragment fragment, Class cls, JoinPoint point) {
        // Goes through superToActivity, because calling toActivity here would enter this override
        // and its login wrapper again.
        fragment.superToActivity(cls);
    }

    @CheckLoginAnnotation
    private void joinClass(int type) {
        // First gate, login: the int is boxed with Conversions.intObject for the Object[] state
        // and unboxed in AjcClosure9.
        JoinPoint point = Factory.makeJP(joinClassPart, this, this, Conversions.intObject(type));
        CheckLoginAspect aspect = CheckLoginAspect.aspectOf();
        Object[] args = {this, Conversions.intObject(type), point};
        aspect.loginHand(new TeachingCloudFragment$AjcClosure9(args).linkClosureAndJoinPoint(69648));
    }

    static final void dispatchAwardClass(TeachingCloudFragment fragment, int type, JoinPoint point) {
        // Second gate: once login has passed, the same type goes to awardClass, which
        // JoinClassAspect wraps.
        fragment.awardClass(type);
    }

    @JoinClassAnnotation
    private void awardClass(int type) {
        // The body, openClassActivity, runs through AjcClosure11 only if aroundJoinClass proceeds.
        JoinPoint point = Factory.makeJP(awardClassPart, this, this, Conversions.intObject(type));
        JoinClassAspect aspect = JoinClassAspect.aspectOf();
        Object[] args = {this, Conversions.intObject(type), point};
        aspect.aroundJoinClass(new TeachingCloudFragment$AjcClosure11(args).linkClosureAndJoinPoint(69648));
    }

    static final void openClassActivity(TeachingCloudFragment fragment, int type, JoinPoint point) {
        // Reads the locally stored classes through LitePal. Exactly one class opens the target
        // screen for it at once; none, several or null store the type, open the class picker and
        // load the classes, and onItemClick finishes the job. Example: two stored classes and type
        // 23 show the picker, and tapping a row opens RewardStudentsListActivity for that row's
        // class id.
        List<ClassInfo> list = DataSupport.findAll(ClassInfo.class);
        if (list == null || list.size() != 1) {
            fragment.clickType = type;
            fragment.inviteStudentDialog.show();
            fragment.classInfoPresenter.loadClasses();
        } else {
            switch (type) {
                case 23:
                    RewardStudentsListActivity.start(fragment.getContext(), list.get(0).getClassID(), false);
                    break;
                case 24:
                    StatisticsLearningActivity.start(fragment.getContext(), list.get(0).getClassID(), list.get(0).getGradeID(), list.get(0).getName());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row comes from awardClassAdapter, and clickType was set by openClassActivity.
        // Any other type only closes the dialog.
        MyClassInfo item = awardClassAdapter.getItem(position);
        switch (clickType) {
            case 23:
                RewardStudentsListActivity.start(getContext(), item.getClassId(), false);
                break;
            case 24:
                StatisticsLearningActivity.start(getContext(), item.getClassId(), item.getGradeId(), item.getClassName());
                break;
            default:
                break;
        }
        inviteStudentDialog.dismiss();
    }

    @Override
    public void showHolidayStatus(HolidayHomeworkStatus data, int holidayId) {
        // Both start and end strings must be present or nothing is added. A parsed timestamp of 0
        // is replaced by the device clock.
        long timeStamp = Util.toLong(data.getTimeStamp());
        if (Util.isEmptyString(data.getStartTime()) || Util.isEmptyString(data.getEndTime())) {
            return;
        }
        if (timeStamp == 0) {
            timeStamp = System.currentTimeMillis();
        }
        long startTime = Util.parseDateToMillis(data.getStartTime(), "yyyy-MM-dd HH:mm:ss");
        long endTime = Util.parseDateToMillis(data.getEndTime(), "yyyy-MM-dd HH:mm:ss");
        // A holiday id of 0 adds the menu at any time. Any other id adds it only when the
        // timestamp lies in the inclusive range from start to end, so a timestamp equal to endTime
        // still qualifies.
        if (holidayId == 0) {
            addHolidayMenu(data);
        } else if (timeStamp <= endTime && timeStamp >= startTime) {
            addHolidayMenu(data);
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void onRefresh() {
        // A pull on the class list reloads the classes from the presenter.
        classInfoPresenter.loadClasses();
    }

    @Override
    public void showClassList(List<MyClassInfo> list) {
        // stopRefresh ends the pull indicator and showSuccess replaces the loading or error state
        // with the list.
        awardClassAdapter.setData(list);
        classListView.stopRefresh();
        pageStateView.showSuccess();
    }

    @Override
    public void showLoadFailure() {
        pageStateView.showError();

    }

    @Override
    public void onActionCheckLoaded(ActionCheck data) {
        // Any other status, or null, leaves the entry's visibility and the previous actionCheck as
        // they were.
        if (data != null && data.getStatus() == 1) {
            checkEnterView.setVisibility(View.VISIBLE);
            actionCheck = data;
        }
    }

    @Override
    public void onActionCheckFailed() {
    }

    @Override
    public void onBannerItemClick(BannerLayout parent, View view, Object data, int position) {
        // Banner positions line up with actionAd's list because showActionAd builds exactly one
        // URL per item in list order; a position at or past the list size is ignored.
        int length = actionAd.getList().size();
        if (length >= 0 && position < length) {
            toCb(actionAd.getList().get(position).getHref());
        }
    }

    @Override
    public void fillBannerItem(BannerLayout parent, View view, Object data, int position) {
        // data is the image url string passed to setData.
        Picasso.with(parent.getContext())
                .load((String) data)
                .placeholder(R.drawable.ic_action_standing)
                .error(R.drawable.ic_action_standing)
                .into((ImageView) view);
    }

    @Override
    public void onActionAdLoaded(ActionAd data) {
        // Shows the ad, then caches it under the key that loadActionAd reads, so the next lookup
        // can skip the network. Both cache callbacks are empty, so a failed write leaves only the
        // banner on screen.
        showActionAd(data);
        SHDiskCache.getInstance().putObject(data, "ACTION_TIN_WEDDING ", 2 * 60, new SHDiskCache.SHCachePutCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * 每次打开记录当前打开时间
     */
    private void recordOpenAction() {
        // The anniversary dialog shows when shared preferences hold no record under the key, or
        // when the stored record, after upDateTodayOpenActionCase, is not marked open. In both
        // cases the record is saved with open set to true and the current time. A record that
        // parses to null shows nothing.
        Gson gson = new Gson();
        Date date = new Date();
        long currentTimeMillis = date.getTime();
        // 如果没有记录 则弹出dialog 保存本次记录
        if (!SPUtils.contains(getActivity(), "ACTION_TIN_WEDDING ")) {
            threeYearDialog.show();
            ActionRecord localActionRecord = new ActionRecord();
            localActionRecord.setActionName("周年活动");
            localActionRecord.setOpen(true);
            localActionRecord.setOpenTime(currentTimeMillis);
            String localActionStr = gson.toJson(localActionRecord);
            SPUtils.putString(getActivity(), "ACTION_TIN_WEDDING ", localActionStr);
        } else {
            // 有记录时先刷新记录的打开状态，未打开过则显示dialog 保存本次记录
            String actionRecordStr = SPUtils.getString(getActivity(), "ACTION_TIN_WEDDING ");
            ActionRecord actionRecord = gson.fromJson(actionRecordStr, ActionRecord.class);
            if (actionRecord != null) {
                actionRecord.upDateTodayOpenActionCase();
                if (!actionRecord.isOpen()) {
                    threeYearDialog.show();
                    actionRecord.setOpen(true);
                    actionRecord.setOpenTime(currentTimeMillis);
                    String actionStr = gson.toJson(actionRecord);
                    SPUtils.putString(getActivity(), "ACTION_TIN_WEDDING ", actionStr);
                }
            }
        }

    }

    public void showActionAd(ActionAd data) {
        // Null data, an empty list or status 0 hide the banner and keep the previous actionAd.
        if (data == null || Util.isEmptyList(data.getList()) || data.getStatus() == 0) {
            bannerLayout.setVisibility(View.GONE);
        } else {
            this.actionAd = data;
            bannerLayout.setVisibility(View.VISIBLE);
            // The height follows the screen width at a ratio of 3.51; for example, a width of 1080
            // px gives 307.69, which is cut to 307 px.
            float height = DisplayUtil.getScreenSize(getActivity()).x / 3.51f;
            bannerLayout.getLayoutParams().height = (int) height;
            bannerLayout.requestLayout();

            // With one item, the indicator and auto play are turned off.
            if (data.getList().size() == 1) {
                bannerLayout.setIsNeedShowIndicatorOnOnlyOnePage(false);
                bannerLayout.setAutoPlayAble(false);
            }

            // One URL per item in list order, with the bundled asset standing in for a missing
            // image.
            List<String> urls = new ArrayList<>();
            for (ActionAdItem actionAdItem : data.getList()) {
                if (StringUtil.isEmpty(new String[]{actionAdItem.getImage()})) {
                    // An item without an image gets the bundled asset. This keeps url positions
                    // aligned with the list indexes used by onBannerItemClick.
                    urls.add("file:///android_asset/image/banner5.jpg");
                } else {
                    urls.add(actionAdItem.getImage());
                }
            }
            if (urls.size() == 0) {
                urls.add("file:///android_asset/image/banner5.jpg");
            }

            bannerLayout.setData(urls, null);
            // Only the first item whose href is the anniversary activity URL and whose status is 1
            // triggers recordOpenAction, and the break stops further checks.
            for (ActionAdItem action : data.getList()) {
                if ("https://m.edu-portal.example/web/cbactivity/activity/index".equals(action.getHref())
                        && 1 == action.getStatus()) {
                    // 弹出Dialog之前，先对缓存中的ACTION进行确认
                    recordOpenAction();
                    break;
                }
            }
        }
    }

    @Override
    public void onActionAdFailed() {
        // When the ad fails to load, the banner is simply hidden.
        bannerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onInviteCodeReceived(String code) {
    }

    @Override
    public void showInviteError() {
    }

    @CheckLoginAnnotation
    public void toIntentActivity(Intent intent) {
        // Used by the menu rows. After the login check passes through AjcClosure13, startIntent
        // launches the intent and skips a null one.
        JoinPoint point = Factory.makeJP(toIntentActivityPart, this, this, intent);
        CheckLoginAspect aspect = CheckLoginAspect.aspectOf();
        Object[] args = {this, intent, point};
        aspect.loginHand(new TeachingCloudFragment$AjcClosure13(args).linkClosureAndJoinPoint(69648));
    }

    static final void startIntent(TeachingCloudFragment fragment, Intent intent, JoinPoint point) {
        if (intent != null) {
            fragment.startActivity(intent);
        }
    }

    @CheckLoginAnnotation
    public void openSubjectSelectDialog() {  //显示学科视图弹框
        // First gate, login, through AjcClosure15. showSelectDialogBody then passes the call to
        // showSelectDialog, the join-class gate, before the subject dialog opens.
        JoinPoint point = Factory.makeJP(openSubjectSelectDialogPart, this, this);
        CheckLoginAspect aspect = CheckLoginAspect.aspectOf();
        Object[] args = {this, point};
        aspect.loginHand(new TeachingCloudFragment$AjcClosure15(args).linkClosureAndJoinPoint(69648));
    }

    static final void showSelectDialogBody(TeachingCloudFragment fragment, JoinPoint point) {
        fragment.showSelectDialog();
    }

    @JoinClassAnnotation
    private void showSelectDialog() {  //显示学科视图弹框
        // The body, showSubjectDialog, runs through AjcClosure17 only if aroundJoinClass proceeds.
        JoinPoint point = Factory.makeJP(showSelectDialogPart, this, this);
        JoinClassAspect aspect = JoinClassAspect.aspectOf();
        Object[] args = {this, point};
        aspect.aroundJoinClass(new TeachingCloudFragment$AjcClosure17(args).linkClosureAndJoinPoint(69648));
    }

    static final void showSubjectDialog(TeachingCloudFragment fragment, JoinPoint point) {
        // The subjects are set up again from DepartmentSubject on each opening and handed to the
        // adapter before the dialog shows.
        DepartmentSubject.initDepartmentSubjects();
        fragment.subjects = DepartmentSubject.getHomeworkSubjects();
        fragment.subjectAdapter.setData(fragment.subjects);
        fragment.subjectDialog.show();
    }


    /**
     * 内嵌的学科Adapter
     */
    public class SubjectAdapter extends CommonAdapter<HomeworkSubject> {

        /**
         * Starts with no data; showSubjectDialog supplies the list through setData.
         */
        public SubjectAdapter() {
            super(TeachingCloudFragment.this.getActivity(), null, R.layout.item_subject_obtion);
        }

        @Override
        public void convert(int position, ViewHolder holder, final HomeworkSubject subject) {
            ((TextView) holder.getView(R.id.tv_subject)).setText(subject.getSubjectName());
            // Tapping a row opens CreateOfflineHomeWorkActivity with the subject's id and name,
            // then closes the subject dialog.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), CreateOfflineHomeWorkActivity.class);
                    intent.putExtra("subjectId", subject.getSubjectId());
                    intent.putExtra("subjectName", subject.getSubjectName());
                    startActivity(intent);
                    subjectDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the two action presenters are detached here.
        actionCheckPresenter.detachView();
        actionAdPresenter.detachView();
    }

    /**
     * The TeachingCloudMenu id field holds a drawable resource, as buildMenuItems and
     * addHolidayMenu set it, and it fills the row's icon.
     */
    class TeachingCloudMenuAdapter extends MCommonAdapter<TeachingCloudMenu> {

        TeachingCloudMenuAdapter(List<TeachingCloudMenu> list) {
            super(TeachingCloudFragment.this.getContext(), list, R.layout.menu_cloud_item);
        }

        @Override
        public void convert(MCommonViewHolder holder, final TeachingCloudMenu menu) {
            holder.setImageResource(R.id.iv_resource, menu.getId());
            holder.setText(R.id.tv_title, menu.getName());
            holder.setText(R.id.tv_des, menu.getTitle());

            ((RelativeLayout) holder.getView(R.id.rl_intent)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The offline-homework item is matched by name because buildMenuItems leaves
                    // its target class null; it opens the subject picker instead of an activity.
                    if ("线下作业".equals(menu.getName())) {
                        openSubjectSelectDialog();
                    } else {
                        Class targetClass = menu.getTargetClass();
                        Intent intent = new Intent(getActivity(), targetClass);
                        // Holiday items are named from the server data, so the holiday activity
                        // gets that name as an extra.
                        if (targetClass.getSimpleName().equals("HolidayHomeworkActivity")) {
                            intent.putExtra("name", menu.getName());
                        }
                        // Every other item starts through the login-checked toIntentActivity.
                        toIntentActivity(intent);
                    }
                }
            });
        }
    }

    public List<TeachingCloudMenu> buildMenuItems() {
        // Four parallel arrays indexed together: titles, descriptions, target classes and icons.
        // An entry added to one must go at the same index in the others. For example, index 3
        // becomes 课文朗读 with SubjectReadingActivity and icon_teachcloud_kwld, and index 6 keeps a
        // null class.
        List<TeachingCloudMenu> list = new ArrayList<>();
        String[] titles = {"同步精品作业", "周测试卷", "微课作业", "课文朗读", "诗词朗诵", "口语听力", "线下作业", "教学助手"};
        String[] discribe = {"教材同步匹配，一键布置，智能批改", "每周一测，及时定位学生学习问题", "作业精讲微课、预习微课", "提高学生朗读兴趣，精准统计朗读情况", "课内课外经典诗词 朗诵+解读", "标准口语发音，跟读练习很轻松", "拍照、录音、作业形式丰富", "多媒体资源投屏播放的便捷工具"};
        Class<?>[] menuClass = new Class<?>[8];
        menuClass[0] = SyncExcellentHomeworkActivity.class;
        menuClass[1] = WeektestPaperActivity.class;
        menuClass[2] = ArrangeVideoHomeworkActivity.class;
        menuClass[3] = SubjectReadingActivity.class;
        menuClass[4] = RecitationPoetryActivity.class;
        menuClass[5] = SpokenEnglishActivity.class;
        // 线下作业不直接跳转，点击时弹出学科选择框
        menuClass[7] = InstructionalAidesActivity.class;
        int[] ids = {R.drawable.icon_teachcloud_tb, R.drawable.icon_weekly_exam_test_paper, R.drawable.icon_preview_course, R.drawable.icon_teachcloud_kwld, R.drawable.icon_teachcloud_scls, R.drawable.icon_teachcloud_kytl, R.drawable.icon_teachcloud_xxzy, R.drawable.icon_teachcloud_jxzs};
        // Loops over titles.length, so the other arrays must be at least as long as titles.
        for (int i = 0; i < titles.length; i++) {
            TeachingCloudMenu resoureMenuBean = new TeachingCloudMenu();
            resoureMenuBean.setName(titles[i]);
            resoureMenuBean.setTitle(discribe[i]);
            resoureMenuBean.setId(ids[i]);
            resoureMenuBean.setTargetClass(menuClass[i]);
            list.add(resoureMenuBean);
        }
        return list;
    }

    public void addHolidayMenu(HolidayHomeworkStatus data) {
        TeachingCloudMenu holidayMenu = new TeachingCloudMenu();
        holidayMenu.setName(data.getHolidayName());
        holidayMenu.setId(R.drawable.icon_teachcloud_qz);
        holidayMenu.setTitle(data.getDescription());
        holidayMenu.setTargetClass(HolidayHomeworkActivity.class);
        // Inserts at index 3, so the holiday item appears fourth and later items move down one.
        // Each call inserts one new item.
        menuAdapter.getData().add(3, holidayMenu);
        menuAdapter.notifyDataSetChanged();
    }

    public class ReStartAnimationListener implements Animation.AnimationListener {  //第一次到达最终位置后，继续执行点击动画
        /**
         * Each listener draws its target offsets once, in the range [0, 0.2) of the view's own
         * size.
         */
        float randomX = (float) (Math.random() * 2 * 0.1f);
        float randomY = (float) (Math.random() * 2 * 0.1f);
        private float startX;
        private float startY;

        public ReStartAnimationListener(float startX, float startY) {
            this.startX = startX;
            this.startY = startY;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Chains the next move: it starts where this animation ended and heads to this
            // listener's random point. For example, startCheckAnimation(0, 0.1, 0, 0.05) leads on
            // end to a move from (0.1, 0.05) to a fresh (randomX, randomY).
            startCheckAnimation(startX, randomX, startY, randomY);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    public void startCheckAnimation(float fromXDelta, float toXDelta, float startY, float toY) {  //平移动画
        // The deltas are relative to the view, so 0.2 means 20% of its width or height. Each 100
        // ms move keeps its end position through fillAfter, and its new listener starts the next
        // move from that end.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromXDelta, Animation.RELATIVE_TO_SELF, toXDelta,
                Animation.RELATIVE_TO_SELF, startY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(100);
        animation.setFillAfter(true);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(new ReStartAnimationListener(toXDelta, toY));
        checkEnterView.setAnimation(animation);
    }

    private void superToActivity(Class cls) {
        // Calls the base class directly, bypassing the login-wrapped toActivity override.
        super.toActivity(cls);
    }
}
