/*
 * Tracks how much of one usage limit is left, where the limit covers a set of package names or
 * category keys that share a single duration. updateRemaining must be called with a usage map
 * before getRemaining or isExhausted mean anything, since remaining starts at zero and so reads as
 * exhausted. Equality and hash use the id, duration and key set, but not remaining.
 */
package master.app.screentime.modules.lock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * How much quota of an app limit is left.
 */
public final class AppLimitQuota {

  private final String limitId;
  private final int duration;
  private final HashSet<String> packageOrCategories;
  private int remaining;

  public AppLimitQuota(final String limitId, int duration,
      final HashSet<String> packageOrCategorySet) {
    this.limitId = limitId;
    this.duration = duration;
    this.packageOrCategories = packageOrCategorySet;
  }

  public final HashSet<String> getPackageOrCategories() {
    return this.packageOrCategories;
  }

  public final int getRemaining() {
    return this.remaining;
  }

  public final boolean isExhausted() {
    return this.remaining <= 0;
  }

  /**
   * Sums the usage of every key in the set, counting keys absent from the map as zero, and
   * subtracts the sum from duration, so the result may be negative. For example, duration 3600
   * with usages a=1200 and b=3000 over keys {a, b, c} gives 3600 - 4200 = -600, which isExhausted
   * treats as used up.
   */
  public final void updateRemaining(HashMap<String, Integer> usageMap) {
    Iterable<String> packageOrCategorySet = this.packageOrCategories;
    Collection<Integer> usages = new ArrayList<>(
        CollectionsKt.collectionSizeOrDefault(packageOrCategorySet, 10));

    for (String packageOrCategory : packageOrCategorySet) {
      Integer usage = usageMap.get(packageOrCategory);
      if (usage == null) {
        usage = 0;
      }
      usages.add(usage);
    }

    int sum = CollectionsKt.sumOfInt(usages);
    this.remaining = this.duration - sum;
  }

  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof AppLimitQuota) {
        AppLimitQuota other = (AppLimitQuota) o;
        if (Intrinsics.areEqual(this.limitId, other.limitId) && this.duration == other.duration
            && Intrinsics.areEqual(this.packageOrCategories, other.packageOrCategories)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    String id = this.limitId;
    int result = (id != null ? id.hashCode() : 0) * 31 + this.duration;
    HashSet<String> set = this.packageOrCategories;
    result = result * 31 + (set != null ? set.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AppLimitQuota(qppLimitId=" + this.limitId + ", duration=" + this.duration
        + ", packageOrCategorySet=" + this.packageOrCategories + ")";
  }
}
