package master.app.screentime.modules.screentime.widget;

/**
 * Hands a diagram's data to its hour ruler.
 */
public final class UsageDataBinder {
    private UsageDataBinder() {
    }

    public static final void bind(HourRulerView ruler, AppUsageData hourData, CategoryUsageData usageData) {
        ruler.setAppUsageData(hourData);
        ruler.setCategoryUsageData(usageData);
    }
}
