/*
 * Shows the students who have studied a course and how long each watched. onCreate binds the
 * views, adds a header holding a count label and attaches an adapter that starts with no data,
 * then calls showNetworkError2. That method requests the list for the intent's relId and turns
 * each server record into a LearnedCourse row with a name, a formatted duration and a head image
 * URL. On success it replaces the adapter data and the header count, then stops the refresh
 * indicator. Pull-to-refresh and the empty view's button repeat the same request, and load-more
 * only ends the loading state because no paging parameters are sent.
 */
package com.fennorix.teacher.business.homework.videohomework;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.android.adapter.MCommonViewHolder;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.base.BaseLoadingActivity;
import com.fennorix.teacher.business.common.constant.FunctionStatistics;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.widget.EmptyDataView;
import com.fennorix.teacher.business.widget.LoadMoreListView;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.fennorix.teacher.business.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 已学课程列表
 */
public class LearnedCourseListActivity extends BaseLoadingActivity implements SwipeRefreshLayout.OnRefreshListener ,LoadMoreListView.OnLoadMoreListener {

	/**
	 * Fields bound by ButterKnife stay package-private so the generated binder can assign them
	 * directly.
	 */
	@Bind(R.id.rl_course)
	RefreshListViewL mRlCourse;

	@Bind(R.id.ll_video)
	LinearLayout llVideo;
	@Bind(R.id.empty_view)
	EmptyDataView emptyDataView;
	/**
	 * Found once in the inflated header and rewritten after every successful load.
	 */
	private TextView studyCountView;
	private LearnedCourseAdapter learnedCourseAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_learned_course_list);
		FunctionStatistics.trackEvent("701003", this);
		bindEmptyView(emptyDataView, llVideo);
		// The empty view's button repeats the full list request.
		emptyDataView.setEmptyBtnOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showNetworkError2();
			}
		});

		setViewText(R.id.tv_com_title, getTitleText());

		// The header is inflated without a parent and its count label is kept in studyCountView,
		// so later loads need no further lookup.
		View head = LayoutInflater.from(this).inflate(R.layout.head_teacher_learned_course, null, false);
		studyCountView = (TextView) head.findViewById(R.id.tv_study_count);

		mRlCourse.setHeadeView(head);

		// Rows are supplied later through setData when a response arrives.
		learnedCourseAdapter = new LearnedCourseAdapter(this, null);
		mRlCourse.setAdapter(learnedCourseAdapter);
		mRlCourse.setOnLoadMoreListener(this);
		mRlCourse.setOnRefresh(this);

		// Initial load, the same request that refresh and the empty view's button repeat.
		showNetworkError2();
	}

	/**
	 * 获取已学课程列表
	 */
	public void showNetworkError2() {
		RequestParams params = ResBox.commonRequestParams();
		params.put("relId", getRelId());

		ApiHttpClient.get(this, ResBox.getInstance().getLearnedCourseList(), params, new HttpResponseHandler() {
			@Override
			public void onRequestSuccess(HttpResponse response) {
				// Records are read from the response's "list" field; a missing or empty list takes
				// the else branch.
				List<LearnedCourseBusiness> courseBusinesses = response.getAsList("list", LearnedCourseBusiness.class);
				if (!Util.isEmptyList(courseBusinesses)) {
					List<LearnedCourse> courses = new ArrayList<>();
					for (LearnedCourseBusiness courseBusiness : courseBusinesses) {
						LearnedCourse course = new LearnedCourse();
						course.setName(courseBusiness.getTrueName());
						// getWatchDuration is multiplied by 1000 before formatting, so a value of
						// 90 reaches formatDuration as 90000.
						course.setLearingTime("学习时长：" + Util.formatDuration(courseBusiness.getWatchDuration() * 1000));
						// The numeric user id is turned into a string to build that user's head
						// image URL.
						course.setHeadUrl(ResBox.getInstance().resourceUserHead(Util.toStringValue(courseBusiness.getUserId())));

						courses.add(course);
					}

					learnedCourseAdapter.setData(courses);
					// The count is the number of converted rows, which equals the number of
					// records received.
					studyCountView.setText("已学习该班海VIP课程的学生(" + courses.size() + ")");
					showNetworkError();
					mRlCourse.stopRefresh();
				} else {
					onApplySubmitted();
				}
			}

			@Override
			public void onRequestFail(HttpResponse response) {
				// On failure the retry state is shown and the refresh indicator is stopped.
				showRetry();
				mRlCourse.stopRefresh();
			}

			@Override
			public void onStart() {
				super.onStart();
				// onStart runs before the request is sent and calls showEmpty.
				showEmpty();
			}
		});
	}

	@Override
	public void onRefresh() {
		showNetworkError2();
	}

	@Override
	public void onLoadMore() {
		// The whole list arrives in one response, so load-more has nothing to fetch and only ends
		// its loading state.
		mRlCourse.finishLoadMore();
	}

	/**
	 * Returns null when the launching intent carried no "relId" extra.
	 */
	public String getRelId() {
		return getIntent().getStringExtra("relId");
	}

	public String getTitleText() {
		return "作业报告";
	}

	/**
	 * convert fills one row from one LearnedCourse: the head image, the name and the learning-time
	 * text.
	 */
	private class LearnedCourseAdapter extends MCommonAdapter<LearnedCourse> {
		LearnedCourseAdapter(Context context, List<LearnedCourse> datas) {
			super(context, datas, R.layout.item_learing_course);
		}

		@Override
		public void convert(MCommonViewHolder holder, LearnedCourse item) {
			RoundImageView headView = holder.getView(R.id.iv_head);
			headView.loadImage(item.getHeadUrl());
			holder.setText(R.id.tv_name, item.getName());
			holder.setText(R.id.tv_learning_time, item.getLearingTime());
		}
	}
}
