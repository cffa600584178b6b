/*
 * Resource home tab: a pull-to-refresh list of recommended resources below a header that holds a
 * banner, three count tiles and a "more" link. DataPresenter delivers counts, the list and errors
 * through DataCallBack, while ChoicePresenter fills the banner through showTopPosts. Both
 * presenters are created in onCreate, which must run before onCreateView because the header
 * builder and the empty view's retry button call them. Cached data is requested once when the
 * header is built; onResume and a pull refresh then reload the banner, counts and list. Opening
 * the personal resources goes through a login-check aspect instead of starting the activity
 * directly.
 */
package com.fennorix.teacher.business.resource.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.util.DisplayUtil;
import com.fennorix.android.util.StringUtil;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.base.BaseFragment;
import com.fennorix.teacher.business.common.constant.DepartmentSubject;
import com.fennorix.teacher.business.common.enums.LoadWay;
import com.fennorix.teacher.business.login.aspect.CheckLoginAnnotation;
import com.fennorix.teacher.business.login.aspect.CheckLoginAspect;
import com.fennorix.teacher.business.resource.activity.DataSearchActivity;
import com.fennorix.teacher.business.resource.activity.DataWebActivity;
import com.fennorix.teacher.business.resource.activity.MineDataActivity;
import com.fennorix.teacher.business.resource.adapter.DataListAdapter;
import com.fennorix.teacher.business.resource.bean.RecommendData;
import com.fennorix.teacher.business.resource.callback.DataCallBack;
import com.fennorix.teacher.business.resource.presenter.DataPresenter;
import com.fennorix.teacher.business.teacherspeak.articleinfo.TeacherTalkArticleInfoActivity;
import com.fennorix.teacher.business.teacherspeak.choice.ChoicePresenter;
import com.fennorix.teacher.business.teacherspeak.choice.ChoiceView;
import com.fennorix.teacher.business.teacherspeak.choice.HotPosts;
import com.fennorix.teacher.business.teacherspeak.choice.HotTopic;
import com.fennorix.teacher.business.teacherspeak.choice.TopPosts;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.syncchapters.SyncChaptersActivity;
import com.fennorix.teacher.business.widget.EmptyDataView;
import com.fennorix.teacher.business.widget.bannerview.BannerLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DataFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        AdapterView.OnItemClickListener, DataCallBack, ChoiceView, BannerLayout.Adapter,
        BannerLayout.OnItemClickListener {
    /**
     * Static description of the mineData join point; it is built once by initJoinPoints and passed
     * to Factory.makeJP on each openMineData call.
     */
    private static JoinPoint.StaticPart mineDataStaticPart;
    private DataListAdapter dataAdapter;
    private ListView dataListView;
    private BannerLayout bannerLayout;
    private TextView coursewareCountView;
    private RelativeLayout coursewareLayout;
    private ChoicePresenter choicePresenter;
    /**
     * Set to the hosting activity in onCreate; it stays null until then.
     */
    private Context context;
    private EmptyDataView emptyView;
    private TextView homeworkCountView;
    private RelativeLayout homeworkLayout;
    private RelativeLayout mineDataLayout;
    private TextView moreDataView;
    /**
     * Last counts given to showCounts; the header only displays their sum.
     */
    private int personalCount;
    private int publicCount;
    private DataPresenter dataPresenter;
    private SwipeRefreshLayout refreshLayout;
    private TextView recourseCountView;

    static {
        // Runs once at class load, so mineDataStaticPart exists before any openMineData call.
        initJoinPoints();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();
        DepartmentSubject.initDepartmentSubjects();
        this.dataPresenter = new DataPresenter(this.context);
        // Registers this fragment as the DataCallBack, so results arrive in showCounts,
        // showDataList, showLoadError and showToast.
        this.dataPresenter.attachView(this);
        // This fragment is also the ChoiceView, so banner results come back through showTopPosts.
        this.choicePresenter = new ChoicePresenter(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_data, parent, false);
        rootView.findViewById(R.id.ll_search_data).setOnClickListener(this);
        this.refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srl_refresh);
        this.refreshLayout.setColorSchemeResources(R.color.theme_main_blue, R.color.theme_score_1, R.color.splash_bg_color, R.color.boutique_app_cost_color1);
        this.refreshLayout.setOnRefreshListener(this);
        this.dataListView = (ListView) rootView.findViewById(R.id.lv_data);
        this.emptyView = (EmptyDataView) rootView.findViewById(R.id.page_state_view);
        // The retry button on the empty or error page shows loading and requests the cached counts
        // and list again; showDataList later switches back to the list with showBindView.
        this.emptyView.setEmptyBtnOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataFragment.this.emptyView.showLoading();
                DataFragment.this.dataPresenter.loadDataCountCached();
                DataFragment.this.dataPresenter.loadRecommendCached();
            }
        });
        this.emptyView.setBindView(this.dataListView);
        this.dataListView.setOnItemClickListener(this);
        // Added before setAdapter, because older Android versions reject list headers added after
        // an adapter is set. The header takes position 0, which shifts item positions by one in
        // onItemClick.
        this.dataListView.addHeaderView(createHeaderView());
        // showDataList writes into dataAdapter, so list results from the loads started in
        // createHeaderView must not be delivered before this assignment.
        this.dataAdapter = new DataListAdapter(getActivity());
        this.dataListView.setAdapter(this.dataAdapter);
        this.choicePresenter.loadBanner(true);
        return rootView;
    }

    /**
     * Inflates the header, routes its four clickable views to onClick, sizes the banner and starts
     * the cached loads; it reads dataPresenter, so onCreate must already have run.
     */
    private View createHeaderView() {
        View headerView = View.inflate(getActivity(), R.layout.fragment_data_head, null);
        this.coursewareCountView = (TextView) headerView.findViewById(R.id.tv_courseware_count);
        this.coursewareLayout = (RelativeLayout) headerView.findViewById(R.id.rel_courseware);
        this.coursewareLayout.setOnClickListener(this);
        this.homeworkCountView = (TextView) headerView.findViewById(R.id.tv_homework_count);
        this.homeworkLayout = (RelativeLayout) headerView.findViewById(R.id.rel_homework);
        this.homeworkLayout.setOnClickListener(this);
        this.recourseCountView = (TextView) headerView.findViewById(R.id.tv_recourse_count);
        this.mineDataLayout = (RelativeLayout) headerView.findViewById(R.id.rel_mine_data);
        this.mineDataLayout.setOnClickListener(this);
        this.moreDataView = (TextView) headerView.findViewById(R.id.tv_more_data);
        this.moreDataView.setOnClickListener(this);
        this.bannerLayout = (BannerLayout) headerView.findViewById(R.id.banner_home_ad);
        // banner keeps a 16:7 aspect ratio of the screen width
        float height = DisplayUtil.getScreenSize(getActivity()).x / 16.0f * 7.0f;
        // Example: a screen 1080 pixels wide gives 1080 / 16 * 7 = 472.5, which is truncated to
        // 472; requestLayout then applies the new height.
        this.bannerLayout.getLayoutParams().height = (int) height;
        this.bannerLayout.requestLayout();
        this.bannerLayout.setOnItemClickListener(this);
        // This fragment acts as the banner adapter, so fillBannerItem loads each page's image.
        this.bannerLayout.setAdapter(this);
        this.dataPresenter.loadDataCountCached();
        this.dataPresenter.loadRecommendCached();
        return headerView;
    }

    @Override
    public void onBannerItemClick(BannerLayout bannerLayout, View view, Object o, int position) {
        // Opens an article only when the tapped position falls inside the top-post list. The
        // fallback asset image added for an empty list has no post behind it, so tapping position
        // 0 with zero posts opens nothing.
        if (this.choicePresenter.getTopPosts() != null && this.choicePresenter.getTopPosts().size() >= 0 && position < this.choicePresenter.getTopPosts().size()) {
            Intent intent = new Intent(getActivity(), TeacherTalkArticleInfoActivity.class);
            intent.putExtra("postId", this.choicePresenter.getTopPosts().get(position).getPostId());
            // Started from the host activity, so the result for request code 111 reaches the
            // activity's onActivityResult, not this fragment's.
            getActivity().startActivityForResult(intent, 111);
        }
    }

    @Override
    public void fillBannerItem(BannerLayout bannerLayout, View view, Object o, int position) {
        // Each item object is a URL string built in showTopPosts; the same placeholder is shown
        // while the image loads and when it fails.
        Picasso.with(bannerLayout.getContext()).load((String) o).placeholder(R.drawable.banner_placoholder).error(R.drawable.banner_placoholder).into((ImageView) view);
    }

    /**
     * Every DataCallBack reply stops the refresh spinner; the banner reload does not touch it.
     */
    @Override
    public void onRefresh() {
        this.choicePresenter.loadBanner(true);
        this.dataPresenter.refreshDataCount(true);
        this.dataPresenter.refreshRecommend(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenters come from onCreate, and the view fields the callbacks write to exist only
        // after onCreateView.
        if (this.choicePresenter != null) {
            this.choicePresenter.loadBanner(true);
        }
        if (this.dataPresenter != null) {
            this.dataPresenter.refreshDataCount(true);
            this.dataPresenter.refreshRecommend(true);
        }
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void showCounts(int coursewareCount, int homeworkCount, int publicCount, int personalCount) {
        // Each count gets a fixed suffix. The resource tile shows public plus personal, e.g. 3
        // public and 5 personal display 8.
        this.coursewareCountView.setText(new StringBuilder(String.valueOf(coursewareCount)).append("份").toString());
        this.homeworkCountView.setText(new StringBuilder(String.valueOf(homeworkCount)).append("份").toString());
        this.recourseCountView.setText(new StringBuilder(String.valueOf(publicCount + personalCount)).append("份").toString());
        this.publicCount = publicCount;
        this.personalCount = personalCount;
        this.refreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoadError(String strMsg) {
        showToastMessage(strMsg);
        this.refreshLayout.setRefreshing(false);
        this.emptyView.showNetworkError();
    }

    @Override
    public void showDataList(List<RecommendData> datas) {
        // Replaces the whole adapter list and switches the page from any loading or error state
        // back to the list.
        this.dataAdapter.setData(datas);
        this.refreshLayout.setRefreshing(false);
        this.emptyView.showBindView();
    }

    @Override
    public void showToast(String toast) {
        // Only a message is shown and the spinner stops; the page state is left as it was.
        showToastMessage(toast);
        this.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        // Courseware and "more" open the web page with a fixed entry key, homework opens the
        // chapter sync screen, and personal resources go through the login check. Other ids are
        // ignored.
        switch (v.getId()) {
            case R.id.ll_search_data:
                startActivity(new Intent(getActivity(), DataSearchActivity.class));
                return;
            case R.id.rel_courseware:
                openWebPage("courseware");
                return;
            case R.id.rel_homework:
                startActivity(new Intent(getActivity(), SyncChaptersActivity.class));
                return;
            case R.id.rel_mine_data:
                openMineData();
                return;
            case R.id.tv_more_data:
                openWebPage("moreRecommend");
                return;
            default:
                return;
        }
    }

    @CheckLoginAnnotation
    public void openMineData() {
        JoinPoint pjp = Factory.makeJP(mineDataStaticPart, this, this);
        CheckLoginAspect checkLoginAspect = CheckLoginAspect.aspectOf();
        org.aspectj.lang.ProceedingJoinPoint linkClosureAndJoinPoint = new DataFragment$AjcClosure1(new Object[]{this, pjp}).linkClosureAndJoinPoint(69648);
        checkLoginAspect.loginHand(linkClosureAndJoinPoint);
    }

    private static void initJoinPoints() {
        // Describes a method-execution join point whose signature names mineData on this class;
        // that name, not openMineData, is what the resulting join point reports.
        Factory factory = new Factory("DataFragment.java", DataFragment.class);
        mineDataStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "mineData", "com.fennorix.teacher.business.resource.fragment.DataFragment", "", "", "", "void"), 272);
    }

    static final void startMineDataActivity(DataFragment dataFragment, JoinPoint jp) {
        // Called from DataFragment$AjcClosure1.run; it is static and package-visible so that
        // closure class can reach it.
        dataFragment.startActivity(new Intent(dataFragment.getActivity(), MineDataActivity.class));
    }

    /**
     * DataWebActivity receives the page key in the "entry" extra: "courseware", "moreRecommend" or
     * "resourceDetails/" followed by an item id.
     */
    private void openWebPage(String entry) {
        Intent intent = new Intent(getActivity(), DataWebActivity.class);
        intent.putExtra("entry", entry);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position 0 is the list header
        if (position - 1 >= 0 && position - 1 < this.dataAdapter.getData().size()) {
            // Example: tapping position 3 reads index 2 of the adapter's current data and opens
            // "resourceDetails/" plus that item's id; null entries are skipped.
            RecommendData data = this.dataAdapter.getData().get(position - 1);
            if (data != null) {
                openWebPage(new StringBuilder("resourceDetails/").append(data.getId()).toString());
            }
        }
    }

    /**
     * Hot topics, hot posts, autoplay, finishing a refresh and the page-state callbacks have empty
     * bodies here; this screen's page state comes from emptyView through DataCallBack.
     */
    @Override
    public void showHotTopics(List<HotTopic> list) {
    }

    @Override
    public void showTopPosts(List<TopPosts> list) {
        // Builds one URL for each post and substitutes a bundled asset image when a post has no
        // image URL, so banner positions match the received list. When there are no posts, a
        // single asset image is added so the banner is never empty.
        List<String> strList = new ArrayList<>();
        for (TopPosts post : list) {
            if (StringUtil.isEmpty(post.getImageUrl())) {
                strList.add("file:///android_asset/image/banner5.jpg");
            } else {
                strList.add(post.getImageUrl());
            }
        }
        if (strList.size() == 0) {
            strList.add("file:///android_asset/image/banner5.jpg");
        }
        this.bannerLayout.setData(strList, null);
        showNetworkError();
    }

    @Override
    public void showHotPosts(List<HotPosts> list) {
    }

    @Override
    public void setBannerAutoPlay(boolean autoPlay) {
    }

    @Override
    public void finishRefresh() {
    }

    @Override
    public LoadWay getLoadWay() {
        return null;
    }

    @Override
    public void showRetry() {
    }

    @Override
    public void showNetworkError() {
    }

    @Override
    public void showContent() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showEmpty() {
    }
}
