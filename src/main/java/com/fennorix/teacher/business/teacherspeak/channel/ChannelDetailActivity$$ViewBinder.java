/*
 * Looks up the two views the channel detail screen needs by resource id and stores them in the
 * activity's fields, then clears those fields again on unbind.
 */
package com.fennorix.teacher.business.teacherspeak.channel;

import android.view.View;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.widget.EmptyDataView;
import com.fennorix.teacher.business.widget.RefreshListViewL;

public class ChannelDetailActivity$$ViewBinder<T extends ChannelDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the layout lacks the id, with the quoted field name in its
        // message, and castView checks the found view against the field's type.
        view = (View) finder.findRequiredView(source, R.id.rl_topic, "field 'mRlChoice'");
        target.mRlChoice = (RefreshListViewL) finder.castView(view, R.id.rl_topic, "field 'mRlChoice'");
        view = (View) finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyDataView'");
        target.mEmptyDataView = (EmptyDataView) finder.castView(view, R.id.empty_view, "field 'mEmptyDataView'");
    }

    @Override
    public void unbind(T target) {
        // Both fields are null after this, so bind must run again before the activity touches
        // either view.
        target.mRlChoice = null;
        target.mEmptyDataView = null;
    }
}
