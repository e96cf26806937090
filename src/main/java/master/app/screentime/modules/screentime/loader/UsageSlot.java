package master.app.screentime.modules.screentime.loader;

import java.util.List;

import master.app.screentime.database.AppUsageResult;
import master.app.screentime.database.CategoryResult;
import master.app.screentime.modules.screentime.widget.CategoryUsageData;

public class UsageSlot {
    private List<AppUsageResult> categories;
    private List<CategoryResult> apps;
    private List<CategoryResult> sessions;
    private CategoryUsageData summary;

    public final List<AppUsageResult> getCategories() {
        return categories;
    }

    public final List<CategoryResult> getApps() {
        return apps;
    }

    public final List<CategoryResult> getSessions() {
        return sessions;
    }

    public final List<AppUsageResult> getItems() {
        return categories;
    }

    public final List<CategoryResult> getAppList() {
        return apps;
    }

    public final List<CategoryResult> getUsageList() {
        return sessions;
    }

    public final CategoryUsageData getSummary() {
        return summary;
    }

    public final void setCategories(List<AppUsageResult> list) {
        categories = list;
    }

    public final void setApps(List<CategoryResult> list) {
        apps = list;
    }

    public final void setSessions(List<CategoryResult> list) {
        sessions = list;
    }

    public final void setSummary(CategoryUsageData categoryUsageData) {
        summary = categoryUsageData;
    }
}
