/*
 * Lists praises received or given by the user inside the screen that BaseMineActivity provides.
 * The activity creates a MinePraisePresenter and a MineAdapter, then asks for page one in
 * onApplySubmitted and the next page in requestMoreData, passing getSelectedType() as the type.
 * The presenter answers through the show methods, which switch mStateView and mListview and either
 * replace or append adapter data. Each row shows the praising user's avatar, name and time, plus
 * the praised post's author, title and time, and opens that post when tapped.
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
import com.fennorix.teacher.business.teacherspeak.mine.bean.TeacherTalkPraiseBusiness;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.RoundImageView;

import java.util.List;

public class MinePraiseActivity extends BaseMineActivity implements MinePraiseView {
    private MinePraisePresenter presenter;
    private MineAdapter adapter;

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
        // Always restarts from page 1 for the currently selected type.
        presenter.loadPraises(getSelectedType(), "refreshdata");
    }

    @Override
    public void requestMoreData() {
        presenter.loadPraises(getSelectedType(), "loadmore");
    }

    @Override
    public String getTitleText() {
        return "我的点赞";
    }

    @Override
    public String showNetworkError2() {
        return "收到的赞";
    }

    @Override
    public String getPostText() {
        return "发出的赞";
    }

    @Override
    public MCommonAdapter createAdapter() {
        // The adapter starts with no data; rows appear only once showRefreshedPraises sets a list.
        adapter = new MineAdapter(this, null);
        return adapter;
    }

    @Override
    public void initPresenter() {
        // Must run before onApplySubmitted or requestMoreData, since both call through presenter.
        presenter = new MinePraisePresenter(this, this);

    }

    @Override
    public void showMorePraises(List<TeacherTalkPraiseBusiness> praises) {
        mStateView.showSuccess();
        mListview.finishLoadMore();
        // addData appends, so earlier pages stay on screen below the new one.
        adapter.addData(praises);
    }

    @Override
    public void showRefreshedPraises(List<TeacherTalkPraiseBusiness> praises) {
        mStateView.showSuccess();
        // Visibility is restored here because showEmpty sets the list to GONE.
        mListview.setVisibility(View.VISIBLE);
        mListview.stopRefresh();
        // setData replaces all rows, so a refresh drops any pages loaded before it.
        adapter.setData(praises);
    }

    @Override
    public void showEmpty() {
        mStateView.showEmpty();
        // The list is hidden, its refresh indicator stopped, and a message says no praises have
        // arrived yet.
        mListview.setVisibility(View.GONE);
        mListview.stopRefresh();
        showMessage("还没有收到点赞哦！");
    }

    /**
     * 我的点赞适配器
     */
    private class MineAdapter extends MCommonAdapter<TeacherTalkPraiseBusiness> {

        public MineAdapter(Context context, List<TeacherTalkPraiseBusiness> praises) {
            super(context, praises, R.layout.item_mine_praise);
        }

        @Override
        public void convert(MCommonViewHolder viewHolder, final TeacherTalkPraiseBusiness praise) {

            // The avatar URL is built from the praising user's id through ResBox.resourceUserHead
            // and loaded into the round image view with the shared user options; the lower block
            // then shows the praised post's author name, title and creation time.
            ImageLoader.getInstance().displayImage(
                    ResBox.getInstance().resourceUserHead(
                            String.valueOf(praise.getUser().getUserId())),
                    (RoundImageView) viewHolder.getView(R.id.iv_head), LoaderImage.userOptions);
            ((TextView) viewHolder.getView(R.id.tv_commentor))
                    .setText(praise.getUser().getTrueName());
            ((TextView) viewHolder.getView(R.id.tv_time)).setText(TimeUitl.formatTime(praise
                    .getCreateTime()));

            ((TextView) viewHolder.getView(R.id.tv_post_name)).setText(praise
                    .getPost().getUser().getTrueName());
            ((TextView) viewHolder.getView(R.id.tv_post_content))
                    .setText(praise.getPost().getTitle());
            ((TextView) viewHolder.getView(R.id.tv_post_time)).setText(TimeUitl
                    .formatTime(praise.getPost().getCreateTime()));

            viewHolder.getView(R.id.relativeLayout).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 进入帖子详情页
                            Intent intent = new Intent(getContext(), TeacherTalkArticleInfoActivity.class);
                            // Opens the praised post, not the praising user; startActivity here is
                            // the enclosing activity's method.
                            intent.putExtra("postId", praise.getPost().getPostId());
                            startActivity(intent);
                        }
                    });
        }
    }

}
