/*
 * Writes one day's picker changes back into CustomizeDayFragment's durations array. It rebuilds
 * that day's title from the new value and marks the fragment as changed, so its next pause logs
 * the durations.
 */
package master.app.screentime.modules.lock;

import app.screentime.databinding.TimeSetupItemBinding;
import app.utils.TimeUtils;

public final class TimeSelectionHandler implements LockActionListener {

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
  public void onHoursChanged(int hour) {
    CustomizeDayFragment.setHasChanges(this.fragment, true);
    // Replaces only the hour part and keeps the current minutes. For example, a slot of 5400 (1h
    // 30m) set to hour 2 becomes 2*3600 + 30*60 = 9000. Any seconds below a whole minute are lost,
    // and onMinutesChanged keeps the hours the same way.
    CustomizeDayFragment.getDurations(this.fragment)[this.index] = TimeConverter.toSeconds(hour,
        TimeConverter.getMinutes(CustomizeDayFragment.getDurations(this.fragment)[this.index]));
    this.item.setTitle(TimeUtils.formatSeconds(CustomizeDayFragment.getDurations(this.fragment)[this.index]));
  }

  @Override
  public void onMinutesChanged(int minute) {
    CustomizeDayFragment.getDurations(this.fragment)[this.index] = TimeConverter.toSeconds(
        TimeConverter.getHours(CustomizeDayFragment.getDurations(this.fragment)[this.index]),
        minute);
    this.item.setTitle(TimeUtils.formatSeconds(CustomizeDayFragment.getDurations(this.fragment)[this.index]));
    CustomizeDayFragment.setHasChanges(this.fragment, true);
  }
}
