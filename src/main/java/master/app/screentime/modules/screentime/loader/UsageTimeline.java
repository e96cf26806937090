/*
 * Holds up to four WeekUsage entries and maps flat slot indices onto them, seven slots per week.
 * getWeekCount finds the highest array index holding data. getWeekAt reverses the order, so
 * position 0 maps to that highest filled index. getHourUsage splits a flat index into a week and a
 * slot. clampIndex joins them back and caps the result by the summed slot counts.
 */
package master.app.screentime.modules.screentime.loader;

import android.os.SystemClock;

import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import java.util.Iterator;

public final class UsageTimeline {
    private int cachedHourCount;
    private int cachedWeekCount;
    private final long startTime = SystemClock.elapsedRealtime();
    private WeekUsage[] weeks = new WeekUsage[4];

    {
        // -1 marks both counts as not yet computed; the getters only trust positive cached values.
        cachedWeekCount = -1;
        cachedHourCount = -1;
    }

    public final HourUsage getHourUsage(int i) {
        if (i < 0) {
            return null;
        }
        // Seven slots per week
        int week = i / 7;
        // Example: i = 9 gives week 1, slot 2. A missing week or days array yields null.
        int day = i % 7;
        WeekUsage weekAt = this.getWeekAt(week);
        HourUsage[] days = weekAt != null ? weekAt.getDays() : null;
        return days == null ? null : days[day];
    }

    public final int clampIndex(int week, int day) {
        // Example: week 1, day 3 gives 10. If only 8 slots exist in total, the result is capped to
        // 7, and with no data at all the cap is -1.
        int index = (week * 7) + day;
        if (index <= this.getTotalHourCount() - 1) {
            return index;
        }
        return this.getTotalHourCount() - 1;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final int getLastHourIndex() {
        // Reads weeks[0] only; a null entry there throws NullPointerException.
        WeekUsage weekUsage = this.weeks[0];
        if (weekUsage != null) {
            return weekUsage.getHourCount() - 1;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public final int getTotalHourCount() {
        if (this.cachedHourCount > 0) {
            return this.cachedHourCount;
        }
        int totalWeekCount = this.getWeekCount();
        // Sums getHourCount over weeks[0] up to the week count; any null entry in that range
        // throws.
        int total = 0;
        Iterator it = RangesKt.until(0, totalWeekCount).iterator();
        while (it.hasNext()) {
            int next = ((IntIterator) it).nextInt();
            WeekUsage weekUsage = this.weeks[next];
            if (weekUsage != null) {
                total += weekUsage.getHourCount();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        return total;
    }

    public final int getWeekCount() {
        if (this.cachedWeekCount > 0) {
            return this.cachedWeekCount;
        }
        // Scans from the highest index down. The first week with data sets the count to its index
        // plus one and caches it, so lower null or empty weeks still count. A result of zero is
        // not cached, so the scan reruns until data appears.
        for (int i = 3; i >= 0; i--) {
            WeekUsage weekUsage = this.weeks[i];
            if (weekUsage != null ? weekUsage.hasData() : false) {
                int i2 = i + 1;
                this.cachedWeekCount = i2;
                return i2;
            }
        }
        return 0;
    }

    public final WeekUsage getWeekAt(int i) {
        // Example: with 3 weeks, i = 0 reads weeks[2] and i = 2 reads weeks[0]; any i outside that
        // range gives null.
        int index = (this.getWeekCount() - i) - 1;
        if (index < 0 || index >= this.weeks.length) {
            return null;
        }
        return this.weeks[index];
    }

    public final WeekUsage[] getWeeks() {
        return this.weeks;
    }
}
