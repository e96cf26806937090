/*
 * Acts as an accordion for the day rows: tapping a row shows that row's time picker and hides the
 * pickers of all the others.
 */
package master.app.screentime.modules.lock;

import android.view.View;

import app.screentime.databinding.TimeSetupItemBinding;

final class DayToggleClickListener implements View.OnClickListener {

  final int index;
  final TimeSetupItemBinding[] dayItems;

  DayToggleClickListener(int index, CustomizeDayFragment fragment, String[] dayNames,
      TimeSetupItemBinding[] dayItems) {
    this.index = index;
    this.dayItems = dayItems;
  }

  @Override
  public final void onClick(View view) {
    TimeSetupItemBinding[] items = this.dayItems;
    int itemIndex = 0;
    int length = items.length;

    // Only the tapped day shows its time setup and highlighted title
    for (int r = 0; r < length; ++r) {
      TimeSetupItemBinding it = items[r];
      int i = itemIndex++;
      // itemIndex counts rows from zero in step with r, so each row's position equals its place in
      // dayItems and matches the index captured for the tapped row.
      boolean show = i == this.index;
      it.timeSetupLayout.setVisibility(show ? View.VISIBLE : View.GONE);
      it.titleView.setTextColor(show ? -13338378 : -7697777);
    }
  }
}
