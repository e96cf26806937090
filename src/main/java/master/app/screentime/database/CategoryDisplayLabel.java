/*
 * Holds one row of `category_display_label`: a non-null category key plus an optional mapping
 * category and display name, together with a `note` that the DAO's statements neither write nor
 * read. `equals`, `hashCode` and `toString` use only the three column fields, so two labels that
 * differ only in `note` are equal.
 */
package master.app.screentime.database;

public final class CategoryDisplayLabel {
    /**
     * No DAO statement binds or reads this field, so a label read back from the database always
     * has a null note.
     */
    private String note;

    private String category;

    private String mappingCategory;

    private String displayName;


    public CategoryDisplayLabel(String category, String mappingCategory, String displayName) {
        // The Kotlin intrinsic throws when `category` is null, so every constructed label has a
        // key.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(category, "category");
        this.category = category;
        this.mappingCategory = mappingCategory;
        this.displayName = displayName;
    }

    public final String getCategory() {
        return category;
    }

    public final String getNote() {
        return note;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final String getMappingCategory() {
        return this.mappingCategory;
    }

    /**
     * `displayName` takes part in `equals` and `hashCode`, so changing it on a label held in a
     * hash-based collection breaks later lookups of that label.
     */
    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }


    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CategoryDisplayLabel) {
                CategoryDisplayLabel categoryDisplayLabel = (CategoryDisplayLabel) obj;
                if (kotlin.jvm.internal.Intrinsics.areEqual(category, categoryDisplayLabel.category) && kotlin.jvm.internal.Intrinsics.areEqual(mappingCategory, categoryDisplayLabel.mappingCategory) && kotlin.jvm.internal.Intrinsics.areEqual(displayName, categoryDisplayLabel.displayName)) {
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
        int hashCode = category != null ? category.hashCode() : 0;
        String mappingCategory = this.mappingCategory;
        // Combines as `(h(category)*31 + h(mapping))*31 + h(display)`, with a null field counting
        // as 0; for example, a label with all three fields null hashes to 0.
        int hashCode2 = (hashCode * 31 + (mappingCategory != null ? mappingCategory.hashCode() : 0)) * 31;
        String displayName = this.displayName;
        return hashCode2 + (displayName != null ? displayName.hashCode() : 0);
    }

    public String toString() {
        return "CategoryDisplayLabel(category=" + this.category + ", mappingCategory=" + this.mappingCategory + ", displayName=" + this.displayName + ")";
    }
}
