/*
 * Presenter that sends the text-reading homework screen's API requests and hands each parsed
 * result to a TextReadingAssignmentDetailView. Each public method starts from ResBox's common
 * parameters, adds its own id and passes an anonymous handler whose callbacks drive the view.
 * loadFirstQuestion chains into loadQuestion, so showing a question takes two requests in
 * sequence. Only loadHomeworkInfo and loadHomeworkPlatformDetail call showLoading from onStart,
 * while hideLoading appears mainly on failure paths.
 */
package com.fennorix.teacher.business.teaching.subjectreading.textreadingdetail;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.entity.Question;
import com.fennorix.teacher.business.common.entity.ReadingQuestion;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.homework.arrangehomework.HomeworkTeaBusiness;
import com.fennorix.teacher.business.homework.lookhomework.TeaHomeWorkDetail;

import java.util.List;

public class TextReadingAssignmentDetailPresenter extends BasePresenter {

    private Context context;
    /**
     * Left package-private because HomeworkRecordHandler reads it through its presenter field.
     */
    TextReadingAssignmentDetailView view;

    public TextReadingAssignmentDetailPresenter(Context context, TextReadingAssignmentDetailView view) {
        super(context, view);
        this.context = context;
        this.view = view;
    }

    /**
     * On success, a present homeworkTea object goes to showHomework, and a missing one only hides
     * the loading indicator. On failure, the server message is toasted before loading is hidden.
     */
    public void loadHomeworkInfo(Long id) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("homeworkId", id);
        ApiHttpClient.get(context, ResBox.getInstance().getHomeworkInfo(), params, new HttpResponseHandler() {

            @Override
            public void onRequestSuccess(HttpResponse response) {
                HomeworkTeaBusiness homeworkTea = response.getAsClass("homeworkTea", HomeworkTeaBusiness.class);
                if (homeworkTea == null) {
                    view.hideLoading();
                } else {
                    view.showHomework(homeworkTea);
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                view.showToastMessage(response.getResMsg());
                view.hideLoading();
            }

            @Override
            public void onStart() {
                view.showLoading();
            }
        });
    }

    public void loadHomeworkPlatformDetail(String homeworkPlatformId) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("homeworkPlatformId", homeworkPlatformId);
        // This request also sends the current user id from Token, which the other requests in this
        // class do not.
        params.put("userID", Token.getUserId());
        // Unlike the other calls in this class, this post is made without passing the context.
        ApiHttpClient.post(ResBox.getInstance().getHomeworkPlatformDelailInfo(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                // There is no null check here, unlike loadQuestion, so showHomeworkDetail receives
                // whatever getDataAsClass returns.
                TeaHomeWorkDetail data = response.getDataAsClass(TeaHomeWorkDetail.class);
                view.showHomeworkDetail(data);
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                view.hideLoading();
            }

            @Override
            public void onStart() {
                view.showLoading();
            }
        });
    }

    /**
     * Fetches the question list. A null or empty list ends the flow through onApplySubmitted, and
     * otherwise a second request fetches the first question. No onStart override exists here, so
     * this method never shows the loading indicator itself.
     */
    public void loadFirstQuestion(String homeworkPlatformId) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("homeworkPlatformId", homeworkPlatformId);
        ApiHttpClient.get(context, ResBox.getInstance().getPaltformHwkQuesListV3(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                List<Question> homeworkQuestions = response.getAsList("homeworkQuestionList", Question.class);
                if (Util.isEmptyList(homeworkQuestions)) {
                    view.onApplySubmitted();
                } else {
                    // Only index 0 is used, and the remaining questions are ignored. The list is
                    // known to be non-empty because of the check above.
                    Question question = homeworkQuestions.get(0);
                    loadQuestion(question);
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                // The base handler runs first, then loading is hidden and the server message is
                // toasted.
                super.onRequestFail(response);
                view.hideLoading();
                view.showToastMessage(response.getResMsg());
            }
        });
    }

    /**
     * The question must be non-null, because its id is read before the request starts.
     */
    public void loadQuestion(Question question) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("questionId", question.getQuestionId());
        ApiHttpClient.get(context, ResBox.getInstance().getQuesFragmentV3(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                ReadingQuestion data = response.getDataAsClass(ReadingQuestion.class);
                if (data == null) {
                    view.onApplySubmitted();
                } else {
                    // The hidden argument is false every time this presenter calls showQuestion.
                    view.showQuestion(data, false);
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);
                view.showToastMessage(response.getResMsg());
                view.hideLoading();
            }
        });
    }

    /**
     * A missing "homework" object is reported through showAssignmentEmpty rather than treated as
     * an error. Failure only shows a toast and does not hide loading.
     */
    public void loadAssignment(String homeworkId) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("homeworkId", homeworkId);
        ApiHttpClient.get(context, ResBox.getInstance().getAssign(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                AssignmentBusiness assignmentBusiness = response.getAsClass("homework", AssignmentBusiness.class);
                if (assignmentBusiness == null) {
                    view.showAssignmentEmpty();
                } else {
                    view.showAssignment(assignmentBusiness);
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                view.showToastMessage(response.getResMsg());
            }
        });
    }

    public void collectHomework(String homeworkPlatformId) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("homeworkPlatformId", homeworkPlatformId);
        ApiHttpClient.post(context, ResBox.getInstance().collectHomewokPlatformNew(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                // The id returned by the server is passed straight to the view as a primitive
                // long.
                long homeworkId = response.getLong("homeworkId");
                view.onHomeworkCollected(homeworkId);
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                view.showToastMessage(response.getResMsg());
            }
        });
    }
}
