/*
 * Fetches a question by id, builds the HTML the view shows, and reports the result through
 * WriteHomeworInterFace. For a sub-question, loadQuestion first calls loadBigQuestion to fetch the
 * main question's content. Either path then runs prepareQuestion and calls showQuestion.
 * prepareQuestion parses the answer JSON into options, appends the option table, the answer and
 * the analysis, and replaces placeholders. Every request failure calls showHtml with an error text
 * and showType 2.
 */
package com.fennorix.teacher.business.homework.lookhomework.lookquestion;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.entity.Question;
import com.fennorix.teacher.business.common.entity.QuestionLeft;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.common.util.MyWebUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LookQuestionPresenter extends BasePresenter {
    /**
     * Indexed by option position, so the first option is labelled "A" and the second "B".
     */
    public static final String[] choiceLabels = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K"};
    public static final String[] judgeLabels = new String[]{"错", "对"};

    WriteHomeworInterFace view;

    public LookQuestionPresenter(WriteHomeworInterFace iBaseView) {
        super(iBaseView);
        this.view = iBaseView;
    }


    public void loadQuestion(String questionId) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("questionId", questionId);
        // Both requests use the same endpoint and differ only in the questionId parameter.
        ApiHttpClient.get(context, ResBox.getInstance().getQuesFragmentV3(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse httpResponse) {
                Question question = httpResponse.getDataAsClass(Question.class);
                if (question == null) {
                    view.showHtml("题目加载失败...", 2);
                } else if (!"0".equals(question.getMainQusId())) {
                    loadBigQuestion(question);
                } else {
                    // prepareQuestion edits the question in place and its return value is not
                    // used. After a JSON error the question is still shown, but without the
                    // appended answer section.
                    prepareQuestion(question);
                    view.showQuestion(question);
                }
            }

            @Override
            public void onRequestFail(HttpResponse failResponse) {
                super.onRequestFail(failResponse);
                view.showHtml("题目加载失败...", 2);
            }
        });
    }

    /**
     * 加载大题目
     *
     * @param question 小题目
     */
    private void loadBigQuestion(final Question question) {
        RequestParams params = ResBox.commonRequestParams();
        // The main question is requested by mainQusId, and only its "content" field is read from
        // the response.
        params.put("questionId", question.getMainQusId());
        ApiHttpClient.get(context, ResBox.getInstance().getQuesFragmentV3(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse httpResponse) {
                if (question != null) {
                    // The main content is stored on the sub-question, so the view receives a
                    // single object holding both parts.
                    question.setBigQuestionContent(httpResponse.getString("content"));
                    prepareQuestion(question);
                    view.showQuestion(question);
                }
            }

            @Override
            public void onRequestFail(HttpResponse failResponse) {
                super.onRequestFail(failResponse);
                view.showHtml("主题目加载失败...", 2);
            }
        });
    }

    private Question prepareQuestion(Question question) {
        if (question != null) {
            String jsonAnswer = question.getJsonAnswer();
            // A null or empty jsonAnswer skips parsing and keeps whatever options the question
            // already holds.
            if (jsonAnswer != null && jsonAnswer.length() > 0) {
                // The answer is run through formatContent before it is parsed as JSON.
                jsonAnswer = MyWebUtils.formatContent(jsonAnswer);

                try {
                    List<QuestionLeft> lefts = new ArrayList<QuestionLeft>();
                    JSONObject jsonObject = new JSONObject(jsonAnswer);
                    // The answer is expected to look like {"left":[{"c":...,"aw":...}]}. A missing
                    // key or field throws JSONException.
                    JSONArray jsonArray = jsonObject.getJSONArray("left");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        QuestionLeft ql = new QuestionLeft();
                        ql.setC(obj.getString("c"));
                        ql.setAw(obj.getString("aw"));
                        lefts.add(ql);
                    }

                    question.setLeft(lefts);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse error the method returns before building the answer HTML or
                    // replacing placeholders.
                    return null;
                }
            }
            // The answer section is appended before placeholders are replaced, so the replacement
            // also covers the appended text.
            buildAnswerHtml(question);
            replacePlaceholders(question);
        }
        return question;
    }

    private void replacePlaceholders(Question question) {
        if ("10".equals(question.getShowTypeId())) {
            // For show type "10", each "(#______#)" becomes a plain "______" blank.
            question.setContent(question.getContent().replace("(#______#)", "______"));
        }
    }

    private void buildAnswerHtml(Question question) {
        // Only show types "1" and "2" get an option table. It is skipped when there are no options
        // or when the first option's text is an empty string.
        if ("1".equals(question.getShowTypeId()) || "2".equals(question.getShowTypeId())) {
            if (question != null && question.getLeft() != null && question.getLeft().size() > 0 && !"".equals(question.getLeft().get(0).getC())) {
                StringBuilder sb = new StringBuilder("");
                sb.append("<table  class=\"handle\" cellspacing=\"0\" >");
                for (int i = 0; i < question.getLeft().size(); i++) {
                    // Each option becomes one row. With two options, the rows are labelled "A" and
                    // "B" and carry their formatted text.
                    sb.append(MyWebUtils.buildOptionRow(choiceLabels[i], MyWebUtils.formatContent(question.getLeft().get(i).getC())));
                }
                sb.append("</table>");
                question.setContent(question.getContent() + sb);
            }
        }

        // The answer and analysis are appended for every show type; an empty analysis is shown as
        // "暂无解析".
        question.setContent(question.getContent() + "<p style=\"background-color:#DCDCDC;\" > 正确答案:</p>" + question.getAnswer() + "<p style=\"background-color:#DCDCDC;\" > 答案解析:</p>" + (Util.isEmpty(question.getAnalytical()) ? "暂无解析" : question.getAnalytical()));
        // formatContent is applied once more over the whole assembled content.
        question.setContent(MyWebUtils.formatContent(question.getContent()));
    }
}
