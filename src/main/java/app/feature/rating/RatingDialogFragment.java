/*
 * Builds the rating dialog from a layout and wires its two buttons: cancel dismisses the dialog,
 * and OK passes the dialog, the rating bar and this fragment to RatingSubmitListener. For ratings
 * below five, that listener calls back through showWaitingDialogFrom, which shows a cancellable
 * progress dialog and posts a DismissAndThankRunnable on the main looper one second later.
 */
package app.feature.rating;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.HashMap;

import master.app.screentime.R;
import master.app.screentime.app.BaseDialogFragment;

public final class RatingDialogFragment extends BaseDialogFragment {
    private HashMap viewCache;

    /**
     * Static bridge that lets the listener in the same package reach the private
     * showWaitingDialog.
     */
    public static final void showWaitingDialogFrom(RatingDialogFragment fragment) {
        fragment.showWaitingDialog();
    }

    private final void showWaitingDialog() {
        Context it = getActivity();
        // With no attached activity nothing is shown, so a detached fragment does not try to build
        // a dialog.
        if (it != null) {
            ProgressDialog dialog = ProgressDialog.show(getActivity(), null, "Waiting...");
            dialog.setCanceledOnTouchOutside(true);
            new Handler(Looper.getMainLooper()).postDelayed(new DismissAndThankRunnable(dialog), 1000L);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(this.requireContext(), R.style.ThemeDialog);
        dialog.setContentView(R.layout.layout_rating_dialog);
        RatingBar ratingBar = dialog.findViewById(R.id.rating_view);
        ((TextView)dialog.findViewById(R.id.btn_cancel)).setOnClickListener(new DismissClickListener(dialog));
        ((TextView)dialog.findViewById(R.id.btn_ok)).setOnClickListener(new RatingSubmitListener(dialog, ratingBar, this));
        return dialog;
    }

    @Override
    public void clearCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCache();
    }
}
