/*
 * Full-screen form for writing a comment on a post, or a reply to a named user, and sending it
 * through TeacherTalkCommentPresenter. onCreate reads the post id, reply type and target name from
 * the launching Intent, titles the screen by whether a name was given, and wires the send and
 * close buttons. Sending hands the trimmed text to the presenter and shows a loading state. The
 * view callbacks onReplySaved and showEmptyState both end that state, and a saved reply goes back
 * to the caller as the "info" result extra.
 */
package com.fennorix.teacher.business.teacherspeak.articleinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.TeacherTalkPostReplyInfo;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

public class TeacherTalkReplyActivity extends BaseActivity implements View.OnClickListener, TeacherTalkCommentView {

	@Bind(R.id.et_reply_comment_content)
	EditText etRelyContent;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.btn_reply_send)
	TextView btnReplySend;
	@Bind(R.id.tv_close)
	TextView tvClose;

	private TeacherTalkCommentPresenter presenter;

	/**
	 * 帖子Id
	 */
	private long discussId;
	private String replyType;
	private String replyToName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_talk_comment);
		// -1 is MATCH_PARENT, so the window fills the screen in both directions.
		getWindow().setLayout(-1, -1);
		initData();
		initView();
		bindListeners();
	}

	private void initData() {
		presenter = new TeacherTalkCommentPresenter(this, this);
		// Missing extras give discussId 0 and null for type and name; a null or empty name means a
		// plain comment rather than a reply.
		discussId = getIntent().getLongExtra("discussId",0);
		replyType = getIntent().getStringExtra("type");
		replyToName = getIntent().getStringExtra("name");
	}

	private void initView() {
		if (TextUtils.isEmpty(replyToName)){
			tvTitle.setText("评论");
			etRelyContent.setHint("请输入评论内容");
		}else{
			tvTitle.setText("回复");
			etRelyContent.setHint("回复  " + replyToName);
		}
	}

	private void bindListeners() {
		etRelyContent.requestFocus();
		btnReplySend.setOnClickListener(this);
		tvClose.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_close:
				overridePendingTransition(R.anim.out_to_bottom, R.anim.out_to_bottom);
				finish();
				break;
			case R.id.btn_reply_send:
				// Trimming makes whitespace-only input count as empty, so nothing is sent and a
				// hint toast is shown instead.
				String content = etRelyContent.getText().toString().trim();
				if (!TextUtils.isEmpty(content)){
					presenter.publishComment(discussId, replyType, content);
					showLoading(getResources().getString(R.string.adding_comment));
				}else{
					if (TextUtils.isEmpty(replyToName)) {
						showToast("请输入评论内容");
					}else{
						showToast("请输入回复内容");
					}
				}
				break;
		}
	}


	@Override
	public void onReplySaved(TeacherTalkPostReplyInfo info) {
		dismissLoading();
		showToast("评论成功！");
		Intent intent = new Intent();
		intent.putExtra("info",info);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void showEmptyState() {
		dismissLoading();
	}
}
