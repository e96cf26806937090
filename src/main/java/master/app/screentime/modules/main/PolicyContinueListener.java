/*
 * Handles the policy dialog's continue button. It closes the dialog, records acceptance in
 * preferences and queues package category work. If usage access is not yet granted, it opens the
 * system usage access settings.
 */
package master.app.screentime.modules.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.utils.ForegroundApp;
import app.utils.Prefs;

import kotlin.TuplesKt;

import master.app.screentime.app.AppState;

final class PolicyContinueListener implements View.OnClickListener {
    final Dialog dialog;
    final PolicyDialogFragment fragment;

    PolicyContinueListener(Dialog dialog, PolicyDialogFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        Context context = this.dialog.getContext();
        // This must run before the enqueue call, which returns without queuing unless this flag is
        // true.
        Prefs.put(context, TuplesKt.to("grant_permission", Boolean.TRUE));
        UsageAccessHelper.enqueuePackageCategoryWork();
        if (!ForegroundApp.hasUsageAccess(AppState.getAppContext())) {
            try {
                Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
                this.fragment.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
