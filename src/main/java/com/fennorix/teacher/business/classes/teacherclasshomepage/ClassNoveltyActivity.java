/*
 * Shows a teacher's class page: a header with four class counts and shortcut tiles, the class
 * invite code, and a paged list of class news that can be liked. onCreate reads the class from the
 * intent, builds the presenter and adapter, adds the header and then starts loading. The presenter
 * answers through the ClassNoveltyView callbacks, which fill the header, the list and the page
 * state view. Pull-to-refresh and the retry button repeat the full load. Load-more asks for news
 * before the last item shown, until a no-more-news answer sets a flag that only a refresh clears.
 */
package com.fennorix.teacher.business.classes.teacherclasshomepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.classes.TeacherClassDetailActivity;
import com.fennorix.teacher.business.classes.classhomeworkcontribute.ClassHomeWorkContributeActivity;
import com.fennorix.teacher.business.classes.classpopularity.ClassPopularityActivity;
import com.fennorix.teacher.business.classes.teacherclassdetail.TeacherClassDetailBusiness;
import com.fennorix.teacher.business.classes.vip.TeacherVipAreaActivity;
import com.fennorix.teacher.business.common.constant.FunctionStatistics;
import com.fennorix.teacher.business.myinfo.shop.ShowRuleActivity;
import com.fennorix.teacher.business.teacherspeak.mine.contribute.PkContributeActivity;
import com.fennorix.teacher.business.teaching.fragment.MyClassInfo;
import com.fennorix.teacher.business.teaching.statisticslearning.statisticsdetail.StatisticsLearningActivity;
import com.fennorix.teacher.business.widget.LoadMoreListView;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.List;

/**
 * 班级详情
 */
public class ClassNoveltyActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ClassNoveltyView, LoadMoreListView.OnLoadMoreListener{

    /**
     * These seven fields are filled by ClassNoveltyActivity$$ViewBinder.bind and nulled by its
     * unbind, so they hold views only between those two calls.
     */
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.lv_class)
    RefreshListViewL lvClass;
    @Bind(R.id.tv_class_name)
    TextView tvClassName;
    @Bind(R.id.iv_setting)
    ImageView ivSetting;
    @Bind(R.id.page_state_view)
    StudentPageStateView stateView;
    @Bind(R.id.tv_class_jnumber)
    TextView tvClassJoin;
    @Bind(R.id.tv_setting)
    TextView tvSetting;
    /**
     * Read from the launching intent and passed unchanged to every presenter request and to every
     * screen opened from here.
     */
    private String classId;
    private String className;
    private ClassNoveltyPresenter presenter;
    private ClassNoveityAdapter adapter;
    /**
     * Only handed on to the settings screen.
     */
    private MyClassInfo classInfo;
    /**
     * Stays null until the class detail request succeeds, and the class report tile does nothing
     * until then because it needs the grade id from this object.
     */
    private TeacherClassDetailBusiness classDetail;

    /**
     * Found in initHeader; the four text views show the counts from showHomepage.
     */
    private TextView tvArrangedHomework,tvUploadHomework,tvWeakness,tvClassWrong;
    private RelativeLayout rlArrangedHomework,rlUploadHomework,rlWeakness,rlClassWrong;
    /**
     * Set by showNoMoreNews so that onLoadMore ends at once without a request; onRefresh clears
     * it.
     */
    private boolean noMoreData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_novelty);
        FunctionStatistics.trackEvent("704001",this);
        // The order matters: initData must create the presenter and adapter before initView
        // attaches the adapter and calls loadData.
        initData();
        initView();
        initListeners();
    }

    private void initData(){
        classInfo = (MyClassInfo)getIntent().getSerializableExtra("classInfo");
        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");

        presenter = new ClassNoveltyPresenter(this,this);
        // The adapter starts without data; the first successful news load gives it the model's
        // list.
        adapter = new ClassNoveityAdapter(this,null);
    }

    private void initView(){
        tvClassName.setText(className);
        initHeader();
        lvClass.setDivider(getResources().getDrawable(R.drawable.list_divider_padding));
        lvClass.setdividerHeight(2);
        lvClass.setAdapter(adapter);
        loadData();
    }

    private void initHeader(){
        View header = View.inflate(this, R.layout.header_class_novelty, null);
        lvClass.setHeadeView(header);

        ImageView iv_class = (ImageView) header.findViewById(R.id.iv_class);

        tvArrangedHomework = (TextView)header.findViewById(R.id.tv_arranged_homework);
        tvUploadHomework = (TextView)header.findViewById(R.id.tv_upload_homework);
        tvWeakness = (TextView)header.findViewById(R.id.tv_weakness);
        tvClassWrong = (TextView)header.findViewById(R.id.tv_class_wrong);

        rlArrangedHomework = (RelativeLayout)header.findViewById(R.id.rl_arranged_homework);
        rlUploadHomework = (RelativeLayout)header.findViewById(R.id.rl_upload_homework);
        rlWeakness = (RelativeLayout)header.findViewById(R.id.rl_weakness);
        rlClassWrong = (RelativeLayout)header.findViewById(R.id.rl_class_wrong);

        //保持图片比例
        float height = (float)(getWindowManager().getDefaultDisplay().getWidth())/3.75f;
        // The height is the screen width divided by 3.75, so on a 1080-pixel-wide screen the image
        // becomes 288 pixels tall.
        iv_class.getLayoutParams().height = (int)(height);
        iv_class.requestLayout();

        iv_class.setOnClickListener(this);
        header.findViewById(R.id.rl_class_vip).setOnClickListener(this);
        header.findViewById(R.id.rl_class_popular).setOnClickListener(this);
        header.findViewById(R.id.rl_class_homework).setOnClickListener(this);
        header.findViewById(R.id.rl_class_pk).setOnClickListener(this);
        header.findViewById(R.id.ll_class_report).setOnClickListener(this);

        // measure(0, 0) passes unspecified size specs, so the header reports its natural height.
        // That height becomes the state view's top margin, which places the loading, empty and
        // error states below the header instead of over it.
        header.measure(0, 0);
        float headerHeight = header.getMeasuredHeight();

        // The cast requires the state view's parent to be a FrameLayout; under any other parent
        // this throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) stateView
                .getLayoutParams();
        params.setMargins(0,(int) headerHeight, 0, 0);
        stateView.setLayoutParams(params);
    }

    private void initListeners(){
        btnBack.setOnClickListener(this);
        lvClass.setOnLoadMoreListener(this);
        lvClass.setOnRefresh(this);
        ivSetting.setOnClickListener(this);
        tvSetting.setOnClickListener(this);

        // The retry button runs the same full load as a refresh: counts, class detail and the
        // first news page.
        stateView.setBtnClickListener(new StudentPageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                loadData();
            }
        });
    }

    private void loadData(){
        // Starts three separate requests, whose results come back through showHomepage,
        // showClassDetail and the news callbacks. The news request uses maxId 0 and mode
        // "refresh", so its result replaces the list.
        presenter.loadHomepage(classId);
        presenter.loadClassDetail(classId);
        presenter.loadNews(classId, 0, 0, "refresh");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_setting:
            case R.id.tv_setting:
                trackFunction("400058");
                Intent intent = new Intent(this,TeacherClassDetailActivity.class);
                intent.putExtra("classInfo", classInfo);
                intent.putExtra("classId", classId);
                intent.putExtra("className",className);
                // Request code 1002 is the one onActivityResult checks.
                startActivityForResult(intent, 1002);
                break;
            case R.id.iv_class:
                Intent i = new Intent(this,ShowRuleActivity.class);
                i.putExtra("type", 2);
                startActivity(i);
                break;
            case R.id.rl_class_vip: // VIP专区
                startPage(TeacherVipAreaActivity.class);
                break;
            case R.id.rl_class_popular:// 班级人气
                startPage(ClassPopularityActivity.class);
                break;
            case R.id.rl_class_homework:// 班级作业贡献
                startPage(ClassHomeWorkContributeActivity.class);
                break;
            case R.id.rl_class_pk:// PK贡献
                startPage(PkContributeActivity.class);
                break;
            case R.id.ll_class_report:// 班级报告
                if (classDetail != null){
                    // The grade id is turned into a string by concatenating it with an empty
                    // string.
                    StatisticsLearningActivity.start(this,classId,classDetail.getGradeId()+"",className );
                }
                break;
        }
    }

    /**
     * The raw Class parameter lets any screen be opened with the same two extras; these screens
     * get classId and className but not classInfo.
     */
    private void startPage(Class clazz) {
        Intent intent = new Intent(this,clazz);
        intent.putExtra("classId", classId);
        intent.putExtra("className", className);
        startActivity(intent);
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    /**
     * The result returns through updatePraise on success or onPraiseFailed on failure.
     */
    public void praise(long newsId){
        presenter.praise(newsId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the settings screen ending with result code 300 matters here. This page then ends
        // with the same code, so its own caller sees it as well; any other result leaves the page
        // open.
        if(requestCode == 1002&&resultCode == 300){
            setResult(300);
            finish();

        }

    }

    @Override
    public void onLoadMore() {
        if(noMoreData){
            lvClass.finishLoadMore();
            return ;
        }
            // The last adapter item's newsId becomes maxId; for example, if the list ends with
            // news 500, the request passes 500 with mode "loadmore" and the page returned is
            // appended. This needs at least one item in the adapter.
            presenter.loadNews(classId, 0, adapter.getData().get(adapter.getData().size() - 1).getNewsId(), "loadmore");
    }

    @Override
    public void onRefresh() {
        // Clearing the flag first lets load-more request pages again after the refresh.
        noMoreData = false;
        loadData();
    }

    @Override
    public void showClassDetail(TeacherClassDetailBusiness item) {
        // 设置班号
        tvClassJoin.setText(item.getInviteCode());
        // Kept so the class report tile can read the grade id.
        classDetail = item;
    }

    @Override
    public void showHomepage(ClassHomepage item) {
        // The counts may come from the presenter's same-day cache rather than the network.
        tvArrangedHomework.setText(String.valueOf(item.getTeacherAssignHomework()));
        tvUploadHomework.setText(String.valueOf(item.getStudentSubmitHomework()));
        tvWeakness.setText(String.valueOf(item.getWeaknessKnowledge()));
        tvClassWrong.setText(String.valueOf(item.getClassWrongQuestion()));
    }

    @Override
    public void onApplySubmitted() {
        // This is the failure callback of the counts request; it only shows a toast, and the
        // header keeps the numbers it already had.
        showToastMessage("获取上周记录出错了呦，请刷新重试！");
    }

    @Override
    public void updatePraise(ClassNoveityBusiness business) {
        // The server's like list and count are copied onto the adapter's selected item instead of
        // finding the item by id, and the response is dropped if nothing is selected. The two
        // setter calls then recompute the like fields, as prepareItems does on load.
        ClassNoveityBusiness classNoveityBusiness = adapter.getSelectedBusiness();
        if(classNoveityBusiness != null){
            classNoveityBusiness.setPraises(business.getPraises());
            classNoveityBusiness.setPraiseNum(business.getPraiseNum());
            classNoveityBusiness.setPrasiserAll();
            classNoveityBusiness.setPraised();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The presenter has already shown the failure toast before calling this.
     */
    @Override
    public void onPraiseFailed() {
    }

    @Override
    public void showNewsLoading() {
        stateView.showLoading();
    }

    @Override
    public void showNewsRefresh(List<ClassNoveityBusiness> items) {
        stateView.showSuccess();
        lvClass.setRefreshing(false);
        // The list passed in is the model's own list, not a new page.
        adapter.setData(items);
    }

    @Override
    public void showNetworkError2() {
        lvClass.setRefreshing(false);
        // On a failed refresh the list is emptied and the error state with its retry button is
        // shown.
        adapter.clearData();
        stateView.showError();
    }

    @Override
    public void showRefreshEmpty() {
        lvClass.setRefreshing(false);
        adapter.clearData();
        stateView.showEmpty();
    }

    @Override
    public void showMoreNews(List<ClassNoveityBusiness> items) {
        lvClass.finishLoadMore();
        // The items are the whole accumulated list, so setData replaces the adapter contents with
        // all pages so far, not only the new one.
        adapter.setData(items);
        stateView.showSuccess();
    }

    @Override
    public void onLoadMoreFailed() {
        // The items already shown are kept; the presenter shows the error toast.
        lvClass.finishLoadMore();
    }

    @Override
    public void showNoMoreNews() {
        lvClass.finishLoadMore();
        showToastMessage("没有更多的新鲜事了呦！");
        // This is also reached when a refresh returns nothing while the list still has items, so
        // those items stay and load-more stops until the next refresh.
        noMoreData = true;
    }
}
