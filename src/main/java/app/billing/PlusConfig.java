/*
 * Immutable value describing one subscription tier page: a tier level, a background colour, title
 * text, a title colour and a layout resource id. It is Serializable so it can be carried in a
 * fragment's argument Bundle, and equality and hashing cover all five fields.
 */
package app.billing;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class PlusConfig implements Serializable {

    private final int plusLevel;
    private final int backgroundColor;
    private final String title;
    private final int titleColor;
    private final int contentResourceId;

    public PlusConfig(int plusLevel, int backgroundColor, String title, int titleColor, int contentResourceId) {
        this.plusLevel = plusLevel;
        this.backgroundColor = backgroundColor;
        this.title = title;
        this.titleColor = titleColor;
        this.contentResourceId = contentResourceId;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getContentResourceId() {
        return contentResourceId;
    }

    public int getPlusLevel() {
        return plusLevel;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof PlusConfig) {
            PlusConfig that = (PlusConfig) other;
            // The title uses a null-tolerant equality check, so two configs that both have a null
            // title compare equal; the int fields compare by value.
            return plusLevel == that.plusLevel && backgroundColor == that.backgroundColor && Intrinsics.areEqual(title, that.title) && titleColor == that.titleColor && contentResourceId == that.contentResourceId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with the usual multiplier of 31; a null title adds
        // 0, which matches the null handling in equals.
        int hashCode = plusLevel;
        hashCode = hashCode * 31 + backgroundColor;
        hashCode = hashCode * 31 + (title != null ? title.hashCode() : 0);
        hashCode = hashCode * 31 + titleColor;
        hashCode = hashCode * 31 + contentResourceId;
        return hashCode;
    }

    @Override
    public String toString() {
        return "PlusConfig(plusLevel=" + plusLevel + ", backgroundColor=" + backgroundColor + ", title=" + title + ", titleColor=" + titleColor + ", contentResourceId=" + contentResourceId + ")";
    }
}
