/*
 * Holds one app's package name, developer, category, age rating and optional status as a value
 * object with field-by-field equality. The constructor and setCategory reject null strings through
 * Kotlin's null checks; status alone may be null. Category is the only field that can change after
 * construction.
 */
package master.app.screentime.database;

import kotlin.jvm.internal.Intrinsics;

public final class AppInfo {
    private String packageName;

    private String developer;

    private String category;

    private String ageRating;

    private Integer status;

    public AppInfo(String packageName, String developer, String category, String ageRating, Integer status) {
        // Each check throws at once if its argument is null, so an AppInfo never holds null in
        // these four string fields.
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(developer, "developer");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(ageRating, "ageRating");
        this.packageName = packageName;
        this.developer = developer;
        this.category = category;
        this.ageRating = ageRating;
        this.status = status;
    }


    public final String getAgeRating() {
        return this.ageRating;
    }

    public final String getCategory() {
        return this.category;
    }

    public final String getDeveloper() {
        return this.developer;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final Integer getStatus() {
        return this.status;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(!(other instanceof AppInfo)) {
            return false;
        } else {
            AppInfo that = (AppInfo)other;
            // Fields are compared in declaration order, and the first mismatch ends the check.
            // Intrinsics.areEqual treats two nulls as equal, which matters for the nullable
            // status.
            return !Intrinsics.areEqual(this.packageName, that.packageName)?false:(!Intrinsics.areEqual(this.developer, that.developer)?false:(!Intrinsics.areEqual(this.category, that.category)?false:(!Intrinsics.areEqual(this.ageRating, that.ageRating)?false:Intrinsics.areEqual(this.status, that.status))));
        }
    }

    public final void setCategory(String category) {
        // Changing category also changes hashCode, so an AppInfo should not be mutated while it is
        // a key in a hash-based collection.
        Intrinsics.checkNotNullParameter(category, "<set-?>");
        this.category = category;
    }

    @Override
    public int hashCode() {
        String value = this.packageName;
        // The hash folds each field in with multiplier 31, and int overflow wraps silently. A null
        // status adds 0, and two objects that differ only in status 1 versus 2 get hashes exactly
        // one apart.
        int result = (value != null?value.hashCode():0) * 31;
        value = this.developer;
        result = (result + (value != null?value.hashCode():0)) * 31;
        value = this.category;
        result = (result + (value != null?value.hashCode():0)) * 31;
        value = this.ageRating;
        result = (result + (value != null?value.hashCode():0)) * 31;
        Integer statusValue = this.status;
        return result + (statusValue != null?statusValue.hashCode():0);
    }

    @Override
    public String toString() {
        return "AppInfo(packageName=" + this.packageName + ", developer=" + this.developer + ", category=" + this.category + ", ageRating=" + this.ageRating + ", status=" + this.status + ")";
    }
}
