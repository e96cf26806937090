package master.app.screentime.modules.lock;

import app.screentime.databinding.TimeSetupItemBinding;
import app.utils.TimeUtils;

public final class TimeSelectionHandler implements master.app.screentime.modules.lock.LockActionListener {

  final int index;
  final TimeSetupItemBinding item;
  final CustomizeDayFragment fragment;

  TimeSelectionHandler(int index, TimeSetupItemBinding item,
      CustomizeDayFragment fragment, String[] dayNames, TimeSetupItemBinding[] dayItems) {
    this.index = index;
    this.item = item;
    this.fragment = fragment;
  }

  @Override
  public void onLockLimitChanged(int hour) {
    CustomizeDayFragment.setHasChanges(this.fragment, true);
    CustomizeDayFragment.getDurations(this.fragment)[this.index] = TimeConverter.toSeconds(hour,
        TimeConverter.getMinutes(CustomizeDayFragment.getDurations(this.fragment)[this.index]));
    TimeSetupItemBinding dayItem = this.item;
    dayItem.setTitle(TimeUtils.formatSeconds(CustomizeDayFragment.getDurations(this.fragment)[this.index]));
  }

  @Override
  public void onLockReleased(int minute) {
    CustomizeDayFragment.getDurations(this.fragment)[this.index] = TimeConverter.toSeconds(
        TimeConverter.getHours(CustomizeDayFragment.getDurations(this.fragment)[this.index]),
        minute);
    TimeSetupItemBinding dayItem = this.item;
    dayItem.setTitle(TimeUtils.formatSeconds(CustomizeDayFragment.getDurations(this.fragment)[this.index]));
    CustomizeDayFragment.setHasChanges(this.fragment, true);
  }
}
