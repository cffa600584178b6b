/*
 * Requests one page of the teacher's arranged homework of a given type and turns each sent class
 * into display-ready rows before handing the list to the view. The success callback walks every
 * group and flags whether its send list has any classes. For each class it copies the group's get
 * type and homework type, derives a status from the deadline, maps that status to an action label
 * and builds a submitted-count string. An empty result goes to showEmpty and a failed request to
 * showLoadFailed. Every view call passes homeworkType back, so the view knows which tab the answer
 * belongs to.
 */
package com.fennorix.teacher.business.homework.arrangehomework;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;

import java.util.List;

public class AllArrangedHomeworkPresenter extends BasePresenter {
    private AllArrangedView view;

    public AllArrangedHomeworkPresenter(AllArrangedView view) {
        super(view);
        this.view = view;
    }

    public void loadArrangedHomework(final int homeworkType, int currPage) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("userID", Token.getMainUserId());
        params.put("token", Token.getTokenJson());
        params.put("homeworkType", homeworkType);
        params.put("currPage", currPage);
        // Page size is fixed at 10, and currPage is sent unchanged, so tracking pages is the
        // caller's job.
        params.put("pageSize", 10);

        ApiHttpClient.get(context, ResBox.getInstance().getTeacherSelfHomework(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                List<AllArranged> allArrangedList = response.getAsList("list", AllArranged.class);
                if (!Util.isEmptyList(allArrangedList)) {
                    for (AllArranged info : allArrangedList) {
                        List<HomeworkOfTeacherNew> list = info.getSendClassList();
                        // Groups with an empty send list are marked as having no homework and skip
                        // the per-class decoration.
                        if (Util.isEmptyList(list)) {
                            info.setExistHomework(false);
                            continue;
                        }
                        info.setExistHomework(true);
                        for (HomeworkOfTeacherNew homework : list) {
                            homework.setGetType(Util.toStringValue(info.getGetType()));
                            homework.setHomeworkType(info.getHomeworkType());
                            String homeworkStatus = "";
                            // deadlineTime is compared with currentTimeMillis, so it is read as
                            // epoch milliseconds. Past the deadline, upload 5 and check 5 gives
                            // "已完成", while upload 5 and check 3 gives "待批改".
                            if (System.currentTimeMillis() < homework.getDeadlineTime()) {
                                homeworkStatus = "未截止";
                            } else if (System.currentTimeMillis() >= homework.getDeadlineTime()) {
                                if (homework.getCheckNum() == homework.getUploadNum())
                                    homeworkStatus = "已完成";
                                else {
                                    homeworkStatus = "待批改";
                                }
                            }
                            homework.setHomeworkStatus(homeworkStatus);
                            homework.setHomeworkOperating(homeworkStatus.equals("未截止") ? "催催" : homeworkStatus.equals("已完成") ? "公布" : homeworkStatus.equals("待批改") ? "批改" : "");
                            // For upload 7 out of a member total of 30, this yields "已提交:7/30".
                            String submitedStudentNum = "已提交:" + Util.toStringValue(homework.getUploadNum()) + "/" + Util.toStringValue(homework.getMemberTotal());
                            homework.setHomeworkSubmitPeople(submitedStudentNum);
                        }
                    }

                    view.showArrangedList(allArrangedList, homeworkType);
                } else {
                    view.showEmpty(homeworkType);
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                view.showLoadFailed(homeworkType);
            }
        });

    }


}
