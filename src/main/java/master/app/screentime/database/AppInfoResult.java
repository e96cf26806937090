/*
 * Carries the three columns of the display-info query, namely the category's display name, age
 * rating and developer. It is an immutable value with field-wise equality and a readable toString.
 */
package master.app.screentime.database;

import kotlin.jvm.internal.Intrinsics;

public final class AppInfoResult {
    private String categoryDisplayName;

    private String ageRating;

    private String developer;

    /**
     * There are no null checks, so each field may be null. The left join in the display query
     * gives a null display name when no label row matches the category.
     */
    public AppInfoResult(String categoryDisplayName, String ageRating, String developer) {
        this.categoryDisplayName = categoryDisplayName;
        this.ageRating = ageRating;
        this.developer = developer;
    }

    public final String getAgeRating() {
        return this.ageRating;
    }

    public final String getCategoryDisplayName() {
        return this.categoryDisplayName;
    }

    public final String getDeveloper() {
        return this.developer;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(!(other instanceof AppInfoResult)) {
            return false;
        } else {
            AppInfoResult that = (AppInfoResult)other;
            return !Intrinsics.areEqual(this.categoryDisplayName, that.categoryDisplayName)?false:(!Intrinsics.areEqual(this.ageRating, that.ageRating)?false:Intrinsics.areEqual(this.developer, that.developer));
        }
    }

    @Override
    public int hashCode() {
        // Same 31-based folding as AppInfo's hash, with each null field contributing 0. Two
        // results whose fields are all null both hash to 0.
        String value = this.categoryDisplayName;
        int result = (value != null?value.hashCode():0) * 31;
        value = this.ageRating;
        result = (result + (value != null?value.hashCode():0)) * 31;
        value = this.developer;
        return result + (value != null?value.hashCode():0);
    }

    @Override
    public String toString() {
        return "AppInfoResult(categoryDisplayName=" + this.categoryDisplayName + ", ageRating=" + this.ageRating + ", developer=" + this.developer + ")";
    }
}
