package app.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import master.app.screentime.app.AppState;

/**
 * In-app events: a local broadcast of the action, its data under the extra "DATA", as
 * BaseFragment.registerActions and onLocalBroadcast receive it; and small view helpers.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * With null data the action goes out with no extras.
     */
    public static void logEvent(String action, Bundle data) {
        Intent intent = new Intent(action);
        if (data != null) {
            intent.putExtras(data);
        }
        LocalBroadcastManager.getInstance(AppState.getAppContext()).sendBroadcast(intent);
    }

    public static void logEvent(String action) {
        logEvent(action, null);
    }

    /** The compiled default-argument form of logEvent(action, data = null). */
    public static void logEvent(String action, Bundle data, int defaults, Object marker) {
        // Bit 2 of defaults marks data as omitted, so it is replaced by null. The other bits and
        // the marker are ignored.
        logEvent(action, (defaults & 2) != 0 ? null : data);
    }

    /**
     * Same as the four-argument logEvent. Callers of the compiled default-argument name end up
     * here.
     */
    public static void logEvent$default(String action, Bundle data, int defaults, Object marker) {
        logEvent(action, data, defaults, marker);
    }

    /**
     * Same as logEvent(action, data).
     */
    public static void sendEvent(String action, Bundle data) {
        logEvent(action, data);
    }

    /** The compiled default-argument form of dispatchAction(action, data = null). */
    public static void dispatchAction(String action, Bundle data, int defaults, Object marker) {
        logEvent(action, data, defaults, marker);
    }

    public static int dpToPx(Context context, float dp) {
        return DisplayUtils.dpToPx(context, dp);
    }

    public static int dpToPx(View view, float dp) {
        return DisplayUtils.dpToPx(view.getContext(), dp);
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
