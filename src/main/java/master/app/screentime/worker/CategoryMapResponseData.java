/*
 * Gson model of the category map reply: a status code plus a list of key/value pairs.
 * QueryCategoryDisplayLabelWorker reads the pairs into a map only when the code is 1.
 */
package master.app.screentime.worker;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

final class CategoryMapResponseData {

    @SerializedName("code")
    private int code;

    @SerializedName("data")
    private ArrayList<KeyValue> data;

    public final int getCode() {
        return code;
    }

    public final ArrayList<KeyValue> getData() {
        return data;
    }

    /**
     * Equality compares the codes and the two data lists element by element through their equals.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CategoryMapResponseData) {
                CategoryMapResponseData that = (CategoryMapResponseData)other;
                if (code == that.code && Intrinsics.areEqual(data, that.data)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Computes code * 31 plus the list's hash, with a null list counting as 0. For example, code 1
     * with no data gives 31.
     */
    public int hashCode() {
        int result = code;
        ArrayList<KeyValue> list = data;
        int base = result * 31;
        result = list != null ? list.hashCode() : 0;
        return base + result;
    }

    public String toString() {
        return "CategoryMapResponseData(code=" + code + ", data=" + data + ")";
    }
}
