/*
 * Backs a fragment pager with two parallel public lists. fragments gives the page count and each
 * page, and titles gives the tab label at the same index. Callers must add to both lists in step,
 * or getPageTitle throws for a page that has no title.
 */
package app.library.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class ChannelPagerAdapter extends FragmentPagerAdapter {

  public List<String> titles = new ArrayList<>();
  public List<Fragment> fragments = new ArrayList<>();


  public ChannelPagerAdapter(FragmentManager fm) {
    // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed and the other
    // pages stop at started.
    super(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
  }

  public final List<Fragment> getFragments() {
    return this.fragments;
  }

  public final List<String> getTitles() {
    return this.titles;
  }

  @Override
  public int getCount() {
    return this.fragments.size();
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return titles.get(position);
  }
}
