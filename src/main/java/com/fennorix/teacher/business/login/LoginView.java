/*
 * Callbacks LoginPresenter uses to read the typed credentials and report each login outcome;
 * LoginActivity implements them.
 */
package com.fennorix.teacher.business.login;

import com.fennorix.android.mvp.IBaseView;

public interface LoginView extends IBaseView {
    void showErrorDialog(String msg);

    String getUserName();

    void navigateToPerfectInfo(String phone);

    String getPassword();

    void onApplySubmitted();

    void onLoginSuccess();

    void navigateToRegister();
}
