/*
 * Callbacks through which MessageBoxPresenter delivers one page of system messages or reports that
 * loading that page failed.
 */
package com.fennorix.teacher.business.teaching.fragment.homeschoolpass.message.receive;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.teacher.cbusiness.message.SystemMessage;

import java.util.List;

/**
 *  system message box view
 *
 */
public interface MessageBoxView extends IBaseView{
    public void showMessages(List<SystemMessage> listMessages,int page);
    public void showLoadError(int page);
}
