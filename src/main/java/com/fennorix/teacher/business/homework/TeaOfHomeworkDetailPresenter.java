/*
 * Fetches one homework's teacher-side detail and turns it into a TeaOfhomeworkDetail for the view.
 * loadHomeworkDetail posts the id together with the shared request parameters. The success
 * callback copies each response field into a new bean, converting createTime to display text
 * through formatTime and filling the send list, then passes the bean to showHomeworkDetail. A
 * failed request reaches showLoadFailed after the base handler has run.
 */
package com.fennorix.teacher.business.homework;

import android.content.Context;
import android.text.format.DateFormat;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.StringUtil;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 老师的详情页
 */
public class TeaOfHomeworkDetailPresenter extends BasePresenter {
    /**
     * This is the same object as the view given to the base class, kept with its concrete type so
     * the detail callbacks can be called on it.
     */
    private TeaOfHomeworkDetailView detailView;

    public TeaOfHomeworkDetailPresenter(Context context, TeaOfHomeworkDetailView v) {
        super(context, v);
        this.detailView = v;
    }

    // 毫秒转为日期
    public String formatTime(String time) {
        String showTime = "";
        // A value that is not a whole number, including null, makes Long.valueOf throw, so the
        // caller gets an empty string rather than an error.
        try {
            // The pattern gives year, month, day, hour and minute in the device's time zone.
            showTime = DateFormat.format("yyyy年MM月dd日 HH:mm",
                    Long.valueOf(time)).toString();
        } catch (Exception exception) {
            // 解析失败时返回空字符串
        }
        return showTime;
    }

    public void loadHomeworkDetail(String sessionid) {
        RequestParams params = ResBox.commonRequestParams();
        // The argument named sessionid is sent under the homeworkId key.
        params.put("homeworkId", sessionid);
        ApiHttpClient.post(context, ResBox.getInstance().getHomeworkTeaInfo(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                TeaOfhomeworkDetail bean = new TeaOfhomeworkDetail();
                bean.setName(response.getString("name"));
                bean.setHomeworkDescribe(response.getString("homeworkDescribe"));
                bean.setCreateTime(formatTime(response.getString("createTime")));
                bean.setHomeworkType(StringUtil.toInt(response.getString("homeworkType")));
                bean.setGetType(response.getString("getType"));
                bean.setChapterId(response.getString("chapterId"));
                bean.setChapterName(response.getString("chapterName"));
                bean.setCreatorName(response.getString("creatorName"));
                bean.setHomeworkId(response.getString("homeworkId"));
                List<String> list = response.getAsList("homeworkList", String.class);
                bean.setHomeworkList(list);
                List<TeaOfhomeworkDetail.SendListEntity> list2 = response.getAsList("sendList", TeaOfhomeworkDetail.SendListEntity.class);
                // When Util.isEmptyList reports the response list empty, a new ArrayList is stored
                // instead, so the send list is set on both branches.
                if(!Util.isEmptyList(list2)){
                    bean.setSendListEntities(list2);
                }else{
                    bean.setSendListEntities(new ArrayList<TeaOfhomeworkDetail.SendListEntity>());
                }
                detailView.showHomeworkDetail(bean);
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);
                detailView.showLoadFailed();
            }
        });
    }

}
