/*
 * Builds an alert asking the user to grant the overlay permission. The positive button opens the
 * system overlay-settings screen for this app's own package, and the negative button, which has no
 * listener, only closes the dialog.
 */
package master.app.screentime.modules.lock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import java.util.HashMap;

import master.app.screentime.R;
import master.app.screentime.app.AppState;
import master.app.screentime.app.BaseDialogFragment;

public final class WindowAlertPermissionDialogFragment extends BaseDialogFragment {
    private HashMap cachedViews;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = (new AlertDialog.Builder(
                this.requireContext())).setTitle(R.string.window_alert_permission).setMessage(R.string.enable_window_alert_permission).setPositiveButton(R.string.enable, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Any exception from building or launching the settings intent is caught and
                // printed, so a device without that settings screen does not crash the app when
                // the button is tapped.
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + AppState.getAppContext().getPackageName()));
                    WindowAlertPermissionDialogFragment.this.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setNegativeButton(R.string.cancel, null).create();
        // A touch outside the dialog does not dismiss it, so the user has to pick a button or go
        // back.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void clearCache() {
        HashMap cachedViews = this.cachedViews;
        if (cachedViews != null) {
            cachedViews.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCache();
    }
}
