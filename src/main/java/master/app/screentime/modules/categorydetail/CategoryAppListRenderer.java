/*
 * Fills a vertical container with one tappable row per app usage entry of a category, each showing
 * the app's icon, label and formatted duration. populateAppList clears the container and calls
 * addAppItem once per entry in list order, telling it which row is last so that row drops its
 * divider line. Tapping a row opens an app detail screen, with the route and bundle chosen by
 * whether the hosting fragment is CategoryDetailFragment or CategoryDetailPlusFragment.
 */
package master.app.screentime.modules.categorydetail;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.utils.TimeUtils;
import master.app.screentime.R;
import master.app.screentime.app.AppState;
import master.app.screentime.database.AppUsageResult;

public final class CategoryAppListRenderer {

  /**
   * Inflates the row without attaching it (attachToRoot false) so it can be added explicitly after
   * it is filled. Icon and label come from the package manager; if the package is not found, the
   * catch leaves both views as the layout defines them, while the duration is still set.
   */
  private static final void addAppItem(final AppUsageResult usage, boolean lastItem,
      LinearLayout linearLayout, boolean isWeekly, Fragment fragment, final int dateNumber) {
    View viewItem = LayoutInflater.from(linearLayout.getContext())
        .inflate(R.layout.item_category_app, linearLayout, false);
    ImageView iconView = viewItem.findViewById(R.id.icon);
    TextView nameView = viewItem.findViewById(R.id.nameText);
    View lineView = viewItem.findViewById(R.id.dividerLine);
    TextView durationView = viewItem.findViewById(R.id.textDuration);

    if (lastItem) {
      lineView.setVisibility(View.GONE);
    }
    iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    try {
      PackageManager pm = AppState.getAppContext().getPackageManager();
      ApplicationInfo info = pm.getApplicationInfo(usage.getPackageName(), 0);
      iconView.setImageDrawable(pm.getApplicationIcon(usage.getPackageName()));
      nameView.setText(pm.getApplicationLabel(info));
    } catch (PackageManager.NameNotFoundException e) {
    }
    durationView.setText(TimeUtils.formatDuration(usage.getDuration()));

    linearLayout.addView(viewItem);

    // The listener captures this row's usage, week flag and date number. Only the plus variant
    // adds the date number to the bundle, and a host fragment of any other type makes the tap do
    // nothing.
    viewItem.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        Bundle bundle;
        if (fragment instanceof CategoryDetailFragment) {
          bundle = new Bundle();
          bundle.putString("param_package_name", usage.getPackageName());
          bundle.putBoolean("param_is_week", isWeekly);
          androidx.navigation.fragment.NavHostFragment.findNavController(fragment)
              .navigate(R.id.actionShowAppDetailFromCategoryDetail, bundle);
        } else if (fragment instanceof CategoryDetailPlusFragment) {
          bundle = new Bundle();
          bundle.putString("param_package_name", usage.getPackageName());
          bundle.putBoolean("param_is_week", isWeekly);
          bundle.putInt("param_date_in_number", dateNumber);
          androidx.navigation.fragment.NavHostFragment.findNavController(fragment)
              .navigate(R.id.action_categoryDetailPlusFragment_to_appDetailPlusFragment, bundle);
        }
      }
    });
  }

  public static final void populateAppList(LinearLayout linearLayout,
      List<AppUsageResult> appUsageList,
      boolean isWeek, Fragment fragment, int dateNumber) {
    linearLayout.removeAllViews();

    // A null list leaves the container empty. With three entries, only the third gets lastItem
    // true, because index 2 equals size 3 minus 1.
    if (appUsageList != null) {
      int index = 0;
      for (AppUsageResult item : appUsageList) {
        int i = index + 1;
        addAppItem(item, index == appUsageList.size() - 1, linearLayout, isWeek,
            fragment, dateNumber);
        index = i;
      }
    }
  }
}
