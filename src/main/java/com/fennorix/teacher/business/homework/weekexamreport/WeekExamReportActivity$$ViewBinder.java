/*
 * Wires the week exam report screen's views into its activity. bind looks up each required view by
 * id in source and casts it into the matching field, and unbind sets those same seven fields back
 * to null. The field name passed with each lookup means a layout missing one of these ids fails
 * with a message naming that field.
 */
package com.fennorix.teacher.business.homework.weekexamreport;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;

public class WeekExamReportActivity$$ViewBinder<T extends WeekExamReportActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local view variable is reused for every lookup, and each lookup comes right before
        // the cast that stores it.
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'mTeacherNavigationBar'");
        target.mTeacherNavigationBar = finder.castView(view, R.id.title, "field 'mTeacherNavigationBar'");
        view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
        view = finder.findRequiredView(source, R.id.page_state_view, "field 'mPageStateView'");
        target.mPageStateView = finder.castView(view, R.id.page_state_view, "field 'mPageStateView'");
        view = finder.findRequiredView(source, R.id.tv_record, "field 'tvRecord'");
        target.tvRecord = finder.castView(view, R.id.tv_record, "field 'tvRecord'");
        view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
        target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
        target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
        view = finder.findRequiredView(source, R.id.lv_report, "field 'lvReport'");
        target.lvReport = finder.castView(view, R.id.lv_report, "field 'lvReport'");
    }

    /**
     * After unbind the activity must not touch these fields again, because they are all null.
     */
    @Override
    public void unbind(T target) {
        target.mTeacherNavigationBar = null;
        target.mWebView = null;
        target.mPageStateView = null;
        target.tvRecord = null;
        target.tvShare = null;
        target.tvCount = null;
        target.lvReport = null;
    }
}
