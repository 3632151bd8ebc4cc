/*
 * Feeds a pager three fragments in a fixed order: bookcase, library, mine. This matches the icon
 * order in MainTabPresenter.
 */
package app.ui.pager;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melnelix.qingqingyidu.base.BaseViewModel;

import com.melnelix.qingqingyidu.base.BaseFragment;
import com.melnelix.qingqingyidu.bookcase.ui.BookcaseFragment;
import com.melnelix.qingqingyidu.library.ui.LibraryFragment;
import com.melnelix.qingqingyidu.mine.ui.MineFragment;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * All three fragments are created once, along with the adapter, and getItem returns these same
     * instances; any position outside 0 to 2 throws.
     */
    public List<BaseFragment<? extends ViewDataBinding, ? extends BaseViewModel<? extends ViewDataBinding>>> fragments = CollectionsKt.mutableListOf(BookcaseFragment.Companion.newInstance(), LibraryFragment.Companion.getInstance(), MineFragment.Companion.newInstance());

    public MainPagerAdapter(FragmentManager fm) {
        // Only the fragment on screen reaches RESUMED, and the neighbours the pager keeps alive
        // stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        Intrinsics.checkNotNullParameter(fm, "fm");
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
