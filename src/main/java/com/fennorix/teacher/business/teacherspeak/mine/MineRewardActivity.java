/*
 * Lists rewards received or given by the user inside the screen that BaseMineActivity provides.
 * onApplySubmitted and requestMoreData hand getSelectedType() and an action string to
 * MineRewardPresenter. The presenter's callbacks then update mStateView and mListview and replace
 * or append rows in the inner MineAdapter. Each row names giver and receiver, shows the amount,
 * time and post title and time, and opens the post when tapped.
 */
package com.fennorix.teacher.business.teacherspeak.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.android.util.TimeUitl;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.teacherspeak.articleinfo.TeacherTalkArticleInfoActivity;
import com.fennorix.teacher.business.teacherspeak.mine.bean.TeacherTalkRewardBusiness;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.RoundImageView;

import java.util.List;

public class MineRewardActivity extends BaseMineActivity implements MineRewardView {
    private MineAdapter adapter;
    private MineRewardPresenter presenter;

    @Override
    public String getReceiveType() {
        return "receive";
    }

    @Override
    public String getPostType() {
        return "send";
    }

    @Override
    public void onApplySubmitted() {
        // Restarts from page 1 for whichever type is selected now.
        presenter.loadRewards(getSelectedType(), "refreshdata");
    }

    @Override
    public void requestMoreData() {
        presenter.loadRewards(getSelectedType(), "loadmore");
    }


    @Override
    public String getTitleText() {
        return "我的打赏";
    }

    @Override
    public String showNetworkError2() {
        return "收到的打赏";
    }

    @Override
    public String getPostText() {
        return "发出的打赏";
    }

    @Override
    public MCommonAdapter createAdapter() {
        // Created with no list; data arrives only through setData and addData below.
        adapter = new MineAdapter(this, null);
        return adapter;
    }


    @Override
    public void initPresenter() {
        // Must exist before either load request, because both use presenter directly.
        presenter = new MineRewardPresenter(this, this);
    }

    @Override
    public void showMoreRewards(List<TeacherTalkRewardBusiness> rewards) {
        mStateView.showSuccess();
        // finishLoadMore closes the load-more footer, while refreshes call stopRefresh instead.
        mListview.finishLoadMore();
        adapter.addData(rewards);
    }

    @Override
    public void showRefreshedRewards(List<TeacherTalkRewardBusiness> rewards) {
        mStateView.showSuccess();
        // Brings the list back after showEmpty has hidden it.
        mListview.setVisibility(View.VISIBLE);
        mListview.stopRefresh();
        // Replacing the data means a refresh discards every page added by earlier load-mores.
        adapter.setData(rewards);
    }

    @Override
    public void showEmpty() {
        mStateView.showEmpty();
        // Hides the list and ends the pull-to-refresh before showing a message that no rewards
        // have arrived yet.
        mListview.setVisibility(View.GONE);
        mListview.stopRefresh();
        showMessage("还没有收到打赏哦！");
    }


    /**
     * 我的打赏适配器
     */
    private class MineAdapter extends MCommonAdapter<TeacherTalkRewardBusiness> {

        public MineAdapter(Context context, List<TeacherTalkRewardBusiness> rewards) {
            super(context, rewards, R.layout.item_mine_reward);
        }

        @Override
        public void convert(MCommonViewHolder viewHolder, final TeacherTalkRewardBusiness reward) {

            // The giver's id selects the avatar URL; the row then shows the giver's name and time,
            // an amount line such as "打赏5学米" for an amount of 5, and the receiving user's name
            // with the post title and creation time.
            ImageLoader.getInstance().displayImage(
                    ResBox.getInstance().resourceUserHead(
                            String.valueOf(reward.getFromUser()
                                    .getUserId())),
                    (RoundImageView) viewHolder.getView(R.id.iv_head), LoaderImage.userOptions);
            ((TextView) viewHolder.getView(R.id.tv_commentor))
                    .setText(reward.getFromUser().getTrueName());
            ((TextView) viewHolder.getView(R.id.tv_time)).setText(TimeUitl
                    .formatTime(reward.getCreateTime()));

            ((TextView) viewHolder.getView(R.id.tv_reward)).setText("打赏"
                    + reward.getAmount() + "学米");

            ((TextView) viewHolder.getView(R.id.tv_post_name)).setText(reward
                    .getToUser().getTrueName());
            ((TextView) viewHolder.getView(R.id.tv_post_content)).setText(reward
                    .getPost().getTitle());
            ((TextView) viewHolder.getView(R.id.tv_post_time)).setText(TimeUitl
                    .formatTime(reward.getPost().getCreateTime()));

            viewHolder.getView(R.id.relativeLayout).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 进入帖子详情页
                            Intent intent = new Intent(getContext(), TeacherTalkArticleInfoActivity.class);
                            // The tap opens the rewarded post, using the enclosing activity to
                            // start it.
                            intent.putExtra("postId", reward.getPost().getPostId());
                            startActivity(intent);
                        }
                    });
        }
    }
}
