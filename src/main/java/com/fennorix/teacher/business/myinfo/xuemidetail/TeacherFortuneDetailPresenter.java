/*
 * Drives the page from the model and two HTTP requests. loadDayDetails fetches one page of records
 * and hands the model's list to the view. loadWeek first moves the model's week cursor and shows
 * the header as loading, then either reports from the stored week or requests that week's rules.
 * Week replies land on the WeekXueMiDetail object captured when the request was made.
 */
package com.fennorix.teacher.business.myinfo.xuemidetail;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenterL;
import com.fennorix.android.util.Log;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;

import java.util.List;

public class TeacherFortuneDetailPresenter extends
		BasePresenterL<TeacherFortuneDetailInterface> {

	TeacherFortuneDetailModel model;

	public TeacherFortuneDetailPresenter(Context context) {
		this.context = context;

		model = new TeacherFortuneDetailModel();
	}

	public void loadDayDetails() {
		RequestParams params = ResBox.commonRequestParams();
		params.put("userId", Token.getUserId());
		// Asks for the user's records, at most 20 per page; the reply's list field replaces the
		// model's records.
		params.put("perPage", 20);
		ApiHttpClient.get(context, ResBox.getInstance()
				.getTeacherCurrDayFortuneAccounts(), params,
				new HttpResponseHandler() {

					@Override
					public void onRequestSuccess(HttpResponse res) {
						Log.e("学米明细", res.getJson());
						List<XueMiDetail> details = res.getAsList("list",
								XueMiDetail.class);

						model.replaceDetails(details);

						getView().showDetailList(
								model.getDetails());
					}

					@Override
					public void onRequestFail(HttpResponse err) {
						super.onRequestFail(err);
						getView().showError(err.getResMsg());
					}

				});

	}

	public void loadWeek(final TeacherFortuneDetailModel.Operate type) {

		// The cursor moves before anything is shown, so the loading state already carries the new
		// arrow status.
		final WeekXueMiDetail data = model.moveWeek(type);
		final int weekIndex = model.getCurrentWeekIndex();

		getView().showWeekLoading(data,
				model.btnStatus);

		// A null week, as when there are no ranges, goes straight to failure.
		if (data == null) {
			getView().showWeekLoadFailure(data,
					model.btnStatus);
		} else if (!Util.isEmptyList(data.getmRuleDetail())
				&& data.isLoad()) {
			getView().showWeekLoadSuccess(data,
					model.btnStatus);
		} else {

			// The week is requested unless it already holds rules while its load flag is set; the
			// range's two values are sent as beginTime and endTime.
			long[] timeLimit = data.getTimeLimit();
			RequestParams params = ResBox.commonRequestParams();
			params.put("userId", Token.getUserId());
			params.put("beginTime", timeLimit[0]);
			params.put("endTime", timeLimit[1]);

			ApiHttpClient.get(context, ResBox.getInstance()
					.getTeacherWeekFortuneAccounts(), params,
					new HttpResponseHandler() {

						@Override
						public void onStart() {
							super.onStart();
							// The load flag is raised when the request starts and dropped again in
							// onFinish.
							data.setLoad(true);
						}

						@Override
						public void onRequestSuccess(HttpResponse res) {
							List<WeekRuleXueMiDetail> details = res.getAsList(
									"list", WeekRuleXueMiDetail.class);
							// An empty or missing reply is shown as a failure so the header
							// does not stay in loading.
							if (!Util.isEmptyList(details)) {
								// The rules are stored on the captured week object wherever the
								// cursor is. If the user moved from week 3 to week 2 meanwhile,
								// week 3 keeps its rules and the header, now on week 2, is left
								// untouched.
								data.setmRuleDetail(details);
								// only refresh if the user is still on the requested week
								if (weekIndex == model.getCurrentWeekIndex()) {
									getView().showWeekLoadSuccess(
											model.getCurrentWeek(),
											model.btnStatus);
								}
							} else if (weekIndex == model.getCurrentWeekIndex()) {
								getView().showWeekLoadFailure(
										model.getCurrentWeek(),
										model.btnStatus);
							}
						}

						@Override
						public void onRequestFail(HttpResponse err) {
							super.onRequestFail(err);
							if (weekIndex == model.getCurrentWeekIndex()) {
								getView().showWeekLoadFailure(
										model.getCurrentWeek(),
										model.btnStatus);
							}
						}

						@Override
						public void onFinish() {
							super.onFinish();
							data.setLoad(false);
						}

					});

		}

	}

}
