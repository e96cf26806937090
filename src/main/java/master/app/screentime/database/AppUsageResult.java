/*
 * Holds one row returned by the joined usage queries: package, start time, duration in an int, and
 * optional category and display label, with value-based equality.
 */
package master.app.screentime.database;

public final class AppUsageResult {
    private String usageId;

    private String packageName;

    private long startTime;

    private int duration;

    private String category;

    private String categoryDisplayName;

    /**
     * usageId and packageName must be non-null, and checkNotNullParameter throws before any field
     * is set if either is null. category and categoryDisplayName may be null, as the LEFT JOIN
     * queries can produce.
     */
    public AppUsageResult(String usageId, String packageName, long startTime, int duration,
            String category, String categoryDisplayName) {
        super();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(usageId, "usageId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(packageName, "packageName");
        this.usageId = usageId;
        this.packageName = packageName;
        this.startTime = startTime;
        this.duration = duration;
        this.category = category;
        this.categoryDisplayName = categoryDisplayName;
    }

    public final String getCategory() {
        return this.category;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    /**
     * Two results are equal only when all six fields match, including usageId and
     * categoryDisplayName, which have no getters. Null string fields compare equal to each other.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AppUsageResult) {
                AppUsageResult that = (AppUsageResult) other;
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.usageId, that.usageId) && kotlin.jvm.internal.Intrinsics.areEqual(this.packageName, that.packageName)
                        && this.startTime == that.startTime && this.duration == that.duration
                        && kotlin.jvm.internal.Intrinsics.areEqual(this.category, that.category) && kotlin.jvm.internal.Intrinsics.areEqual(this.categoryDisplayName, that.categoryDisplayName)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Combines all six fields with the multiplier 31, in the same order and over the same fields
     * as equals, with a null string counting as 0. This keeps equal objects hashing alike.
     */
    @Override
    public int hashCode() {
        String value = this.usageId;
        int lastHash = 0;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.packageName;
        result = ((result + (value != null ? value.hashCode() : 0)) * 31 + Long.hashCode(this.startTime)) * 31 + this.duration;
        value = this.category;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.categoryDisplayName;
        if (value != null) {
            lastHash = value.hashCode();
        }

        return result + lastHash;
    }

    @Override
    public String toString() {
        return "AppUsageResult(usageId=" + this.usageId + ", packageName=" + this.packageName + ", startTime=" + this.startTime + ", duration=" + this.duration + ", category=" + this.category + ", categoryDisplayName=" + this.categoryDisplayName + ")";
    }
}
