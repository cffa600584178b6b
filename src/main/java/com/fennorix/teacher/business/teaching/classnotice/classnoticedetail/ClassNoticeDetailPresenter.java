package com.fennorix.teacher.business.teaching.classnotice.classnoticedetail;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenterL;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.entity.SHAudioResource;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.teaching.classnotice.ClassNoticeCommonEntity;

import java.util.ArrayList;
import java.util.List;

public class ClassNoticeDetailPresenter extends BasePresenterL<ClassNoticeDetailView> {


    private Context                  context;
    private ClassNoticeDetailModel   model;

    ClassNoticeDetailPresenter(Context context) {
        this.context = context;
        this.model = new ClassNoticeDetailModel();
    }


    public void loadDetail(long noticeId) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("notice-id",noticeId);
        ApiHttpClient.get(context, ResBox.getInstance().getNoticeDetail(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                ClassNoticeDetailEntity entity = model.parseDetail(response);
                if (entity!= null) {
                    getView().showNoticeDetail(entity);
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);
                getView().showLoadFail();
            }

            @Override
            public void onStart() {
                super.onStart();
                getView().showLoading();
            }
        });

    }

    public void loadAudioDuration(String ids){
        RequestParams params = ResBox.commonRequestParams();
        params.put("ids",ids);
        ApiHttpClient.get(context, ResBox.getInstance().getAudioDuration(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                List<SHAudioResource> list = response.getAsList("list", SHAudioResource.class);
                if (Util.isEmptyList(list)) {
                    getView().showToastMessage("获取录音时长失败！");
                } else {
                    getView().showAudioDuration(list.get(0));
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);
                getView().hideAudioDuration();
            }
        });
    }

    public List<ClassNoticeCommonEntity.ReceiversInFo> filterReceivers(List<ClassNoticeCommonEntity.ReceiversInFo> list,Boolean status){
        List<ClassNoticeCommonEntity.ReceiversInFo> resultList = new ArrayList<>();
        for (ClassNoticeCommonEntity.ReceiversInFo info:list) {
            if (status != null){
                if (status && info.isStatus()){
                    resultList.add(info);
                } else if (!status && !info.isStatus()){
                    resultList.add(info);
                }
            } else {
                resultList.add(info);
            }
        }
        return resultList;
    }

}
