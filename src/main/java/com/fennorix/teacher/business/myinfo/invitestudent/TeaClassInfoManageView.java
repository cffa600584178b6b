/*
 * Callbacks for class-list, delete and invite results; the dialog chains onUserCodeReceived into
 * the invite-code request.
 */
package com.fennorix.teacher.business.myinfo.invitestudent;

import com.fennorix.android.mvp.IBaseView;

public interface TeaClassInfoManageView extends IBaseView {

    void onClassListLoaded();
    void onClassListFailed();
    void onClassListEmpty();

    void onDeleteSuccess();
    void onDeleteFailed();

    void onInviteFailed();
    void onUserCodeReceived(String userCode);
    void onInviteCodeReceived(String inviteCode);
}
