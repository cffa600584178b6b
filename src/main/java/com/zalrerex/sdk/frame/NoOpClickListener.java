/*
 * Click listener that does nothing; the adapter passed in is ignored.
 */
package com.zalrerex.sdk.frame;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    NoOpClickListener(MtEventAdapter adapter) {
    }

    @Override
    public final void onClick(View v) {
    }
}
