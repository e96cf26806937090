/*
 * Immutable pair of a package name and a category display name, with equality, hashing and
 * `toString` over both fields.
 */
package master.app.screentime.database;

public final class PackageInfoResult {

    private  String packageName;

    private String categoryDisplayName;


    public final String getCategoryDisplayName() {
        return this.categoryDisplayName;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public PackageInfoResult(String packageName, String categoryDisplayName) {
        this.packageName = packageName;
        this.categoryDisplayName = categoryDisplayName;
    }


    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PackageInfoResult) {
                PackageInfoResult other = (PackageInfoResult) obj;
                // `areEqual` treats two nulls as equal, so two results with the same package and
                // no display name are equal.
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.packageName, other.packageName) && kotlin.jvm.internal.Intrinsics.areEqual(this.categoryDisplayName, other.categoryDisplayName)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String packageName = this.packageName;
        int displayNameHash = 0;
        int hashCode = (packageName != null ? packageName.hashCode() : 0) * 31;
        String categoryDisplayName = this.categoryDisplayName;
        if (categoryDisplayName != null) {
            displayNameHash = categoryDisplayName.hashCode();
        }
        // Yields `h(packageName)*31 + h(displayName)`, with null counting as 0; for example, both
        // fields null give 0.
        return hashCode + displayNameHash;
    }

    public String toString() {
        return "PackageInfoResult(packageName=" + this.packageName + ", categoryDisplayName=" + this.categoryDisplayName + ")";
    }
}
