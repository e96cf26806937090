/*
 * Gson model of the package query reply: a status code, found entries as AppInfoOfficial, packages
 * with no result, and an error message. QueryPackageCategoryWorker only logs the code and message,
 * and it stores both lists without checking the code.
 */
package master.app.screentime.worker;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

final class PackageQueryResponse {

    @SerializedName("code")
    private int code;

    /**
     * Each list is null when its key is absent from the reply, so the worker null-checks both
     * before use.
     */
    @SerializedName("data")
    private ArrayList<AppInfoOfficial> data;

    @SerializedName("no_result_packages")
    private ArrayList<String> noResultPackages;

    @SerializedName("error_message")
    private String errorMessage;

    public final int getCode() {
        return code;
    }

    public final ArrayList<AppInfoOfficial> getData() {
        return data;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }

    public final ArrayList<String> getNoResultPackages() {
        return noResultPackages;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PackageQueryResponse) {
                PackageQueryResponse that = (PackageQueryResponse)other;
                if (code == that.code
                        && Intrinsics.areEqual(data, that.data)
                        && Intrinsics.areEqual(noResultPackages, that.noResultPackages)
                        && Intrinsics.areEqual(errorMessage, that.errorMessage)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Chains the field hashes with factor 31 in the order code, data, noResultPackages,
     * errorMessage, counting null as 0. For example, code 2 with every other field null gives 2 ·
     * 31³ = 59582.
     */
    public int hashCode() {
        int result = code * 31;
        ArrayList<AppInfoOfficial> dataList = data;
        result = (result + (dataList != null ? dataList.hashCode() : 0)) * 31;
        ArrayList<String> noResult = noResultPackages;
        result = (result + (noResult != null ? noResult.hashCode() : 0)) * 31;
        String error = errorMessage;
        return result + (error != null ? error.hashCode() : 0);
    }

    public String toString() {
        return "ResponseData(code=" + code + ", data=" + data + ", noResultPackages=" + noResultPackages + ", errorMessage=" + errorMessage + ")";
    }
}
