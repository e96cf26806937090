package master.app.screentime.modules.lock;

import android.view.View;

import app.screentime.databinding.UsageItemBinding;

final class DayToggleClickListener implements View.OnClickListener {

  final int index;
  final UsageItemBinding[] dayItems;

  DayToggleClickListener(int index, CustomizeDayFragment fragment, String[] dayNames,
      UsageItemBinding[] dayItems) {
    this.index = index;
    this.dayItems = dayItems;
  }

  @Override
  public final void onClick(View view) {
    UsageItemBinding[] items = this.dayItems;
    int itemIndex = 0;
    int length = items.length;

    // Only the tapped day shows its time setup and highlighted title
    for (int r = 0; r < length; ++r) {
      UsageItemBinding it = items[r];
      int i = itemIndex++;
      boolean show = i == this.index;
      it.rootLayout.setVisibility(show ? View.VISIBLE : View.GONE);
      it.titleView.setTextColor(show ? -13338378 : -7697777);
    }
  }
}
