/*
 * Backs the release-notice screen. It turns ClassInfo records into selectable entries, joins image
 * urls and uploaded file ids into comma-separated strings, and posts the notice with those strings
 * through ApiHttpClient. The result is reported to the attached ReleaseClassNoticeView through
 * getView().
 */
package com.fennorix.teacher.business.teaching.classnotice.releaseclassnotice;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenterL;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.bean.ClassInfo;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.ServiceFileInfo;
import com.fennorix.teacher.business.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ReleaseClassNoticePresenter extends BasePresenterL<ReleaseClassNoticeView> {

    private Context context;

    ReleaseClassNoticePresenter(Context context) {
        this.context = context;
    }

    void releaseNotice(String paraContent, String paraClassIds, String paraImageUrls, String paraAudiosUrls) {
        // The common request fields come from ResBox, and the four arguments are added as strings
        // that are already joined, such as class ids "3,7".
        final RequestParams params = ResBox.commonRequestParams();
        params.put("content", paraContent);
        params.put("class-ids", paraClassIds);
        params.put("images", paraImageUrls);
        params.put("audios", paraAudiosUrls);
        ApiHttpClient.post(context, ResBox.getInstance().getReleaseNotice(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                // On success a toast is shown before the view is told.
                ToastUtil.showToast(context, "发布通知成功");
                getView().onReleaseSuccess();
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                // On failure the handler's default failure handling runs through super before the
                // view is told.
                super.onRequestFail(response);
                getView().onReleaseFail();
            }
        });
    }

    public List<ClassSelectEntity> toSelectEntities(List<ClassInfo> classInfos) {
        List<ClassSelectEntity> list;
        // When Util.isEmptyList reports the input empty, a new empty list is returned instead of
        // null. Otherwise each ClassInfo's name, class id and grade id are copied in order.
        if (!Util.isEmptyList(classInfos)) {
             list = new ArrayList<>();
            for (int i = 0; i < classInfos.size(); i++) {
                ClassSelectEntity entity = new ClassSelectEntity();
                entity.setClassName(classInfos.get(i).getName());
                entity.setClassID(classInfos.get(i).getClassID());
                entity.setGradeID(classInfos.get(i).getGradeID());
                list.add(entity);
            }
            return list;
        } else {
            list = new ArrayList<>();
            return list;
        }
    }

    /**
     * Appends each entry followed by a comma, then drops the last character, so ["a.jpg","b.jpg"]
     * gives "a.jpg,b.jpg". At least one entry is needed, because with none there is no comma to
     * drop and deleteCharAt(-1) throws.
     */
    public String joinStrings(List<String> images) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < images.size(); i++) {
            sb.append(images.get(i) + ",");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Uses the same trailing-comma scheme over the server ids, so ids 11 and 12 give "11,12". It
     * also needs a non-empty list.
     */
    public String joinFileIds(List<ServiceFileInfo> serviceFileInfos) {
        StringBuffer sb = new StringBuffer();
        for (ServiceFileInfo serviceFileInfo : serviceFileInfos) {
            sb.append(serviceFileInfo.getId() + ",");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }
}
