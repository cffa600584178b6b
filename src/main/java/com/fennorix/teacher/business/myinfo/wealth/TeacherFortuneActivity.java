/*
 * Shows the xueMi page: the current balance, a total-reward figure and a list of detail records,
 * with links to a rule page, a shop and a detail page. On create it looks up its views, starts two
 * presenters and sends its own balance request. The fortune presenter reports through
 * showTotalReward or showError(String, int), and the detail presenter reports the list through
 * showDetailList or showError(String). A PageStateView over the list switches between loading,
 * error, empty and success states, and its retry button repeats all three loads.
 */
package com.fennorix.teacher.business.myinfo.wealth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenterL;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.constant.FunctionStatistics;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.myinfo.shop.IntegralShopActivity;
import com.fennorix.teacher.business.myinfo.shop.ShowRuleActivity;
import com.fennorix.teacher.business.myinfo.xuemidetail.TeacherFortuneDetailActivity;
import com.fennorix.teacher.business.myinfo.xuemidetail.TeacherFortuneDetailAdapter;
import com.fennorix.teacher.business.myinfo.xuemidetail.TeacherFortuneDetailInterface;
import com.fennorix.teacher.business.myinfo.xuemidetail.TeacherFortuneDetailModel;
import com.fennorix.teacher.business.myinfo.xuemidetail.TeacherFortuneDetailPresenter;
import com.fennorix.teacher.business.myinfo.xuemidetail.TeacherWeekFortuneView;
import com.fennorix.teacher.business.myinfo.xuemidetail.WeekXueMiDetail;
import com.fennorix.teacher.business.myinfo.xuemidetail.XueMiDetail;
import com.fennorix.teacher.business.widget.IntegralDialog;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.business.widget.dialog.PageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.List;

/**
 * 学米页面
 */
public class TeacherFortuneActivity extends BaseActivity implements View
        .OnClickListener, TeacherFortuneInterface, TeacherFortuneDetailInterface, TeacherNavigationBar
        .OnRightClickListener {
    private PageStateView pageStateView;
    private TextView fortuneNumberText;
    private Button riceRuleButton;
    private ListView detailListView;
    private TextView totalRewardText;
    private LinearLayout totalRewardLayout;
    private TeacherFortuneDetailAdapter detailAdapter;
    private TeacherFortunePresenter fortunePresenter;
    private ImageView explainIcon;
    private TeacherFortuneDetailPresenter detailPresenter;
    private Button openShopButton;
    /**
     * initViews uses this field straight away, so it must already be bound to R.id.titleView when
     * initViews runs.
     */
    @Bind(R.id.titleView)
    TeacherNavigationBar mTNBTitle;

    private IntegralDialog integralDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout
                .activity_teacher_fortune);
        // Runs after setContentView because every findViewById in initViews needs the inflated
        // layout.
        initViews();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        mTNBTitle.setRightOnClickListener(this);
        fortuneNumberText = (TextView) findViewById(R.id.tv_fortune_number);
        riceRuleButton = (Button) findViewById(R.id.btn_get_rice_rule);
        riceRuleButton.setOnClickListener(this);
        totalRewardText = (TextView) findViewById(R.id.tv_zzt_total_reward);
        totalRewardLayout = (LinearLayout) findViewById(R.id.ll_total_reward_fortune);
        explainIcon = (ImageView) findViewById(R.id.iv_zzt_explain);
        explainIcon.setOnClickListener(this);
        detailListView = (ListView) findViewById(R.id.lv_xuemi);
        detailAdapter = new TeacherFortuneDetailAdapter(this);
        detailListView.setAdapter(detailAdapter);
        pageStateView = (PageStateView) findViewById(R.id.ps_loading);
        // Retry shows the loading state and then reruns the day details, a REFRESH of the total
        // reward and the balance request. detailPresenter and fortunePresenter are only assigned
        // later, in initPresenters, but they are read only when the button is clicked.
        pageStateView.setBtnClickListener(new PageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                pageStateView.showLoading();
                detailPresenter.loadDayDetails();
                fortunePresenter.loadData(BasePresenterL.LoadType.REFRESH);
                loadFortuneNumber();
            }
        });
        openShopButton=(Button) findViewById(R.id.btn_open_shop);
        openShopButton.setOnClickListener(this);
        // Presenters are started after the list adapter and the page state view exist, because the
        // loads they start report into these views.
        initPresenters();
        initDialog();
        // The balance comes from a separate request that does not go through either presenter.
        loadFortuneNumber();
    }

    private void initDialog() {
        // The 4 is passed to IntegralDialog as is. The dialog is built once here and reused on
        // every explain click, and its tv_ok view only closes it.
        integralDialog = new IntegralDialog(this, 4);
        integralDialog.findViewById(R.id.tv_ok).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                integralDialog.dismiss();
            }
        });
    }


    /**
     * 初始化Presenter
     */
    private void initPresenters() {
        fortunePresenter = new TeacherFortunePresenter(this);
        fortunePresenter.attachView(this);
        fortunePresenter.loadData(BasePresenterL.LoadType.REFRESH);
        detailPresenter = new TeacherFortuneDetailPresenter(this);
        detailPresenter.attachView(this);
        // Loads the starting week before the day details. The three week callbacks in this class
        // have empty bodies, so the week result changes nothing on this page.
        detailPresenter.loadWeek(TeacherFortuneDetailModel.Operate.INIT_WEEK);
        detailPresenter.loadDayDetails();
    }


    @Override
    public void onRightClick() {
        // The title bar's right button opens the detail page and records a fixed tracking event
        // id.
        startActivity(new Intent(this, TeacherFortuneDetailActivity.class));
        FunctionStatistics.trackEvent("400042", this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id for the three views that register this listener. Any other id
        // falls through with no action.
        switch (v.getId()) {
            case R.id.btn_get_rice_rule:
                startActivity(new Intent(this, ShowRuleActivity.class));
                FunctionStatistics.trackEvent("400044", this);
                break;
            case R.id.iv_zzt_explain:
                integralDialog.show();
                break;
            case R.id.btn_open_shop:
                startActivity(new Intent(this,IntegralShopActivity.class));
                break;
        }
    }

    @Override
    public void showTotalReward(int page, int totalReward) {
        // A zero total hides the reward row, while 15 shows the row with "15". The page argument
        // is not read.
        if (totalReward == 0) {
            totalRewardLayout.setVisibility(View.GONE);
        } else {
            totalRewardLayout.setVisibility(View.VISIBLE);
            totalRewardText.setText(String.valueOf(totalReward));
        }

    }

    @Override
    public void showError(String errorMsg, int page) {
        // A failed fortune load hides the reward row and toasts the message. The detail list state
        // is left unchanged.
        totalRewardLayout.setVisibility(View.GONE);
        showToast(errorMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fortunePresenter.detachView();
    }

    @Override
    public void showWeekLoading(WeekXueMiDetail weekXueMiDetail, TeacherWeekFortuneView.BtnStatus
            btnStatus) {
    }

    @Override
    public void showDetailList(List<XueMiDetail> detailList) {
        // null is treated as a failed load and shows the error state with its retry button. An
        // empty list shows the empty state. Only a non-empty list reaches the adapter, so in the
        // other two cases the adapter keeps its previous rows.
        if (detailList == null) {
            pageStateView.showError();
        } else if (detailList.isEmpty()) {
            pageStateView.showEmpty();
        } else {
            pageStateView.showSuccess();
            detailAdapter.setData(detailList);
        }
    }

    @Override
    public void showError(String errorMsg) {
        // A detail failure only switches the page state to error. errorMsg is not shown.
        pageStateView.showError();
    }

    @Override
    public void showWeekLoadSuccess(WeekXueMiDetail weekXueMiDetail, TeacherWeekFortuneView
            .BtnStatus btnStatus) {
    }

    @Override
    public void showWeekLoadFailure(WeekXueMiDetail weekXueMiDetail, TeacherWeekFortuneView
            .BtnStatus btnStatus) {
    }

    /**
     * 加载学米个数
     */
    public void loadFortuneNumber() {
        // Sends the common params plus the user id. On success the xueMi integer is shown as text,
        // so 35 shows "35". On failure the server message is toasted and the balance text is left
        // unchanged.
        RequestParams params = ResBox.commonRequestParams();
        params.put("userId", Token.getUserId());
        ApiHttpClient.get(this, ResBox.getInstance().getUserAccount(), params,
                new HttpResponseHandler() {
                    @Override
                    public void onRequestSuccess(HttpResponse response) {
                        int xueMi = response.getInt("xueMi");
                        fortuneNumberText.setText(xueMi + "");
                    }

                    @Override
                    public void onRequestFail(HttpResponse response) {
                        super.onRequestFail(response);
                        showToast(response.getResMsg());
                    }
                });
    }

}
