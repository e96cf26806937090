/*
 * Puts a passcode step in front of actions: when a four-character passcode is stored,
 * requirePasscode saves the action and navigates to a passcode screen instead of running it. A
 * local broadcast with action "passcode_unlock" then marks the main activity's menu as open, runs
 * the saved action and clears it. The receiver only gets that broadcast if the subclass has
 * registered the action through registerActions. While the menu stays open, isPasscodeSet reports
 * false, so later actions run at once.
 */
package master.app.screentime.app;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.utils.Prefs;
import app.utils.TimeUtils;

import java.util.HashMap;

import master.app.screentime.R;
import master.app.screentime.modules.main.ScreenTimeMainActivity;

public abstract class PasscodeProtectedFragment extends BaseFragment {

    /**
     * At most one action waits for unlock; a newer requirePasscode call replaces it.
     */
    private Function0<Unit> pendingAction;

    private HashMap viewCache;

    @Override
    public void clearCache() {

        if (viewCache != null) {

            viewCache.clear();
        } /* null != viewCache */
    }


    @Override
    protected void onLocalBroadcast(Intent intent) {
        super.onLocalBroadcast(intent);

        if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "passcode_unlock")) {

            if (getActivity() instanceof ScreenTimeMainActivity) {

                ScreenTimeMainActivity activity = (ScreenTimeMainActivity) getActivity();
                if (activity != null) {

                    activity.setMenuOpen(true);
                } /* null != mainActivity */
            } /* activity is ScreenTimeMainActivity */

            if (pendingAction != null) {

                pendingAction.invoke();
            } /* pendingAction != null */
            // Cleared after running so a repeated unlock broadcast does not run it twice.
            pendingAction = null;
        } /* PASSCODE_UNLOCK */
    }

    protected final boolean isPasscodeSet() {

        FragmentActivity activity = getActivity();

        if (null != activity) {

            if (activity instanceof ScreenTimeMainActivity && ((ScreenTimeMainActivity) activity).isMenuOpen()) {

                return false;
            } /* is menu is open */

            String value = Prefs.get(getAppContext(), "passcode", "");
            // Exactly four characters counts as set; a stored three-character value, for example,
            // gives false, so no prompt appears.
            return value.length() == 4;
        } /* null != activity */
        // A fragment with no host activity is treated as protected.
        return true;
    }

    protected abstract int getNavDestinationId();

    public final CompoundButton.OnCheckedChangeListener createCheckedListener(final Function1<? super Boolean, Unit> listener) {
        return new CompoundButton.OnCheckedChangeListener() {

            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean checked) {

                // Switching on never needs the passcode; only switching off while protected is
                // held back.
                if (checked) {

                    listener.invoke(checked);
                } else if (!isPasscodeSet()) {

                    listener.invoke(checked);
                } else {

                    // Keep the switch on until the passcode has been entered.
                    buttonView.setChecked(true);

                    // On unlock the listener receives false and the switch is set back to off,
                    // completing the change.
                    requirePasscode(
                        new Function0<Unit>() {

                            public final void unlock() {
                                listener.invoke(checked);

                                buttonView.setChecked(checked);
                            }

                            @Override
                            public Unit invoke() {

                                unlock();
                                return Unit.INSTANCE;
                            }
                        }
                    );
                }
            }
        };
    }

    public final void requirePasscode(Function0<Unit> action) {

        if (!isPasscodeSet()) {

            action.invoke();
            return;
        } /* no passcode required */

        // Saved before navigating so the unlock broadcast finds it.
        pendingAction = action;
        Bundle bundle = new Bundle();

        // Passes the same action name that onLocalBroadcast waits for, plus the title string.
        bundle.putString("param_action", "passcode_unlock");
        bundle.putString("param_title", getString(R.string.enter_passcode));

        androidx.navigation.fragment.NavHostFragment.findNavController(this).navigate(getNavDestinationId(), bundle, TimeUtils.getNavOptions());
        FragmentActivity activity = getActivity();

        if (null != activity) {

            if (activity instanceof ScreenTimeMainActivity) {

                ((ScreenTimeMainActivity) activity).hideTabs();
            } /* activity is ScreenTimeMainActivity */
        } /* null != activity */
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        clearCache();
    }
}
