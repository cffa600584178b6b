/*
 * Feeds the choose-class screen. loadSchoolInfo fetches the school record, caches several of its
 * fields in Token and hands it to the view; loadGrades and loadClasses build their lists through
 * ChooseModel; joinClass2 posts the chosen values and saves the joined class. The timestamp from
 * the school response is kept in serverTime and passed to grade building, so grades loaded before
 * that response get 0.
 */
package com.fennorix.teacher.business.registerclass.createclass;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.bean.ClassInfo;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;

import java.util.List;

public class ChooseClassPresenter extends BasePresenter {
    private ChooseClassView view;

    /**
     * Set from the school response timestamp; stays 0 until that request succeeds.
     */
    private long serverTime = 0;

    private ChooseModel model;

    public ChooseClassPresenter(Context context, ChooseClassView view) {
        super(view);
        this.view = view;
        this.model = new ChooseModel(context);
    }

    /**
     * 加载年级数据
     */
    public List<GradeInfo> loadGrades(int department, int lengthOfSchooling) {
        // serverTime is passed through, so the same department and length can give a different
        // list after loadSchoolInfo succeeds.
        return model.loadGradeInfos(department, lengthOfSchooling, serverTime);
    }

    /**
     * 加载班级数据
     */
    public List<JoinClassInfo> loadClasses() {
        return model.createClassList();
    }

    /**
     * 选完班级之后，加入班级的接口
     */
    public void joinClass2(ChooseClass chooseClass) {
        // schoolId is unboxed to a long here, so it must already be set; onCreate sets it.
        long schoolID = chooseClass.getSchoolId();
        int department = chooseClass.getDepartment();
        int joinYear = chooseClass.getJoinYear();
        int classID = chooseClass.getClassNumber();
        int gradeID = chooseClass.getGradeID();
        // classNumber 0 means no class was tapped, so no request is sent and a toast asks for a
        // class.
        if (classID == 0) {
            baseView.showToast("请选择班级");
            return ;
        }

        RequestParams params = ResBox.commonRequestParams();
        params.put("schoolId", schoolID);
        params.put("joinYear", joinYear);
        params.put("classNumber", classID);
        params.put("gradeId", gradeID);
        params.put("department", department);
        // The user id comes from Token, not from chooseClass.
        params.put("userId", Token.getMainUserId());
        ApiHttpClient.post(context, ResBox.getInstance().joinClass(), params, new HttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                view.showLoadingDialog("加入班级中...");
            }

            @Override
            public void onRequestSuccess(HttpResponse response) {
                // onJoinComplete runs before the returned class is saved below, so anything it
                // starts cannot rely on that saved record or on the Token grade yet.
                view.dismissLoadingDialog();
                view.showToast("加入班级成功");
                view.onJoinComplete();
                ChooseClassInfo chooseClassInfo = response.getDataAsClass(ChooseClassInfo.class);
                ClassInfo classInfo = null;
                // Without a data body the join still counts as done; only the local ClassInfo
                // record and the Token grade update are skipped.
                if (chooseClassInfo != null) {
                    classInfo = new ClassInfo();
                    classInfo.setUserId(Token.getMainUserId());
                    // ClassInfo stores the ids as strings, while Token receives the grade id in
                    // its original type.
                    classInfo.setClassID(String.valueOf(chooseClassInfo.getClassId()));
                    classInfo.setName(chooseClassInfo.getClassName());
                    classInfo.setGradeID(String.valueOf(chooseClassInfo.getGradeId()));
                    classInfo.save();

                    Token.setGradeID(chooseClassInfo.getGradeId());
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                // The server's message is shown as is, then the loading dialog is closed.
                baseView.showToast(response.getResMsg());
                view.dismissLoadingDialog();
            }
        });
    }


    /**
     * 加载学校信息
     */
    public void loadSchoolInfo(ChooseClass chooseClass) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("schoolId", chooseClass.getSchoolId());
        ApiHttpClient.get(context, ResBox.getInstance().getJoinClassSchoolInfo(),
                params, new HttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The view switches to its showEmpty state as soon as the request starts.
                        view.showEmpty();
                    }

                    /**
                     * 请求成功后，更新UI
                     */
                    @Override
                    public void onRequestSuccess(HttpResponse response) {
                        // Read before the school check, so even a response without schoolInfo
                        // updates serverTime.
                        serverTime = Util.toLong(response.getTimestamp());
                        SchoolBusiness school = response.getAsClass("schoolInfo",
                                SchoolBusiness.class);
                        // 获取数据失败，显示缺省页面
                        if (school == null) {
                            view.showRetry();
                        } else {
                            // Token is updated before the view is called, so anything
                            // showSchoolInfo triggers already sees the new school values.
                            Token.setSchoolID(String.valueOf(school.getSchoolId()));
                            Token.setSchoolName(school.getSchoolName());
                            Token.setDepartment(school.getDepartment());
                            Token.setSchoolLength(String.valueOf(school.getLengthOfSchooling()));
                            // The screen is filled by showSchoolInfo first, and the LoadingView
                            // showNetworkError call comes after it.
                            view.showSchoolInfo(school);
                            view.showNetworkError();
                        }
                    }

                    /**
                     * 获取数据失败，显示缺省页面
                     */
                    @Override
                    public void onRequestFail(HttpResponse response) {
                        view.showRetry();
                    }
                });

    }
}
