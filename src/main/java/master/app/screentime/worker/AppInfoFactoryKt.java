/*
 * Builds an AppInfo row for a package the server returned no data for.
 */
package master.app.screentime.worker;

import master.app.screentime.database.AppInfo;

public final class AppInfoFactoryKt {

    public static final AppInfo fromPackageName(String packageName) {
        return placeholder(packageName);
    }

    private static AppInfo placeholder(String packageName) {
        final String empty = "";
        // The other text fields are empty, and the last value is -1, unlike the 0 that
        // AppInfoOfficial.toAppInfo writes.
        return new AppInfo(packageName, empty, empty, empty, -1);
    }
}
