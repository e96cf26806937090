/*
 * Gson model of one pair from the category map reply. The worker uses key as a store category and
 * checks whether value names that same category.
 */
package master.app.screentime.worker;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

final class KeyValue {

    @SerializedName("key")
    private String key;

    @SerializedName("value")
    private String value;

    public final String getKey() {
        return key;
    }

    public final String getValue() {
        return value;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof KeyValue) {
                KeyValue that = (KeyValue)other;
                if (Intrinsics.areEqual(key, that.key) && Intrinsics.areEqual(value, that.value)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Combines the key hash times 31 with the value hash, counting nulls as 0. A pair with both
     * fields null hashes to 0, and one with only value set hashes to that value's hash.
     */
    public int hashCode() {
        String key = this.key;
        int result = key != null ? key.hashCode() : 0;
        key = this.value;
        return (result * 31) + (key != null ? key.hashCode() : 0);
    }

    public String toString() {
        return "KeyValue(key=" + key + ", value=" + value + ")";
    }
}
