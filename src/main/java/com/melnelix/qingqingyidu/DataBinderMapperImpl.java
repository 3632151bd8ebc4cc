/*
 * Maps this app's data binding layouts to their generated binding classes. A layout id becomes a
 * small case number through layoutIdToCode, the view's tag is checked against the expected
 * "layout/<name>_0" string, and the matching binding class is built. getLayoutId works the other
 * way, from a tag to a layout id through LayoutIdLookup, and convertBrIdToString reads names from
 * BrIdLookup. The three tables are filled in static initialisers when each class loads and are
 * only read after that. Layout ids, tag strings and switch cases must therefore agree with each
 * other for any lookup to succeed.
 */
package com.melnelix.qingqingyidu;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnelix.qingqingyidu.databinding.ActivityMainBinding;
import com.melnelix.qingqingyidu.databinding.BookcaseActivityEditBookcaseBinding;
import com.melnelix.qingqingyidu.databinding.BookcaseActivityHistoryBinding;
import com.melnelix.qingqingyidu.databinding.BookcaseActivitySearchBinding;
import com.melnelix.qingqingyidu.databinding.BookcaseFragmentBookcaseBinding;
import com.melnelix.qingqingyidu.databinding.LibraryActivityBookDetailsBinding;
import com.melnelix.qingqingyidu.databinding.LibraryActivityColumnBinding;
import com.melnelix.qingqingyidu.databinding.LibraryFragmentLibraryBinding;
import com.melnelix.qingqingyidu.databinding.LibraryFragmentLibraryContentBinding;
import com.melnelix.qingqingyidu.databinding.MineActivitySettingBinding;
import com.melnelix.qingqingyidu.databinding.MineActivityVipBinding;
import com.melnelix.qingqingyidu.databinding.MineFragmentMineBinding;
import com.melnelix.qingqingyidu.databinding.MineActivityPersonalInformationBinding;
import com.melnelix.qingqingyidu.databinding.MineActivityFeedbackBinding;
import com.melnelix.qingqingyidu.databinding.MineActivityPhoneBindBinding;
import com.melnelix.qingqingyidu.databinding.StartActivityLoginBinding;
import com.melnelix.qingqingyidu.databinding.StartActivitySexSelectionBinding;
import com.melnelix.qingqingyidu.databinding.StartActivityStartPageBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each layout id to a case number 1 to 18 used by the switch in getDataBinder. The keys
   * must stay equal to the ids in LayoutIdLookup. A layout added to only one table either returns
   * null here or fails the tag check.
   */
  public static final SparseIntArray layoutIdToCode = new SparseIntArray(18);

  static {
    // Put order does not matter, because SparseIntArray keeps its keys sorted; only the case
    // number attached to each id is used later by the switch.
    layoutIdToCode.put(2131427356, 1);
    layoutIdToCode.put(2131427362, 2);
    layoutIdToCode.put(2131427363, 3);
    layoutIdToCode.put(2131427364, 4);
    layoutIdToCode.put(2131427365, 5);
    layoutIdToCode.put(2131427405, 6);
    layoutIdToCode.put(2131427406, 7);
    layoutIdToCode.put(2131427407, 8);
    layoutIdToCode.put(2131427408, 9);
    layoutIdToCode.put(2131427414, 10);
    layoutIdToCode.put(2131427415, 11);
    layoutIdToCode.put(2131427417, 12);
    layoutIdToCode.put(2131427418, 13);
    layoutIdToCode.put(2131427420, 14);
    layoutIdToCode.put(2131427503, 15);
    layoutIdToCode.put(2131427504, 16);
    layoutIdToCode.put(2131427505, 17);
    // This id was entered last, so case 18 belongs to an id that lies between those of cases 9 and
    // 10; a new layout would take the next free number, 19, plus a case with that number.
    layoutIdToCode.put(2131427413, 18);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Lists the mapper from the binding library's baseAdapters package as the only dependency of
    // this mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. An id missing from the table makes
   * SparseIntArray.get return 0, which fails the > 0 test, so the view's tag is read only for
   * layouts listed here and null comes back for all others.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = layoutIdToCode.get(layoutId);
    if(localizedLayoutId > 0) {
      // A view with no tag throws here, before any case is chosen, so a null tag never reaches the
      // string comparisons below.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own layout's tag. For example, layoutId 2131427356 gives case
      // 1: a view tagged "layout/activity_main_0" gets an ActivityMainBinding, while a view tagged
      // "layout/mine_fragment_mine_0" under the same id throws IllegalArgumentException quoting
      // the tag it received.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/bookcase_activity_edit_bookcase_0".equals(tag)) {
            return new BookcaseActivityEditBookcaseBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bookcase_activity_edit_bookcase is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/bookcase_activity_history_0".equals(tag)) {
            return new BookcaseActivityHistoryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bookcase_activity_history is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/bookcase_activity_search_0".equals(tag)) {
            return new BookcaseActivitySearchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bookcase_activity_search is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/bookcase_fragment_bookcase_0".equals(tag)) {
            return new BookcaseFragmentBookcaseBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bookcase_fragment_bookcase is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/library_activity_book_details_0".equals(tag)) {
            return new LibraryActivityBookDetailsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for library_activity_book_details is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/library_activity_column_0".equals(tag)) {
            return new LibraryActivityColumnBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for library_activity_column is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/library_fragment_library_0".equals(tag)) {
            return new LibraryFragmentLibraryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for library_fragment_library is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/library_fragment_library_content_0".equals(tag)) {
            return new LibraryFragmentLibraryContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for library_fragment_library_content is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/mine_activity_personal_information_0".equals(tag)) {
            return new MineActivityPersonalInformationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for mine_activity_personal_information is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/mine_activity_phone_bind_0".equals(tag)) {
            return new MineActivityPhoneBindBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for mine_activity_phone_bind is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/mine_activity_setting_0".equals(tag)) {
            return new MineActivitySettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for mine_activity_setting is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/mine_activity_vip_0".equals(tag)) {
            return new MineActivityVipBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for mine_activity_vip is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/mine_fragment_mine_0".equals(tag)) {
            return new MineFragmentMineBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for mine_fragment_mine is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/start_activity_login_0".equals(tag)) {
            return new StartActivityLoginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for start_activity_login is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/start_activity_sex_selection_0".equals(tag)) {
            return new StartActivitySexSelectionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for start_activity_sex_selection is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/start_activity_start_page_0".equals(tag)) {
            return new StartActivityStartPageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for start_activity_start_page is invalid. Received: " + tag);
        }
        // The feedback layout's case comes last even though its id is smaller than the ids of
        // cases 10 to 17.
        case  18: {
          if ("layout/mine_activity_feedback_0".equals(tag)) {
            return new MineActivityFeedbackBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for mine_activity_feedback is invalid. Received: " + tag);
        }
      }
    }
    // Reached for ids absent from layoutIdToCode; every code from 1 to 18 has a case that either
    // returns or throws.
    return null;
  }

  /**
   * Handles an array of root views. It returns null for a null or empty array and, after the tag
   * check, for every layout id, so no layout in the table is bound from several views here. For a
   * known id, its only other effect is throwing when the first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdToCode.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map lookup, because HashMap would accept a null key. Passing
    // that 0 to getDataBinder gives code 0 and therefore null.
    if (tag == null) {
      return 0;
    }
    Integer tmpCode = LayoutIdLookup.layoutTagToId.get(tag);
    // The null check comes before unboxing, so an unknown tag yields 0 instead of a
    // NullPointerException.
    return tmpCode == null ? 0 : tmpCode;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name, "_all"; SparseArray.get returns null for any other id.
    String tmpVal = BrIdLookup.brIdNames.get(localId);
    return tmpVal;
  }

  /**
   * LayoutId LookUp Table
   */
  public static class LayoutIdLookup {
    /**
     * Each tag maps to the same layout id used as a key in layoutIdToCode. A new layout needs an
     * entry in both tables plus a matching case in the switch, and the initial capacity of 18
     * matches the current entry count.
     */
    public static final HashMap<String, Integer> layoutTagToId = new HashMap<String, Integer>(18);
    static {
      layoutTagToId.put("layout/activity_main_0", 2131427356);
      layoutTagToId.put("layout/bookcase_activity_edit_bookcase_0", 2131427362);
      layoutTagToId.put("layout/bookcase_activity_history_0", 2131427363);
      layoutTagToId.put("layout/bookcase_activity_search_0", 2131427364);
      layoutTagToId.put("layout/bookcase_fragment_bookcase_0", 2131427365);
      layoutTagToId.put("layout/library_activity_book_details_0", 2131427405);
      layoutTagToId.put("layout/library_activity_column_0", 2131427406);
      layoutTagToId.put("layout/library_fragment_library_0", 2131427407);
      layoutTagToId.put("layout/library_fragment_library_content_0", 2131427408);
      layoutTagToId.put("layout/mine_activity_personal_information_0", 2131427414);
      layoutTagToId.put("layout/mine_activity_phone_bind_0", 2131427415);
      layoutTagToId.put("layout/mine_activity_setting_0", 2131427417);
      layoutTagToId.put("layout/mine_activity_vip_0", 2131427418);
      layoutTagToId.put("layout/mine_fragment_mine_0", 2131427420);
      layoutTagToId.put("layout/start_activity_login_0", 2131427503);
      layoutTagToId.put("layout/start_activity_sex_selection_0", 2131427504);
      layoutTagToId.put("layout/start_activity_start_page_0", 2131427505);
      layoutTagToId.put("layout/mine_activity_feedback_0", 2131427413);
    }
  }

  /**
   * BR LookUp Table
   */
  public static class BrIdLookup {
    /**
     * The capacity of 1 matches the single entry put below.
     */
    public static final SparseArray<String> brIdNames = new SparseArray<String>(1);
    static {
      brIdNames.put(0, "_all");
    }
  }
}
