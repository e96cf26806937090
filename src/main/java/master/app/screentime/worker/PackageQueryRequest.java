/*
 * Request body for the package query, which Gson serializes as a single packages array.
 */
package master.app.screentime.worker;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

final class PackageQueryRequest {

    /**
     * Final and created empty; callers fill it through the getter before posting.
     */
    @SerializedName("packages")
    private final ArrayList<String> packages = new ArrayList<>();

    public final ArrayList<String> getPackages() {
        return packages;
    }
}
