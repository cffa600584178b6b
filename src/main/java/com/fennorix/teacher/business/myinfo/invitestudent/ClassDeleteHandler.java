/*
 * Handles the reply to a class-deletion request. On success it deletes the local ClassInfo rows
 * that match the class id and the main user. If no ClassInfo rows remain, it clears the current
 * user's school info and saves the user. It then tells the presenter's view. On failure it only
 * reports the failure to the view.
 */
package com.fennorix.teacher.business.myinfo.invitestudent;

import com.fennorix.teacher.business.common.bean.ClassInfo;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.login.AppUserConstant;
import com.fennorix.teacher.business.util.PreferencesCache;

import org.litepal.crud.DataSupport;

import java.util.List;

//删除当前登录用户的班级记录
class ClassDeleteHandler extends HttpResponseHandler {
    private String classId;
    TeaClassInfoManagePresenter presenter;

    ClassDeleteHandler(TeaClassInfoManagePresenter presenter, String classId) {
        this.presenter = presenter;
        this.classId = classId;
    }

    @Override
    public void onRequestSuccess(HttpResponse response) {
        DataSupport.deleteAll(ClassInfo.class, "classID=? and userId=?", classId, Token.getMainUserId());

        // findAll is not filtered by user, so the school info is cleared only when no class row of
        // any user is left locally.
        List<ClassInfo> all = DataSupport.findAll(ClassInfo.class);
        if (all.size() <= 0) {
            AppUserConstant.getCurrentUser().getSchoolInfo().clean();
            //删除班级后，将数据持久至磁盘。
            PreferencesCache.getInstance().putObjectByType(AppUserConstant.getCurrentUser());
        }
        presenter.view.onDeleteSuccess();
    }

    @Override
    public void onRequestFail(HttpResponse response) {
        presenter.view.onDeleteFailed();
    }
}
