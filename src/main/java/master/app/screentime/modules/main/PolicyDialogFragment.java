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
    public Dialog onCreateDialog(Bundle paramBundle) {
        Dialog dialog = new Dialog(requireContext(), R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_policy);
        TextView cancelButton = (TextView) dialog.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View param1View) {
                Activity activity = PolicyDialogFragment.this.getActivity();
                if (activity != null)
                    activity.finish();
            }
        });
        ((TextView) dialog.findViewById(R.id.btn_continue)).setOnClickListener((View.OnClickListener) new PolicyContinueListener(dialog, this));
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
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setCancelable(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }
}
