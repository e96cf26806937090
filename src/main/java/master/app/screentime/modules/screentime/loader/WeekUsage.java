/*
 * A usage slot for one week. It adds seven HourUsage entries, a slot count, a start date number
 * and a weeks-ago value. UsageTimeline sizes its flat index from hourCount and finds filled weeks
 * through hasData.
 */
package master.app.screentime.modules.screentime.loader;

import master.app.screentime.modules.screentime.widget.CategoryUsageData;

public final class WeekUsage extends UsageSlot {
    private HourUsage[] days = new HourUsage[7];
    private int hourCount;
    private int weeksAgo;
    private int startDateNumber;

    public final HourUsage[] getDays() {
        return this.days;
    }

    public final int getStartDateNumber() {
        return this.startDateNumber;
    }

    public final int getHourCount() {
        return this.hourCount;
    }

    public final int getWeeksAgo() {
        return this.weeksAgo;
    }

    public final boolean hasData() {
        // A null summary or a max value of zero or less means the week has no data.
        CategoryUsageData summary = this.getSummary();
        return (summary != null ? summary.getMaxValue() : 0) > 0;
    }

    public final void setStartDateNumber(int i) {
        this.startDateNumber = i;
    }

    public final void setHourCount(int i) {
        this.hourCount = i;
    }

    public final void setWeeksAgo(int i) {
        this.weeksAgo = i;
    }
}
