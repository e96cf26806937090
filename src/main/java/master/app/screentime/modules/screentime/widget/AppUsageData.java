package master.app.screentime.modules.screentime.widget;

/**
 * Usage of one app or category per unit (24 hours or 7 days).
 * As the callers fill it, {@code total} is the largest unit and {@code maxValue} the sum of all units.
 */
public final class AppUsageData {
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
