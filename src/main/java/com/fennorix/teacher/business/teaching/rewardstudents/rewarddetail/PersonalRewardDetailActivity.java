/*
 * Shows one student's awards as a grid with a total, using a simple MVP loop. onCreate reads the
 * extras, builds the views and adapter, and asks PersonalRewardDetailPresenter to load by userId.
 * Results come back through the four PersonalRewardDetailView methods below, which switch the
 * state view between loading, error, empty and success. The state view's retry button runs the
 * same load again with the same userId.
 */
package com.fennorix.teacher.business.teaching.rewardstudents.rewarddetail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.List;

/**
 * 学生奖励详情: the awards one student has received, per award, with the total. Started from the
 * class's student behaviour list with the extras "name", "userId" (a string) and "class_id".
 */
public class PersonalRewardDetailActivity extends BaseActivity implements PersonalRewardDetailView {

    private TeacherNavigationBar titleBar;
    private TextView awardSumView;
    private GridView rewardGrid;
    private StudentPageStateView stateView;

    private RewardAdapter adapter;
    private PersonalRewardDetailPresenter presenter;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_reward_detail);
        // Read before the views are built and kept in a field, because both the first load and
        // every retry send it.
        userId = getIntent().getStringExtra("userId");
        titleBar = (TeacherNavigationBar) findViewById(R.id.tnb_title);
        awardSumView = (TextView) findViewById(R.id.tv_award_sum);
        rewardGrid = (GridView) findViewById(R.id.gv_reward);
        stateView = (StudentPageStateView) findViewById(R.id.page_state_view);
        titleBar.setTitle(getIntent().getStringExtra("name"));
        // Starts with no data, and showRewards fills it later through setData.
        adapter = new RewardAdapter(this, null);
        rewardGrid.setAdapter(adapter);
        presenter = new PersonalRewardDetailPresenter(this, this);
        // A retry reloads with the userId read in onCreate and does not read the intent again.
        stateView.setBtnClickListener(new StudentPageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                presenter.loadRewardDetail(userId);
            }
        });
        presenter.loadRewardDetail(userId);
    }

    @Override
    public void showRewards(List<RewardCommon> rewardCommons, int awardSum) {
        stateView.showSuccess();
        // The grid is made visible again here because showFailure and showEmpty hide it.
        rewardGrid.setVisibility(View.VISIBLE);
        // For example, an awardSum of 5 gives 共获得5个奖励.
        awardSumView.setText("共获得" + awardSum + "个奖励");
        adapter.setData(rewardCommons);
    }

    @Override
    public void showFailure() {
        rewardGrid.setVisibility(View.GONE);
        stateView.showError();
    }

    @Override
    public void showEmpty() {
        rewardGrid.setVisibility(View.GONE);
        stateView.showEmpty();
    }

    @Override
    public void showLoading() {
        stateView.showLoading();
    }

    /**
     * 每种奖励一格: image, name and how many times it was given
     */
    class RewardAdapter extends MCommonAdapter<RewardCommon> {

        RewardAdapter(Context context, List<RewardCommon> datas) {
            super(context, datas, R.layout.item_personal_reward_detail);
        }

        @Override
        public void convert(MCommonViewHolder holder, RewardCommon reward) {
            ImageView imageView = holder.getView(R.id.iv_reward);
            // The image URL is built by ResBox.getAudioUrl from the award's imageId.
            LoaderImage.getInstance().displayDefault(imageView, ResBox.getInstance().getAudioUrl(reward.getImageId()));
            holder.setText(R.id.tv_reward_name, reward.getAwardName());
            // The count is shown after an "x", so an award given three times reads as "x" followed
            // by its count.
            holder.setText(R.id.tv_reward_sum, "x" + Util.toStringValue(reward.getAwardSum()));
        }
    }
}
