/*
 * Fetches and renders the answer key for homework questions and sends a teacher's correction
 * results to the server, reporting each outcome to an INewHomeWorkInfoView. loadAnswer checks a
 * per-position cache before fetchAnswer issues a GET. The response becomes a QuestionData, which
 * buildAnswerHtml turns into HTML through the standard-answer, child-question and image builders.
 * formatAnswer maps stored codes to option letters or judgement words. loadHomeworkAnswers posts
 * for the full answer list and image URLs. submitCorrection and checkHomeworkOver post results
 * and, on success, broadcast a WEEKLY_MISSION event on the default EventBus half a second later.
 */
package com.fennorix.teacher.business.homework.correcthomework.submithomework;

import android.os.Handler;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import de.greenrobot.event.EventBus;
import com.fennorix.android.util.StringUtil;
import com.fennorix.teacher.business.common.bean.ImageUrl;
import com.fennorix.teacher.business.common.entity.Answer;
import com.fennorix.teacher.business.common.entity.ChildQuestion;
import com.fennorix.teacher.business.common.entity.QuestionData;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.common.constant.EduEvent;
import com.fennorix.teacher.common.util.MyWebUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubmitHomeWorkInfoPresenter extends BasePresenter {
    /**
     * 选择题选项
     */
    public static final String[] optionLabels = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K"};
    /**
     * 判断题答案
     */
    public static final String[] judgeLabels = new String[]{"错误", "正确"};

    /**
     * Typed as INewHomeWorkInfoView so the asynchronous callbacks below can call its
     * answer-specific methods.
     */
    INewHomeWorkInfoView view;

    /**
     * 缓存题目列表
     * <p/>
     * key 对应题目答案列表显示的顺序
     * value 对应题目答案数据
     */
    private Map<Integer, QuestionData> questionCache = new HashMap<Integer, QuestionData>();

    public SubmitHomeWorkInfoPresenter(INewHomeWorkInfoView view) {
        super(view);
        this.view = view;
    }

    /**
     * 加载作业答案，优先从缓存中读取没有缓存再从网络中获取
     */
    public void loadAnswer(String questionId, int position) {
        // A cache hit renders synchronously with no loading state, while a miss leaves everything,
        // including showLoading, to fetchAnswer's callbacks.
        QuestionData questionData = questionCache.get(position);
        if (questionData == null) {
            fetchAnswer(questionId, position);
        } else {
            view.showQuestionAnswer(buildAnswerHtml(questionData), position);
        }
    }

    /**
     * 从网络中获取
     */
    public void fetchAnswer(String questionId, final int position) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("questionId", questionId);
        ApiHttpClient.get(ResBox.getInstance().getQuesFragmentV3(), params,
                new HttpResponseHandler() {
                    @Override
                    public void onRequestSuccess(HttpResponse response) {
                        QuestionData data = new QuestionData();
                        data.setAnalytical(response.getString("analytical"));
                        data.setAnswerContent(response.getString("answer"));
                        data.setShowTypeId(response.getString("showTypeId"));
                        // The entry is cached before display, so a later loadAnswer for the same
                        // position skips the network.
                        questionCache.put(position, data);
                        view.showQuestionAnswer(buildAnswerHtml(data), position);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // showLoading fires when the request starts, before either the success or
                        // the failure callback.
                        view.showLoading(position);
                    }

                    @Override
                    public void onRequestFail(HttpResponse response) {
                        super.onRequestFail(response);
                        // When isRequestFail() is true the server's message is shown; otherwise
                        // the fixed text below is used.
                        if (response.isRequestFail()) {
                            view.showAnswerLoadError(response.getResMsg(), position);
                        } else {
                            view.showAnswerLoadError("加载题目答案失败", position);
                        }
                    }
                });
    }

    /**
     * 构建网页显示答案的HTML字符串
     *
     * @param data 答案对象
     * @return 答案HTML字符串
     */
    private String buildAnswerHtml(QuestionData data) {
        // Stays "" for null data; the child branch is taken only for a non-empty list, where
        // buildChildQuestionsHtml does not return null.
        String html = "";
        if (null != data) {
            if (data.getChildQuestions() != null && data.getChildQuestions().size() >= 1) {
                /**
                 * 小题 答案显示
                 */
                html = buildChildQuestionsHtml(data.getChildQuestions());
            } else {
                /**
                 *其他题型 答案显示
                 */
                html = buildStandardAnswerHtml(data);
                // answerPic is a comma-separated list, e.g. "a.png,b.png" appends two image
                // paragraphs after the analysis.
                if (data.getAnswerPic() != null && !"".equals(data.getAnswerPic())) {//显示答案图片
                    html += buildImageHtml(data.getAnswerPic().split(","));
                }
            }
        }
        return html;
    }

    /**
     * 构建图片Html
     *
     * @param pics 图片地址列表
     */
    private String buildImageHtml(String[] pics) {
        StringBuffer imgs = new StringBuffer("");
        for (int i = 0; i < pics.length; i++) {
            // Each URL passes through ResBox.appCompressResource with 200 before embedding, one
            // paragraph per image; an empty array yields "".
            imgs.append("<p> <img src=\"" + ResBox.getInstance().appCompressResource(pics[i], 200) + "\"></p>");
        }
        return imgs.toString();
    }

    /**
     * 构建标准答案HTML字符串
     */
    private String buildStandardAnswerHtml(QuestionData data) {
        String html = "";

        // Layout: grey header, formatted answer, grey header, then either the analysis HTML or
        // placeholder text when the analysis is null or empty.
        html += "<p style=\"background-color:#DCDCDC;\" > 正确答案:</p>";
        html += formatAnswer(data.getAnswerContent(), data.getShowTypeId());

        html += "<p style=\"background-color:#DCDCDC;\" > 答案解析:</p>";
        if (data.getAnalytical() != null && !"".equals(data.getAnalytical())) {
            html += data.getAnalytical();
        } else {
            html += "暂无解析";
        }
        return html;
    }

    /**
     * 构建小题答案HTML字符串
     */
    private String buildChildQuestionsHtml(List<ChildQuestion> childQuestions) {
        // Returns null for a null or empty list; buildAnswerHtml only calls this with at least one
        // entry.
        String html = null;
        if (null != childQuestions && childQuestions.size() >= 1) {
            html = "";

            for (int i = 0; i < childQuestions.size(); i++) {
                // Each child adds a blank white paragraph, its wrapped question content, a grey
                // header and its formatted answer; no analysis is shown for children.
                html += "<p style=\"background-color:#FFFFFF;\" ></p>";
                html += MyWebUtils.wrapHtml(MyWebUtils.formatContent(childQuestions.get(i).getContent()));
                html += "<p style=\"background-color:#DCDCDC;\" > 正确答案:</p>";
                html += formatAnswer(childQuestions.get(i).getAnswerContent(), childQuestions.get(i).getShowTypeId());
            }
        }
        return html;
    }

    /**
     * 格式化标准答案的显示内容
     *
     * @param answerContent 标准答案
     * @param showTypeId    题目类型
     * @return String 格式化后的标准答案内容
     */
    private String formatAnswer(String answerContent, String showTypeId) {
        // Falls back to the raw answerContent whenever a mapping fails or the type is not 1, 2 or
        // 9; null or empty input becomes the placeholder "略".
        String answer = answerContent;
        if (null != answerContent && !"".equals(answerContent)) {
            if ("1".equals(showTypeId)) {//选择题-----------------------------------------------------------------
                // Only one-character answers are mapped; a longer single-choice answer is returned
                // as is.
                if (answerContent.length() == 1) {
                    char[] chars = answerContent.toCharArray();
                    try {
                        // Letters A-Z and a-z are kept; a digit is used as an index, e.g. "2"
                        // gives optionLabels[2] = "C". A non-digit or an index over 10 throws, is
                        // logged, and leaves the raw value.
                        if ((chars[0] >= 65 && chars[0] <= 90) || (chars[0] >= 97 && chars[0] <= 122)) {//ASCII码规律,字母选项
                            answer = chars[0] + "";
                        } else {
                            answer = optionLabels[Integer.valueOf(chars[0] + "")];
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if ("2".equals(showTypeId)) {//多选题---------------------------------------------------------
                char content = answerContent.charAt(0);
                // Only the first character is checked: a leading letter keeps the whole string
                // unchanged.
                if ((content >= 65 && content <= 90) || (content >= 97 && content <= 122)) {//ASCII码规律
                    answer = answerContent;
                } else {
                    try {
                        // Numeric codes are comma-separated indexes: "0,2" builds "A,C," and the
                        // trailing comma is then deleted to give "A,C". One bad code throws before
                        // the assignment, so the raw string is returned.
                        String[] strs = answerContent.split(",");
                        StringBuffer optionAnswer = new StringBuffer();
                        for (int j = 0; j < strs.length; j++) {
                            optionAnswer.append(optionLabels[Integer.valueOf(strs[j])] + ",");
                        }
                        answer = optionAnswer.deleteCharAt(optionAnswer.length() - 1).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if ("9".equals(showTypeId)) {//判断题-----------------------------------------------------------------
                char content = answerContent.charAt(0);
                // Only a leading '0' or '1' is mapped, e.g. "1" gives judgeLabels[1]; other values
                // are returned raw.
                if (content == '0' || content == '1') {
                    try {
                        answer = judgeLabels[Integer.valueOf(content + "")];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            answer = "略";
        }
        return answer;
    }

    /**
     * 加载作业展示详情
     *
     * @param relId  关联id
     * @param userId 用户id
     */
    public void loadHomeworkAnswers(String relId, final String userId) {
        // Sends relId, userID and the token JSON; userId is also handed back to the view as its
        // role argument.
        RequestParams params = ResBox.commonRequestParams();
        params.put("relId", relId);
        params.put("userID", userId);
        params.put("token", Token.getTokenJson());
        ApiHttpClient.post(ResBox.getInstance().queryQuesInfoForAnswerBase(), params,
                new HttpResponseHandler() {
                    @Override
                    public void onRequestSuccess(HttpResponse response) {
                        List<Answer> answers = response.getAsList("homeworkQuestionList", Answer.class);
                        // A missing list becomes empty, so the view gets a non-null answer list,
                        // though the image list can still be null.
                        if (answers == null) {
                            answers = new ArrayList<Answer>();
                        }
                        String imageUrls = response.getString("imageUrls");
                        view.showHomeworkContent(answers, parseImageUrls(imageUrls), userId);
                    }

                    @Override
                    public void onRequestFail(HttpResponse response) {
                        super.onRequestFail(response);
                        // Failure shows a toast and then reports load failure type 1 to the view.
                        view.showToastMessage("数据加载失败");
                        view.showLoadFailed(1);
                    }
                });
    }

    private List<ImageUrl> parseImageUrls(String imageUrls) {
        // Returns null rather than an empty list for empty input, and also when splitting yields
        // nothing, e.g. "," splits to zero entries.
        if (StringUtil.isAnyEmpty(imageUrls)) {
            return null;
        }

        List<ImageUrl> images = new ArrayList<ImageUrl>();
        String[] urls = imageUrls.split(",");
        for (int i = 0; i < urls.length; i++) {
            ImageUrl img = new ImageUrl();
            img.setUrl(urls[i]);
            // Position records the URL's index in the comma list: "a,b" gives a at 0 and b at 1.
            img.setPosition(i);
            images.add(img);
        }

        return images.size() > 0 ? images : null;
    }


    /**
     * 结束批改
     */

    public void checkHomeworkOver(String answerId, final String role) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("homeworkAnswerID", answerId);
        // The user id sent comes from Token, not from a method argument.
        params.put("userID", Token.getUserId());
        ApiHttpClient.post(context, ResBox.getInstance().checkHomeworkAnswerOver(), params,
                new HttpResponseHandler() {
                    @Override
                    public void onRequestSuccess(HttpResponse response) {
                        // new Handler() binds to the calling thread's Looper, and the event is
                        // posted 500 ms after success. There is no failure override, so failures
                        // get only the base handler's behaviour.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EduEvent event = new EduEvent(EduEvent.WEEKLY_MISSION);
                                EventBus.getDefault().post(event);
                            }
                        }, 500);
                    }
                });

    }

    /**
     * 提交批改
     *
     * @param answerId    作业答案id
     * @param answerRight 批改结果
     * @see com.fennorix.teacher.business.common.entity.Answer
     */

    public void submitCorrection(String answerId, final String answerRight, final String role) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("answerId", answerId);
        params.put("answerRight", answerRight);
        params.put("userID", Token.getUserId());

        ApiHttpClient.post(context, ResBox.getInstance().correctHomeWork(), params,
                new HttpResponseHandler() {
                    @Override
                    public void onRequestSuccess(HttpResponse response) {
                        // The view hears of success before the delayed event; answerRight is
                        // passed back as the second argument.
                        view.showCorrectResult(true, answerRight);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EduEvent event = new EduEvent(EduEvent.WEEKLY_MISSION);
                                EventBus.getDefault().post(event);
                            }
                        }, 500);
                    }

                    @Override
                    public void onRequestFail(HttpResponse response) {
                        // Failure reports false with the same answerRight and neither calls super
                        // nor posts the event.
                        view.showCorrectResult(false, answerRight);
                    }
                });
    }
}
