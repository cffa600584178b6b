/*
 * View contract that receives proportion rows with their unit label, and per-question analysis
 * results, for display.
 */
package com.fennorix.teacher.business.homework.correcthomework;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

public interface AnalysisView extends IBaseView{
    void showProportions(List<Proportion> dataList, String unit);
    void showAnalysis(List<Analysis> questionAnalysis);
}
