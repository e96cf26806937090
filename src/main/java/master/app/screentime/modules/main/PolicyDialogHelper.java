/*
 * Shows the policy dialog while the grant_permission preference is still false, and its return
 * value reports whether the dialog was shown.
 */
package master.app.screentime.modules.main;

import androidx.fragment.app.FragmentManager;

import app.utils.Prefs;

import master.app.screentime.app.AppState;

public final class PolicyDialogHelper {
    public static final boolean showPolicyIfNeeded(FragmentManager fragmentManager) {
        if (!Prefs.get(AppState.getAppContext(), "grant_permission", Boolean.FALSE).booleanValue()) {
            new PolicyDialogFragment().show(fragmentManager, "PolicyDialogFragment");
            return true;
        }
        return false;
    }
}
