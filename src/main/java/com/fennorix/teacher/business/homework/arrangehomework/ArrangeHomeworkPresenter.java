/*
 * Drives the screen that assigns an existing homework to classes. It fetches the homework's name
 * and type, then the class list, and finally posts the chosen classes with their deadlines. The
 * view owns the shared state: the HomeworkInfoBusiness and the class items, which each request
 * reads or updates through it. loadClassList runs from loadHomeworkInfo only after a usable
 * result. Submission starts at uploadAudio, which either uploads the recorded audio file and
 * passes the server path on, or calls distributeHomework at once with an empty audio value.
 */
package com.fennorix.teacher.business.homework.arrangehomework;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.StringUtil;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.FastHttpResponseHandler;
import com.fennorix.teacher.business.common.http.FileHttpUpload;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Response;
import com.fennorix.teacher.business.common.http.Token;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.List;

public class ArrangeHomeworkPresenter extends BasePresenter {
    private ArrangeHomeworkView view;
    /**
     * Supplies the rule loadClassList uses to decide whether every class has already received this
     * homework.
     */
    private ArrangeHomeworkModel model;

    public ArrangeHomeworkPresenter(ArrangeHomeworkView view) {
        super(view);
        this.view = view;
        model = new ArrangeHomeworkModel();
    }

    /**
     * Requests the homework by the id already stored in the view's HomeworkInfoBusiness. On
     * success it copies only name and type back into that same object, refreshes the view, and
     * then chains loadClassList. So the class list is never requested when the lookup fails or
     * returns no homeworkTea object.
     */
    public void loadHomeworkInfo() {
        RequestParams requestParams = ResBox.commonRequestParams();
        requestParams.put("homeworkId", view.getHomeworkInfo().getHomeworkId());
        ApiHttpClient.get(context, ResBox.getInstance().getHomeworkInfo(), requestParams, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                HomeworkTeaBusiness homeworkTeaBusiness = response.getAsClass("homeworkTea", HomeworkTeaBusiness.class);
                if (homeworkTeaBusiness == null) {
                    view.showRetry();
                } else {
                    view.getHomeworkInfo().setHomeworkName(homeworkTeaBusiness.getName());
                    view.getHomeworkInfo().setHomeworkType(homeworkTeaBusiness.getHomeworkType());
                    view.refreshHomeworkInfo();
                    loadClassList();
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);
                view.showRetry();
            }

            @Override
            public void onStart() {
                super.onStart();
                view.showEmpty();
            }
        });

    }

    /**
     * 加载班级列表
     */
    public void loadClassList() {
        RequestParams requestParams = ResBox.commonRequestParams();
        requestParams.put("homeworkId", view.getHomeworkInfo().getHomeworkId());
        ApiHttpClient.post(context, ResBox.getInstance().loadUserClassNoSendHomework2(), requestParams, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                List<FenPeiClassList> classList = response.getAsList("list", FenPeiClassList.class);
                // An empty or missing list calls showLoading. A non-empty list shows either the
                // all-sent state through showNetworkError2 or the classes themselves, and in both
                // of those cases showNetworkError is called afterwards.
                if (Util.isEmptyList(classList)) {
                    //无数据
                    view.showLoading();
                } else {
                    //如果全部发送
                    if (model.allClassesSent(classList)) {
                        view.showNetworkError2();
                    } else {
                        view.showClassList(classList);
                    }
                    view.showNetworkError();

                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);
                view.showRetry();
            }

            @Override
            public void onStart() {
                super.onStart();
                view.showEmpty();
            }
        });
    }

    /**
     * 删除文件
     *
     * @param filePath 文件路径
     */
    public void deleteFile(String filePath) {
        // Null or empty paths are skipped. The boolean from File.delete is not checked, and any
        // exception is swallowed, so this cleanup never interrupts the caller.
        if (StringUtil.isNotEmpty(filePath)) {
            try {
                File audioFile = new File(filePath);
                audioFile.delete();
            } catch (Exception e) {
                //ignore
            }
        }
    }

    /**
     * 上传语音
     */
    public void uploadAudio() {
        // The class list is built before any upload, so the same string is sent whether
        // distributeHomework runs right away or later from the upload callback.
        final String classTimeList = buildClassTimeList();
        // With no recorded audio the homework is assigned with an empty audioUrl. Otherwise the
        // stored value is used as a local file to upload first.
        if (StringUtil.isEmpty(new String[]{view.getHomeworkInfo().getHomeworkAudioUrl()})) {
            distributeHomework("", classTimeList);
        } else {
            FileHttpUpload.uploadMp3File(context, new FastHttpResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                    view.showProgressDialog("正在上传语音...");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                    super.onFailure(statusCode, headers, responseBody, error);
                    view.showUploadFailed();
                    view.dismissProgressDialog();
                }

                @Override
                public void onResponse(Response response) {
                    // The dialog is closed before the result check so it disappears on both
                    // outcomes. A failed reply shows its message and stops, and only a successful
                    // reply's path is forwarded as the audio URL.
                    view.dismissProgressDialog();
                    if (!response.isSucceed()) {
                        baseView.showToast("语音上传失败" + response.getResMsg());
                        view.showUploadFailed();
                        return;
                    }
                    String path = response.getString("path");
                    distributeHomework(path, classTimeList);
                }
            }, view.getHomeworkInfo().getHomeworkAudioUrl());
        }

    }

    /**
     * 构建classTimeList
     */
    public String buildClassTimeList() {
        // Hand-builds a JSON array string with one object per class that is unsent (isSend "0"),
        // selected and has a deadline. For example, classes 12 and 15 with deadlines d1 and d2
        // give [{"classID":"12","deadlineTime":"d1"},{"classID":"15","deadlineTime":"d2"}].
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("[");
        for (FenPeiClassList fenPeiClassList : view.getSelectedClasses()) {
            if ("0".equals(fenPeiClassList.getIsSend()) && Boolean.valueOf(fenPeiClassList.isSelect())
                    && !Util.isEmptyString(fenPeiClassList.getDeadlineTime())) {
                stringBuffer.append("{")
                        .append("\"classID\"").append(":").append("\"" + fenPeiClassList.getClassID() + "\"").append(",")
                        .append("\"deadlineTime\"").append(":").append("\"" + fenPeiClassList.getDeadlineTime() + "\"")
                        .append("}")
                        .append(",");
            }
        }
        // Only when at least one object was appended is the trailing comma dropped and the closing
        // bracket added.
        if (stringBuffer.length() > 1) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            stringBuffer.append("]");
        }
        return stringBuffer.toString();
    }

    /**
     * 布置作业
     */
    public void distributeHomework(String audioUrl, String classTimeList) {
        // The view's flag is sent as the number 1 when a signature is required and 0 otherwise.
        final int signature = view.isSignatureRequired() ? 1 : 0;

        RequestParams requestParams = ResBox.commonRequestParams();
        requestParams.put("homeworkId", view.getHomeworkInfo().getHomeworkId());
        requestParams.put("requirement", view.getRequirement());
        requestParams.put("classTimeList", classTimeList);
        requestParams.put("userID", Token.getUserId());
        requestParams.put("token", Token.getTokenJson());
        requestParams.put("audioUrl", audioUrl);
        requestParams.put("signature", signature);
        ApiHttpClient.post(context, ResBox.getInstance().distributeHomework2(), requestParams, new HttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                view.showProgressDialog("布置作业中...");
            }

            @Override
            public void onRequestSuccess(HttpResponse response) {
                view.dismissProgressDialog();
                // canLottery arrives as a string and is parsed to an int. Only the value 1 opens
                // the lottery dialog, which is shown after the success state.
                int state = StringUtil.toInt(response.getString("canLottery"));
                baseView.showToast("布置作业成功");
                view.showDistributeSuccess();
                if (state == 1) {
                    view.showLotteryDialog();
                }
                // The local recording is removed only after the server accepts the assignment, so
                // after a failed upload or assignment the file stays on disk.
                deleteFile(view.getHomeworkInfo().getHomeworkAudioUrl());
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);
                baseView.showToast("布置作业失败");
                view.dismissProgressDialog();
            }
        });
    }
}
