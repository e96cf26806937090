/*
 * Shows a dialog asking for Usage Access, with a button that opens the system settings screen
 * where it is granted.
 */
package master.app.screentime.modules.screentime;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import master.app.screentime.app.BaseDialogFragment;

import java.util.HashMap;

/**
 * Prompt user to enable Usage Access.
 */
public final class UsageAccessDialog extends BaseDialogFragment {
    private HashMap cache;

    @Override
    @TargetApi(21)
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Enable launches the platform's Usage Access settings action. Cancel has no listener, so
        // it only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setTitle(master.app.screentime.R.string.app_lock_not_work).setMessage(master.app.screentime.R.string.enable_access_usage).setPositiveButton(master.app.screentime.R.string.enable, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // If no activity can handle the settings action, the exception is printed and the
                // dialog simply closes.
                try {
                    UsageAccessDialog.this.startActivity(new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setNegativeButton(master.app.screentime.R.string.cancel, null);
        AlertDialog dlg = builder.create();
        // Touches outside the dialog do not dismiss it.
        dlg.setCanceledOnTouchOutside(false);
        Intrinsics.checkExpressionValueIsNotNull(dlg, "AlertDialog.Builder(requ\u2026(false)\n                }");
        return dlg;
    }

    @Override
    public void clearCache() {
        HashMap hashMap = this.cache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache map is emptied when the view goes away.
        clearCache();
    }
}
