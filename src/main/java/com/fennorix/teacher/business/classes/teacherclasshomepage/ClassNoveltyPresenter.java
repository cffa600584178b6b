/*
 * Loads the data the class page shows and reports it through the ClassNoveltyView callbacks. Class
 * detail, class counts, news pages and likes each go through ApiHttpClient with the common request
 * parameters plus a class or news id. The counts are stored in PreferencesCache per class and
 * reused for the rest of the day they were fetched. News pages go into a ClassNoveltyModel, whose
 * one list is passed to the view after each refresh or append. The mode string decides which
 * callbacks a news result or failure reaches.
 */
package com.fennorix.teacher.business.classes.teacherclasshomepage;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Log;
import com.fennorix.android.util.TimeUitl;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.classes.teacherclassdetail.TeacherClassDetailBusiness;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.util.PreferencesCache;

import java.util.List;

/**
 * 班级详情界面
 */
public class ClassNoveltyPresenter extends BasePresenter {

    private ClassNoveltyView view;
    private Context context;
    /**
     * Lives as long as the presenter, so appended pages build up across load-more calls until a
     * refresh with items replaces them.
     */
    private ClassNoveltyModel model;

    public ClassNoveltyPresenter(Context context, ClassNoveltyView view) {
        super(context, view);
        this.view = view;
        this.context = context;
        model = new ClassNoveltyModel();
    }

    public void loadClassDetail(String classId){
        RequestParams params = ResBox.commonRequestParams();
        params.put("class-id", classId);
        ApiHttpClient.get(context, ResBox.getInstance().getBanhaiClass(), params, new HttpResponseHandler()
        {

            @Override
            public void onRequestSuccess(HttpResponse res)
            {
                // A failed request or a missing "banhaiClass" entry calls no view method, so the
                // invite code and classDetail stay unset.
                TeacherClassDetailBusiness business = res.getAsClass("banhaiClass", TeacherClassDetailBusiness.class);
                if(business != null){
                    view.showClassDetail(business);
                }
            }


        });
    }

    // 当天已缓存的上周记录直接显示，否则从网络获取
    public void loadHomepage(final String classId){
        // The key is the classId followed by "getClassData", so each class has its own cache
        // entry.
        final ClassHomepage classHomepage = PreferencesCache.getInstance().getObjectByKey(ClassHomepage.class, classId+"getClassData");

        if(classHomepage != null && !TextUtils.isEmpty(classHomepage.getDayStr())){
            // Cached counts are reused only when their stored day string equals today's formatted
            // date; an entry stored on an earlier day, or one with an empty day string, leads to a
            // network load.
            if(classHomepage.getDayStr().equals(TimeUitl.formatDate(System.currentTimeMillis()))){
                view.showHomepage(classHomepage);
            } else {
                loadHomepageFromNetwork(classId);
            }
        } else {
            loadHomepageFromNetwork(classId);
        }
    }

    private void loadHomepageFromNetwork(final String classId) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("classId", classId);
        ApiHttpClient.get(context, ResBox.getInstance().getClassLastweekReport(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse res) {
                ClassHomepage business = new ClassHomepage();
                business.setTeacherAssignHomework(res.getInt("teacherAssignHomework"));
                business.setStudentSubmitHomework(res.getInt("studentSubmitHomework"));
                business.setWeaknessKnowledge(res.getInt("weaknessKnowledge"));
                business.setClassWrongQuestion(res.getInt("classWrongQuestion"));
                // Stamping today's date lets loadHomepage reuse this record for the rest of the
                // day. The view is updated before the cache is written.
                business.setDayStr(TimeUitl.formatDate(System.currentTimeMillis()));
                view.showHomepage(business);
                PreferencesCache.getInstance().putObject(classId+"getClassData", business);
            }

            @Override
            public void onRequestFail(HttpResponse res) {
                view.onApplySubmitted();
            }
        });
    }

    /**
     * Mode "refresh" replaces the list and reports through the refresh callbacks. Any other mode
     * appends and reports through the load-more callbacks.
     */
    public void loadNews(String classId, long sinceId, long maxId, final String mode){
        RequestParams params = ResBox.commonRequestParams();
        params.put("classId", classId);
        params.put("sinceId", sinceId);
        params.put("maxId", maxId);
        ApiHttpClient.get(context, ResBox.getInstance().getNews(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse res) {
                Log.d("新鲜事",res.getJson());
                List<ClassNoveityBusiness> items = res.getAsList("news",
                        ClassNoveityBusiness.class);

                // For an empty page: on refresh with an empty model the view shows the empty
                // state; on refresh with items it keeps them and reports no more news; in
                // load-more mode it always reports no more news.
                if(Util.isEmpty(items)){
                    if("refresh".equals(mode)){
                        if(Util.isEmpty(model.getItems())){
                            view.showRefreshEmpty();
                        } else {
                            view.showNoMoreNews();
                        }
                    } else {
                        view.showNoMoreNews();
                    }
                } else {
                    if("refresh".equals(mode)){
                        model.replaceItems(items);
                        view.showNewsRefresh(model.getItems());
                    } else {
                        model.appendItems(items);
                        view.showMoreNews(model.getItems());
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // Only a refresh shows the loading state, so a load-more leaves the list visible.
                if("refresh".equals(mode)){
                    view.showNewsLoading();
                }
            }

            @Override
            public void onRequestFail(HttpResponse res) {
                if("refresh".equals(mode)){
                    view.showNetworkError2();
                } else {
                    view .onLoadMoreFailed();
                }
                // The server's message is shown as a toast in both modes, after the state
                // callback.
                view.showToastMessage(res.getResMsg());
            }
        });
    }

    public void praise(long id){
        RequestParams params = ResBox.commonRequestParams();
        params.put("id", id);
        ApiHttpClient.post(context, ResBox.getInstance().userPraise(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse res) {
                Log.e("DIANZAN",res.getJson());
                view.showToastMessage("点赞成功");
                // The returned item carries the updated like list and count, which the view copies
                // onto its selected item.
                ClassNoveityBusiness business = res.getDataAsClass(ClassNoveityBusiness.class);
                view.updatePraise(business);
            }

            @Override
            public void onRequestFail(HttpResponse res) {
                view.showToastMessage(res.getResMsg());
                view.onPraiseFailed();
            }
        });
    }

}
