/*
 * Drives a class detail screen: each public method sends one asynchronous request through
 * ApiHttpClient with the common parameters plus its own keys, then turns the response into calls
 * on TeaClassDetailView. The methods do not depend on each other and can run in any order. Most
 * read one named field of the response and send a missing value to an empty or failure callback
 * instead of the data callback. exitClass2 also changes local state: it deletes the stored
 * ClassInfo row and clears the cached school info once no rows remain.
 */
package com.fennorix.teacher.business.classes.teacherclassdetail;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.bean.ClassInfo;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.login.AppUserConstant;
import com.fennorix.teacher.business.myinfo.invitestudent.TeaClassInfoManageModel;
import com.fennorix.teacher.business.teaching.fragment.MyClassInfo;
import com.fennorix.teacher.business.util.PreferencesCache;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class TeaClassDetailPresenter extends BasePresenter {

    private TeaClassDetailView view;
    private Context context;
    private final TeaClassInfoManageModel classInfoModel;

    public TeaClassDetailPresenter(Context context, TeaClassDetailView view) {
        super(context, view);
        this.context = context;
        this.view = view;
        classInfoModel = new TeaClassInfoManageModel();
    }

    /**
     * 班级信息
     */
    public void loadClassDetail(String classId) {
        RequestParams params = ResBox.commonRequestParams();
        // This endpoint takes the id as "class-id" while loadMyClassInfo sends "classId"; keys
        // must match each endpoint exactly as written.
        params.put("class-id", classId);
        ApiHttpClient.get(context, ResBox.getInstance().getBanhaiClass(), params, new HttpResponseHandler() {
            @Override
            public void onStart() {
                view.showClassDetailLoading();
            }

            @Override
            public void onRequestSuccess(HttpResponse response) {

                // The class is read from the "banhaiClass" field. A null result is shown as empty,
                // while a failed request goes to showClassDetailFail instead.
                TeacherClassDetailBusiness classDetailBusiness
                        = response.getAsClass("banhaiClass", TeacherClassDetailBusiness.class);
                if (classDetailBusiness == null) {
                    view.showClassDetailEmpty();
                } else {
                    view.showClassDetail(classDetailBusiness);
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                view.showClassDetailFail();
            }
        });
    }

    public void loadMyClassInfo(String classId) {

        RequestParams params = ResBox.commonRequestParams();
        params.put("classId", classId);
        // No failure callback is overridden and a null classInfo is dropped, so on any problem the
        // view simply receives nothing.
        ApiHttpClient.get(context, ResBox.getInstance().userOneClass(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                MyClassInfo classInfo = response.getAsClass("classInfo", MyClassInfo.class);
                if(classInfo != null) {
                    view.showMyClassInfo(classInfo);
                }
            }
        });
    }

    /**
     * 班级成员
     */
    public void loadClassMembers(String classId) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("class-id", classId);
        ApiHttpClient.get(context, ResBox.getInstance().getBanhaiClassUsers(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {

                List<TeacherClassDetailUserBusiness> members
                        = response.getAsList("members", TeacherClassDetailUserBusiness.class);
                // An empty or missing member list goes to showClassMembersEmpty, while failure of
                // the request itself goes to showClassMembersFail.
                if (!Util.isEmptyList(members)) {
                    List<TeacherClassDetailUserBusiness> teachers = new ArrayList<>(); //老师列表
                    List<TeacherClassDetailUserBusiness> headers = new ArrayList<>(); //班主任列表
                    List<TeacherClassDetailUserBusiness> directors = new ArrayList<>(); //副班主任列表
                    TeacherClassDetailUserBusiness headerTeacher=null;
                    for (TeacherClassDetailUserBusiness member : members) {
                        if (member.getIdentity() == 20401) {
                            headers.add(member);
                            headerTeacher=member;
                        } else if (member.getIdentity() == 20402) {
                            directors.add(member);
                        } else {
                            teachers.add(member);
                        }
                    }
                    // Appending directors after headers makes the first list hold every 20401
                    // member, then every 20402 member. headerTeacher is the last 20401 member
                    // seen, or null if there is none. For example, [20402 A, 20401 B, 1 C, 20401
                    // D] gives headers [B, D, A], teachers [C] and headerTeacher D.
                    headers.addAll(directors);
                    view.showClassMembers(headers,teachers,headerTeacher);
                } else {
                    view.showClassMembersEmpty();
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                view.showClassMembersFail();
            }
        });
    }

    /**
     * 退出班级
     */
    public void exitClass2(final String classId) {


        RequestParams params = ResBox.commonRequestParams();
        params.put("userId", Token.getMainUserId());
        params.put("classId", classId);
        ApiHttpClient.post(context, ResBox.getInstance().exitClass(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {

                // Local cleanup runs only after the server confirms. The delete matches both the
                // class id and the main user id, the same fields saveClassInfo in the join
                // presenter writes.
                DataSupport.deleteAll(ClassInfo.class, "classID=? and userId=?", classId, Token.getMainUserId());
                List<ClassInfo> classInfos = DataSupport.findAll(ClassInfo.class);
                // findAll has no filter, so school info is cleared only when no ClassInfo rows
                // remain for any user. The changed user is then written back to PreferencesCache
                // so the cleared state is kept.
                if(classInfos.size()<=0) {
                    AppUserConstant.getCurrentUser().getSchoolInfo().clean();
                    PreferencesCache.getInstance().putObjectByType(AppUserConstant.getCurrentUser());
                }
                view.onExitClassSuccess();

            }

            @Override
            public void onRequestFail(HttpResponse response) {
                view.onExitClassFail();
            }
        });
    }

    /**
     * 加载用户编码
     */
    public void loadUserCode() {
        // Sent with Token.getUserId() rather than the main user id used by the join and exit
        // requests.
        RequestParams params = ResBox.commonRequestParams();
        params.put("user-id", Token.getUserId());
        ApiHttpClient.get(context, ResBox.getInstance().getUserCode(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                String userCode = response.getString("code");
                // A missing or empty code is reported with showCodeFail, the same callback as a
                // failed request, so the view cannot tell the two apart.
                if (TextUtils.isEmpty(userCode)) {
                    view.showCodeFail();
                } else {
                    view.showUserCode(userCode);
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                view.showCodeFail();
            }
        });
    }

    public void loadInviteCode(String classId) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("class-id", classId);
        // Uses showCodeFail for both an empty "inviteCode" and a failed request, sharing that
        // callback with loadUserCode.
        ApiHttpClient.get(context, ResBox.getInstance().getgetOneClass(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                String code = response.getString("inviteCode");
                if(TextUtils.isEmpty(code)) {
                    view.showCodeFail();
                } else {
                    view.showInviteCode(code);
                }
            }
            @Override
            public void onRequestFail(HttpResponse response) {
                view.showCodeFail();
            }
        });
    }

    /**
     * Posts the class id and the removed user's id. On success only onRemoveStudentSuccess is
     * called, so any loading dialog on that path is left to the view. On failure it shows the
     * server message and dismisses the dialog.
     */
    public void removeStudent2(String classId, long id) {

        RequestParams params = ResBox.commonRequestParams();
        params.put("class-id", classId);
        params.put("to-user-id", id);

        ApiHttpClient.post(context, ResBox.getInstance().removeStudent(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                view.onRemoveStudentSuccess();
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                view.showToastMessage(response.getResMsg());
                view.dismissLoadingDialog();
            }
        });
    }


}
