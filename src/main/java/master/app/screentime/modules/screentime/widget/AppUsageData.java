package master.app.screentime.modules.screentime.widget;

import java.util.List;

import master.app.screentime.database.AppUsageResult;

/**
 * Usage of one app or category per unit (24 hours or 7 days).
 * As the callers fill it, {@code total} is the largest unit and {@code maxValue} the sum of all units.
 */
public final class AppUsageData {
    /** The durations of {@code sessions} summed per unit of {@code unitMillis} from {@code start}, each in the unit it starts in. */
    public static AppUsageData sumPerUnit(List<AppUsageResult> sessions, long start, long unitMillis, int unitCount) {
        AppUsageData data = new AppUsageData(unitCount);
        for (AppUsageResult session : sessions) {
            long unit = Math.floorDiv(session.getStartTime() - start, unitMillis);
            if (unit >= 0 && unit < unitCount) data.values[(int) unit] += session.getDuration();
        }
        for (int value : data.values) {
            data.total = Math.max(data.total, value);
            data.maxValue += value;
        }
        return data;
    }

    private final int[] values;
    private int total;
    private int maxValue;
    private int peakValue;

    public AppUsageData(int unitCount) {
        values = new int[unitCount];
    }

    public final int[] getValues() {
        return values;
    }

    public final int[] getHourlyUsage() {
        return values;
    }

    public final int getTotal() {
        return total;
    }

    public final void setTotal(int value) {
        total = value;
    }

    public final int getMaxValue() {
        return maxValue;
    }

    public final void setMaxValue(int value) {
        maxValue = value;
    }

    public final int getPeakValue() {
        return peakValue;
    }

    public final void setPeakValue(int value) {
        peakValue = value;
    }
}
