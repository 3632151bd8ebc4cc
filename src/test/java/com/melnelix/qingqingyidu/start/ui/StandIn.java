/*
 * Frees the main screen's shared tab fragments from whatever screen still hosts them, so that the
 * next test's main screen can add them.
 */
package com.melnelix.qingqingyidu.start.ui;

import androidx.fragment.app.Fragment;

import com.melnelix.qingqingyidu.bookcase.ui.BookcaseFragment;
import com.melnelix.qingqingyidu.library.ui.LibraryFragment;
import com.melnelix.qingqingyidu.mine.ui.MineFragment;

/** Test set-up for the main screen: Robolectric keeps static state from test to test. */
final class StandIn {
    private StandIn() {
    }

    /**
     * The main screen's tabs are process-wide singletons; a screen that an earlier test left open may still host
     * them (a fragment added to one container cannot be added to another), so they are taken off it.
     */
    static void releaseTabs() {
        for (Fragment tab : new Fragment[]{BookcaseFragment.sBookcaseFragment, LibraryFragment.instance,
                MineFragment.sMineFragment}) {
            // commitNowAllowingStateLoss removes the tab at once and does not throw if the old
            // host has already saved its state.
            if (tab.isAdded()) tab.getParentFragmentManager().beginTransaction().remove(tab).commitNowAllowingStateLoss();
        }
    }
}
