/*
 * Lets the user set a separate duration in seconds for each of the seven days of the week, with
 * Sunday first. onCreate copies the incoming durations from the navigation arguments into the
 * durations array. onCreateView binds one row per day, whose picker handler writes back into that
 * array and whose tap handler shows only that day's picker. onPause logs a time_update event when
 * something changed. The array and the hasChanges flag are shared with TimeSelectionHandler
 * through the static accessors.
 */
package master.app.screentime.modules.lock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.NavArgsLazy;

import app.screentime.databinding.CustomizeDayBinding;
import app.screentime.databinding.TimeSetupItemBinding;
import app.utils.AppUtils;
import app.utils.TimeUtils;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Reflection;
import kotlin.ranges.IntRange;

import master.app.screentime.R;
import master.app.screentime.app.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class CustomizeDayFragment extends BaseFragment {

  private boolean hasChanges;
  /**
   * Holds seven entries indexed like dayNames, so index 0 is Sunday; they are zero only until
   * onCreate fills them from the arguments.
   */
  private final Integer[] durations = new Integer[] { 0, 0, 0, 0, 0, 0, 0 };
  private final NavArgsLazy navArgsLazy = new NavArgsLazy(
      Reflection.getOrCreateKotlinClass(CustomizeDayFragmentArgs.class),
      new FragmentArgumentsProvider(this));
  private HashMap viewCache;

  /**
   * These static accessors let TimeSelectionHandler change the array in place and mark edits,
   * which saveChanges relies on.
   */
  public static final Integer[] getDurations(CustomizeDayFragment fragment) {
    return fragment.durations;
  }

  public static final void setHasChanges(CustomizeDayFragment fragment, boolean hasChanges) {
    fragment.hasChanges = hasChanges;
  }

  private final CustomizeDayFragmentArgs getArgs() {
    return (CustomizeDayFragmentArgs) navArgsLazy.getValue();
  }

  /**
   * Does nothing unless a picker reported a change. For example, seven days of 3600 give DATA
   * [3600], while 3600 on Sunday and 0 on every other day give all seven values in day order.
   */
  private void saveChanges() {
    if (hasChanges) {
      Integer[] allDurations = durations;
      int firstDuration = durations[0];

      boolean isAllUpdatedToSameValue = true;

      for (Integer element : allDurations) {
        if (element.intValue() != firstDuration) {
          isAllUpdatedToSameValue = false;
          break;
        }
      }

      // If all days share one duration, only that single value is sent
      ArrayList<Integer> normalizedDurations = new ArrayList<>();
      if (isAllUpdatedToSameValue) {
        normalizedDurations.add(ArraysKt.first(durations));
      } else {
        Integer[] dayDurations = durations;
        for (Integer element : dayDurations) {
          normalizedDurations.add(Integer.valueOf(element.intValue()));
        }
      }

      // Report the updated durations as an analytics event
      Bundle bundle = new Bundle();
      bundle.putIntArray("DATA",
          CollectionsKt.toIntArray(normalizedDurations));
      AppUtils.logEvent("time_update", bundle);
    }
  }

  @Override
  public void clearCache() {
    HashMap cache = this.viewCache;
    if (cache != null) {
      cache.clear();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    saveChanges();
  }

  /**
   * A single-element argument array means one duration for every day and is spread to all seven
   * slots. Otherwise the first seven elements are copied by index, so any array longer than one
   * must have at least seven entries.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Integer[] durationsFromArgs = getArgs().getData().getDurations();
    IntRange dayRange = new IntRange(0, 6);
    Iterator dayIterator = dayRange.iterator();

    while (dayIterator.hasNext()) {
      int i = ((IntIterator) dayIterator).nextInt();
      durations[i] = durationsFromArgs.length == 1 ? ArraysKt.first(durationsFromArgs)
          .intValue()
          : durationsFromArgs[i].intValue();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    CustomizeDayBinding binding = CustomizeDayBinding.inflate(inflater,
        container, false);

    binding.backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        androidx.navigation.fragment.NavHostFragment.findNavController(CustomizeDayFragment.this).navigateUp();
      }
    });

    String[] dayNames = new String[] { getString(R.string.sunday), getString(R.string.monday),
        getString(R.string.tuesday), getString(R.string.wednesday),
        getString(R.string.thursday), getString(R.string.friday),
        getString(R.string.saturday) };

    TimeSetupItemBinding[] usageItems = new TimeSetupItemBinding[] { binding.dayItem1,
        binding.dayItem2, binding.dayItem3, binding.dayItem4, binding.dayItem5,
        binding.dayItem6, binding.dayItem7 };

    // Each row's handlers receive its index, so edits and the visible picker map back to the
    // matching durations slot. onCreate has already run, so the initial titles and pickers show
    // the argument values.
    for (int i = 0; i < usageItems.length; ++i) {
      TimeSetupItemBinding it = usageItems[i];
      int duration = durations[i];
      it.setMessage(dayNames[i]);
      it.setTitle(TimeUtils.formatSeconds(duration));
      it.timeSetupBinding.setHours(TimeConverter.getHours(duration));
      it.timeSetupBinding.setMinutes(TimeConverter.getMinutes(duration));
      it.timeSetupBinding.setActionListener(new TimeSelectionHandler(i, it, this, dayNames, usageItems));
      it.getRoot().setOnClickListener(new DayToggleClickListener(i, this, dayNames, usageItems));
    }

    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    clearCache();
  }
}
