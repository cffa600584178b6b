/*
 * Click listener that dismisses the NetworkChoiceFragment it was built with each time its view is
 * clicked.
 */
package com.zalrerex.sdk.frame;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private NetworkChoiceFragment fragment;
    DismissClickListener(NetworkChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.dismiss();
    }
}
