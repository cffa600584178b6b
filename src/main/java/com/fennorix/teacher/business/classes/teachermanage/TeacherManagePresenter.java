/*
 * Sends the teacher management screen's server requests and reports results through
 * TeacherManageView. applyForHeadTeacher posts the class id; on success it lets the view record
 * the submission, and on failure it shows the server message and hides the loading dialog.
 * loadMembers fetches the class's teachers, shows loading when the request starts, and turns the
 * response into an ordered list plus two flags for the view.
 */
package com.fennorix.teacher.business.classes.teachermanage;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.classes.teacherclassdetail.TeacherClassDetailUserBusiness;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.myinfo.invitestudent.TeaClassInfoManageModel;

import java.util.ArrayList;
import java.util.List;

public class TeacherManagePresenter extends BasePresenter{

    private Context context;
    private TeacherManageView view;
    private final TeaClassInfoManageModel model;

    public TeacherManagePresenter(Context context, TeacherManageView view) {
        super(context, view);
        this.context = context;
        this.view = view;
        this.model = new TeaClassInfoManageModel();
    }

    public void applyForHeadTeacher(String classId) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("class-id", classId);
        ApiHttpClient.post(context, ResBox.getInstance().applyHeaderTeacher(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse httpResponse) {
                view.onApplySubmitted();
            }

            @Override
            public void onRequestFail(HttpResponse httpResponse) {
                view.showToastMessage(httpResponse.getResMsg());
                view.dismissLoadingDialog();
            }
        });
    }
    public void loadMembers(String classId) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("class-id", classId);
        params.put("identity", "teacher");
        ApiHttpClient.get(context, ResBox.getInstance().getBanhaiClassUsers(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse httpResponse) {
                List<TeacherClassDetailUserBusiness> list = httpResponse.getAsList("members", TeacherClassDetailUserBusiness.class);
                if(!Util.isEmptyList(list)){
                    List<TeacherClassDetailUserBusiness> bigList = new ArrayList<TeacherClassDetailUserBusiness>();
                    List<TeacherClassDetailUserBusiness> smallList = new ArrayList<TeacherClassDetailUserBusiness>();
                    boolean isHeadTeacher = false;
                    boolean isHaveHead = false;
                    // Members with identity 20401 go first and set isHaveHead, 20402 members
                    // follow in server order, and any other identity is dropped. For example,
                    // [20402 A, 20401 B, 30000 C] gives [B, A].
                    for (TeacherClassDetailUserBusiness member : list) {
                        if (member.getIdentity() == 20401) {
                            // isHeadTeacher is set when a 20401 member's user id, converted with
                            // Util.toStringValue, equals the string from Token.getUserId().
                            if (Token.getUserId().equals(Util.toStringValue(member.getUser().getUserId()))) {
                                isHeadTeacher = true;
                            }
                            bigList.add(member);
                            isHaveHead = true;
                        } else if (member.getIdentity() == 20402) {
                            smallList.add(member);
                        }
                    }
                    // Appending smallList after bigList puts head teachers ahead of the rest.
                    bigList.addAll(smallList);
                    // bigList can still be empty when every returned member has some other
                    // identity, so that case also shows the empty state.
                    if(Util.isEmptyList(bigList)){
                        view.showEmpty();
                    }else{
                        view.showMembers(bigList, isHaveHead, isHeadTeacher);
                    }
                }else{
                    view.showEmpty();
                }
            }
            @Override
            public void onRequestFail(HttpResponse httpResponse) {
                view.showError();
            }

            // onStart fires when the request begins, so the page shows loading on every load,
            // including retries.
            @Override
            public void onStart() {
                super.onStart();
                view.showLoading();
            }
        });
    }
}
