/*
 * Checks whether the draw-over-other-apps permission still needs granting and, if so, shows
 * WindowAlertPermissionDialogFragment through the given FragmentManager. Callers use the boolean
 * result to know whether the dialog went up.
 */
package master.app.screentime.modules.lock;

import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.FragmentManager;

import master.app.screentime.app.AppState;

public final class OverlayPermissionHelper {

    /**
     * Below Android Q the check is skipped and nothing is reported missing, so the dialog never
     * shows on those versions.
     */
    private static boolean isOverlayPermissionMissing() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        return !Settings.canDrawOverlays(AppState.getAppContext());
    }

    // Returns true when the permission dialog was shown.
    public static boolean showPermissionDialogIfNeeded(FragmentManager fragment) {
        if (isOverlayPermissionMissing()) {
            showPermissionDialog(fragment);
            return true;
        }
        return false;
    }

    private static void showPermissionDialog(FragmentManager fragment) {
        new WindowAlertPermissionDialogFragment().show(
                fragment,
                "WindowAlertPermissionRequestDialogFragment"
        );
    }
}
