/*
 * Reports a paged weekly exam load back to the view: either the whole accumulated list or the
 * server's message, together with the page number.
 */
package com.fennorix.teacher.business.teaching.weeklyexamtestpaper.weektestpaper.callback;

import com.fennorix.teacher.business.teaching.weeklyexamtestpaper.weektestpaper.bean.WeekExamBean;

import java.util.List;

public interface WeekTestPaperCallBack {

  void onError(String msg, int currPage);

  void onSuccess2(List<WeekExamBean> datas, int currPage);

}
