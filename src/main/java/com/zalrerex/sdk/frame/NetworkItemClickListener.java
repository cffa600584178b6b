/*
 * Handles a tap in the network choice list. A new position is stored in the static
 * selectItemPosition, reported to the fragment's listener as the NetItem at that index, and the
 * adapter is refreshed to redraw the selection. Tapping the already selected item skips all of
 * that. The dialog is dismissed in both cases.
 */
package com.zalrerex.sdk.frame;

import android.view.View;
import android.widget.AdapterView;

final class NetworkItemClickListener implements AdapterView.OnItemClickListener {
    private NetworkChoiceFragment.NetAdapter adapter;
    private NetworkChoiceFragment fragment;
    NetworkItemClickListener(NetworkChoiceFragment fragment, NetworkChoiceFragment.NetAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        if (NetworkChoiceFragment.selectItemPosition != pos) {
            NetworkChoiceFragment.selectItemPosition = pos;
            this.fragment.listener.onNetItemSelected((NetItem) this.fragment.list.get(pos));
            this.adapter.notifyDataSetChanged();
        }
        this.fragment.dismiss();
    }
}
