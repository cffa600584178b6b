/*
 * Loads two blocks of data for a resource screen, the summary counts and the recommended list, and
 * pushes each to the DataCallBack view. Both follow the same path: a load...Cached method reads a
 * disk-cache key and goes to the network only when nothing is cached, while the refresh... methods
 * always issue a GET request. A successful request renders the response first and then writes it
 * back under the same key, so the next cached load finds it.
 */
package com.fennorix.teacher.business.resource.presenter;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenterL;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.resource.bean.RecommendData;
import com.fennorix.teacher.business.resource.callback.DataCallBack;
import com.fennorix.teacher.business.util.SHDiskCache;

import java.util.List;

public class DataPresenter extends BasePresenterL<DataCallBack> {


    public DataPresenter(Context context) {
        this.context = context;
    }

    /**
     * 请求数据统计
     */
    private void requestDataCount() {
        RequestParams params = ResBox.commonRequestParams();

        ApiHttpClient.get(context, ResBox.getInstance().dataCount(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                showDataCount(response);
                // Stored under "resourceinfo", the same key loadDataCountCached reads, so a later
                // cached load can skip the network.
                SHDiskCache.getInstance().putResponse(response, "resourceinfo", 1440, null);
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);
                // A failed count request surfaces as a load error on the view, whereas a failed
                // recommend request only shows a toast.
                getView().showLoadError(response.getResMsg());
            }

        });
    }

    /**
     * 获取缓存数据统计
     */
    public void loadDataCountCached() {
        SHDiskCache.getInstance().getResponse("resourceinfo", new SHDiskCache.SHCacheResponseCallBack() {
            @Override
            public void onResult(HttpResponse response) {
                // A null response means nothing is cached under the key; only then is the network
                // hit, and that request refills the cache on success.
                if (response == null) {
                    requestDataCount();
                } else {
                    showDataCount(response);
                }
            }
        });
    }

    /**
     * Goes straight to the network and bypasses the disk cache; a successful result still
     * overwrites the cached copy.
     */
    public void refreshDataCount(boolean isForward) {
        requestDataCount();
    }

    public void refreshRecommend(boolean isForward) {
        requestRecommend();
    }


    /**
     * 统计数据展示
     */
    private void showDataCount(HttpResponse response) {
        // The four counters are read by these exact response keys and reach showCounts in lesson,
        // boutique, resource, homework order.
        int lessonNum = response.getInt("lessionNum");
        int boutiqueNum = response.getInt("boutiqueNum");
        int resourceNum = response.getInt("resourceNum");
        int homeworkNum = response.getInt("homeworkNum");

        getView().showCounts(lessonNum, boutiqueNum, resourceNum, homeworkNum);

    }

    /**
     * 请求精品推荐
     */
    private void requestRecommend() {


        RequestParams params = ResBox.commonRequestParams();

        ApiHttpClient.get(context, ResBox.getInstance().teacherDataRecommend(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                showRecommend(response);
                // Cached under "resourcelist", the key loadRecommendCached looks up.
                SHDiskCache.getInstance().putResponse(response, "resourcelist", 1440, null);
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);
                getView().showToast(response.getResMsg());
            }
        });

    }

    public void loadRecommendCached(){
        SHDiskCache.getInstance().getResponse("resourcelist", new SHDiskCache.SHCacheResponseCallBack() {
            @Override
            public void onResult(HttpResponse response) {
                // Same cache-or-network rule as loadDataCountCached, applied to the recommend
                // list.
                if(response == null){
                    requestRecommend();
                }else{
                    showRecommend(response);
                }
            }
        });
    }

    /**
     * 精品推荐展示
     */
    public void showRecommend(HttpResponse response) {
        // Parses the "list" array of the response into RecommendData objects and hands the whole
        // list to the view in one call.
        List<RecommendData> datas = response.getAsList("list", RecommendData.class);
        ((DataCallBack) getView()).showDataList(datas);

    }


}
