/*
 * Loads a homework's spoken questions in two requests: first the question list by homework or
 * platform id, then the preview fragments for those question ids. The first response sets the
 * homework name and collects the ids; the second turns each fragment into a preview with a name
 * and an audio URL and hands the list to the view. platformMode must be set before
 * loadQuestionIds, since it picks the endpoint and the parameter name.
 */
package com.fennorix.teacher.business.homework.lookhomework.spokenhomework;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Log;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.entity.Question;
import com.fennorix.teacher.business.common.entity.SpokenHomeworkPreview;
import com.fennorix.teacher.business.common.entity.SpokenHomeworkPreviewBusiness;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;

import java.util.ArrayList;
import java.util.List;

public class SpokenHomeworkPreviewPresenter extends BasePresenter {

    private SpokenHomeworkPreviewView view;

    private String[] questionIds;

    /**
     * False by default, so the regular homework endpoint is used unless setPlatformMode(true) ran
     * first.
     */
    public boolean platformMode = false;


    public SpokenHomeworkPreviewPresenter(SpokenHomeworkPreviewView view) {
        super(view);
        this.view = view;
    }

    public void setPlatformMode(boolean isplatform){
        this.platformMode = isplatform;
    }

    /**
     * The view's getHomeworkId supplies the parameter; an empty question list shows content
     * without a second request, and a failure shows retry.
     */
    public void loadQuestionIds(){
        RequestParams requestParams = ResBox.commonRequestParams();
        String url;
        if (platformMode){
            url = ResBox.getInstance().getPaltformHwkQuesListV3();
            requestParams.put("homeworkPlatformId",view.getHomeworkId());
            Log.e("aaa","精品作业id"+view.getHomeworkId());
        }else {
            url = ResBox.getInstance().getHwkQuesListByhwkIdV3();
            requestParams.put("homeworkId",view.getHomeworkId());
        }

        ApiHttpClient.get(context, url, requestParams, new HttpResponseHandler(baseView) {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                String name=response.getString("name");
                view.setHomeworkName(name);
                List<Question> questions = response.getAsList("homeworkQuestionList", Question.class);
                if(!Util.isEmptyList(questions)){
                    questionIds = new String[questions.size()];
                    for (int i = 0;i < questions.size(); i++){
                        questionIds[i] = questions.get(i).getQuestionId();
                    }
                    // The ids go to the server as one JSON array string; for example, ids a and b
                    // become ["a","b"].
                    Gson gson = new Gson();
                    String str = gson.toJson(questionIds);
                    loadPreviews(str);
                }else {
                    view.showContent();
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                view.showRetry();
            }
        });
    }

    /**
     * Posts the JSON id list; the loading state shows when the request starts, an empty result
     * shows content, and a failure shows retry.
     */
    public void loadPreviews(String str){
        RequestParams requestParams = ResBox.commonRequestParams();
        requestParams.put("questionIdList", str);
        ApiHttpClient.post(context, ResBox.getInstance().getPkQuestionFragmentList(), requestParams, new HttpResponseHandler() {
            @Override
            public void onStart() {
                view.showEmpty();
            }

            @Override
            public void onRequestSuccess(HttpResponse response) {
                List<SpokenHomeworkPreviewBusiness> businesses = response.getAsList("questionList",SpokenHomeworkPreviewBusiness.class);
                if (!Util.isEmptyList(businesses)){
                    List<SpokenHomeworkPreview> previews = new ArrayList<SpokenHomeworkPreview>();
                    for (SpokenHomeworkPreviewBusiness business : businesses){
                        SpokenHomeworkPreview preview = new SpokenHomeworkPreview();
                        // Each fragment's content becomes the displayed HTML, and ResBox turns its
                        // media id into a playable URL.
                        preview.setName(business.getContent());
                        preview.setAudioUrl(ResBox.getInstance().getAudioUrl(business.getMediaId()));
                        previews.add(preview);
                    }
                    view.showPreviews(previews);
                    view.showNetworkError();
                }else {
                    view.showContent();
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                view.showRetry();
            }
        });
    }
}
