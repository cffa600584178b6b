/*
 * Callbacks for the invite-code lookup: a failure, or a non-empty code.
 */
package com.fennorix.teacher.business.myinfo.yaoyue;

import com.fennorix.android.mvp.IBaseView;

public interface TeaYaoyueView extends IBaseView {

    void showInviteError();

    void onInviteCodeReceived(String inviteCode);
}
