/*
 * Drives the weekly-exam assignment screen through the attached view. loadHomeworkInfo fetches the
 * homework and shows it, then chains loadClassList. loadClassList either tells the view that no
 * class is left to send or shows the class list. distributeHomework posts the classes the user
 * selected, serialized by buildClassTimeJson from the list the view holds, and reports back the
 * first returned relId. formatDeadline checks a picked date against today and returns it as text
 * for the view.
 */
package com.fennorix.teacher.business.teaching.weeklyexamtestpaper.arrangeweeklyexamtestpaper;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenterL;
import com.fennorix.android.util.Log;
import com.fennorix.android.util.StringUtil;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.homework.arrangehomework.FenPeiClassList;

import java.util.Calendar;
import java.util.List;

public class ArrangeWeeklyExamPresenter extends BasePresenterL<ArrangeWeeklyExamView> {

    /**
     * 加载作业信息
     *
     * @param homeworkId 教师端作业ID
     */
    public void loadHomeworkInfo(final long homeworkId) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("homeworkId",homeworkId);
        // GET request keyed by homeworkId. onStart shows the loading view and a failure hides it
        // again.
        ApiHttpClient.get(context, ResBox.getInstance().getHomeworkInfo(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                Log.debug("shimin",response.getJson());
                // The homework is parsed from the "homeworkTea" key and shown before the class
                // list is requested, so the class list is only loaded after the info request
                // succeeds.
                HomeworkTeaEntity homework = response.getAsClass("homeworkTea", HomeworkTeaEntity.class);
                getView().showHomework(homework);
                loadClassList(homeworkId);
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                if(getView() != null){
                    getView().hideLoading();
                }
            }

            @Override
            public void onStart() {
                if(getView() != null){
                    getView().showLoading();
                }
            }
        });
    }

    /**
     * 加载班级列表
     */
    private void loadClassList(long homeworkId) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("homeworkId",homeworkId);
        // POST for the class list of the same homework. The result goes to exactly one of two view
        // calls, chosen below.
        ApiHttpClient.post(context, ResBox.getInstance().loadUserClassNoSendHomework2(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                List<FenPeiClassList> classList = response.getAsList("list", FenPeiClassList.class);

                // An empty list also counts as all sent, because allClassesSent starts from true.
                if (allClassesSent(classList)) {
                    getView().onAllClassesSent();
                } else {
                    getView().showClassList(classList);
                }

            }

            @Override
            public void onRequestFail(HttpResponse response) {
                if(getView() != null){
                    getView().hideLoading();
                }
            }
        });
    }

    /**
     * @return 班级列表的 json
     */
    public String buildClassTimeJson() {
        // Reads the list as the view holds it, so the user's current selection and deadlines are
        // what get serialized.
        List<FenPeiClassList> classList = getView().getClassList();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        for (FenPeiClassList classes : classList) {
            // Only classes with isSend "0" that are selected and have a non-empty deadline are
            // written. Their values are placed between quotes exactly as they are.
            if ("0".equals(classes.getIsSend()) && classes.isSelect() && !Util.isEmptyString(classes.getDeadlineTime())) {
                stringBuilder
                        .append("{").append("\"classID\"").append(":").append("\"" + classes.getClassID() + "\"")
                        .append(",").append("\"deadlineTime\"").append(":").append("\"" + classes.getDeadlineTime() + "\"")
                        .append("}").append(",");
            }
        }
        // A length above 1 means at least one entry was written. The trailing comma is dropped
        // before closing, giving for two classes
        // [{"classID":"a","deadlineTime":"d1"},{"classID":"b","deadlineTime":"d2"}], and for none [].
        if (stringBuilder.length() > 1) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        stringBuilder.append("]");

        return stringBuilder.toString();
    }

    /**
     * 布置作业
     */
    void distributeHomework(final long homeworkId) {
        // The request carries homeworkId, the class/deadline JSON array, userID and token.
        RequestParams params = ResBox.commonRequestParams();
        params.put("homeworkId",homeworkId);
        params.put("classTimeList", buildClassTimeJson());
        params.put("userID", Token.getUserId());
        params.put("token", Token.getTokenJson());
        ApiHttpClient.post(context, ResBox.getInstance().distributeHomework2(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                // canLottery arrives as a string and is converted with StringUtil.toInteger.
                Integer canLottery = StringUtil.toInteger(response.getString("canLottery"));
                // Only the first id in relIds is used for the result.
                Long relId = response.getAsList("relIds", Long.class).get(0);
                // The view is updated only when at least one of relId and canLottery is non-empty
                // according to Util.isEmptyObject. Otherwise this callback does nothing.
                if (!Util.isEmptyObject(relId) || !Util.isEmptyObject(canLottery))  {
                    getView().dismissLoadingDialog();
                    getView().showToastMessage("布置周测成功");
                    getView().showDistributeResult(relId, canLottery);
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);
                getView().showToastMessage("布置周测失败");
                getView().dismissLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                // The dialog opened here is dismissed by both the success path and the failure
                // path.
                getView().showLoadingDialog("布置作业中...");
            }
        });
    }


    /**
     * 所有班级作业是否都已发送
     */
    private boolean allClassesSent(List<FenPeiClassList> classList) {
        // Starts as true, so an empty list returns true.
        boolean isAllSent = true;
        for (FenPeiClassList fenPeiClassList : classList) {
            // The first class whose isSend is "0" decides the result, and the loop stops there.
            if (fenPeiClassList.getIsSend().equals("0")) {
                isAllSent = false;
                break;
            }
        }
        return isAllSent;
    }

    /**
     * 校验完成时间
     */
    String formatDeadline(int year, int month, int day) {
        Calendar ca = Calendar.getInstance();
        int myYear = ca.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so myMonth is one-based. The month argument is compared as
        // month + 1, which treats it as zero-based too.
        int myMonth = ca.get(Calendar.MONTH) + 1;
        int myDay = ca.get(Calendar.DAY_OF_MONTH);
        // Example: with today in month 6 (one-based), a picked month of 4 gives 4 + 1 < 6 and is
        // rejected. A picked month of 5 with a day before today is also rejected.
        if (year < myYear) {
            getView().showToastMessage("截至时间不能早于当前时间哦");
            // A rejected date is reset to zeros. Because month + 1 is appended, the returned text
            // is then "0-1-0".
            year = 0;
            month = 0;
            day = 0;
        } else if (year == myYear) {
            if (month + 1 < myMonth) {
                getView().showToastMessage("截至时间不能早于当前时间哦");
                year = 0;
                month = 0;
                day = 0;
            } else if (month + 1 == myMonth) {
                if (day < myDay) {
                    getView().showToastMessage("截至时间不能早于当前时间哦");
                    year = 0;
                    month = 0;
                    day = 0;
                }
            }
        }
        // No zero padding is added: year Y, zero-based month 8 and day 3 give "Y-9-3".
        return new StringBuilder(String.valueOf(year)).append("-").append(month + 1).append("-").append(day).toString();
    }

}
