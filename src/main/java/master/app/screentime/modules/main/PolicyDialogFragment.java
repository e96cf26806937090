/*
 * Builds a policy dialog that can only be left through its two buttons: cancel finishes the host
 * activity and continue is handled by PolicyContinueListener.
 */
package master.app.screentime.modules.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import master.app.screentime.R;
import master.app.screentime.app.BaseDialogFragment;

public final class PolicyDialogFragment
        extends BaseDialogFragment {
    private HashMap viewCache;

    @Override
    @SuppressLint({"InlinedApi"})
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_policy);
        TextView cancelButton = dialog.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // getActivity can be null once the fragment is detached, and then the finish is
                // skipped.
                Activity activity = PolicyDialogFragment.this.getActivity();
                if (activity != null)
                    activity.finish();
            }
        });
        dialog.findViewById(R.id.btn_continue).setOnClickListener(new PolicyContinueListener(dialog, this));
        // Together with setCancelable(false) in onCreate, this blocks back presses and outside
        // touches, so the two buttons are the only way out.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void clearCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null)
            hashMap.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view cache is emptied whenever the view is torn down.
        clearCache();
    }
}
