/*
 * Immutable pair of a package name and a display name with value-style equality, hashing and text
 * form, used as the data for one app row.
 */
package master.app.screentime.modules.lock.choose;

import kotlin.jvm.internal.Intrinsics;

public final class AppNameInfo {
    private final String packageName;
    private final String appName;

    public AppNameInfo(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AppNameInfo) {
                AppNameInfo o = (AppNameInfo) other;
                // Two objects are equal only when both fields match, and Intrinsics.areEqual
                // treats a null field as equal to another null.
                if (Intrinsics.areEqual(packageName, o.packageName) && Intrinsics.areEqual(appName, o.appName)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String packageName = this.packageName;
        // Combines the fields as 31 * hash(packageName) + hash(appName), using 0 for a null field,
        // so equal objects always hash alike.
        int hash = (packageName != null ? packageName.hashCode() : 0) * 31;
        String appName = this.appName;
        return hash + (appName != null ? appName.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "AppNameInfo(packageName=" + packageName + ", appName=" + appName + ")";
    }
}
