// Stand-in for android.VersionUtils, which no Android SDK holds: whether the device runs
// Android 4.4 (KitKat) or older, where AdTracker shows no ads.
package android;

import android.os.Build;

public final class VersionUtils {

    private VersionUtils() {
    }

    public static boolean kitkat() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT;
    }
}
