/*
 * Drives the voice-homework correction screen. It pages through finished answers, fills in audio
 * durations, loads the answer summary counts and resolves a homework id, and pushes each result to
 * VoiceHomeworkCorrectView. loadVoiceList and loadAnswerSummary either reuse lists cached in
 * VoiceHomeworkCorrectModel or fetch from the server. fetchFinishedAnswers turns each answer's
 * voice URLs into DisVoice entries and, when totalPage is 1, chains into loadAudioDurations, which
 * needs buildAudioIds to fill voiceInfoMap first. currentPage is shared by the paging calls and is
 * stepped back when a load-more returns nothing or fails; all server work runs asynchronously
 * through ApiHttpClient callbacks.
 */
package com.fennorix.teacher.business.homework.correcthomework;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Log;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.entity.SHAudioResource;
import com.fennorix.teacher.business.common.entity.StudentAnswerList;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.homework.correcthomework.workreport.VoiceHomeworkCorrectModel;
import com.fennorix.teacher.business.homework.correcthomework.workreport.VoiceHomeworkCorrectView;
import com.fennorix.teacher.business.homework.correcthomework.workreport.VoiceListInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoiceHomeworkCorrectPresenter extends BasePresenter {
    private final VoiceHomeworkCorrectModel model;
    private Context context;
    private VoiceHomeworkCorrectView view;
    /**
     * Maps the first audio URL of each answer to its VoiceListInfo; it is rebuilt from scratch by
     * every buildAudioIds call and read by the duration callback.
     */
    private Map<String,VoiceListInfo> voiceInfoMap;

    /**
     * 1-based page sent as currPage; a load-more advances it before the request, and the callbacks
     * undo that when nothing comes back.
     */
    private int currentPage=1;


    public VoiceHomeworkCorrectPresenter(Context context, VoiceHomeworkCorrectView view) {
        super(context, view);
        this.context = context;
        this.view = view;
        model = new VoiceHomeworkCorrectModel();
    }

    /**
     * With isUseModel and a non-empty cached list, the cached list is shown without a request;
     * otherwise the page is chosen first: "loadmore" advances currentPage, and any other method,
     * including a cache miss, resets it to 1. Example: on page 2, a loadmore requests page 3.
     */
    public void loadVoiceList(boolean isUseModel,String homeworkId,String method,final int totalPage){
        if (isUseModel) {
            if (!Util.isEmptyList(model.getVoiceListInfos())) {
                view.showVoiceList(model.getVoiceListInfos());
            } else {
                currentPage = 1;
                fetchFinishedAnswers(homeworkId,method,totalPage);
            }
        } else {
            if(method.equals("loadmore")){
                currentPage++;
            }else{
                currentPage = 1;
            }
            fetchFinishedAnswers(homeworkId,method,totalPage);
        }
    }

    /**
     * method is compared against string literals, so it must be non-null; currentPage is read when
     * the request is built, so callers set the page before calling.
     */
    public void fetchFinishedAnswers(String id,final String method,final int totalPage){
        RequestParams params = ResBox.commonRequestParams();
        params.put("relId",id);
        params.put("currPage",currentPage);
        ApiHttpClient.get(context, ResBox.getInstance().loadUserHomeworkAnswerAll(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                List<VoiceListInfo> list = response.getAsList("finishedlist", VoiceListInfo.class);
                // On a load-more, an empty page means the end of the data: currentPage steps back
                // (3 to 2) so the next load-more asks for the same page again instead of skipping
                // past it.
                if (Util.isEmptyList(list)) {
                    if(method.equals("loadmore")){
                        view.showNoNewData();
                        currentPage--;
                    }else{
                        view.showEmptyState();
                    }
                } else {
                    // Each answer's plain voice URL strings become DisVoice objects carrying the
                    // URL, so that durations can be set on them later; getVoiceList must return a
                    // non-null list here.
                    for (VoiceListInfo info : list) {
                        List<String> voiceList = info.getVoiceList();
                        List<VoiceListInfo.DisVoice> dislist = new ArrayList<VoiceListInfo.DisVoice>();
                        VoiceListInfo.DisVoice dis = null;
                        for (String vo : voiceList) {
                            dis = new VoiceListInfo.DisVoice();
                            dis.setAudioUrl(vo);
                            dislist.add(dis);
                        }
                        info.setDisVoiceList(dislist);
                    }
                    // A load-more appends to the view's list, which is the model's. Anything else
                    // replaces them, so the model mirrors what is on screen.
                    if(method.equals("loadmore")){
                        view.appendVoiceList(list);
                    }else{
                        view.showVoiceList(list);
                        model.setVoiceListInfos(list);
                    }
                    // Durations are fetched only when the caller passes totalPage as 1.
                    if(totalPage==1) {
                        loadAudioDurations(list, method);
                    }
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                // Undoes the increment made in loadVoiceList so that a failed load-more can be
                // retried on the same page.
                if(method.equals("loadmore")){
                    view.onApplySubmitted();
                    currentPage--;
                }else{
                    view.showContentLoading();
                }
            }

            @Override
            public void onStart() {
                if(method.equals("refreshdata")){
                    view.showNetworkError2();
                }
            }
        });
    }
    /**
     * Sends the comma-joined ids, then matches each returned resource id against voiceInfoMap and
     * sets the duration on that answer's first DisVoice only; the other voices in the answer get
     * no duration.
     */
    public void loadAudioDurations(final List<VoiceListInfo> infoList,final String method){
        RequestParams params = ResBox.commonRequestParams();
        String ids = buildAudioIds(infoList);
        // buildAudioIds on the line above rebuilds voiceInfoMap, so it must run first; copying the
        // map into a local keeps this callback bound to this request's entries even if another
        // call replaces the field before the response arrives.
        final Map<String,VoiceListInfo> infoMap = voiceInfoMap;
        params.put("ids",ids);
        ApiHttpClient.get(context, ResBox.getInstance().getAudioDuration(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                List<SHAudioResource> audioResources = response.getAsList("list", SHAudioResource.class);
                if(!Util.isEmptyList(audioResources)){
                    for (SHAudioResource resource : audioResources) {
                        VoiceListInfo info = infoMap.get(resource.getId());
                        if(info != null && !Util.isEmptyList(info.getDisVoiceList())){
                            // The duration is cast to int, so any fractional part is dropped.
                            info.getDisVoiceList().get(0).setDuration((int)resource.getDuration());
                        }
                    }
                    // For anything but a load-more, infoList is the list just shown, so storing it
                    // again keeps the model and view on the same objects; refreshVoiceList then
                    // redraws from the model.
                    if(!method.equals("loadmore")){
                        model.setVoiceListInfos(infoList);
                    }
                    view.refreshVoiceList(model.getVoiceListInfos());
                }
            }
        });
    }

    /**
     * Has a side effect: it replaces voiceInfoMap. Only answers with at least one DisVoice
     * contribute, keyed by their first audio URL. Example: two answers whose first URLs are a and
     * b give "a,b" and two map entries. When two answers share a URL, the map keeps the later one.
     */
    public String buildAudioIds(List<VoiceListInfo> infos){
        StringBuilder sb=new StringBuilder();
        voiceInfoMap=new HashMap<>();
        for(int i=0;i<infos.size();i++){
            List<VoiceListInfo.DisVoice> disVoiceList = infos.get(i).getDisVoiceList();
            if(!Util.isEmptyList(disVoiceList)){
                String id=disVoiceList.get(0).getAudioUrl();
                voiceInfoMap.put(id, infos.get(i));
                if(i==infos.size()-1){
                    sb.append(id);
                }else{
                    sb.append(id+",");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Uses the same cache rule as loadVoiceList: it reuses the model's answers and counts when the
     * list is non-empty, and fetches otherwise.
     */
    public void loadAnswerSummary(boolean isUseModel,String homeworkId) {
        if (isUseModel) {
            if (!Util.isEmptyList(model.getStudentAnswers())) {
                view.showAnswerStats(model.getCurrentPage(), model.getTotalPage(), model.getStudentAnswers());
            } else {
                fetchAnswerSummary(homeworkId);
            }
        } else {
            fetchAnswerSummary(homeworkId);
        }
    }

    private void fetchAnswerSummary(String homeworkId) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("relId",homeworkId);
        HttpResponseHandler responseHandler = new HttpResponseHandler() {

            @Override
            public void onRequestSuccess(HttpResponse response) {
                // The two list-size fields are passed to the view and the model in the
                // current-page and total-page slots.
                String currentPage = response.getString("noUploadAnswerListSize");
                String totalPage = response.getString("checkedAnswerListSize");
                List<StudentAnswerList> studentAnswerList = response.getAsList("noUploadAnswerList", StudentAnswerList.class);
                view.showAnswerStats(Util.toInteger(currentPage), Util.toInteger(totalPage), studentAnswerList);
                // The model is filled from the response so that a later isUseModel call can show
                // the same data without a request.
                model.setStudentAnswers(studentAnswerList);
                model.setCurrentPage(Util.toInteger(currentPage));
                model.setTotalPage(Util.toInteger(totalPage));
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                view.showLoading();
            }

            @Override
            public void onStart() {
                super.onStart();
                view.showNetworkError2();
            }
        };
        ApiHttpClient.post(context, ResBox.getInstance().getHomeworkAnswerList(), params, responseHandler);
    }

    /**
     * Looks up the class assignment for relId and hands its homework id to the view as a Long;
     * when "homeworkClass" is missing, the view gets an error message instead.
     */
    public void loadHomeworkInfo(String relId){
        RequestParams params = ResBox.commonRequestParams();
        params.put("relId",relId);
        ApiHttpClient.get(context, ResBox.getInstance().getHomeWorkInfoByRelId(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                Log.e("查询单个班级作业", response.getJson());
                HomeworkClassInfoBusiness classworkInfo = response.getAsClass("homeworkClass", HomeworkClassInfoBusiness.class);
                if (classworkInfo == null) {
                    view.showMessage("查看作业预览出错了！");
                } else {
                    view.onHomeworkIdLoaded(Long.valueOf(classworkInfo.getHomeworkTeacher().getHomeworkId()));
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                view.showMessage(response.getResMsg());
            }
        });
    }
}
