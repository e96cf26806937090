/*
 * AppFree is a mutable row for the app_free table, holding a package name, an int free time and a
 * long start timestamp. Only the time and timestamp can change after construction; equality and
 * hash cover all three fields.
 */
package master.app.screentime.database;

import kotlin.jvm.internal.Intrinsics;

/**
 * Basic data class that represents one row in the app_free table.
 * It holds the free time of an app and the timestamp at which that free time started.
 */
public final class AppFree {
    private String packageName;
    private int freeTime;
    private long freeTimeStartTimestamp;

    public AppFree(String packageName, int freeTime, long freeTimeStartTimestamp) {
        this.packageName = packageName;
        this.freeTime = freeTime;
        this.freeTimeStartTimestamp = freeTimeStartTimestamp;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final int getFreeTime() {
        return freeTime;
    }

    public final long getFreeTimeStartTimestamp() {
        return freeTimeStartTimestamp;
    }

    /**
     * Both setters change fields used by equals and hashCode, so mutating an instance already
     * stored as a HashSet member or HashMap key leaves it in the wrong hash bucket.
     */
    public final void setFreeTime(int freeTime) {
        this.freeTime = freeTime;
    }

    public final void setFreeTimeStartTimestamp(long freeTimeStartTimestamp) {
        this.freeTimeStartTimestamp = freeTimeStartTimestamp;
    }

    /**
     * Two rows are equal only if the name (null-safe), free time and start timestamp all match.
     */
    public boolean equals( Object o) {
        if (this != o) {
            if (o instanceof AppFree) {
                AppFree other = (AppFree) o;
                if (Intrinsics.areEqual(this.packageName, other.packageName) && this.freeTime == other.freeTime && this.freeTimeStartTimestamp == other.freeTimeStartTimestamp) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }


    /**
     * The hash is built as 31-based polynomial. Example: a null name, freeTime 2 and timestamp 0
     * give (0*31+2)*31+0 = 62.
     */
    public int hashCode() {
        String name = this.packageName;
        int result = name != null ? name.hashCode() : 0;
        return (result * 31 + this.freeTime) * 31 + Long.hashCode(this.freeTimeStartTimestamp);
    }


    public String toString() {
        return "AppFree(packageName=" + this.packageName + ", freeTime=" + this.freeTime + ", freeTimeStartTimestamp=" + this.freeTimeStartTimestamp + ")";
    }

}
