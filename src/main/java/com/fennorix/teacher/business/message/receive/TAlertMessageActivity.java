/*
 * Lists a teacher's system messages with pull-to-refresh and paging, and sends a tapped message,
 * by its type, to a homework report, a web or schema link, learning statistics or a quiz report.
 * MessageBoxPresenter loads pages, which come back through showMessages. AlertMessagePresenter
 * loads a tapped homework and answers through showHomeWork, which reads the selectedMessage and
 * homeworkType fields set by the click and by that callback. A class-picker dialog, built once at
 * start-up and backed by TeacherClassInfoPresenter, answers through showClassList and
 * showLoadFailure.
 */
package com.fennorix.teacher.business.message.receive;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.bean.ClassInfo;
import com.fennorix.teacher.business.common.bean.HomeWorkType;
import com.fennorix.teacher.business.common.constant.MessageTypeData;
import com.fennorix.teacher.business.common.entity.StudentAnswerList;
import com.fennorix.teacher.business.common.enums.HomeworkType;
import com.fennorix.teacher.business.homework.correcthomework.ClassHomeworkInfoNewActivity;
import com.fennorix.teacher.business.homework.correcthomework.submithomework.SubmitHomeWorkInfoActivity;
import com.fennorix.teacher.business.homework.correcthomework.submithomeworkz.SubmitHomeWorkZInfoActivity;
import com.fennorix.teacher.business.homework.correcthomework.workreport.VoiceHomeworkCorrectActivity;
import com.fennorix.teacher.business.homework.videohomework.LearnedCourseListActivity;
import com.fennorix.teacher.business.homework.weekexamreport.WeekExamReportActivity;
import com.fennorix.teacher.business.teaching.fragment.MyClassInfo;
import com.fennorix.teacher.business.teaching.fragment.TeacherClassInfoPresenter;
import com.fennorix.teacher.business.teaching.fragment.TeacherClassInfoView;
import com.fennorix.teacher.business.teaching.fragment.homeschoolpass.message.receive.AlertMessagePresenter;
import com.fennorix.teacher.business.teaching.fragment.homeschoolpass.message.receive.AlertMessageView;
import com.fennorix.teacher.business.teaching.fragment.homeschoolpass.message.receive.MessageBoxPresenter;
import com.fennorix.teacher.business.teaching.fragment.homeschoolpass.message.receive.MessageBoxView;
import com.fennorix.teacher.business.teaching.rewardstudents.selectstudents.AwardClassAdapter;
import com.fennorix.teacher.business.teaching.statisticslearning.statisticsdetail.StatisticsLearningActivity;
import com.fennorix.teacher.business.util.SchemaUtil;
import com.fennorix.teacher.business.widget.IntegralDialog;
import com.fennorix.teacher.business.widget.LoadMoreListView;
import com.fennorix.teacher.business.widget.MEmptyView;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.fennorix.teacher.business.widget.dialog.PageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.fennorix.teacher.cbusiness.message.SystemMessage;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class TAlertMessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener, AdapterView.OnItemClickListener, TeacherClassInfoView, AlertMessageView,
		MessageBoxView {

	private TeacherClassInfoPresenter teacherClassPresenter;
	private RefreshListViewL classListView;
	private AwardClassAdapter classAdapter;
	private PageStateView pageStateView;
	private IntegralDialog integralDialog;
	private Button closeButton;
	/**
	 * The single paging cursor for message requests: for example, after two load-mores it is 3,
	 * and a pull-to-refresh puts it back to 1 before the request goes out.
	 */
	private int page = 1;

	private MessageBoxPresenter messageBoxPresenter = null;
	private RefreshListViewL messageListView = null;
	private CommonAdapter<SystemMessage> messageAdapter = null;

	/**
	 * Fetch type of the homework last opened by showHomeWork; showUncheckedStudents compares it
	 * with "1" to pick the submission screen.
	 */
	private String homeworkType = "";
	private AlertMessagePresenter alertMessagePresenter = null;
	/**
	 * The message whose homework was last requested; its object ID becomes the "relId" extra for
	 * the screens opened by the homework callbacks.
	 */
	private SystemMessage selectedMessage = null;
	private int selectedIndex = -1;

	private MEmptyView emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sys_info_teacher);
		trackFunction("500100");
		// The list and dialog are built before the presenters exist, because their listeners reach
		// the presenters only on later user events. requestMessages needs messageBoxPresenter, so
		// it comes last.
		initMessageList();
		messageBoxPresenter = new MessageBoxPresenter(this);
		alertMessagePresenter = new AlertMessagePresenter(this);
		requestMessages();
	}

	/**
	 * Binds one message row and gives the row a click listener that holds this item, so a tap acts
	 * on that message directly.
	 */
	private class SystemNoticeAdapter extends CommonAdapter<SystemMessage> {
		private SystemNoticeAdapter() {
			super(TAlertMessageActivity.this.getApplicationContext(), null, R.layout.item_sys_info);
		}

		@Override
		public void convert(final int position, ViewHolder holder, final SystemMessage item) {
			View messagePanel = holder.getView(R.id.messagePanel);
			ImageView iv_read = (ImageView) holder.getView(R.id.iv_read);
			ImageView img_type = (ImageView) holder.getView(R.id.img_type);
			messagePanel.setOnClickListener(new MessagePanelClick(item));
			holder.setText(R.id.tv_time, item.getCreateTime());
			holder.setText(R.id.tv_sys_content, item.getContent());
			holder.setText(R.id.type_name,
					MessageTypeData.getMessageTypeName(Integer.valueOf(item.getMessageType())));
			if (507009 == item.getMessageType()) {
				img_type.setBackgroundResource(R.drawable.icon_all_lianxi);
			}
			// Status 1 means read and hides the unread marker; any other status shows it.
			if (item.getStatus() == 1) {
				iv_read.setVisibility(View.GONE);
			} else {
				iv_read.setVisibility(View.VISIBLE);
			}
		}
	}

	private class MessagePanelClick implements View.OnClickListener {
		private SystemMessage message = null;
		private int messageType = 0;

		public MessagePanelClick(SystemMessage message) {
			this.message = message;
		}

		@Override
		public void onClick(View view) {
			// An unread message is reported read through messageBoxPresenter and also flipped
			// locally, so refreshing the adapter hides its marker without waiting for a reload.
			if (message.getStatus() == 0) {
				messageBoxPresenter.markMessageRead(message.getMessageId());
				message.setStatus(1);
				messageAdapter.notifyDataSetChanged();
			}
			// messageType stays 0 unless it is taken from the message, and 0 matches no case, so
			// nothing opens.
			if (message != null) {
				messageType = message.getMessageType();
			}
			// 处理跳转信息
			switch (messageType) {
			case 507003:// 加载该作业信息，结果在showHomeWork中跳转
				alertMessagePresenter.loadHomework(String.valueOf(message.getObjectId()));
				// Stored so that showHomeWork and showUncheckedStudents can pass this message's
				// object ID on.
				selectedMessage = message;
				break;

			case 507009:
				// A message without a URL does nothing. SchemaUtil gets the first chance to fill
				// the intent from the URL; only when it returns false is the intent pointed at
				// SysMessageWebActivity with the URL as "url". Either way, the same intent is
				// started.
				if (!Util.isEmptyString(message.getUrl())) {
					Intent i = new Intent();
					if (!SchemaUtil.handleSchemaUri(TAlertMessageActivity.this, i, message.getUrl())) {
						i.setClass(TAlertMessageActivity.this, SysMessageWebActivity.class);
						i.putExtra("url", message.getUrl());
					}
					startActivity(i);
				}
				break;

			case 507016: // 跳转至学情统计界面
				showClassPicker();
				break;
			case 507023: // 测验报告
				try {
					Intent intent = new Intent(TAlertMessageActivity.this, WeekExamReportActivity.class);
					// The object ID is narrowed to int for the report's "relId", whereas the
					// homework screens receive it as a string.
					intent.putExtra("relId", (int) message.getObjectId());
					startActivity(intent);
				} catch (Exception e) {
				}
				break;
			}

		}
	}

	/**
	 * 初始化消息列表
	 */
	private void initMessageList() {
		messageAdapter = new SystemNoticeAdapter();
		messageListView = (RefreshListViewL) findViewById(R.id.listView);
		messageListView.setEmptyView(findViewById(R.id.rl_empty_msg));
		// Each scroll to the end asks for the next page; showMessages appends it because its page
		// number is above 1.
		messageListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				page++;
				requestMessages();
			}
		});
		messageListView.setOnRefreshListener(this);
		messageListView.setAdapter(messageAdapter);
		emptyView = (MEmptyView) findViewById(R.id.empty_view);
		emptyView.setBindView(messageListView);
		emptyView.setOnButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				emptyView.showLoading();
				onRefresh();
			}
		});
		// Builds the class-picker dialog once here, so showClassPicker only has to show it.
		onApplySubmitted();
	}

	/**
	 * 请求消息列表
	 */
	private void requestMessages() {
		messageBoxPresenter.loadMessages(page);
	}

	@Override
	public void onRefresh() {
		page = 1;
		requestMessages();
	}

	@Override
	public void showMessages(List<SystemMessage> messages, int pageNo) {
		// Page 1 replaces the list, or shows the empty view when nothing came back; later pages
		// are appended and end the load-more state. For example, page 3 with five items adds them
		// after the existing rows.
		if (pageNo == 1) {
			messageListView.stopRefresh();
			if (Util.isEmptyList(messages))
				emptyView.showEmptyView();
			else {
				emptyView.showBoundView();
				messageAdapter.setData(messages);
			}
		} else {
			emptyView.showBoundView();
			messageListView.finishLoadMore();
			messageAdapter.addData(messages);
		}
	}

	@Override
	public void showLoadError(int messageResId) {

	}

	@Override
	public void onClick(View view) {
		view.getId();
	}

	/**
	 * 初始化选择班级弹窗
	 */
	private void onApplySubmitted() {
		teacherClassPresenter = new TeacherClassInfoPresenter(this);
		integralDialog = new IntegralDialog(this, 27);
		classListView = (RefreshListViewL) integralDialog.findViewById(R.id.list_class);
		classListView.setOnRefreshListener(this);
		classAdapter = new AwardClassAdapter(this);
		classListView.setAdapter(classAdapter);
		classListView.setOnItemClickListener(this);

		pageStateView = (PageStateView) integralDialog.findViewById(R.id.page_state_view);
		// The dialog's retry shows loading and asks for the classes again; the answer comes back
		// through showClassList or showLoadFailure.
		pageStateView.setBtnClickListener(new PageStateView.OnBtnClickListener() {
			@Override
			public void onBtnClick() {
				pageStateView.showLoading();
				teacherClassPresenter.loadClasses();
			}
		});

		closeButton = (Button) integralDialog.findViewById(R.id.btn_close_invite_student);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				integralDialog.dismiss();
			}
		});
	}

	private void showClassPicker() {
		// Classes stored locally through LitePal decide the path: exactly one class opens its
		// learning statistics at once, while none or several show the dialog and load the class
		// list from the presenter.
		List<ClassInfo> classList = DataSupport.findAll(ClassInfo.class);
		if (null != classList && classList.size() == 1) {
			StatisticsLearningActivity.start(this, classList.get(0).getClassID(), classList.get(0)
					.getGradeID(), classList.get(0).getName());
		} else {// 否则弹窗选择班级
			integralDialog.show();
			teacherClassPresenter.loadClasses();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MyClassInfo item = classAdapter.getItem(position);
		StatisticsLearningActivity.start(this, item.getClassId(), item.getGradeId(), item.getClassName());
		integralDialog.dismiss();
	}

	@Override
	public void showClassList(List<MyClassInfo> classList) {
		// The loaded classes fill the dialog, and the pull-refresh and loading states end.
		classAdapter.setData(classList);
		classListView.stopRefresh();
		pageStateView.showSuccess();
	}

	@Override
	public void showLoadFailure() {
		pageStateView.showError();
	}

	@Override
	public void showHomeWork(HomeWorkType workType) {
		// An empty fetch type makes the tap do nothing. The homework type string is parsed as a
		// session code and mapped to a theme: 1 and 4 open ClassHomeworkInfoNewActivity, 2 and 3
		// open VoiceHomeworkCorrectActivity with the session code, and 5 opens
		// LearnedCourseListActivity.
		if (!TextUtils.isEmpty(workType.getGetType())) {
			homeworkType = workType.getGetType();
			Intent intent = null;
			int sessionCode = Integer.valueOf(workType.getHomeworkType());
			switch (HomeworkType.getThemeTypeBySessionCode(sessionCode)) {
			case 1:
				intent = new Intent(TAlertMessageActivity.this, ClassHomeworkInfoNewActivity.class);
				intent.putExtra("classname", "作业报告");
				break;
			case 2:
				intent = new Intent(TAlertMessageActivity.this, VoiceHomeworkCorrectActivity.class);
				intent.putExtra("homeworkType", sessionCode);
				intent.putExtra("classname", "作业报告");
				break;
			case 3:
				intent = new Intent(TAlertMessageActivity.this, VoiceHomeworkCorrectActivity.class);
				intent.putExtra("homeworkType", sessionCode);
				intent.putExtra("classname", "作业报告");
				break;
			case 4:
				intent = new Intent(TAlertMessageActivity.this, ClassHomeworkInfoNewActivity.class);
				intent.putExtra("classname", "作业报告");
				break;
			case 5:
				intent = new Intent(TAlertMessageActivity.this, LearnedCourseListActivity.class);
				break;
			}
			// Every target gets the message's object ID as "relId", the fetch type as "type" and
			// the upload-answer flag as "isUrge".
			intent.putExtra("relId", String.valueOf(selectedMessage.getObjectId()));
			intent.putExtra("type", homeworkType);
			intent.putExtra("isUrge", workType.getIsUploadAnswer());
			startActivity(intent);
		}
	}

	@Override
	public void showUncheckedStudents(ArrayList<StudentAnswerList> students) {
		// An empty student list opens nothing. Fetch type "1" uses SubmitHomeWorkInfoActivity and
		// also passes "type"; any other type uses SubmitHomeWorkZInfoActivity without it. Both get
		// the first student's user ID as "headImage".
		if (!Util.isEmptyList(students)) {
			if ("1".equals(homeworkType)) {
				Intent intent = new Intent(TAlertMessageActivity.this, SubmitHomeWorkInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("list", students);
				bundle.putString("headImage", students.get(0).getUserID());
				bundle.putString("relId", String.valueOf(selectedMessage.getObjectId()));
				bundle.putString("type", homeworkType);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				Intent intent = new Intent(TAlertMessageActivity.this, SubmitHomeWorkZInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("list", students);
				bundle.putString("headImage", students.get(0).getUserID());
				bundle.putString("relId", String.valueOf(selectedMessage.getObjectId()));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}

}
