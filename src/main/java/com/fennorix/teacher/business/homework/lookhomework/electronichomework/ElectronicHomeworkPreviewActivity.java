/*
 * Shows a read-only preview of an electronic homework in a WebView, one question at a time, with
 * back and next buttons. initViews reads the intent extras, wires the views and then calls
 * loadHomework. loadHomework picks one of two paths from the "type" extra: the homeworkId path,
 * which also fetches assignment records and homework info, or the platform-id path, which requests
 * platform detail that may supply a homeworkId later. The activity is the view for three
 * presenters: PreviewHomeWorkPresenter drives paging through the PreviewHomeWorkInterFace
 * callbacks, and the other two fill in the title, the name and the "already arranged" banner.
 */
package com.fennorix.teacher.business.homework.lookhomework.electronichomework;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.constant.FunctionStatistics;
import com.fennorix.teacher.business.common.entity.Question;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.player.Player;
import com.fennorix.teacher.business.homework.arrangehomework.HomeworkTeaBusiness;
import com.fennorix.teacher.business.homework.lookhomework.TeaHomeWorkDetail;
import com.fennorix.teacher.business.homework.lookhomework.spokenhomework.CollectRecord;
import com.fennorix.teacher.business.homework.lookhomework.spokenhomework.HomeworkDetailOfTeachPresenter;
import com.fennorix.teacher.business.homework.lookhomework.spokenhomework.HomeworkDetailOfTeachView;
import com.fennorix.teacher.business.homework.lookhomework.spokenhomework.PlatformHomeWorkInfo;
import com.fennorix.teacher.business.homework.lookhomework.view.HomeWorkManagerView;
import com.fennorix.teacher.business.teaching.arrangedrecord.ArrangedHomeworkRecordActivity;
import com.fennorix.teacher.business.teaching.arrangedrecord.ArrangedHomeworkRecordPresenter;
import com.fennorix.teacher.business.teaching.arrangedrecord.ArrangedHomeworkRecordView;
import com.fennorix.teacher.business.teaching.arrangedrecord.ArrangedRecordBusiness;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.cbusiness.common.base.BaseWebviewActivity;
import com.fennorix.teacher.common.constant.Constant;
import com.fennorix.teacher.common.constant.EduEvent;
import com.fennorix.teacher.common.util.MyWebUtils;

import java.util.List;

/**
 * @describe 电子作业预览
 */

public class ElectronicHomeworkPreviewActivity extends BaseWebviewActivity implements
		View.OnClickListener, PreviewHomeWorkInterFace,HomeworkDetailOfTeachView,ArrangedHomeworkRecordView {
	/**
	 * Set by createWebView and used by showMessage and showQuestion; it becomes null after
	 * onDestroy, which is why onPause and onResume check it.
	 */
	private WebView webView;
	private Button backButton, nextButton;
	private TextView topicNameView, currentTopicView, totalTopicView,
			previewDescView;

	/**
	 * Filled by the generated ViewBinder; showHomeworkDetail and showHomework set its title from
	 * the homework type.
	 */
	@Bind(R.id.tnb_title)
	TeacherNavigationBar mTNBTitle;

	/**
	 * Created in loadHomework for both paths, and used by onClick for paging.
	 */
	private PreviewHomeWorkPresenter previewPresenter;
	// 是否已经布置
	private RelativeLayout arrangedLayout;
	private LinearLayout collectLayout;
	private HomeWorkManagerView managerView;
	/**
	 * Only created on the platform-id path (type other than "1"), so it stays null on the
	 * homeworkId path.
	 */
	private HomeworkDetailOfTeachPresenter detailPresenter;

	// 作业布置记录
	private ArrangedHomeworkRecordPresenter recordPresenter;

	// 作业id
	private String homeworkPlatformId = "";
	private String homeworkName = "";
	/**
	 * Starts as the "homeworkid" extra; on the platform path showHomeworkDetail may replace it,
	 * and onClick passes whatever it currently holds to the record screen.
	 */
	private String homeworkId = "";

	/**
	 * Only the exact value "1" selects the homeworkId path; null or any other value selects the
	 * platform path.
	 */
	private String type = "";

	// 标示作业或个人试卷
	private boolean isHomework = true;

	// 1表示只预览试卷
	private int target;


	@Override
	public int getLayoutId() {
		return R.layout.activity_preview_home_work;
	}

	@Override
	protected WebView createWebView(int progress) {
		// The progress argument is ignored; initViews3 dereferences webView, so this must have run
		// before initViews.
		webView = (WebView) findViewById(R.id.wv_answer_content);

		return webView;
	}

	@Override
	protected void initViews() {
		FunctionStatistics.trackEvent("701001",this);
		initAudioManager(ElectronicHomeworkPreviewActivity.this);
		requestFocus();

		// getStringExtra returns null for a missing extra, which replaces the "" defaults; for
		// example, a null type still falls to the platform branch because "1".equals(null) is
		// false.
		homeworkPlatformId = getIntent().getStringExtra("homeworkPlatformId");
		homeworkName = getIntent().getStringExtra("homeworkName");
		type = getIntent().getStringExtra("type");
		homeworkId = getIntent().getStringExtra("homeworkid");
		target = getIntent().getIntExtra("target", -1);
		isHomework=getIntent().getBooleanExtra("isHomework", true);

		// Views must be wired before loadHomework, because loadHomework calls into managerView.
		initViews3();

		loadHomework();
	}


	private void initViews3() {
		previewDescView = (TextView) findViewById(R.id.tv_text_preview_desc);
		topicNameView = (TextView) findViewById(R.id.tv_topic_name);
		topicNameView.setText(homeworkName);
		totalTopicView = (TextView) findViewById(R.id.tv_total_topic);
		currentTopicView = (TextView) findViewById(R.id.tv_current_topic);
		backButton = (Button) findViewById(R.id.btn_back_question);
		nextButton = (Button) findViewById(R.id.btn_next_question);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		webView.requestFocus();
		// Enabled so that scripts inside the question HTML can run.
		webView.getSettings().setJavaScriptEnabled(true);

		arrangedLayout = (RelativeLayout) findViewById(R.id.rel_has_been_arrange_homework);

		collectLayout = (LinearLayout) findViewById(R.id.ll_look_collect);
		collectLayout.setOnClickListener(this);

		managerView = (HomeWorkManagerView) findViewById(R.id.hmv_homework_manager);
		managerView.setHomework(isHomework);

		// Preview-only mode (target 1) turns arranging off in the manager view; every other value,
		// including the -1 default, turns it on.
		if(target==1){
			managerView.setArrange(false);
		}else{
			managerView.setArrange(true);

		}

		if(!isHomework){
			previewDescView.setText("你布置过这份试卷");
		}

	}

	private void loadHomework() {
		previewPresenter = new PreviewHomeWorkPresenter(ElectronicHomeworkPreviewActivity.this, this);
		if ("1".equals(type)) {
			previewPresenter.loadQuestionsByHomeworkId(homeworkId);
			loadCollectRecord(homeworkId);
			recordPresenter=new ArrangedHomeworkRecordPresenter(this,this);
			// homeworkId must be a numeric string here, because Long.valueOf throws
			// NumberFormatException for null or non-numeric text.
			recordPresenter.loadHomeworkInfo(Long.valueOf(homeworkId));
			managerView.setCollectStatus(true);
			managerView.setHomeWorkID(homeworkId);
		} else {
			previewPresenter.loadQuestionsByPlatformId(homeworkPlatformId);
			managerView.setHomeworkPlatformId(homeworkPlatformId);
			detailPresenter=new HomeworkDetailOfTeachPresenter(this,this);
			detailPresenter.requestHomeworkDetail(homeworkPlatformId);
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_look_collect:
			// On the platform path, homeworkId here is whatever showHomeworkDetail stored, or the
			// original extra if no detail has arrived yet.
			Intent intent=new Intent(ElectronicHomeworkPreviewActivity.this,ArrangedHomeworkRecordActivity.class);
			intent.putExtra("homeworkId", homeworkId);
			startActivity(intent);
			break;
		case R.id.btn_back_question:
			// The presenter moves the index by one, clamps it to the question range and updates
			// the button visibility itself.
			previewPresenter.changePage(false);
			break;
		case R.id.btn_next_question:
			previewPresenter.changePage(true);
			break;
		}
	}

	@Override
	public void showMessage(String message, int msgType) {
		// The message is wrapped in an h3 heading and msgType is ignored, so loading, failure and
		// placeholder messages all look the same.
		webView.loadData("<h3>"+message+"</h3>", "text/html;charset=UTF-8", null);
	}

	@Override
	public void showQuestion(Question question) {
		if (question != null) {
			String html = "";
			// A mainQusId other than "0" marks a sub-question, so the big-question text is placed
			// raw before the wrapped content; the null check keeps the string "null" from being
			// prepended.
			if (!"0".equals(question.getMainQusId())) {
				if (question.getBigQuestionContent() == null) {
					question.setBigQuestionContent("");
				}
				html = question.getBigQuestionContent()
						+ MyWebUtils.wrapHtml(question.getContent());
			} else {
				html = MyWebUtils.wrapHtml(question.getContent());
			}
			// The base URL gives relative resource paths inside the question HTML something to
			// resolve against.
			webView.loadDataWithBaseURL("http://www.homework.example/",html, "text/html",
					"UTF-8", null);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Audio is paused and focus released while the screen is hidden; onResume restarts the
		// player only if it is in the paused state.
		Player.getInstance().pause();
		abandonFocus();
		if (webView != null)
			webView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (Player.getInstance().isPaused())
			Player.getInstance().play();
		requestFocus();
		if (webView != null)
			webView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			// The WebView is destroyed and the field is nulled, so any later lifecycle call skips
			// it.
			webView.destroy();
			webView = null;
		}
	}

	@Override
	public void setTotalCount(final int count) {
		// Paired with setCurrentIndex to read as, for example, "3" followed by "/12".
		totalTopicView.setText("/" + count);
	}

	@Override
	public void setCurrentIndex(int currentIndex) {
		currentTopicView.setText("" + currentIndex);
	}

	/**
	 * Used on the first question, where there is nothing to go back to.
	 */
	@Override
	public void showNextOnly() {
		backButton.setVisibility(View.GONE);
		nextButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void showBackOnly() {
		backButton.setVisibility(View.VISIBLE);
		nextButton.setVisibility(View.GONE);
	}

	@Override
	public void onApplySubmitted() {
		backButton.setVisibility(View.VISIBLE);
		nextButton.setVisibility(View.VISIBLE);
	}


	/**
	 * Closes the preview once a homework has been arranged successfully; other event types are
	 * ignored.
	 */
	public void onEventMainThread(EduEvent event) {
		int type = event.getType();
		if (type == EduEvent.ARRANGE_HOMEWORK_SUCCESS){
			finish();
		}

	}

	/**
	 * Failures from the detail request leave the screen unchanged.
	 */
	@Override
	public void showError() {

	}

	@Override
	public void showHomeworkDetail(TeaHomeWorkDetail detail) {
		// The homework type arrives as a string; Integer.valueOf throws NumberFormatException if
		// it is not numeric.
		int nType=Integer.valueOf(detail.getHomeworkType());
		mTNBTitle.setTitle(Constant.getTaskTypeName(nType));
		List<PlatformHomeWorkInfo> list=detail.getList();
		// The banner appears if any entry has isSend "1" and the screen is not in preview-only
		// mode; the loop stops at the first match because one is enough.
		for (PlatformHomeWorkInfo info : list) {
			if("1".equals(info.getIsSend())&&target!=1){
				arrangedLayout.setVisibility(View.VISIBLE);
				break;
			}

		}

		String id=detail.getHomeworkId();
		// 是否有homeworkId
		if(!Util.isEmptyString(id)){
			homeworkId=id;
			managerView.setHomeWorkID(homeworkId);
			managerView.setCollectStatus(true);
		}else{
			managerView.setCollectStatus(false);
		}
		topicNameView.setText(detail.getName());
	}

	@Override
	 public void showNetworkError2() {

	}

	@Override
	public void showEmpty() {

	}

	@Override
	public void showHomework(HomeworkTeaBusiness homeworkTeaBusiness) {
		mTNBTitle.setTitle(Constant.getTaskTypeName(
				homeworkTeaBusiness.getHomeworkType()));
		topicNameView.setText(homeworkTeaBusiness.getName());
	}

	@Override
	public void showError(String msg) {

	}

	/**
	 * @describe 查询布置记录，有记录时显示已布置提示
	 * @param homeworkId
	 */
	private void loadCollectRecord(String homeworkId) {
		// Only called on the homeworkId path; the banner appears when the record list is non-empty
		// and target is not 1.
		RequestParams params = ResBox.commonRequestParams();
		params.put("homeworkId", homeworkId);
		ApiHttpClient.get(ElectronicHomeworkPreviewActivity.this, ResBox
				.getInstance().getAssignHomeworkRecord(), params, new HttpResponseHandler() {
			@Override
			public void onRequestSuccess(HttpResponse response) {
				List<CollectRecord> list_record = response.getAsList("list", CollectRecord.class);
				if (!Util.isEmptyList(list_record)&&target!=1) {
					arrangedLayout.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onRequestFail(HttpResponse response) {
				// A failed record request leaves the banner hidden.
				super.onRequestFail(response);
			}

			@Override
			public void onStart() {
				super.onStart();
			}
		});
	}

	/**
	 * The record-list callbacks required by ArrangedHomeworkRecordView do nothing, because this
	 * screen shows no record list.
	 */
	@Override
	public void showRecords(List<ArrangedRecordBusiness> list) {

	}

	@Override
	public void appendRecords(List<ArrangedRecordBusiness> list) {

	}

	@Override
	public void showNoRecords() {

	}

	@Override
	public void showLoadFailed() {

	}

	@Override
	public void loadMoreNoData() {

	}

	@Override
	public void loadMoreFailed() {

	}
}
