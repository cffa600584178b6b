package com.fennorix.android.util.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * The host of a FragmentTabUtils: it makes the fragment of each tab and owns the fragment
 * manager.
 */
public interface CreateFragmentListener {

    /** The fragment of the tab at index. */
    Fragment createFragment(int index);

    /** The fragment manager that the tabs' fragments belong to. */
    FragmentManager getTabFragmentManager();
}
