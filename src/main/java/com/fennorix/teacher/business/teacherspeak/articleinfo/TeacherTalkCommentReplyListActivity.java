/*
 * Shows one first-floor comment, passed in as the "user" extra, as the list header, with its paged
 * replies below, and lets the user reply to, report or delete comments. The presenter fetches and
 * posts data and calls back through the TeacherTalkCommentReplyListView methods implemented here.
 * Replies are written in TeacherTalkReplyActivity, which is started for result with request code
 * 0. The returned reply is appended locally and remembered so that a later appended page can drop
 * the duplicate. The operate, report and delete dialogs share the commentorId and business fields:
 * these are set when the operate dialog opens and read by the later clicks.
 */
package com.fennorix.teacher.business.teacherspeak.articleinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import de.greenrobot.event.EventBus;
import com.fennorix.android.util.TimeUitl;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.TeacherTalkCommentBusiness;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.TeacherTalkPostReplyInfo;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.TeacherTalkUser;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.IntegralDialog;
import com.fennorix.teacher.business.widget.LoadMoreListView;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.fennorix.teacher.business.widget.RoundImageView;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.fennorix.teacher.common.constant.EduEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 教研说说评论
 */
public class TeacherTalkCommentReplyListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
		TeacherTalkCommentReplyListView,LoadMoreListView.OnLoadMoreListener {

	@Bind(R.id.btn_back)
	ImageView mBtnBack;
	@Bind(R.id.tv_reply_count)
	TextView mTvReplyCount;
	@Bind(R.id.tv_comment)
	TextView mTvComment;
	@Bind(R.id.page_state_view)
	StudentPageStateView mStateView;
	@Bind(R.id.listview)
	RefreshListViewL mListview;
	private Long postId;// 帖子ID
	private Long commentId;// 评论ID
	private TeacherTalkCommentBusiness info;// 上个页面传过来的评论信息
	private View headerView;
	private TeacherTalkReplyfoAdapter adapter;
	private IntegralDialog operateDialog;
	private IntegralDialog reportDialog;
	private IntegralDialog deleteDialog;
	private TextView reportView;
	private TextView deleteView;
	private TextView dialogTitleView;
	/**
	 * Row chosen in the last operate dialog. Null means the header comment was chosen, and
	 * onApplySubmitted treats that case as deleting the whole comment.
	 */
	private TeacherTalkCommentBusiness business;// 二楼评论
	/**
	 * Reply added locally after returning from the reply screen. onRefreshSuccess removes any row
	 * with the same replyId from the next appended page.
	 */
	private TeacherTalkCommentBusiness lastSecondFloorComment;// 刚回复的二楼评论
	private final int initialMode = 0;// 1 代表要模拟点击评论按钮
	private boolean isChanged = false;// 有无进行过评论
	/**
	 * The value 1 makes the first load that reaches onLoadMoreSuccess or onLoadMoreEmpty open the
	 * reply screen once. It is then reset to initialMode so later loads don't reopen it.
	 */
	private int jumpMode = initialMode;// 进入的方式
	private boolean isPostLocked = false;// 当前帖子是否被锁定
	/**
	 * Target id shared between showOperateDialog and the report or delete click that follows it.
	 */
	private long commentorId = 0l;// 被操作的评论ID
	/**
	 * Reply kind last passed to startReply. onActivityResult uses it to decide how to insert the
	 * returned reply.
	 */
	private String type = "";// 评论类型
	private TeacherTalkCommentReplyListPresenter presenter;
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_talk_comment_detail);
		// Extras are read first because initHeader's follow-up initData reads info, postId and
		// commentId. Missing ids default to 0.
		initExtras();
		initHeader();
		initData();
		initListeners();
	}

	private void initExtras() {
		postId = getIntent().getLongExtra("postId", 0l);
		commentId = getIntent().getLongExtra("commentId", 0l);
		jumpMode = getIntent().getIntExtra("jump", initialMode);
		isPostLocked = getIntent().getBooleanExtra("isPostLocked", false);
		info = (TeacherTalkCommentBusiness) getIntent().getSerializableExtra("user");
	}

	private void initHeader() {
		headerView = View.inflate(this, R.layout.layout_teachertalk_comment_replylist_header, null);
		mListview.setHeadeView(headerView);
		
	}

	private void initData() {
		adapter = new TeacherTalkReplyfoAdapter(this, null);
		mListview.setAdapter(adapter);
		// The header is filled only when a comment was passed in; otherwise it stays as inflated.
		if (info != null) {
			String res = ResBox.getInstance().resourceUserHead(
					String.valueOf(info.getUser().getUserId()));
			ImageLoader.getInstance().displayImage(res, (RoundImageView) headerView.findViewById(R.id.iv_head),
					LoaderImage.userOptions);
			((TextView) headerView.findViewById(R.id.tv_commentor)).setText(info.getUser().getTrueName());
			((TextView) headerView.findViewById(R.id.tv_content)).setText(info.getContent());
			((TextView) headerView.findViewById(R.id.tv_time)).setText(info.getCreateTime());
			((ImageView) headerView.findViewById(R.id.tv_operate)).setOnClickListener(this);
		}
		presenter = new TeacherTalkCommentReplyListPresenter(this,this);
		// The first load uses "refreshdata", which resets the presenter to page 1 and shows the
		// loading state.
		presenter.loadReplies(postId, commentId, "refreshdata");
	}

	private void initListeners() {
		mBtnBack.setOnClickListener(this);
		mListview.setOnRefresh(this);
		mListview.setOnLoadMoreListener(this);
		mTvComment.setOnClickListener(this);
		// The retry button on the error state reloads from page 1.
		mStateView.setBtnClickListener(new StudentPageStateView.OnBtnClickListener() {
			@Override
			public void onBtnClick() {
				presenter.loadReplies(postId, commentId, "refreshdata");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			exitWithResult();
			break;
		// For the header comment, its author gets the delete option and anyone else gets the
		// report option. business is passed as null, so a successful delete closes the screen.
		case R.id.tv_operate:// 评论上的操作
			if (Token.getMainUserId().equals(String.valueOf(info.getUser().getUserId()))) {
				showOperateDialog(true, commentId, null);
			} else {
				showOperateDialog(false, commentId, null);
			}
			break;
		case R.id.tv_report:
			operateDialog.dismiss();
			showReportDialog();
			break;
		case R.id.tv_delete:
			operateDialog.dismiss();// 关闭操作对话框
			showDeleteDialog();
			break;
		// tv_content, tv_violence, tv_sensitive, tv_gabage and tv_others are the report dialog's
		// options. They are sent as reasons 1 to 5 for the target recorded by the operate dialog.
		case R.id.tv_content:
			reportReply(commentorId, 1);
			break;
		case R.id.tv_violence:
			reportReply(commentorId, 2);
			break;
		case R.id.tv_sensitive:
			reportReply(commentorId, 3);
			break;
		case R.id.tv_gabage:
			reportReply(commentorId, 4);
			break;
		case R.id.tv_others:
			reportReply(commentorId, 5);
			break;
		case R.id.tv_confirm:
			deleteReply(commentorId);
			break;
		case R.id.tv_comment://一楼评论
			startReply(commentId, "comment",info.getUser().getTrueName());
			break;
		}
	}

	/**
	 * Pull-to-refresh restarts from page 1. Its results arrive through onLoadMoreSuccess, which
	 * replaces the whole list.
	 */
	@Override
	public void onRefresh() {
		presenter.loadReplies(postId, commentId, "refreshdata");
	}

	@Override
	public void onLoadMore() {
		presenter.loadReplies(postId, commentId, "loadmore");
	}

	/**
	 * The dialog and its two option views are built once and then reused. Each call only records
	 * the target and chooses which option shows: delete when isOperate is true, otherwise report.
	 */
	public void showOperateDialog(boolean isOperate, long commentorId, TeacherTalkCommentBusiness businiess) {
		this.commentorId = commentorId;
		this.business = businiess;
		if (operateDialog == null) {
			operateDialog = new IntegralDialog(this, 9);
			reportView = (TextView) operateDialog.findViewById(R.id.tv_report);
			deleteView = (TextView) operateDialog.findViewById(R.id.tv_delete);
			deleteView.setOnClickListener(this);
			reportView.setOnClickListener(this);
		}
		if (deleteView == null || reportView == null) {
			return;
		}
		if (isOperate) {
			deleteView.setVisibility(View.VISIBLE);
			reportView.setVisibility(View.GONE);
		} else {
			deleteView.setVisibility(View.GONE);
			reportView.setVisibility(View.VISIBLE);
		}
		operateDialog.show();
	}

	/**
	 * Built once; all five reason options route back to onClick.
	 */
	public void showReportDialog() {
		if (reportDialog == null) {
			reportDialog = new IntegralDialog(this, 10);
			reportDialog.findViewById(R.id.tv_content).setOnClickListener(this);
			reportDialog.findViewById(R.id.tv_violence).setOnClickListener(this);
			reportDialog.findViewById(R.id.tv_sensitive).setOnClickListener(this);
			reportDialog.findViewById(R.id.tv_gabage).setOnClickListener(this);
			reportDialog.findViewById(R.id.tv_others).setOnClickListener(this);
		}
		reportDialog.show();
	}

	/**
	 * Built once with a fixed title. Its confirm button routes to deleteReply with the recorded
	 * commentorId.
	 */
	public void showDeleteDialog() {
		if (deleteDialog == null) {
			deleteDialog = new IntegralDialog(this, 11);
			deleteDialog.findViewById(R.id.tv_confirm).setOnClickListener(this);
			dialogTitleView = (TextView) deleteDialog.findViewById(R.id.tv_title);
			dialogTitleView.setText("删除该评论？");
		}
		deleteDialog.show();
	}
	
	/**
	 * The type sent is always "reply", whether the target is the header comment or a row.
	 */
	public void reportReply(long commentorId,int tag) {
		reportDialog.dismiss();
		presenter.reportReply(commentorId, "reply", tag);
	}

	public void deleteReply(long commentorId) {
		deleteDialog.dismiss();// 消失删除评论Dialog
		presenter.deleteReply(commentorId, "reply");
	}
	
	/**
	 * type is stored even when the post is locked and nothing starts. Request code 0 has to match
	 * the check in onActivityResult.
	 */
	public void startReply(Long discussId,String type,String name) {
		this.type = type;
		if (isPostLocked) {
			showToast("当前帖子已被锁定，不能评论呦！");
		} else {
			Intent intent = new Intent(this, TeacherTalkReplyActivity.class);
			intent.putExtra("discussId", discussId);
			intent.putExtra("type", type);
			intent.putExtra("name", name);// 被评论人名字
			startActivityForResult(intent, 0);
		}
	}
	
	private void exitWithResult() {
		// RESULT_OK is set only when a reply or deletion happened. Otherwise Android's default
		// result, RESULT_CANCELED, is returned.
		if (isChanged) {
			setResult(RESULT_OK);
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through the same exit so that the result is set.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitWithResult();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if ((requestCode == 0)&&(resultCode == RESULT_OK)&&(data!=null)) {
			isChanged = true;// 判断有没有评论
			TeacherTalkPostReplyInfo info = (TeacherTalkPostReplyInfo) data.getSerializableExtra("info");
			// countSize must hold a decimal integer. For example, "5" becomes "6" and the header
			// then shows 6条回复.
			this.info.setCountSize(String.valueOf(Integer.parseInt(this.info.getCountSize()) + 1));
			mTvReplyCount.setText(this.info.getCountSize() + "条回复");
			TeacherTalkCommentBusiness commentBusiness = new TeacherTalkCommentBusiness();
			//处理返回数据
			commentBusiness.setContent(info.getContent());
			commentBusiness.setUser(info.getUser());
			commentBusiness.setCreateTime(info.getCreateTime());
			commentBusiness.setReplyId(info.getReplyId());
			// Remembered so the same reply can be dropped when a later appended page contains it.
			lastSecondFloorComment = commentBusiness;
			List<TeacherTalkCommentBusiness> list = adapter.getData();
			//通过判断进入评论页面的来源处理界面
			switch (type) {
			case "comment"://一楼回复
				// For a reply to the header comment, the adapter may still have no list, so a new
				// one is attached before adding.
				if (list == null) {
					list = new ArrayList<TeacherTalkCommentBusiness>();
					adapter.setData(list);
				}
				list.add(commentBusiness);
				adapter.notifyDataSetChanged();
				break;
			case "secondComment"://三楼回复
				if (list == null) {
					list = new ArrayList<TeacherTalkCommentBusiness>();
				}
				list.add(commentBusiness);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
			//滚动到底部
			mListview.setSelection(adapter.getCount()-1);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onApplySubmitted() {
		isChanged = true;
		showToast("删除成功");
		if (business == null) {//表示删除的是一楼
			exitWithResult();
		} else {//删除二楼评论
			// The count drops by one, for example "6" to "5", and only the deleted row object is
			// removed from the adapter.
			info.setCountSize(String.valueOf((Integer.parseInt(info.getCountSize()) - 1)));
			mTvReplyCount.setText(info.getCountSize() + "条回复");
			adapter.removeItem(business);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void showLoading() {
		mStateView.showLoading();
	}

	@Override
	public void onRefreshFailed() {
		mStateView.showSuccess();
		mListview.finishLoadMore();
		showToast("请求数据失败，请重试！");
	}

	@Override
	public void showNetworkError2() {
		mStateView.showError();
		mListview.stopRefresh();
		showToast("请求数据失败，请重试！");
	}

	@Override
	public void onRefreshEmpty() {
		mStateView.showSuccess();
		mListview.finishLoadMore();
		showToast("没有数据呦！");
	}

	@Override
	public void onLoadMoreEmpty() {
		mStateView.showSuccess();
		mListview.stopRefresh();
		showToast("没有数据呦！");
		if (jumpMode == 1) {// 模拟点击一楼评论
			jumpMode = initialMode;// 初始化
			startReply(commentId, "comment", info.getUser().getTrueName());
		}
	}

	@Override
	public void onRefreshSuccess(List<TeacherTalkCommentBusiness> responseList, String countSize) {
		mStateView.showSuccess();
		mTvReplyCount.setText(countSize + "条回复");
		mListview.finishLoadMore();
		// For example, if reply 42 was just added locally and this page contains 42, that row is
		// removed before the page is appended.
		if (lastSecondFloorComment == null
				|| lastSecondFloorComment.getReplyId() == null) {
			adapter.addData(responseList);
		} else {//去掉刚评论过、已在列表中的重复数据
			long replyId = lastSecondFloorComment.getReplyId();
			Iterator<TeacherTalkCommentBusiness> iterator = responseList.iterator();
			while (iterator.hasNext()) {
				if (iterator.next().getReplyId() == replyId) {
					iterator.remove();
				}
			}
			adapter.addData(responseList);
		}
		// The server's countSize replaces the local count that onActivityResult and
		// onApplySubmitted adjust.
		info.setCountSize(countSize);// 改变评论数时需要改变回复条数
	}

	@Override
	public void onLoadMoreSuccess(List<TeacherTalkCommentBusiness> responseList, String countSize) {
		mStateView.showSuccess();
		mTvReplyCount.setText(countSize + "条回复");
		mListview.stopRefresh();
		adapter.setData(responseList);
		if (info != null) {
			info.setCountSize(countSize);// 改变评论数时需要改变回复条数
		}
		if (jumpMode == 1) {// 模拟点击一楼评论
			jumpMode = initialMode;// 初始化
			startReply(commentId, "comment", info.getUser().getTrueName());
		}
	}

	/**
	 * Binds each flattened reply row: avatar, name, formatted time and content, plus the reply,
	 * operate and avatar clicks that lead back into the activity.
	 */
	public class TeacherTalkReplyfoAdapter extends
			MCommonAdapter<TeacherTalkCommentBusiness> {

		public TeacherTalkReplyfoAdapter(Context context, List<TeacherTalkCommentBusiness> items) {
			super(context, items,R.layout.layout_item_teachertalk_reply_comment);
		}

		@Override
		public void convert(MCommonViewHolder holder,final TeacherTalkCommentBusiness item) {
			RoundImageView userHead = (RoundImageView) holder.getView(R.id.iv_head);
			String resId = ResBox.getInstance().resourceUserHead(
					String.valueOf(item.getUser().getUserId()));// 获取头像路径
			ImageLoader.getInstance().displayImage(resId, userHead,
					LoaderImage.userOptions);
			((TextView) holder.getView(R.id.tv_commentor)).setText(item.getUser().getTrueName());
			((TextView) holder.getView(R.id.tv_time)).setText(TimeUitl.formatTime(item.getCreateTime()));
			TextView textView = (TextView) holder.getView(R.id.tv_content);
				String content = item.getContent();
				// A leading "@name:" prefix is coloured blue up to and including the first colon.
				// For example, "@Li:hi" gives nickName "@Li" and a span over 0..4, which covers
				// "@Li:".
				if (content.startsWith("@") && content.contains(":")) {
					String nickName = StringUtils.substringBefore(content, ":");
					SpannableString builder = new SpannableString(content);  
					ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#2A51ED"));
					builder.setSpan(blueSpan, 0, nickName.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					textView.setText(builder);
				} else {
					textView.setText(content);
				}
			// Replying from a row targets that row's replyId with type "secondComment".
			bindReplyClick(holder.getView(R.id.tv_talkteacher_item_reply),item, "secondComment", null);
			ImageView commentOperate = (ImageView) holder.getView(R.id.tv_operate);
			// Own rows open the operate dialog with delete, others with report. Both pass the row,
			// so a delete removes only that row.
			if (Token.getMainUserId().equals(String.valueOf(item.getUser().getUserId()))) {//判断该条评论是不是自己的
				bindOwnOperate(commentOperate, item);// 自己的评论显示删除
			} else {
				bindOtherOperate(commentOperate, item);// 别人的评论显示投诉
			}
			bindAvatarClick(userHead,item);//点击头像
		}

		private void bindAvatarClick(View view, final TeacherTalkCommentBusiness item) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Posts the user id on the default EventBus under TO_USERINFO_DETAIL; any
					// subscriber to that event handles it.
					EduEvent message = new EduEvent(EduEvent.TO_USERINFO_DETAIL);
					message.setData(item.getUser().getUserId());
					EventBus.getDefault().post(message);
				}
			});
		}

		private void bindReplyClick(View view,
				final TeacherTalkCommentBusiness item, final String type, final TeacherTalkUser userInfo) {
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startReply(item.getReplyId(), type,
							item.getUser().getTrueName());
				}
			});
		}

		private void bindOtherOperate(View view,final TeacherTalkCommentBusiness item) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showOperateDialog(false,item.getReplyId(), item);
				}
			});
		}

		private void bindOwnOperate(View view,final TeacherTalkCommentBusiness item) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showOperateDialog(true, item.getReplyId(), item);
				}
			});
		}

	}
}
