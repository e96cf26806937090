package master.app.screentime.modules.screentime.loader;

import master.app.screentime.modules.screentime.widget.CategoryUsageData;

public final class WeekUsage extends UsageSlot {
    private HourUsage[] days = new HourUsage[7];
    private int hourCount;
    private int dayCount;
    private int offset;

    public final HourUsage[] getDays() {
        return this.days;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final int getHourCount() {
        return this.hourCount;
    }

    public final int getDayCount() {
        return this.dayCount;
    }

    public final boolean hasData() {
        CategoryUsageData summary = this.getSummary();
        return (summary != null ? summary.getMaxValue() : 0) > 0;
    }

    public final void setOffset(int i) {
        this.offset = i;
    }

    public final void setHourCount(int i) {
        this.hourCount = i;
    }

    public final void setDayCount(int i) {
        this.dayCount = i;
    }
}
