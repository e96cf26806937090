/*
 * Closes the progress dialog it was built with, then shows the thank-you toast for feedback using
 * the application-wide context.
 */
package app.feature.rating;

import android.app.ProgressDialog;

import app.utils.AppUtils;

import master.app.screentime.R;
import master.app.screentime.app.AppState;

final class DismissAndThankRunnable implements Runnable {
    final ProgressDialog dialog;

    DismissAndThankRunnable(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
        AppUtils.showToast(AppState.getAppContext(), R.string.thank_feedback);
    }
}
