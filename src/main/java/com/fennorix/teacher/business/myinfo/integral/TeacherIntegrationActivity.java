/*
 * Shows the teacher's points screen: a header with the grade name, a points progress bar and a
 * points circle, above a ranking list that switches between country, school and class tabs.
 * onCreate builds the two presenters and the adapter, finds the views, starts loading and then
 * wires the listeners. TeacherIntegrationPresenter drives the list through the IntegrationView
 * callbacks, while MyInfoPresenter fills the header through showMyInfo. The excitationType field
 * remembers the selected tab, so a retry reloads that tab.
 */
package com.fennorix.teacher.business.myinfo.integral;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.bean.GradeInfo;
import com.fennorix.teacher.business.common.enums.ExcitationType;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.myinfo.fragment.MyInfo;
import com.fennorix.teacher.business.myinfo.fragment.MyInfoPresenter;
import com.fennorix.teacher.business.myinfo.fragment.MyInfoView;
import com.fennorix.teacher.business.myinfo.shop.ShowRuleActivity;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.business.widget.dialog.PageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.List;

public class TeacherIntegrationActivity extends BaseActivity implements View.OnClickListener, MyInfoView, IntegrationView {

    private ImageButton ruleButton;

    private ListView listView;

    private UserIntegrationAdapter adapter;

    private TeacherIntegrationPresenter presenter;

    private MyInfoPresenter myInfoPresenter;

    private TextView countryTab;

    private TextView schoolTab;

    private TextView classTab;

    /**
     * Selected ranking tab. It starts on country to match selectTab(0) in initViews, and it is the
     * tab the retry button reloads.
     */
    private ExcitationType excitationType = ExcitationType.EXCITATIONTYPE_COUNTRY;

    private PageStateView pageStateView;

    private TextView levelText;

    private UserIntegrationProgressBar progressBar;

    private UserIntegrationCircleView integralCircleView;

    @Bind(R.id.titleView)
    TeacherNavigationBar mTNBTitle;

    @Override
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.activity_tea_integration);
        // Presenters and adapter must exist before initViews, which attaches the adapter and calls
        // loadData; listeners come last because they need the found views and a bound mTNBTitle.
        initPresenters();
        initViews();
        initListeners();

    }

    private void initPresenters() {

        presenter = new TeacherIntegrationPresenter(this, this);
        myInfoPresenter = new MyInfoPresenter(this, this);
        // Created with no data; showIntegrationList supplies the rows later through setData.
        adapter = new UserIntegrationAdapter(this, null);
    }

    private void initViews() {

        listView = (ListView)findViewById(R.id.lv_integral);
        pageStateView = (PageStateView)findViewById(R.id.page_state_view);
        ruleButton = (ImageButton)findViewById(R.id.ib_integral_rule);
        progressBar = (UserIntegrationProgressBar)findViewById(R.id.pb_filker);
        integralCircleView = (UserIntegrationCircleView)findViewById(R.id.user_integral_view);
        countryTab = (TextView)findViewById(R.id.tv_integral_country);
        schoolTab = (TextView)findViewById(R.id.tv_integral_school);
        classTab = (TextView)findViewById(R.id.tv_integral_class);
        // For user identity 1 the class tab is hidden, which leaves only the country and school
        // tabs.
        if (Token.getUserIdentity() == 1) {
            classTab.setVisibility(View.GONE);
        }
        levelText = (TextView)findViewById(R.id.tv_integral_level);

        listView.setAdapter(adapter);
        // Fetches the country ranking from the network with a forced refresh, asks
        // MyInfoPresenter.loadFromCache for the header data, and then marks tab 0 as selected.
        loadData();
        selectTab(0);
    }

    private void initListeners() {

        // The navigation bar's right button logs event 400015 and opens the points detail screen.
        mTNBTitle.setRightOnClickListener(new TeacherNavigationBar.OnRightClickListener() {

            @Override
            public void onRightClick() {
                trackFunction("400015");
                startActivity(new Intent(TeacherIntegrationActivity.this, UserPointsDetailActivity.class));

            }
        });
        countryTab.setOnClickListener(this);
        schoolTab.setOnClickListener(this);
        classTab.setOnClickListener(this);
        ruleButton.setOnClickListener(this);

        pageStateView.setBtnClickListener(new PageStateView.OnBtnClickListener() {

            @Override
            public void onBtnClick() {

                // A retry from the error or empty page repeats the initial load, with a forced
                // fetch, for whichever tab is selected.
                loadData();
            }
        });
    }

    private void loadData() {

        presenter.loadRanking(excitationType, true);
        myInfoPresenter.loadFromCache();
    }

    /**
     * The tab numbered tab is styled as selected (white text on the selection shape) when it
     * equals selectedTab, and otherwise gets blue text on white.
     */
    private void styleTab(int selectedTab, int tab, TextView view) {

        // 默认：背景白色蓝字 选中：背景蓝色白字
        int bgBlue = getResources().getColor(R.color.theme_main_blue);
        int whiteColor = getResources().getColor(R.color.white);
        if (selectedTab == tab) {
            view.setTextColor(whiteColor);
            view.setBackgroundResource(R.drawable.shape_points_text_selection);
        }
        else {
            view.setTextColor(bgBlue);
            view.setBackgroundResource(R.color.white);
        }
    }

    private void selectTab(int selectedTab) {

        styleTab(selectedTab, 0, countryTab);
        styleTab(selectedTab, 1, schoolTab);
        styleTab(selectedTab, 2, classTab);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ib_integral_rule:
                trackFunction("400040");
                Intent intent = new Intent(this, ShowRuleActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.tv_integral_country:
                // Switching tabs passes forceRefresh false, so the presenter shows a cached list
                // for that type when it has one and fetches only otherwise.
                excitationType = ExcitationType.EXCITATIONTYPE_COUNTRY;
                selectTab(0);
                presenter.loadRanking(excitationType, false);
                break;
            case R.id.tv_integral_school:
                excitationType = ExcitationType.EXCITATIONTYPE_SCHOOL;
                selectTab(1);
                presenter.loadRanking(excitationType, false);
                break;
            case R.id.tv_integral_class:
                excitationType = ExcitationType.EXCITATIONTYPE_CLASS;
                selectTab(2);
                presenter.loadRanking(excitationType, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void showRequestError() {

        pageStateView.showError();
        listView.setVisibility(View.GONE);
        showToast("请求出错");
    }

    @Override
    public void showIntegrationList(List<UserIntegration> list) {

        pageStateView.showSuccess();
        listView.setVisibility(View.VISIBLE);
        adapter.setData(list);
        // On a non-empty list this scrolls back to the first row, so a tab switch does not keep
        // the previous scroll position.
        if (list.size() > 0) {
            listView.setSelection(0);
        }
    }

    @Override
    public void showEmptyState() {

        pageStateView.showEmptyWhite();
        listView.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError2() {

        pageStateView.showNetworkError();
        listView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {

        pageStateView.showLoading();
        listView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Stops the page state view's loading display when the activity is destroyed.
        pageStateView.stopLoading();
    }

    /**
     * These MyInfoView callbacks do nothing here; only showMyInfo updates this screen.
     */
    @Override
    public void stopRefresh() {

    }

    @Override
    public void showSignButton() {

    }

    @Override
    public void showMyInfo(MyInfo myInfo) {

        // A null MyInfo leaves the header unchanged. getTotalPoints must be a decimal integer
        // string, or Integer.parseInt throws NumberFormatException. The progress bar gets the
        // points against the current grade's end points, for example 350 of 500.
        if (myInfo != null) {
            GradeInfo gradeInfo = myInfo.getIncentiveGrade();
            levelText.setText(gradeInfo.getGradeName());
            progressBar.setProgress(Integer.parseInt(myInfo.getTotalPoints()), (int)gradeInfo.getEndPoints());
            integralCircleView.setDisplayNum(Integer.parseInt(myInfo.getTotalPoints()));
        }

    }

    @Override
    public void onApplySubmitted() {

    }

    @Override
    public void onSignSuccess() {

    }

    @Override
    public void onSignFail() {

    }

}
