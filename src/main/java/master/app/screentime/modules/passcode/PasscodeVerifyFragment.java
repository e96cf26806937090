/*
 * Checks a four-digit passcode typed on a keypad. On a match, it dispatches the action passed in
 * the fragment arguments and navigates back. Each press arrives through onNumber, which keeps the
 * typed digits and updates the dot row. Once four digits are in, it compares them with the
 * "passcode" preference. A wrong entry raises a persisted "error_count", and past five entries
 * input is locked for a minute. The lock's start time is kept in LockTimer, so a recreated view
 * resumes the remaining lockout. onNumber needs the binding, so onCreateView must run first.
 */
package master.app.screentime.modules.passcode;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.fragment.FragmentKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import app.screentime.databinding.PasscodeVerifyBinding;
import app.screentime.databinding.PasscodeKeypadBinding;
import app.utils.AppUtils;
import app.utils.Logger;
import app.utils.Prefs;

import java.util.ArrayList;
import java.util.HashMap;

import master.app.screentime.app.AppState;
import master.app.screentime.app.BaseFragment;

public final class PasscodeVerifyFragment extends BaseFragment implements PasscodeKeyListener {

    private PasscodeVerifyBinding fragmentVerifyPasscodeBinding;
    private String title;
    private String action;
    private final ArrayList<Integer> enteredDigits = new ArrayList<>();
    /**
     * True during the 150 ms pause after a wrong entry, so the four filled dots stay visible
     * briefly while presses are ignored.
     */
    private boolean waiting;
    private boolean locked;
    private final Lazy<Handler> handler = LazyKt.lazy(MainHandlerProvider.INSTANCE);
    /**
     * Ends a lockout: it re-enables input, zeroes LockTimer so a new view won't resume the lock,
     * and restores the prompt. error_count is left as it is, so the next wrong entry locks again.
     */
    private final Runnable unlockRunnable = new Runnable() {
        @Override
        public final void run() {
            PasscodeVerifyFragment.this.locked = false;
            LockTimer.setLockTime(0L);
            PasscodeVerifyFragment.this.fragmentVerifyPasscodeBinding.titleText.setText(master.app.screentime.R.string.enter_st_passcode);
        }
    };
    private HashMap cache;

    /**
     * The stored count is 0 when never written. It outlives the fragment and is reset only by a
     * correct entry.
     */
    private final int readErrorCount() {
        return Prefs.get(AppState.getAppContext(), "error_count", 0);
    }

    private final Handler getHandler() {
        return this.handler.getValue();
    }

    private final void navigateBack() {
        FragmentKt.findNavController(this).navigateUp();
    }

    @Override
    public void clearCache() {
        HashMap hashMap = this.cache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public final void goBack() {
        navigateBack();
    }

    @Override
    public void onNumber(int key) {
        Logger.d("passcode", "onNumber " + key + "   " + this.locked);
        // Presses during a lockout or the post-failure pause are dropped, deletes included.
        if (this.locked || this.waiting) {
            return;
        }
        // -1 means delete and removes the last digit, with nothing to do on an empty list; [1,2,3]
        // then -1 gives [1,2].
        if (key != -1) {
            this.enteredDigits.add(Integer.valueOf(key));
        } else if (this.enteredDigits.size() > 0) {
            this.enteredDigits.remove(this.enteredDigits.size() - 1);
        }
        PasscodeVerifyBinding passcodeVerifyBinding = this.fragmentVerifyPasscodeBinding;
        if (passcodeVerifyBinding != null) {
            passcodeVerifyBinding.passcodeView.setDotCount(this.enteredDigits.size());
            // Digits are joined without separators, so 1,2,3,4 becomes "1234". A missing
            // preference reads as "" and so can never match four digits.
            if (this.enteredDigits.size() == 4) {
                StringBuilder sb = new StringBuilder();
                sb.append(this.enteredDigits.get(0));
                sb.append(this.enteredDigits.get(1));
                sb.append(this.enteredDigits.get(2));
                sb.append(this.enteredDigits.get(3));
                String oldPasscode = Prefs.get(AppState.getAppContext(), "passcode", "");
                if (Intrinsics.areEqual(oldPasscode, sb.toString())) {
                    // A correct passcode needs param_action; without it a NullPointerException is
                    // thrown and nothing is dispatched.
                    String str = this.action;
                    if (str != null) {
                        AppUtils.dispatchAction(str, null, 2, null);
                        navigateBack();
                        Prefs.put(AppState.getAppContext(), TuplesKt.to("error_count", 0));
                        LockTimer.setLockTime(0L);
                        return;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                // On failure the count is incremented first, so the delayed refresh and the lock
                // check below both see the new value.
                Prefs.put(AppState.getAppContext(), TuplesKt.to("error_count", readErrorCount() + 1));
                this.enteredDigits.clear();
                this.waiting = true;
                PasscodeVerifyBinding passcodeVerifyBinding2 = this.fragmentVerifyPasscodeBinding;
                if (passcodeVerifyBinding2 != null) {
                    // After 150 ms the shown failure count is refreshed, the dots are emptied and
                    // input resumes.
                    passcodeVerifyBinding2.passcodeView.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            PasscodeVerifyFragment.this.fragmentVerifyPasscodeBinding.setFailedAttempts(PasscodeVerifyFragment.this.readErrorCount());
                            PasscodeVerifyFragment.this.fragmentVerifyPasscodeBinding.passcodeView.setDotCount(0);
                            PasscodeVerifyFragment.this.waiting = false;
                        }
                    }, 150);
                    // Locks on the sixth wrong entry since the last correct one: five failures
                    // leave the count at 5, and the sixth makes it 6, which passes the check.
                    if (readErrorCount() > 5) {
                        this.locked = true;
                        PasscodeVerifyBinding passcodeVerifyBinding3 = this.fragmentVerifyPasscodeBinding;
                        if (passcodeVerifyBinding3 != null) {
                            passcodeVerifyBinding3.titleText.setText(master.app.screentime.R.string.try_again_in_1_minute);
                            LockTimer.setLockTime(SystemClock.elapsedRealtime());
                            getHandler().postDelayed(this.unlockRunnable, 60000);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("fragmentVerifyPasscodeBinding");
                        throw null;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("fragmentVerifyPasscodeBinding");
                throw null;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("fragmentVerifyPasscodeBinding");
        throw null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String str = null;
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // title is "" when param_title is absent and null only when there are no arguments; action
        // is null when param_action is absent.
        this.title = arguments != null ? arguments.getString("param_title", "") : null;
        if (arguments != null) {
            str = arguments.getString("param_action");
        }
        this.action = str;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        PasscodeVerifyBinding binding = PasscodeVerifyBinding.inflate(inflater, container, false);
        Intrinsics.checkExpressionValueIsNotNull(binding, "FragmentVerifyPasscodeBi\u2026flater, container, false)");
        this.fragmentVerifyPasscodeBinding = binding;
        // The layout is given this fragment, and the keypad binding gets it as its
        // PasscodeKeyListener.
        binding.setFragment(this);
        binding.setSubtitle(this.title);
        PasscodeKeypadBinding passcodeKeypadBinding = binding.keyboard;
        Intrinsics.checkExpressionValueIsNotNull(passcodeKeypadBinding, "layoutNumberKeyboard");
        passcodeKeypadBinding.setPasscode(this);
        binding.setFailedAttempts(readErrorCount());
        // Still inside the one-minute lockout started by too many wrong attempts
        if (SystemClock.elapsedRealtime() - LockTimer.getLockTime() < 60000) {
            this.locked = true;
            binding.titleText.setText(master.app.screentime.R.string.try_again_in_1_minute);
            // Waits only for what remains of the minute: a lock started 20 s ago schedules the
            // unlock in 40000 ms.
            getHandler().postDelayed(this.unlockRunnable, 60000 - (SystemClock.elapsedRealtime() - LockTimer.getLockTime()));
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the pending unlock keeps it from writing to a destroyed view; the next
        // onCreateView resumes any lock still running from LockTimer.
        getHandler().removeCallbacks(this.unlockRunnable);
        clearCache();
    }
}
