/*
 * Shows one question for preview, either in a single web view or as a main question and
 * sub-question in the draggable split layout. initViews reads the "questionId" extra and hands it
 * to the presenter, which later calls back showQuestion with prepared HTML or showHtml with an
 * error text. showQuestion picks the layout from mainQusId, where "0" marks a standalone question.
 */
package com.fennorix.teacher.business.homework.lookhomework.lookquestion;

import android.view.View;
import android.webkit.WebView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.entity.Question;
import com.fennorix.teacher.cbusiness.common.base.BaseWebviewActivity;
import com.fennorix.teacher.common.util.MyWebUtils;

/**
 * 题目预览
 */
public class LookQuestionActivity extends BaseWebviewActivity implements WriteHomeworInterFace {
    private WebView webView;
    private TouchLayoutView touchLayout;
    private LookQuestionPresenter presenter;
    private String questionId = "";
    public static final String[] choiceLabels = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K"};
    public static final String[] judgeLabels = new String[]{"错误", "正确"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_look_question;
    }

    @Override
    protected WebView createWebView(int maxProgress) {
        // maxProgress is not used here; the web view comes from the layout, and this field must be
        // set before either callback runs.
        this.webView = (WebView) findViewById(R.id.webView);

        return webView;
    }

    @Override
    protected void initViews() {
        // A missing extra gives null, which is passed to the request unchanged.
        questionId = getIntent().getStringExtra("questionId");
        showNextOnly();
    }

    /**
     * 加载数据
     */
    private void showNextOnly() {
        // The split layout is looked up before the request starts, so it is ready when the
        // asynchronous response reaches showQuestion.
        touchLayout = (TouchLayoutView) findViewById(R.id.webview_have_little_topic);
        presenter = new LookQuestionPresenter(this);
        presenter.loadQuestion(questionId);
    }


    @Override
    public void showHtml(String content, int showType) {
        // showType is ignored; the text is loaded as plain HTML data without a base URL.
        webView.loadData(content, "text/html;charset=UTF-8", null);
    }

    @Override
    public void showQuestion(Question question) {
        if (question != null) {
            // A non-"0" mainQusId means a sub-question; the presenter has already filled in the
            // main question's content.
            if (!"0".equals(question.getMainQusId())) {
                touchLayout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                touchLayout.setWebTopic(question.getBigQuestionContent());
                // Only the sub-question is wrapped here, because setWebTopic wraps the main
                // question itself.
                touchLayout.setWebLittleTopic(MyWebUtils.wrapHtml(question.getContent()));
            } else {
                touchLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webView.loadDataWithBaseURL("http://www.edu-portal.example/", MyWebUtils.wrapHtml(question.getContent()), "text/html", "UTF-8", null);
            }
        }
    }
}
