/*
 * Contract for the subject analysis screen: HardPernect entries feed a chart, and CorrectPernect
 * entries feed the cards.
 */
package com.fennorix.teacher.business.homework.correcthomework.fragment;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.teacher.business.homework.correcthomework.CorrectPernect;
import com.fennorix.teacher.business.homework.correcthomework.HardPernect;

import java.util.List;

public interface ISubjectAnalysisView extends IBaseView {
	
	void showChart(List<HardPernect> list);
	
	void showCards(List<CorrectPernect> pernects);

}
