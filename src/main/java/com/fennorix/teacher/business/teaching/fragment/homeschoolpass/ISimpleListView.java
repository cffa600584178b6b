/*
 * Declares the view callback that receives a list of sessions for display.
 */
package com.fennorix.teacher.business.teaching.fragment.homeschoolpass;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

public interface ISimpleListView<T> extends IBaseView{
    public void showSessions(List<T> sessions);
}
