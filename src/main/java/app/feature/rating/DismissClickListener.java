/*
 * Click handler that dismisses the dialog it was built with; the rating dialog uses it for its
 * cancel button.
 */
package app.feature.rating;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        this.dialog.dismiss();
    }
}
