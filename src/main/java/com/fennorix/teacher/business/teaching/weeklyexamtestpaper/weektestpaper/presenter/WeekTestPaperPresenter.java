/*
 * Loads a page of weekly exams for a chosen textbook version and passes the result to the attached
 * view. loadWeekExams records the load type and builds the request from the common parameters plus
 * department, subject, version, volume and current page. It then sends the request asynchronously.
 * On success, the parsed page is appended to the model when loading more, or replaces the model's
 * contents otherwise, and the view receives the whole accumulated list. On failure, the loading
 * state is restored and the view gets the server's message.
 */
package com.fennorix.teacher.business.teaching.weeklyexamtestpaper.weektestpaper.presenter;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenterL;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening.VersionSyncData;
import com.fennorix.teacher.business.teaching.weeklyexamtestpaper.weektestpaper.bean.WeekExamBean;
import com.fennorix.teacher.business.teaching.weeklyexamtestpaper.weektestpaper.callback.WeekTestPaperCallBack;
import com.fennorix.teacher.business.teaching.weeklyexamtestpaper.weektestpaper.model.WeekExamsModel;

import java.util.List;

public class WeekTestPaperPresenter extends BasePresenterL<WeekTestPaperCallBack> {

  /**
   * One model lives for the presenter's lifetime, so pages loaded with LOADING_MORE accumulate,
   * while any other load type starts the list over.
   */
  private WeekExamsModel examsModel;

  public WeekTestPaperPresenter(Context context) {
    this.context = context;
    this.examsModel = new WeekExamsModel();
  }

  /**
   * @param data     教材版本筛选数据
   * @param loadType 加载类型
   */
  public void loadWeekExams(VersionSyncData data, final LoadType loadType) {
    setLoadType(loadType);

    RequestParams params = ResBox.commonRequestParams();
    params.put("departmentId", data.getDepartmentId());

    params.put("subjectId", data.getSubjectId());

    // versionId is filled from the screening data's second code, and volumeId from its id.
    params.put("versionId", data.getSecondCode());

    params.put("volumeId",data.getId());

    // currPage is a field of the base presenter. The same field is read again in both callbacks
    // and passed to the view.
    params.put("currPage", currPage);
    ApiHttpClient.get(context, ResBox.getInstance().getPushRecordWeekExams(), params, new HttpResponseHandler() {
      @Override public void onRequestSuccess(HttpResponse res) {
        List<WeekExamBean> data = res.getAsList("weekExamList", WeekExamBean.class);
        if (loadType == LoadType.LOADING_MORE) {
          examsModel.addExams(data);
        } else {
          examsModel.setExams(data);
        }
        // The view receives the model's full list, not only the new page, so it can redraw
        // everything loaded so far.
        getView().onSuccess2(examsModel.getExams(), currPage);
      }

      @Override public void onRequestFail(HttpResponse res) {
        // restoreLoading runs before the view is told, and the view gets the server's message.
        restoreLoading();
        getView().onError(res.getResMsg(), currPage);
      }

    });

  }

}
