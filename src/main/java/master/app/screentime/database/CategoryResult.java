/*
 * Immutable value holding a category, its display name and an int duration, with equality and
 * hashing over all three fields.
 */
package master.app.screentime.database;

public final class CategoryResult {

    private String category;

    private String categoryDisplayName;

    private int duration;

    public final String getCategory() {
        return this.category;
    }

    public final String getCategoryDisplayName() {
        return this.categoryDisplayName;
    }

    public CategoryResult(String category, String categoryDisplayName, int duration) {
        this.category = category;
        this.categoryDisplayName = categoryDisplayName;
        this.duration = duration;
    }

    public final int getDuration() {
        return this.duration;
    }


    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CategoryResult) {
                CategoryResult other = (CategoryResult) obj;
                // `areEqual` treats two nulls as equal, so results with null names but the same
                // category and duration compare equal.
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.category, other.category) && kotlin.jvm.internal.Intrinsics.areEqual(this.categoryDisplayName, other.categoryDisplayName) && this.duration == other.duration) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String category = this.category;
        int displayNameHash = 0;
        int hashCode = (category != null ? category.hashCode() : 0) * 31;
        String categoryDisplayName = this.categoryDisplayName;
        if (categoryDisplayName != null) {
            displayNameHash = categoryDisplayName.hashCode();
        }
        // Computes `(h(category)*31 + h(name))*31 + duration`, because an Integer's hash is its
        // own value; for example, null category, null name and duration 5 give 5.
        return ((hashCode + displayNameHash) * 31) + Integer.valueOf(this.duration).hashCode();
    }

    public String toString() {
        return "CategoryResult(category=" + this.category + ", categoryDisplayName=" + this.categoryDisplayName + ", duration=" + this.duration + ")";
    }
}
