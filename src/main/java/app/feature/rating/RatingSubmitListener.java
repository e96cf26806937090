/*
 * Handles the OK button of the rating dialog. It first records that the user rated, both in
 * preferences and as an event, and dismisses the dialog. A rating under five stars then runs the
 * waiting-then-thanks flow, while five stars shows a toast and opens the app's store page.
 */
package app.feature.rating;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;

import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import app.utils.Analytics;
import app.utils.AppUtils;
import app.utils.Prefs;

import master.app.screentime.R;
import master.app.screentime.app.AppState;

final class RatingSubmitListener implements View.OnClickListener {
    final Dialog dialog;
    final RatingBar ratingBar;
    final RatingDialogFragment fragment;

    RatingSubmitListener(Dialog dialog, RatingBar ratingBar, RatingDialogFragment fragment) {
        this.dialog = dialog;
        this.ratingBar = ratingBar;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        Context context = this.dialog.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        Prefs.save(context, TuplesKt.to("user_rated", true));
        AppUtils.logEvent("user_rated", null, 2, null);
        this.dialog.dismiss();
        RatingBar bar = this.ratingBar;
        Intrinsics.checkNotNullExpressionValue(bar, "ratingBar");
        // RatingBar ratings are floats, so 4.5 stars counts as below five and takes the feedback
        // path.
        if (bar.getRating() < 5) {
            RatingDialogFragment.showWaitingDialogFrom(this.fragment);
            Analytics.instance.logEvent("rate_less_5");
        } else {
            Analytics.instance.logEvent("rate_5");
            AppUtils.showToast(AppState.getAppContext(), R.string.rate_google_play);

            // Opening the market: URI throws when no app can handle it; every exception is
            // swallowed so the click never crashes, and the user only sees the toast.
            try {
                Context dialogContext = this.dialog.getContext();
                Intrinsics.checkNotNullExpressionValue(dialogContext, "context");
                Uri uri = Uri.parse("market://details?id=" + dialogContext.getPackageName());
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                this.fragment.startActivity(intent);
            } catch (Exception ignored) {

            }
        }

    }
}
