/*
 * Binds the correcting screen's nine view fields to the views with matching resource ids, and
 * clears them again. bind looks up each id in source through the ButterKnife finder, casts the
 * view to the field's declared widget type and stores it on the target. unbind nulls the same nine
 * fields so the target no longer holds those views.
 */
package com.fennorix.teacher.business.homework.correcthomework.workreport;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;

public class VoiceHomeworkCorrectActivity$$ViewBinder<T extends VoiceHomeworkCorrectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field takes two steps: findRequiredView resolves the id and castView converts it to
        // the field type. The quoted description names the field in the error ButterKnife raises
        // when the view is absent or of the wrong type.
        view = finder.findRequiredView(source, R.id.iv_urge, "field 'ivUrge'");
        target.ivUrge = (ImageView) finder.castView(view, R.id.iv_urge, "field 'ivUrge'");
        view = finder.findRequiredView(source, R.id.lv_voice, "field 'mLvVoice'");
        target.mLvVoice = (RefreshListViewL) finder.castView(view, R.id.lv_voice, "field 'mLvVoice'");
        view = finder.findRequiredView(source, R.id.rl_voice_notfinish, "field 'mRlNotFinished'");
        target.mRlNotFinished = (RelativeLayout) finder.castView(view, R.id.rl_voice_notfinish, "field 'mRlNotFinished'");
        view = finder.findRequiredView(source, R.id.page_state_view, "field 'mPageState'");
        target.mPageState = (StudentPageStateView) finder.castView(view, R.id.page_state_view, "field 'mPageState'");
        view = finder.findRequiredView(source, R.id.gv_voice, "field 'mGvVoice'");
        target.mGvVoice = (GridView) finder.castView(view, R.id.gv_voice, "field 'mGvVoice'");
        view = finder.findRequiredView(source, R.id.rl_voice_alreadycorret, "field 'mRlAlreadyCorret'");
        target.mRlAlreadyCorret = (RelativeLayout) finder.castView(view, R.id.rl_voice_alreadycorret, "field 'mRlAlreadyCorret'");
        view = finder.findRequiredView(source, R.id.tv_notfinish, "field 'tvUnFinish'");
        target.tvUnFinish = (TextView) finder.castView(view, R.id.tv_notfinish, "field 'tvUnFinish'");
        view = finder.findRequiredView(source, R.id.tv_alreadycorret, "field 'tvAlreadyCorret'");
        target.tvAlreadyCorret = (TextView) finder.castView(view, R.id.tv_alreadycorret, "field 'tvAlreadyCorret'");
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = (TeacherNavigationBar) finder.castView(view, R.id.title, "field 'mTitle'");
    }

    @Override
    public void unbind(T target) {
        // This list must mirror the fields set in bind; a field added there but not here would
        // keep its view reachable after unbind.
        target.ivUrge = null;
        target.mLvVoice = null;
        target.mRlNotFinished = null;
        target.mPageState = null;
        target.mGvVoice = null;
        target.mRlAlreadyCorret = null;
        target.tvUnFinish = null;
        target.tvAlreadyCorret = null;
        target.mTitle = null;
    }
}
