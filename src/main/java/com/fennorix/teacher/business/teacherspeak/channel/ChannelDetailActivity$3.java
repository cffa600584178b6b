/*
 * Receives the result of loading the user's followed channels when a post is started. Every
 * outcome first closes the progress dialog: success opens the posting screen, failure shows a
 * toast, and an empty result shows ChannelDialogFragment instead.
 */
package com.fennorix.teacher.business.teacherspeak.channel;

import com.fennorix.teacher.business.teacherspeak.UserFocusChannel;
import com.fennorix.teacher.business.teacherspeak.channel.fragment.ChannelDialogFragment;

class ChannelDetailActivity$3 implements UserFocusChannel.LoadUserFocusChannelListener {
    final ChannelDetailActivity activity;

    ChannelDetailActivity$3(ChannelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        this.activity.dismissProgressDialog();
        this.activity.openPostingActivity();
    }

    @Override
    public void onFailure() {
        this.activity.dismissProgressDialog();
        this.activity.showToastMessage("加载发帖列表失败");
    }

    @Override
    public void onEmpty() {
        this.activity.dismissProgressDialog();
        // A new dialog fragment is created each time onEmpty fires and shown under a fixed tag.
        ChannelDialogFragment dialogFragment = new ChannelDialogFragment();
        dialogFragment.show(this.activity.getSupportFragmentManager(), "ChannelDialog");
    }
}
