/*
 * Coordinates tab fragments in one container. The constructor adds tab 0's fragment from the
 * listener at once. newTransaction records the chosen tab and returns a new transaction for the
 * caller to fill and commit. The fragment manager passed in is used, not the listener's
 * getTabFragmentManager.
 */
package com.fennorix.android.util.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Tab switching for fragments in one container: the host (listener) makes each tab's fragment
 * and adds, shows and hides it in the transaction this class opens for the tab.
 */
public class FragmentTabUtils {

    private final FragmentManager fragmentManager;

    /** The host that makes the tabs' fragments. */
    private final CreateFragmentListener listener;

    /** Id of the container view the tabs' fragments go into. */
    private final int containerId;

    /** The tab of the last newTransaction, -1 before the first. */
    private int currentIndex = -1;

    public FragmentTabUtils(FragmentManager fragmentManager, CreateFragmentListener listener, int containerId) {
        this.fragmentManager = fragmentManager;
        this.listener = listener;
        this.containerId = containerId;
        // The first tab shows from the start.
        currentIndex = 0;
        // commitAllowingStateLoss lets this run even after the host's state is saved, but the add
        // is then lost if the host is restored from that state.
        fragmentManager.beginTransaction().add(containerId, listener.createFragment(0)).commitAllowingStateLoss();
    }

    /** Makes index the current tab and begins the transaction for switching to it. */
    public FragmentTransaction newTransaction(int index) {
        // The transaction is not committed here; the caller must commit it or the switch never
        // happens.
        currentIndex = index;
        return fragmentManager.beginTransaction();
    }
}
