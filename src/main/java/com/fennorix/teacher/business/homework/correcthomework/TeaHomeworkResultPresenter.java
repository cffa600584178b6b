/*
 * Sends the network requests behind the teacher's homework result screen and turns each reply into
 * a TeaHomeworkResultView call. For loadRanks and loadNoOnTimeUpload, success or failure each ends
 * in exactly one view call, which the screen uses to tell when both halves have arrived.
 * loadReportInfo fetches the homework details when only relId is known and hands them to the view,
 * which then starts the two list loads. announceResult tells the server a result was shared and
 * ignores the reply.
 */
package com.fennorix.teacher.business.homework.correcthomework;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;

import java.util.List;

/**
 * 教师-作业成绩Presnter
 *
 */
public class TeaHomeworkResultPresenter extends BasePresenter {
	private TeaHomeworkResultView view;

	public TeaHomeworkResultPresenter(Context context, TeaHomeworkResultView view) {
		super(context, view);
		this.view = view;
	}

	/**
	 * 加载作业排行
	 * 
	 * @param relId
	 */
	public void loadRanks(String relId) {
		RequestParams params = ResBox.commonRequestParams();
		params.put("relId", relId);
		ApiHttpClient.get(context, ResBox.getInstance().getHwkRankWithCorrectTypeCount(), params, new HttpResponseHandler(view) {

			@Override
			public void onRequestSuccess(HttpResponse response) {
				List<HomeworkResultRank> ranks = response.getAsList("list", HomeworkResultRank.class);
				// An empty list is passed as null, so the view needs just one emptiness check.
				if (ranks == null || ranks.size() == 0) {
					view.showRanks(null);
				} else {
					view.showRanks(ranks);
				}
			}

			@Override
			public void onRequestFail(HttpResponse response) {
				// Runs the base failure handling, then switches the view to its no-data state,
				// which still counts as a finished load.
				super.onRequestFail(response);
				view.showNoRankData();
			}
		});
	}

	public void loadNoOnTimeUpload (String relId){
		RequestParams params = ResBox.commonRequestParams();
		params.put("relId", relId);
		ApiHttpClient.get(context, ResBox.getInstance().getNoOnTimeUpload(), params, new HttpResponseHandler() {
			@Override
			public void onRequestSuccess(HttpResponse response) {
				List<Analysis> analyses = response.getAsList("list", Analysis.class);
				// An empty or missing list means every student uploaded on time, which gets its
				// own view state instead of an empty grid.
				if(Util.isEmptyList(analyses)){
					view.showAllOnTime();
				}else {
					view.showAnalysis(analyses);
				}
			}

			@Override
			public void onRequestFail(HttpResponse response) {
				super.onRequestFail(response);
				view.showNoUnfinishedData();
			}
		});
	}

	/**
	 * 告知服务器发布分享
	 * 
	 * @param relId
	 */
	public void announceResult(String relId) {
		RequestParams params = ResBox.commonRequestParams();
		params.put("userId", Token.getMainUserId());
		params.put("relId", relId);
		ApiHttpClient.post(context, ResBox.getInstance().announcingHomeworkResult(), params,
				new HttpResponseHandler() {
					@Override
					public void onRequestSuccess(HttpResponse response) {
					}
				});
	}

	public void loadReportInfo(String homeworkId) {
		final RequestParams params = ResBox.commonRequestParams();
		params.put("relId", homeworkId);
		ApiHttpClient.get(context, ResBox.getInstance().getHomeWorkInfoByRelId(), params,
				new HttpResponseHandler() {
					@Override
					public void onRequestSuccess(HttpResponse response) {
						// A missing homeworkClass object yields only a message, and no list loads
						// are started.
						HomeworkClassInfoBusiness data = response.getAsClass("homeworkClass",HomeworkClassInfoBusiness.class);
						if(data!=null) {
							view.showClassInfo(data);
						} else {
							view.showMessage("没有报告信息呦！");
						}
					}

					@Override
					public void onRequestFail(HttpResponse response) {
						// On failure the view shows the server's message and then closes through
						// onApplySubmitted.
						view.showMessage(response.getResMsg());
						view.onApplySubmitted();
					}
				});
	}


}
