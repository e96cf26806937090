/*
 * Resolves data-binding objects for the app's layouts. A static table turns each layout resource
 * id into a small index, and getDataBinder switches on that index, checks the root view's tag
 * against the expected "layout/<name>_0" string and constructs the matching binding class.
 * getLayoutId goes the other way: it turns such a tag back into a layout id through reflection on
 * R.layout and accepts only ids found in the same table. The table is filled once in the static
 * block and only read afterwards, so both lookups agree on which layouts belong here. For any
 * other layout these methods return null or 0, and the mapper listed by collectDependencies is
 * there for the caller to try next.
 */
package app.ids;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.screentime.databinding.AlwaysAllowedAppItemBindingImpl;
import app.screentime.databinding.AlwaysAllowedFragmentBindingImpl;
import app.screentime.databinding.AppDetailBindingImpl;
import app.screentime.databinding.AppDetailPlusItemBindingImpl;
import app.screentime.databinding.AppDetailItemBindingImpl;
import app.screentime.databinding.AppDetailPlusBindingImpl;
import app.screentime.databinding.AppLimitsBindingImpl;
import app.screentime.databinding.LimitListBindingImpl;
import app.screentime.databinding.CustomizeDayBindingImpl;
import app.screentime.databinding.ProgressItemBindingImpl;
import app.screentime.databinding.ChooseCategoryBindingImpl;
import app.screentime.databinding.CategoryDetailBindingImpl;
import app.screentime.databinding.CategoryDetailPlusBindingImpl;
import app.screentime.databinding.WeeklyDiagramBindingImpl;
import app.screentime.databinding.ChooseAppBindingImpl;
import app.screentime.databinding.ChooseCategoryItemBindingImpl;
import app.screentime.databinding.UsageDiagramBindingImpl;
import app.screentime.databinding.ItemAppBindingImpl;
import app.screentime.databinding.ItemAppLimitBigBindingImpl;
import app.screentime.databinding.LimitTimeBindingImpl;
import app.screentime.databinding.LockFragmentBindingImpl;
import app.screentime.databinding.LockNumberPickerBindingImpl;
import app.screentime.databinding.PasscodeKeypadBindingImpl;
import app.screentime.databinding.PasscodeFragmentBindingImpl;
import app.screentime.databinding.PasscodeVerifyBindingImpl;
import app.screentime.databinding.PlusMainBindingImpl;
import app.screentime.databinding.ScreenTimeBindingImpl;
import app.screentime.databinding.DashboardBindingImpl;
import app.screentime.databinding.ScreenTimeDiagramsBindingImpl;
import app.screentime.databinding.ScreenTimePlusBindingImpl;
import app.screentime.databinding.SettingsBindingImpl;
import app.screentime.databinding.TimeSetupItemBindingImpl;
import app.screentime.databinding.PlusBaseBindingImpl;
import app.screentime.databinding.DailyDiagramBindingImpl;

import java.util.ArrayList;
import java.util.List;

import master.app.screentime.R;

/**
 * Apart from the static table this class holds no state, and none of its methods writes to that
 * table, so every instance gives the same answers.
 */
public class ScreenTimeDataBinderMapper extends DataBinderMapper {
  // Maps layout resource ids to the local indices used by the switch below.
  private static final SparseIntArray layoutIds;
  static {
    // The capacity is 34, the number of put calls below, so filling the table never grows it.
    layoutIds = new SparseIntArray(34);
    // Indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
    // "not one of these layouts" in getDataBinder and getLayoutId. Each index must have a matching
    // case in the switch, and the same layout must not be put twice, or the later put would
    // replace the earlier index.
    layoutIds.put(R.layout.fragment_always_allowed, 1);
    layoutIds.put(R.layout.fragment_app_detail, 2);
    layoutIds.put(R.layout.fragment_app_detail_plus, 3);
    layoutIds.put(R.layout.fragment_category_detail, 4);
    layoutIds.put(R.layout.fragment_category_detail_plus, 5);
    layoutIds.put(R.layout.fragment_choose_app, 6);
    layoutIds.put(R.layout.fragment_choose_category, 7);
    layoutIds.put(R.layout.fragment_customize_day, 8);
    layoutIds.put(R.layout.fragment_limit_list, 9);
    layoutIds.put(R.layout.fragment_limit_time, 10);
    layoutIds.put(R.layout.fragment_lock, 11);
    layoutIds.put(R.layout.fragment_passcode, 12);
    layoutIds.put(R.layout.fragment_plus_base, 13);
    layoutIds.put(R.layout.fragment_plus_main, 14);
    layoutIds.put(R.layout.fragment_screen_time, 15);
    layoutIds.put(R.layout.fragment_screen_time_plus, 16);
    layoutIds.put(R.layout.fragment_settings, 17);
    layoutIds.put(R.layout.fragment_verify_passcode, 18);
    layoutIds.put(R.layout.item_always_allowed_app, 19);
    layoutIds.put(R.layout.item_app, 20);
    layoutIds.put(R.layout.item_app_limit_big, 21);
    layoutIds.put(R.layout.item_choose_category, 22);
    layoutIds.put(R.layout.item_daily_diagram, 23);
    layoutIds.put(R.layout.item_most_used_app, 24);
    layoutIds.put(R.layout.item_time_setup, 25);
    layoutIds.put(R.layout.item_weekly_diagram, 26);
    layoutIds.put(R.layout.layout_app_info, 27);
    layoutIds.put(R.layout.layout_app_info_plus, 28);
    layoutIds.put(R.layout.layout_daily_report, 29);
    layoutIds.put(R.layout.layout_daily_report_detail_plus, 30);
    layoutIds.put(R.layout.layout_daily_report_plus, 31);
    layoutIds.put(R.layout.layout_limits, 32);
    layoutIds.put(R.layout.layout_number_keyboard, 33);
    layoutIds.put(R.layout.layout_time_setup, 34);
  }
  /**
   * Returns a single mapper, the base adapters mapper from the data binding library, for the
   * caller to consult as well when this one does not know a layout.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 1 matches the one entry added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, R.layout.item_app gives 20, while an id from a library layout gives 0 and skips
    // straight to the final return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Each case checks the tag set on the layout's root view, which records which layout the
      // view came from.
      final Object tag = view.getTag();
      // A view from one of these layouts with no tag cannot be matched to a binding, so it fails
      // loudly here instead of returning null as if the layout were unknown.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The whole tag must match, not just its prefix. For index 20, "layout/item_app_0"
          // builds ItemAppBindingImpl, while a view tagged "layout/item_app_limit_big_0" passed
          // with item_app's id throws instead of being bound with the wrong class. Binding class
          // names do not always follow the layout names (item_most_used_app gives
          // ProgressItemBindingImpl, layout_time_setup gives LockNumberPickerBindingImpl), so the
          // pairing in each case is the only place that links a layout to its binding.
          if ("layout/fragment_always_allowed_0".equals(tag)) {
            return new AlwaysAllowedFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_always_allowed is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_app_detail_0".equals(tag)) {
            return new AppDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_detail is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/fragment_app_detail_plus_0".equals(tag)) {
            return new AppDetailPlusBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_detail_plus is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/fragment_category_detail_0".equals(tag)) {
            return new CategoryDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_category_detail is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/fragment_category_detail_plus_0".equals(tag)) {
            return new CategoryDetailPlusBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_category_detail_plus is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_choose_app_0".equals(tag)) {
            return new ChooseAppBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choose_app is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_choose_category_0".equals(tag)) {
            return new ChooseCategoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choose_category is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/fragment_customize_day_0".equals(tag)) {
            return new CustomizeDayBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_customize_day is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/fragment_limit_list_0".equals(tag)) {
            return new LimitListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_limit_list is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/fragment_limit_time_0".equals(tag)) {
            return new LimitTimeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_limit_time is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/fragment_lock_0".equals(tag)) {
            return new LockFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lock is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/fragment_passcode_0".equals(tag)) {
            return new PasscodeFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_passcode is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/fragment_plus_base_0".equals(tag)) {
            return new PlusBaseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_plus_base is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/fragment_plus_main_0".equals(tag)) {
            return new PlusMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_plus_main is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/fragment_screen_time_0".equals(tag)) {
            return new ScreenTimeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_screen_time is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/fragment_screen_time_plus_0".equals(tag)) {
            return new ScreenTimePlusBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_screen_time_plus is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new SettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/fragment_verify_passcode_0".equals(tag)) {
            return new PasscodeVerifyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_verify_passcode is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/item_always_allowed_app_0".equals(tag)) {
            return new AlwaysAllowedAppItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_always_allowed_app is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/item_app_0".equals(tag)) {
            return new ItemAppBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_app is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/item_app_limit_big_0".equals(tag)) {
            return new ItemAppLimitBigBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_app_limit_big is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/item_choose_category_0".equals(tag)) {
            return new ChooseCategoryItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_choose_category is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/item_daily_diagram_0".equals(tag)) {
            return new DailyDiagramBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_daily_diagram is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/item_most_used_app_0".equals(tag)) {
            return new ProgressItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_most_used_app is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/item_time_setup_0".equals(tag)) {
            return new TimeSetupItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_time_setup is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/item_weekly_diagram_0".equals(tag)) {
            return new WeeklyDiagramBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_weekly_diagram is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/layout_app_info_0".equals(tag)) {
            return new AppDetailItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_app_info is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/layout_app_info_plus_0".equals(tag)) {
            return new AppDetailPlusItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_app_info_plus is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/layout_daily_report_0".equals(tag)) {
            return new UsageDiagramBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_daily_report is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/layout_daily_report_detail_plus_0".equals(tag)) {
            return new ScreenTimeDiagramsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_daily_report_detail_plus is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/layout_daily_report_plus_0".equals(tag)) {
            return new DashboardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_daily_report_plus is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/layout_limits_0".equals(tag)) {
            return new AppLimitsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_limits is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/layout_number_keyboard_0".equals(tag)) {
            return new PasscodeKeypadBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_number_keyboard is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/layout_time_setup_0".equals(tag)) {
            return new LockNumberPickerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_time_setup is invalid. Received: " + tag);
        }
        // The table stores only 1 through 34 and each has a case above that returns or throws, so
        // control reaches this break only if a put is added without a case.
        default:
          break;
      }
    }
    // Returning null for an unknown layout lets the caller move on to the dependency mappers.
    return null;
  }

  /**
   * This overload takes the root views of a layout that inflates into more than one root, and
   * views[0] carries the tag that is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup, so views[0] below is never read from an
    // empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same table and the same 0 meaning "not ours" apply as in the single-view overload.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // As with a single view, a known layout whose first view lacks a tag throws rather than
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // There is no switch here, so every call that does not throw returns null, whether or not the
    // layout is in the table.
    return null;
  }

  /**
   * Returns a layout resource id for a tag string, or 0 when the tag is malformed, names no
   * R.layout field, or names a layout outside this mapper's table.
   */
  @Override
  public int getLayoutId(String tag) {
    // The prefix and suffix checks ensure the tag is at least nine characters long, since
    // "layout/" and "_0" cannot overlap. That keeps the substring bounds below valid.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    try {
      // The substring drops the 7 characters of "layout/" and the trailing "_0". For example,
      // "layout/item_app_0" becomes "item_app", whose static int field on R.layout is read with
      // getInt(null). The tag "layout/_0" yields an empty name, getField throws, and the catch
      // below returns 0.
      int layoutId = R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
      // A field that exists in R.layout but is not in layoutIds, such as a layout from a
      // dependency, gives 0 here even though the id is real, so only this mapper's own layouts are
      // reported.
      return layoutIds.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      // Catches NoSuchFieldException for an unknown name as well as any access failure, and both
      // count as "not one of these layouts".
      return 0;
    }
  }

  /**
   * Every local id maps to null here, so callers get no variable name for any id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The app has no BR class: its bindings name their variables by number.
    return null;
  }
}
