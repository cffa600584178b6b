/*
 * Contract that IStudentAnalysisPresenter calls with the parsed, non-empty student level list.
 */
package com.fennorix.teacher.business.homework.correcthomework.fragment;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.teacher.business.common.entity.StudentLevelInfo;

import java.util.List;

public interface IStudentAnalysisView extends IBaseView {

	void showLevels(List<StudentLevelInfo> infos);

}
