/*
 * Lists the user's comments under two tabs, received and sent, and lets sent comments be deleted.
 * The activity and MineCommentPresenter call each other. Refresh, load-more and tab clicks ask the
 * presenter for a page of the current type, and it answers through the MineCommentView callbacks,
 * which switch the state view and fill or extend the adapter. Deletion depends on stored state: a
 * row's delete button records the reply, the delete dialog leads to a confirm dialog, and
 * confirming sends the stored id to the presenter. The presenter's success callback then removes
 * that stored reply from the adapter.
 */
package com.fennorix.teacher.business.teacherspeak.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.android.util.TimeUitl;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.teacherspeak.articleinfo.TeacherTalkArticleInfoActivity;
import com.fennorix.teacher.business.teacherspeak.articleinfo.TeacherTalkReplyActivity;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.TeacherTalkPostReplyInfo;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.IntegralDialog;
import com.fennorix.teacher.business.widget.LoadMoreListView;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.fennorix.teacher.business.widget.RoundImageView;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.List;

public class MineCommentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, MineCommentView, LoadMoreListView.OnLoadMoreListener {

    @Bind(R.id.tv_post)
    TextView tvPost;
    @Bind(R.id.tv_received)
    TextView tvReceived;
    @Bind(R.id.page_state_view)
    StudentPageStateView mStateView;
    @Bind(R.id.listview)
    RefreshListViewL mListview;

    //接口的type=receive,send
    private final String receiveType = "receive";
    /**
     * This and receiveType are final with literal values, which makes them compile-time constants;
     * that is what allows updateTabState to use them as case labels, and they are also the type
     * values sent in requests.
     */
    private final String sendType = "send";
    /**
     * The tab being shown; the adapter reads it while binding rows, so it also decides whether a
     * row offers reply or delete.
     */
    private String currentType = receiveType;
    private MineCommentPresenter presenter;

    private MineCommentAdapter adapter;
    private IntegralDialog deleteDialog;
    private IntegralDialog confirmDialog;
    /**
     * The reply chosen for deletion is kept here between the row click and the confirm click; it
     * is 0 and null until a delete button is pressed, and stays set after a deletion.
     */
    private long selectedReplyId = 0L;
    private TeacherTalkPostReplyInfo selectedReply;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_comment);

        initPresenterAndList();

        bindListeners();
    }

    private void initPresenterAndList() {
        presenter = new MineCommentPresenter(this, this);
        // The first load starts before the adapter exists; the adapter begins with null data and
        // is filled later by showComments.
        presenter.loadComments(currentType, "refreshdata");

        mListview.setdividerHeight(20);
        adapter = new MineCommentAdapter(this, null);
        mListview.setAdapter(adapter);
    }

    private void bindListeners() {
        tvPost.setOnClickListener(this);
        tvReceived.setOnClickListener(this);
        mListview.setOnLoadMoreListener(this);
        mListview.setOnRefresh(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The rows' own reply and delete buttons get separate listeners in the adapter, so the
            // tv_delete case here is reached only from the delete dialog's button.
            case R.id.tv_received:
                currentType = receiveType;
                updateTabState();
                break;
            case R.id.tv_post:
                currentType = sendType;
                updateTabState();
                break;
            case R.id.tv_confirm:
                confirmDialog.dismiss();
                // This delete request is sent with the literal type reply, whichever tab is
                // active.
                deleteReply(selectedReplyId, "reply");
                break;
            case R.id.tv_delete:
                deleteDialog.dismiss();
                showConfirmDialog();
                break;
        }
    }

    private void updateTabState() {
        switch (currentType) {
            case sendType:
                tvReceived.setTextColor(getResources().getColor(R.color.teacher_talk_mine_gray));
                tvPost.setTextColor(getResources().getColor(R.color.teacher_talk_mine_blue));
                break;
            case receiveType:
                tvReceived.setTextColor(getResources().getColor(R.color.teacher_talk_mine_blue));
                tvPost.setTextColor(getResources().getColor(R.color.teacher_talk_mine_gray));
                break;
        }
        // Every tab click reloads page one of the chosen type, even when that tab was already
        // selected.
        presenter.loadComments(currentType, "refreshdata");
    }


    @Override
    public void onRefresh() {
        presenter.loadComments(currentType, "refreshdata");
    }

    @Override
    public void onLoadMore() {
        presenter.loadComments(currentType, "loadmore");
    }

    @Override
    public void onDeleteFail() {

    }

    @Override
    public void onDeleteSuccess() {
        showMessage("删除成功");
        // Removes the row captured by showDeleteDialog instead of reloading, so pages already
        // loaded stay in the list.
        if (selectedReply!=null) {
            adapter.removeItem(selectedReply);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onApplySubmitted() {
        mStateView.showLoading();
    }

    @Override
    public void showLoadFailed() {
        mStateView.showSuccess();
        mListview.finishLoadMore();
        showMessage("请求数据失败，请重试！");
    }

    @Override
    public void showErrorState() {
        mStateView.showError();
        // Because this and showNoComments hide the list, showComments has to set it visible again.
        mListview.setVisibility(View.GONE);
        mListview.stopRefresh();
        showMessage("请求数据失败，请重试！");
    }

    @Override
    public void showNetworkError2() {
        mStateView.showSuccess();
        mListview.finishLoadMore();
        // The presenter calls this when a further page comes back empty: the existing rows stay
        // and only the load-more footer stops.
        showMessage("没有新的评论了呦！");
    }

    @Override
    public void showNoComments() {
        mStateView.showEmpty();
        mListview.setVisibility(View.GONE);
        mListview.stopRefresh();
        showMessage("还没有评论呦！");
    }

    @Override
    public void appendComments(List<TeacherTalkPostReplyInfo> commentList) {
        mStateView.showSuccess();
        mListview.finishLoadMore();
        adapter.addData(commentList);
    }

    @Override
    public void showComments(List<TeacherTalkPostReplyInfo> commentList) {
        mStateView.showSuccess();
        mListview.setVisibility(View.VISIBLE);
        mListview.stopRefresh();
        adapter.setData(commentList);
    }

    public void openReplyPage(Long discussId, String type, String name) {
        Intent intent = new Intent(this, TeacherTalkReplyActivity.class);
        intent.putExtra("discussId", discussId);
        intent.putExtra("type", type);
        intent.putExtra("name", name);
        startActivity(intent);
    }

    public void showDeleteDialog(long replyId, TeacherTalkPostReplyInfo reply) {
        this.selectedReplyId = replyId;
        this.selectedReply = reply;
        // The dialog is built once and reused; only its delete option is shown, and a click on it
        // goes to the tv_delete case in onClick.
        if (deleteDialog == null) {
            deleteDialog = new IntegralDialog(this, 9);
            TextView tvReport = (TextView) deleteDialog.findViewById(R.id.tv_report);
            TextView tvDelete = (TextView) deleteDialog.findViewById(R.id.tv_delete);
            tvDelete.setVisibility(View.VISIBLE);
            tvReport.setVisibility(View.GONE);
            tvDelete.setOnClickListener(this);
        }
        deleteDialog.show();
    }

    public void showConfirmDialog() {
        if (confirmDialog == null) {
            // Built on first use, like the delete dialog; its confirm button leads to deleteReply
            // through onClick.
            confirmDialog = new IntegralDialog(this, 11);
            View tvConfirm = confirmDialog.findViewById(R.id.tv_confirm);
            tvConfirm.setOnClickListener(this);
            TextView tvTitle = (TextView) confirmDialog.findViewById(R.id.tv_title);
            tvTitle.setText("删除该评论？");
        }
        confirmDialog.show();
    }

    public void deleteReply(long replyId, String type) {
        // By the time this runs, the tv_delete path has already dismissed this dialog; the call
        // needs deleteDialog to have been created by showDeleteDialog.
        deleteDialog.dismiss();
        presenter.deleteComment(replyId, type);
    }

    private class MineCommentAdapter extends MCommonAdapter<TeacherTalkPostReplyInfo> {

        public MineCommentAdapter(Context context, List<TeacherTalkPostReplyInfo> array) {
            super(context, array, R.layout.item_mine_comment);
        }

        @Override
        public void convert(MCommonViewHolder helper, final TeacherTalkPostReplyInfo reply) {

            // The avatar URL is built from the commenter's user id; the post fields further down
            // come from the reply's post and that post's author.
            ImageLoader.getInstance().displayImage(ResBox.getInstance().resourceUserHead(String.valueOf(reply.getUser().getUserId())), (RoundImageView) helper.getView(R.id.iv_head), LoaderImage.userOptions); // 异步加载图像
            ((TextView) helper.getView(R.id.tv_commentor)).setText(reply.getUser().getTrueName());
            ((TextView) helper.getView(R.id.tv_content)).setText(reply.getContent());
            ((TextView) helper.getView(R.id.tv_time)).setText(TimeUitl.formatTime(reply.getCreateTime()));

            TextView tvReply = (TextView) helper.getView(R.id.tv_reply);
            TextView tvDelete = (TextView) helper.getView(R.id.tv_delete);
            // The buttons shown depend on the activity's tab at bind time: rows on the sent tab
            // get delete, rows on the received tab get reply.
            if (currentType.equals(sendType)) {
                tvReply.setVisibility(View.GONE);
                tvDelete.setVisibility(View.VISIBLE);
                bindDeleteClick(tvDelete, reply);
            } else {
                tvReply.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.GONE);
                bindReplyClick(tvReply, reply);
            }


            ((TextView) helper.getView(R.id.tv_post_name)).setText(reply.getPostUser().getTrueName());
            ((TextView) helper.getView(R.id.tv_post_content)).setText(reply.getPost().getTitle());
            ((TextView) helper.getView(R.id.tv_post_time)).setText(TimeUitl.formatTime(reply.getPost().getCreateTime()));

            View rlPost = helper.getView(R.id.relativeLayout);
            // Tapping the quoted post opens the article screen with that post's id.
            rlPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), TeacherTalkArticleInfoActivity.class);
                    intent.putExtra("postId", reply.getPost().getPostId());
                    startActivity(intent);
                }
            });
        }

        private void bindReplyClick(View tvReply, final TeacherTalkPostReplyInfo reply) {
            tvReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A toReplyId of 0 marks a direct comment on the post, and any other value
                    // marks a reply to a reply; for example, toReplyId 57 opens the reply page
                    // with type secondComment.
                    long toReplyId = reply.getToReplyId();
                    openReplyPage(reply.getReplyId(), toReplyId == 0L ? "comment" : "secondComment", reply.getUser().getTrueName());
                }
            });
        }

        private void bindDeleteClick(View tvDelete, final TeacherTalkPostReplyInfo reply) {
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog(reply.getReplyId(), reply);
                }
            });
        }
    }
}
