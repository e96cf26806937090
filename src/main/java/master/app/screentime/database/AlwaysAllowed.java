/*
 * AlwaysAllowed is an immutable value holding one package name, with equality and hash based only
 * on that name, so two objects naming the same app compare equal.
 */
package master.app.screentime.database;

import kotlin.jvm.internal.Intrinsics;

/**
 * Basic data class that represents one row in the always_allowed table,
 * holding the {@code package name} of an app.
 */
public final class AlwaysAllowed {
    private final String packageName;

    public AlwaysAllowed(String packageName) {
        this.packageName = packageName;
    }

    public final String getPackageName() {
        return this.packageName;
    }


    /**
     * Intrinsics.areEqual treats two null names as equal; this matches hashCode, which maps a null
     * name to 0.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AlwaysAllowed) {
                AlwaysAllowed other = (AlwaysAllowed) o;
                if (Intrinsics.areEqual(this.packageName, other.packageName)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }


    public int hashCode() {
        String name = this.packageName;
        return name != null ? name.hashCode() : 0;
    }


    public String toString() {
        return "AlwaysAllowed(packageName=" + this.packageName + ")";
    }

}
