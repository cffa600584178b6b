/*
 * Fetches one comment's replies page by page, flattens them into one list for the reply-list view,
 * and sends report and delete requests. loadReplies tracks the page in pageIndex: "loadmore" moves
 * to the next page, and any other state restarts at 1. A load-more page goes back through
 * onRefreshSuccess, onRefreshEmpty or onRefreshFailed. A page-1 load goes back through
 * onLoadMoreSuccess, onLoadMoreEmpty or showNetworkError2.
 */
package com.fennorix.teacher.business.teacherspeak.articleinfo;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.TeacherTalkCommentBusiness;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.TeacherTalkCommentLevel;

import java.util.ArrayList;
import java.util.List;

public class TeacherTalkCommentReplyListPresenter extends BasePresenter{

	private TeacherTalkCommentReplyListView view;
	/**
	 * Page last requested, starting at 1. A failed or empty load-more steps it back so the next
	 * load-more asks for that page again.
	 */
	private int pageIndex = 1;
	
	public TeacherTalkCommentReplyListPresenter(Context context,TeacherTalkCommentReplyListView view) {
		super(context, view);
		this.view = view;
	}
	
	public void loadReplies(Long postId, Long commentId,final String requestState) {
		// Incremented before sending, for example from 2 to 3. Only the exact string "loadmore"
		// advances the page.
		if (requestState.equals("loadmore")) {
			pageIndex++;
		} else {
			pageIndex = 1;
		}
		RequestParams params = ResBox.commonRequestParams();
		params.put("currPage", pageIndex);
		params.put("postId", postId);
		params.put("toParentId", commentId);
		// Ten top-level comments per page, each of which may carry nested replies.
		params.put("pageSize", "10");
		ApiHttpClient.get(context, ResBox.getInstance().getPostReplys(), params,
				new HttpResponseHandler() {
					@SuppressWarnings("unchecked")
					@Override
					public void onRequestSuccess(HttpResponse response) {
						List<TeacherTalkCommentLevel> levels = response
								.getAsList("list",
										TeacherTalkCommentLevel.class);
						String countSize = response.getString("countSize");
						if (!Util.isEmptyList(levels)) {
							List<TeacherTalkCommentBusiness> list = new ArrayList<TeacherTalkCommentBusiness>();
							// Each top-level entry is followed by its nested replies, so one page
							// can hold more than ten rows.
							for (TeacherTalkCommentLevel commentLevel : levels) {
								// 添加一楼评论
								TeacherTalkCommentBusiness business = new TeacherTalkCommentBusiness();
								business.setReplyId(commentLevel.getReplyId());
								business.setUser(commentLevel.getUser());
								business.setToUser(commentLevel.getToUser());
								business.setContent(commentLevel.getContent());
								business.setCreateTime(commentLevel
										.getCreateTime());
								business.setSecondComment(false);
								business.setLastSecondComment(false);
								business.setCountSize(countSize);
								// A top-level entry's lastId is its own replyId, while a nested
								// one's is its parent's, which links every row to its first-floor
								// comment.
								business.setLastId(commentLevel.getReplyId());
								list.add(business);
								if (Util.isEmptyList(commentLevel
										.getPostReplys())) {
									continue;
								}
								List<TeacherTalkCommentLevel> secondCommentLevels = commentLevel
										.getPostReplys();
								for (int i = 0; i < secondCommentLevels.size(); i++) {
									TeacherTalkCommentLevel secondCommentLevel = secondCommentLevels
											.get(i);
									// 添加二楼回复
									TeacherTalkCommentBusiness secondComment = new TeacherTalkCommentBusiness();
									secondComment.setReplyId(secondCommentLevel
											.getReplyId());
									secondComment.setLastId(commentLevel
											.getReplyId());
									secondComment.setUser(secondCommentLevel
											.getUser());
									secondComment.setToUser(secondCommentLevel
											.getToUser());
									secondComment.setContent(secondCommentLevel
											.getContent());
									secondComment.setCreateTime(secondCommentLevel
											.getCreateTime());
									secondComment.setSecondComment(true);
									// Only the final nested reply of a parent with three or more
									// replies is flagged. With three replies, index 2 is flagged;
									// with two, none is.
									if (i == secondCommentLevels.size() - 1
											&& secondCommentLevels.size() >= 3) {
										secondComment.setLastSecondComment(true);
									} else {
										secondComment.setLastSecondComment(false);
									}
									list.add(secondComment);
								}
							}
							if (requestState.equals("loadmore")) {
								view.onRefreshSuccess(list, countSize);
							} else {
								view.onLoadMoreSuccess(list, countSize);
							}
						} else {
							if (requestState.equals("loadmore")) {
								view.onRefreshEmpty();
								// Undoes the increment so the next load-more requests the same
								// page.
								pageIndex--;
							} else {
								view.onLoadMoreEmpty();
							}
						}
					}

					@Override
					public void onRequestFail(HttpResponse errorMsg) {
						if (requestState.equals("loadmore")) {
							view.onRefreshFailed();
							pageIndex--;
						} else {
							view.showNetworkError2();
						}
					}

					@Override
					public void onStart() {
						// Only page-1 loads switch the view to its loading state.
						if (requestState.equals("refreshdata")) {
							view.showLoading();
						}
					}
				});
	}
	
	/**
	 * commonId is the reply or comment id. reason is the chosen report option, 1 to 5 as sent by
	 * the activity.
	 */
	public void reportReply(long commonId,String type,int reason) {
		RequestParams params = ResBox.commonRequestParams();
		params.put("commonId", commonId);
		params.put("type", type);
		params.put("reason", reason);
		ApiHttpClient.post(context, ResBox.getInstance().userReportPostReply(), params,
				new HttpResponseHandler(){
					@Override
					public void onRequestSuccess(HttpResponse response) {
						view.showToast("举报成功！");
					}
			
					@Override
					public void onRequestFail(HttpResponse errorMsg) {
						view.showToast(errorMsg.getResMsg() + ",举报失败！");
					}
				});
	}
	
	public void deleteReply(long commonId,String type) {
		RequestParams params = ResBox.commonRequestParams();
		params.put("commonId", commonId);
		params.put("type", type);
		ApiHttpClient.post(context, ResBox.getInstance().userDeletePostReply(), params,
				new HttpResponseHandler(){
					@Override
					public void onRequestSuccess(HttpResponse response) {
						// The view decides what to remove, based on the target it recorded in
						// showOperateDialog.
						view.onApplySubmitted();
					}
					@Override
					public void onRequestFail(HttpResponse errorMsg) {
						view.showToast(errorMsg.getResMsg() + ",删除失败！");
					}
				});
	}
	
}
