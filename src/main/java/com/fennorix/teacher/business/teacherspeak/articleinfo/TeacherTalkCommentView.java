/*
 * Callbacks for a comment screen: showing its empty state and receiving a saved reply's info.
 */
package com.fennorix.teacher.business.teacherspeak.articleinfo;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.TeacherTalkPostReplyInfo;

public interface TeacherTalkCommentView extends IBaseView {

	public void showEmptyState();
	
	public void onReplySaved(TeacherTalkPostReplyInfo info);

}
