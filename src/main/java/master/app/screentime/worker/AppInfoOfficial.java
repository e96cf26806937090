/*
 * Holds one app entry that Gson parses from the package query reply, using the JSON key names in
 * the annotations. toAppInfo turns it into a database AppInfo row. equals, hashCode and toString
 * all cover the same five fields and handle nulls.
 */
package master.app.screentime.worker;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import master.app.screentime.database.AppInfo;

final class AppInfoOfficial {

    /**
     * Gson fills these fields by reflection, so each one stays null when its key is missing from
     * the reply.
     */
    @SerializedName("package_name")
    private String packageName;

    @SerializedName("category")
    private String category;

    @SerializedName("category_display_name")
    private String categoryDisplayName;

    @SerializedName("developer")
    private String developer;

    @SerializedName("age_rating")
    private String ageRating;

    public final String getPackageName() {
        return packageName;
    }

    /**
     * categoryDisplayName is not carried over. Developer, category and age rating follow the
     * package name in that order, and the last value is 0, unlike the -1 of placeholder rows.
     */
    public final AppInfo toAppInfo() {
        return new AppInfo(packageName, developer, category, ageRating, 0);
    }

    /**
     * Two instances are equal when all five fields match, with null equal only to null.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AppInfoOfficial) {
                AppInfoOfficial that = (AppInfoOfficial)other;
                if (Intrinsics.areEqual(packageName, that.packageName)
                        && Intrinsics.areEqual(category, that.category)
                        && Intrinsics.areEqual(categoryDisplayName, that.categoryDisplayName)
                        && Intrinsics.areEqual(developer, that.developer)
                        && Intrinsics.areEqual(ageRating, that.ageRating)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Folds the five field hashes with factor 31 in declaration order, counting null as 0. The
     * result is p·31⁴ + c·31³ + cd·31² + d·31 + a, so an all-null instance hashes to 0.
     */
    public int hashCode() {
        String value = packageName;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = category;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = categoryDisplayName;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = developer;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = ageRating;
        return result + (value != null ? value.hashCode() : 0);
    }

    public String toString() {
        return "AppInfoOfficial(packageName=" + packageName + ", category=" + category + ", categoryDisplayName=" + categoryDisplayName + ", developer=" + developer + ", ageRating=" + ageRating + ")";
    }
}
