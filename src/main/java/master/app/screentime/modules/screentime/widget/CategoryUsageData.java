package master.app.screentime.modules.screentime.widget;

/**
 * Usage of one diagram (24 hours or 7 days): per unit the total and the split by category.
 * As the callers fill it, {@code total} is the largest unit and {@code maxValue} the sum of all units.
 */
public final class CategoryUsageData {
    private final int[][] categoryBreakdown;
    private final int[] unitTotals;
    private int total;
    private int maxValue;
    private int peakValue;

    public CategoryUsageData(int unitCount) {
        categoryBreakdown = new int[unitCount][];
        unitTotals = new int[unitCount];
    }

    public final int[][] getCategoryBreakdown() {
        return categoryBreakdown;
    }

    public final int[][] getCategoryTopApps() {
        return categoryBreakdown;
    }

    public final int[] getUnitTotals() {
        return unitTotals;
    }

    public final int[] getMappedTop() {
        return unitTotals;
    }

    public final int[] getHourlyUsage() {
        return unitTotals;
    }

    public final int getTotal() {
        return total;
    }

    public final void setTotal(int value) {
        total = value;
    }

    public final int getMaxUsageTime() {
        return total;
    }

    public final void setMaxUsageTime(int value) {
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
