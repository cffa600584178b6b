/*
 * Fetches one page of homework records for a class, status and type, then derives each record's
 * status and count texts through HomeworkRecordModel and reports to HomeworkRecordView. The
 * currentPage field carries the paging position between calls. A "loadmore" call advances it, any
 * other load type restarts at 1, and an empty or failed load-more steps it back so the same page
 * is requested again. Type "weekExam" is routed to the week-exam callbacks and every other type to
 * the homework callbacks.
 */
package com.fennorix.teacher.business.homework.record;

import android.view.View;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Log;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.teaching.arrangedrecord.ArrangedRecordBusiness;

import java.util.List;

public class HomeworkRecordPresenter extends BasePresenter {

	private HomeworkRecordView view;
	private HomeworkRecordModel model;
	private int currentPage = 1;

	public HomeworkRecordPresenter(HomeworkRecordView view) {
		super(view);
		this.view = view;
		model = new HomeworkRecordModel();
	}

	public void loadRecords(final String homeworkType, final long classId, final String homeworkStatus, final String loadType) {
		if (loadType.equals("loadmore")) {
			currentPage++;
		}else{
			currentPage = 1;
		}
		
		RequestParams params = ResBox.commonRequestParams();
		params.put("classId", classId);
		params.put("homeworkStatus", homeworkStatus);//未截止，已完成，待批改，all(全部的类型）
		params.put("currPage", currentPage);
		// Pages are requested ten records at a time.
		params.put("pageSize", 10);
		params.put("homeworkType", homeworkType);
		
		ApiHttpClient.get(context, ResBox.getInstance().getHomeworkRecord(), params, new HttpResponseHandler() {

			@Override
			public void onRequestSuccess(HttpResponse response) {
				Log.debug("数据"+homeworkType, response.getJson());
				List<ArrangedRecordBusiness> dataList = response.getAsList("list", ArrangedRecordBusiness.class);
				String deadlineTime = "";
				if(!Util.isEmptyList(dataList)){
					//全部记录的第一页：第一条与请求时间日期不同时显示提示
					if (classId == 0 && homeworkStatus.equals("all")&& currentPage == 1) {
						if (model.isNotSameYear(dataList.get(0), response.getTimestamp())) {
							view.setCorrectRecordVisibility(View.VISIBLE);
						}else {
							view.setCorrectRecordVisibility(View.GONE);
						}
					}
					
					//计算作业状态和提交、批改人数文字
					for (ArrangedRecordBusiness item : dataList) {
						deadlineTime = item.getDeadlineTime();
						long time = Util.parseDateToMillis(deadlineTime, "yyyy-MM-dd HH:mm:ss");
						// The status is computed locally from deadline, counts and type, replacing
						// whatever the record held. The adapter reads these strings.
						item.setHomeworkStatus(model.computeHomeworkStatus(time, item.getCheckNum(), item.getUploadNum(), item.getHomeworkType()));
						// Produces texts such as "已提交:7/30" for submitted over members and
						// "已批改:5/7" for corrected over submitted.
						item.setHomeworkSubmitPeople("已提交:" + Util.toStringValue(item.getUploadNum()) + "/"
                                + Util.toStringValue(item.getMemberTotal()));
						item.setHomeworkCorrectPeople("已批改:" + Util.toStringValue(item.getCheckNum()) + "/"
                                + Util.toStringValue(item.getUploadNum()));
					}
					
					//第一页时刷新数据，否则追加
					if (currentPage == 1) {
						if ("weekExam".equals(homeworkType)) {
							view.loadWeekExamSuccess(dataList);
						}else {
							view.loadHomeworkSuccess(dataList);
						}
					}else {
						if ("weekExam".equals(homeworkType)) {
							view.loadMoreWeekExamSuccess(dataList);
						}else {
							view.loadMoreHomeworkSuccess(dataList);
						}
					}
				}else{//请求的数据为空
					//全部记录的第一页为空时显示提示
					if (classId == 0 && homeworkStatus.equals("all")&& currentPage == 1) {
						view.setCorrectRecordVisibility(View.VISIBLE);
					}
					
					if (currentPage == 1) {
						if ("weekExam".equals(homeworkType)) {
							view.weekExamEmpty();
						}else {
							view.homeworkEmpty();
						}
					}else {
						if ("weekExam".equals(homeworkType)) {
							view.weekExamNoMoreData();
						}else {
							view.homeworkNoMoreData();
						}
						// Rolling back after an empty load-more page keeps currentPage at the last
						// page that returned data.
						currentPage--;
					}
					
				}
			}

			@Override
			public void onRequestFail(HttpResponse response) {
				view.showToastMessage(response.getResMsg());
				if (loadType.equals("loadmore")) {
					if ("weekExam".equals(homeworkType)) {
						view.loadMoreWeekExamFail();
					}else {
						view.loadMoreHomeworkFail();
					}
					// A failed load-more is undone the same way. A failed first-page load leaves
					// currentPage at 1.
					currentPage--;
				} else {
					if ("weekExam".equals(homeworkType)) {
						view.loadWeekExamFail();
					}else {
						view.loadHomeworkFail();
					}
				}
			};
		});
	}

}
