/*
 * Holds one usage record: a usage id, a package name, a start time and a duration, set through the
 * constructor and read through getters. equals and hashCode both use all four fields, so two
 * records with the same values match in sets and maps.
 */
package master.app.screentime.database;

import kotlin.jvm.internal.Intrinsics;

public final class AppUsage {
  private String usageId;
  
  private String packageName;
  
  private long startTime;
  
  private long duration;
  
  public AppUsage(String usageId, String packageName, long startTime,
      long duration) {
    this.usageId = usageId;
    this.packageName = packageName;
    this.startTime = startTime;
    this.duration = duration;
  }
  
  public final long getDuration() {
    return this.duration;
  }
  
  public final String getPackageName() {
    return this.packageName;
  }
  
  public final long getStartTime() {
    return this.startTime;
  }
  
  public final String getUsageId() {
    return this.usageId;
  }
  
  @Override
  public boolean equals(Object other) {
    // Returns true at once for the same instance. Otherwise every field must match, and
    // Intrinsics.areEqual treats two null strings as equal.
    if(this != other) {
      return (other instanceof AppUsage) && Intrinsics.areEqual(usageId, ((AppUsage) other).usageId)
          && Intrinsics.areEqual(packageName, ((AppUsage) other).packageName)
          && startTime == ((AppUsage) other).startTime && duration == ((AppUsage) other).duration;
    } else {
      return true;
    }
  }
  
  @Override
  public int hashCode() {
    String value = usageId;
    int packageHash = 0;
    int hash;
    if(value != null) {
      hash = value.hashCode();
    } else {
      hash = 0;
    }

    // Uses the usual 31-multiplier fold with null strings hashed as 0. For example, with both ids
    // null, startTime 1 and duration 2, the result is ((0*31+0)*31+1)*31+2 = 33.
    int idPart = hash * 31;
    value = packageName;
    if(value != null) {
      packageHash = value.hashCode();
    }

    hash = packageHash;
    long start = startTime;
    long length = duration;

    hash = (((idPart + hash) * 31 + Long.valueOf(start).hashCode()) * 31) + Long.valueOf(length)
        .hashCode();
    return hash;
  }
  
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Produces text such as AppUsage(usageId=a, packageName=b, startTime=1, duration=2). A null
    // string prints as "null".
    builder.append(
        "AppUsage(usageId=").append(usageId).append(", packageName=").append(packageName).append(
        ", startTime=").append(startTime).append(", duration=").append(duration).append(")");
    return builder.toString();
  }
}
