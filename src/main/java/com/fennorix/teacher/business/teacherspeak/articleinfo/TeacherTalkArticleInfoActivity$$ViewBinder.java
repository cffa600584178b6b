/*
 * Binds the article-detail activity's annotated view fields to views looked up by id in the given
 * source, and clears them again. bind asks the ButterKnife Finder for each required view, which
 * fails with the quoted field description if the id is missing from the layout. It then casts the
 * view to the field's declared type. unbind nulls the same nine fields, so the activity keeps no
 * view references after teardown. bind must run after the layout is set and before any of these
 * fields is read.
 */
package com.fennorix.teacher.business.teacherspeak.articleinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;

public class TeacherTalkArticleInfoActivity$$ViewBinder<T extends TeacherTalkArticleInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each id is looked up on its own, so the order of the pairs does not matter. A missing id
     * stops binding at that pair and leaves the later fields unset.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_comment, "field 'mTvComment'");
        target.mTvComment = finder.castView(view, R.id.tv_comment, "field 'mTvComment'");
        view = (View) finder.findRequiredView(source, R.id.title_view, "field 'mTNBTitle'");
        target.mTNBTitle = finder.castView(view, R.id.title_view, "field 'mTNBTitle'");
        view = (View) finder.findRequiredView(source, R.id.listview, "field 'mListview'");
        target.mListview = finder.castView(view, R.id.listview, "field 'mListview'");
        view = (View) finder.findRequiredView(source, R.id.iv_collect, "field 'mIvCollect'");
        target.mIvCollect = finder.castView(view, R.id.iv_collect, "field 'mIvCollect'");
        view = (View) finder.findRequiredView(source, R.id.iv_like, "field 'mIvLike'");
        target.mIvLike = finder.castView(view, R.id.iv_like, "field 'mIvLike'");
        view = (View) finder.findRequiredView(source, R.id.relativeLayout, "field 'relativeLayout'");
        target.relativeLayout = finder.castView(view, R.id.relativeLayout, "field 'relativeLayout'");
        view = (View) finder.findRequiredView(source, R.id.page_state_view, "field 'mStateView'");
        target.mStateView = finder.castView(view, R.id.page_state_view, "field 'mStateView'");
        view = (View) finder.findRequiredView(source, R.id.iv_transmit, "field 'mIvTransmit'");
        target.mIvTransmit = finder.castView(view, R.id.iv_transmit, "field 'mIvTransmit'");
        view = (View) finder.findRequiredView(source, R.id.iv_reward, "field 'mIvReward'");
        target.mIvReward = finder.castView(view, R.id.iv_reward, "field 'mIvReward'");
    }

    /**
     * Clears exactly the fields that bind assigns, so a field added to bind needs a matching null
     * here.
     */
    @Override
    public void unbind(T target) {
        target.mTvComment = null;
        target.mTNBTitle = null;
        target.mListview = null;
        target.mIvCollect = null;
        target.mIvLike = null;
        target.relativeLayout = null;
        target.mStateView = null;
        target.mIvTransmit = null;
        target.mIvReward = null;
    }
}
