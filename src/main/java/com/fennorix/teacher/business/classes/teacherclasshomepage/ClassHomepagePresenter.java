/*
 * Decides where class home page statistics come from and hands them to ClassHomepageView.
 * loadHomepage first looks up a ClassHomepage in PreferencesCache under the class id followed by
 * "getClassData". It shows that copy only when its dayStr matches today's formatted date, and
 * otherwise calls fetchHomepage. fetchHomepage requests the class statistics with the class id and
 * token, builds a fresh model stamped with today, shows it and writes it back under the same key,
 * so later loads that day skip the network.
 */
package com.fennorix.teacher.business.classes.teacherclasshomepage;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Log;
import com.fennorix.android.util.TimeUitl;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.util.PreferencesCache;

public class ClassHomepagePresenter extends BasePresenter {


    private  ClassHomepageView view ;
    private Context context ;
    public ClassHomepagePresenter(Context context, ClassHomepageView view) {
        super(context, view);
        this.view = view;
        this.context = context;
    }
    /**
     * 加载首页数据
     */
    public void loadHomepage(String classId){

        //读取本地缓存
        ClassHomepage classHomepage = PreferencesCache.getInstance().getObjectByKey(ClassHomepage.class, classId + "getClassData");
        //缓存存在且有日期
        if (classHomepage != null && !TextUtils.isEmpty(classHomepage.getDayStr())){
            //判断dayStr是否相等
            if (classHomepage.getDayStr().equals(TimeUitl.formatDay(System.currentTimeMillis()))){
                //缓存是今天的数据，直接显示
                view.showHomepage(classHomepage);
            }else {
                //从网络获取数据
                fetchHomepage(classId);
            }

        }else {
            //从网络获取数据
            fetchHomepage(classId);
        }
    }

    /**
     * 网络获取首页信息
     */
    public void fetchHomepage(final String classId){
        RequestParams requestParams = ResBox.commonRequestParams();
        requestParams.put("classId", classId);
        requestParams.put("token", Token.getTokenJson());
        // Both outcomes arrive through HttpResponseHandler. On failure only showLoadError runs and
        // the stored cache entry is left untouched, so an older day's copy stays stored but is not
        // shown.
        ApiHttpClient.get(context, ResBox.getInstance().getClassStatistics(),requestParams,new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                Log.e("response", response.getJson());
                ClassHomepage classHomepage = new ClassHomepage();
                // Each counter is read with getInt and widened into the model's long fields.
                classHomepage.setTeacherAssignHomework(response.getInt("teacherAssignHomework"));
                classHomepage.setStudentSubmitHomework(response.getInt("studentSubmitHomework"));
                classHomepage.setWeaknessKnowledge(response.getInt("weaknessKnowledge"));
                classHomepage.setClassWrongQuestion(response.getInt("classWrongQuestion"));
                // Stamping today's date here is what lets loadHomepage accept this copy later the
                // same day; a fetch made in the morning is reused by loads that afternoon and
                // fetched again on the next day.
                String nowDay = TimeUitl.formatDay(System.currentTimeMillis());
                classHomepage.setDayStr(nowDay);
                //更新数据
                ClassHomepagePresenter.this.view.showHomepage(classHomepage);
                //缓存数据
                PreferencesCache.getInstance().putObject(classId+"getClassData",classHomepage);
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                ClassHomepagePresenter.this.view.showLoadError();
            }
        });
    }


}
