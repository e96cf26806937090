/*
 * Holds one period's usage as four references: app usage rows, all categories, top categories and
 * a summary. Each is set and read as a whole, and setters store the given reference as is. Each
 * field stays null until its setter runs.
 */
package master.app.screentime.modules.screentime.loader;

import java.util.List;

import master.app.screentime.database.AppUsageResult;
import master.app.screentime.database.CategoryResult;
import master.app.screentime.modules.screentime.widget.CategoryUsageData;

public class UsageSlot {
    private List<AppUsageResult> appUsages;
    private List<CategoryResult> categories;
    private List<CategoryResult> topCategories;
    /**
     * WeekUsage.hasData reads getMaxValue from this summary to decide whether a week counts as
     * filled.
     */
    private CategoryUsageData summary;

    public final List<AppUsageResult> getAppUsages() {
        return appUsages;
    }

    public final List<CategoryResult> getCategories() {
        return categories;
    }

    public final List<CategoryResult> getTopCategories() {
        return topCategories;
    }

    /**
     * getItems, getAppList and getUsageList return the same references as getAppUsages,
     * getCategories and getTopCategories. A change made through either name is seen through both.
     */
    public final List<AppUsageResult> getItems() {
        return appUsages;
    }

    public final List<CategoryResult> getAppList() {
        return categories;
    }

    public final List<CategoryResult> getUsageList() {
        return topCategories;
    }

    public final CategoryUsageData getSummary() {
        return summary;
    }

    public final void setAppUsages(List<AppUsageResult> list) {
        appUsages = list;
    }

    public final void setCategories(List<CategoryResult> list) {
        categories = list;
    }

    public final void setTopCategories(List<CategoryResult> list) {
        topCategories = list;
    }

    public final void setSummary(CategoryUsageData categoryUsageData) {
        summary = categoryUsageData;
    }
}
