/*
 * Loads one reading question in two chained GET requests and reports each stage to a
 * DoReadingView. A question list is fetched either by platform homework id or by homework id, and
 * only its first entry is kept. Its questionId then drives a second request for the full
 * ReadingQuestion. Every request calls onApplySubmitted when it starts, showNextOnly when it fails
 * and showEmpty when there is no data, so the view's state follows whichever request ran last.
 */
package com.fennorix.teacher.business.homework.lookhomework.readingpreview;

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

import java.util.List;

public class ReadingPreviewPresenter extends BasePresenter {
        private DoReadingView view;
        private Context context;
    /**
     * The context is kept for ApiHttpClient calls, and the view is kept for the callbacks.
     */
    public ReadingPreviewPresenter(Context context, DoReadingView view) {
        super(context, view);
        this.view = view;
        this.context = context;
    }

    /**
     * Same flow as requestHomeworkQuestionById; only the id parameter and the endpoint differ.
     */
    public void requestHomeworkQuestionByPlatformId(String homeworkPlanformId) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("homeworkPlatformId", homeworkPlanformId);
        ApiHttpClient.get(context, ResBox.getInstance().getPaltformHwkQuesListV3(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                List<Question> questionList = response.getAsList("homeworkQuestionList", Question.class);
                // A missing or empty homeworkQuestionList ends the chain with the empty state, and
                // no second request is sent.
                if (Util.isEmptyList(questionList))
                    view.showEmpty();
                else {
                    // Only the first question is used. For a list of three, the second and third
                    // are ignored.
                    Question item = questionList.get(0);
                    requestReadingQuestion(item);
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                // The base handler runs first, then the view switches to its error state.
                super.onRequestFail(response);
                view.showNextOnly();
            }

            @Override
            public void onStart() {
                super.onStart();
                view.onApplySubmitted();
            }
        });
    }


    /**
     * Resolves the question list from a homework id instead of a platform id. Success, failure and
     * start are handled as in the platform variant.
     */
    public void requestHomeworkQuestionById(String homeworkId) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("homeworkId", homeworkId);
        ApiHttpClient.get(context, ResBox.getInstance().getHwkQuesListByhwkIdV3(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                List<Question> questionList = response.getAsList("homeworkQuestionList", Question.class);
                if (Util.isEmptyList(questionList))
                    view.showEmpty();
                else {
                    Question item = questionList.get(0);
                    requestReadingQuestion(item);

                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);

                view.showNextOnly();
            }

            @Override
            public void onStart() {
                super.onStart();
                view.onApplySubmitted();
            }
        });
    }

    /**
     * Second stage of the chain: fetches the full question by its id and hands it to the view for
     * display.
     */
    public void requestReadingQuestion(Question item) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("questionId",item.getQuestionId());

        ApiHttpClient.get(context, ResBox.getInstance().getQuesFragmentV3(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                ReadingQuestion question = response.getDataAsClass(ReadingQuestion.class);
                // A response whose data does not parse into a ReadingQuestion is treated as empty
                // rather than as a failure.
                if (question == null)
                    view.showEmpty();
                else {

                    // isAnalysis is always passed as false from here.
                    view.showReadingQuestion(question,false);
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);
                view.showNextOnly();
            }

            @Override
            public void onStart() {
                super.onStart();
                view.onApplySubmitted();
            }
        });
    }
}
