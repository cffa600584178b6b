/*
 * Loads the student ranking for one homework: loadLevels posts relId with the common request
 * params to ResBox's getHwkQueRightRank address, using the inherited context. On success the
 * "list" field is parsed as StudentLevelInfo and passed to showLevels. An empty result shows the
 * toast "无学生分析" instead.
 */
package com.fennorix.teacher.business.homework.correcthomework.fragment;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.entity.StudentLevelInfo;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;

import java.util.List;

public class IStudentAnalysisPresenter extends BasePresenter {
	/**
	 * The view is kept with its own type here so that showLevels can be called without a cast.
	 */
	IStudentAnalysisView view;

	public IStudentAnalysisPresenter(IStudentAnalysisView view) {
		super(view);
		this.view = view;
	}

	public void loadLevels(String relId) {
		RequestParams params = ResBox.commonRequestParams();
		params.put("relId", relId);
		ApiHttpClient.post(context, ResBox.getInstance().getHwkQueRightRank(), params, new HttpResponseHandler() {
			@Override
			public void onRequestSuccess(HttpResponse response) {
				List<StudentLevelInfo> info = response.getAsList("list", StudentLevelInfo.class);
				// Only the success callback is overridden here, so a failed request sends nothing
				// to the view from this class.
				if (Util.isEmptyList(info)) {
					view.showToastMessage("无学生分析");
				} else {
					view.showLevels(info);
				}
			}
		});
	}
}
