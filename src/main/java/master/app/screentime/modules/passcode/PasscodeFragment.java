/*
 * Runs a four-digit passcode screen that either sets a new passcode or, in edit mode, first checks
 * the stored one before replacing it. Keypad presses arrive in onNumber, which collects digits
 * and, once there are four, dispatches by state: the old-passcode check while oldPasscodeVerified
 * is false, the first entry while passcode is null, and the confirmation otherwise. Wrong old
 * passcodes raise a persisted error count and, past five, lock input for a minute using LockTimer
 * and a main-thread Handler. The lock resumes in onCreateView, and its pending unlock is cancelled
 * in onDestroyView. Step changes play a slide-out and slide-in animation on layoutInfo.
 */
package master.app.screentime.modules.passcode;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.navigation.fragment.FragmentKt;

import app.screentime.databinding.PasscodeFragmentBinding;
import app.screentime.databinding.PasscodeKeypadBinding;
import app.utils.Analytics;
import app.utils.AppUtils;
import app.utils.Prefs;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import master.app.screentime.R;
import master.app.screentime.app.AppState;
import master.app.screentime.app.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class PasscodeFragment extends BaseFragment
        implements PasscodeKeyListener {
    private PasscodeFragmentBinding binding;
    /**
     * Digits typed in the current step, in order; onNumber acts once the list holds exactly four.
     */
    private final ArrayList<Integer> enteredDigits = new ArrayList<Integer>();
    private boolean editMode;
    /**
     * Ends a lockout: it re-enables input, zeroes the shared lock time and restores the
     * old-passcode prompt. The error count in preferences is left unchanged, so with a count of 6
     * the next wrong attempt makes it 7 and locks again at once.
     */
    private final Runnable unlockRunnable = new Runnable() {
        @Override
        public final void run() {
            PasscodeFragment.this.lockedOut = false;
            LockTimer.setLockTime(0L);
            PasscodeFragment.this.binding.passcodeTitle.setText(R.string.enter_old_st_passcode);
        }
    };
    private boolean lockedOut;
    /**
     * Created on the first getHandler call; it posts to the main looper, so the unlock runs on the
     * UI thread.
     */
    private final Lazy<Handler> mainHandler = LazyKt.lazy(MainHandlerProvider.INSTANCE);
    /**
     * False only while an edit-mode user still has to enter the old passcode; onCreate sets it to
     * the negation of editMode.
     */
    private boolean oldPasscodeVerified;
    /**
     * Holds the first entry of the new passcode until the confirmation step; null means there is
     * no first entry yet.
     */
    private String passcode;
    private HashMap viewCache;

    /**
     * Reads the persisted count of wrong old-passcode attempts, which is 0 when none was stored.
     */
    private final int readErrorCount() {
        return Prefs.get(AppState.getAppContext(), "error_count", 0);
    }

    private final Handler getHandler() {
        return this.mainHandler.getValue();
    }

    private final void startConfirmStep() {
        // Joins the four digits as decimal text, so 1, 0, 2, 9 becomes "1029"; it is only reached
        // when the list holds four entries.
        this.passcode = "" + this.enteredDigits.get(0) + this.enteredDigits.get(1) + this.enteredDigits.get(2) + this.enteredDigits.get(3);
        // The list is cleared at once so the confirmation entry starts empty, while the prompt
        // changes only after the slide-out ends.
        this.enteredDigits.clear();
        slideOutLeft(new Function0<Unit>() {
            public final void showConfirmPrompt() {
                PasscodeFragment.this.binding.passcodeTitle.setText(PasscodeFragment.this.editMode ? R.string.verify_new_st_passcode : R.string.re_enter_passcode);
                PasscodeFragment.this.binding.passcodeDots.setDotCount(0);
                TextView errorSetupPasscode = (TextView) PasscodeFragment.this.findCachedView(R.id.errorSetupPasscode);
                errorSetupPasscode.setVisibility(View.INVISIBLE);
            }

            @Override
            public Unit invoke() {
                showConfirmPrompt();
                return Unit.INSTANCE;
            }
        });
    }

    private final void verifyPasscode() {
        // Compares the confirmation digits with the first entry; only on a match is the passcode
        // written to preferences and the screen left.
        if (Objects.equals("" + this.enteredDigits.get(0) + this.enteredDigits.get(1) + this.enteredDigits.get(2) + this.enteredDigits.get(3), this.passcode)) {
            Prefs.put(AppState.getAppContext(), TuplesKt.to("passcode", this.passcode));
            AppUtils.logEvent$default("passcode_changed", null, 2, null);
            FragmentKt.findNavController(this).navigateUp();
            Analytics.EventTracker.track("setup_passcode");
        } else {
            // On a mismatch both entries are discarded and the user returns to the first entry
            // with the error shown.
            slideOutRight(new Function0<Unit>() {
                public final void resetToSetup() {
                    PasscodeFragment.this.enteredDigits.clear();
                    PasscodeFragment.this.passcode = null;
                    PasscodeFragmentBinding binding = PasscodeFragment.this.binding;
                    binding.passcodeTitle.setText((PasscodeFragment.this.editMode ? R.string.enter_new_st_passcode : R.string.setup_a_passcode));
                    binding.passcodeDots.setDotCount(0);
                    binding.errorSetupPasscode.setVisibility(View.VISIBLE);
                }

                @Override
                public Unit invoke() {
                    resetToSetup();
                    return Unit.INSTANCE;
                }
            });
        }
    }

    /**
     * Slides layoutInfo off to the right over 200 ms while accelerating, runs the callback, then
     * brings it back from the left over 200 ms while decelerating.
     */
    private final void slideOutRight(final Function0<Unit> callback) {
        LinearLayout layoutInfo = this.binding.layoutInfo;
        // The width is read before animating, so the view exits by exactly its width and re-enters
        // from the opposite side.
        final int width = layoutInfo.getWidth();
        this.binding.layoutInfo.animate().x(width).setInterpolator(new AccelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The callback runs while the view is off screen, so the text and dot changes
                // happen out of sight before it slides back.
                callback.invoke();
                LinearLayout layoutInfo = PasscodeFragment.this.binding.layoutInfo;
                layoutInfo.setX((-(float) width));
                // The listener is cleared so the end of this return slide does not fire
                // onAnimationEnd again, which would rerun the callback and restart the slide in a
                // loop.
                PasscodeFragment.this.binding.layoutInfo.animate().x(0.0F).setDuration(200L).setInterpolator(new DecelerateInterpolator()).setListener((Animator.AnimatorListener) null).start();
            }
        }).setDuration(200L).start();
    }

    /**
     * Mirror of slideOutRight: the view exits to -width and slides back in from +width, and each
     * leg takes 200 ms.
     */
    private final void slideOutLeft(final Function0<Unit> callback) {
        LinearLayout layoutInfo = this.binding.layoutInfo;
        final int width = layoutInfo.getWidth();
        this.binding.layoutInfo.animate().x(-(float) width).setInterpolator(new AccelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                callback.invoke();
                LinearLayout layoutInfo = PasscodeFragment.this.binding.layoutInfo;
                layoutInfo.setX((float) width);
                PasscodeFragment.this.binding.layoutInfo.animate().x(0.0F).setDuration(200L).setInterpolator(new DecelerateInterpolator()).setListener((Animator.AnimatorListener) null).start();
            }
        }).setDuration(200L).start();
    }

    @Override
    public void clearCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null)
            hashMap.clear();
    }

    /**
     * Looks up a view by id in the fragment's current root and memoises it, returning null while
     * the fragment has no view. clearCache empties the map in onDestroyView, so views from a
     * destroyed hierarchy are not handed back.
     */
    public View findCachedView(int cacheKey) {
        if (this.viewCache == null)
            this.viewCache = new HashMap<>();
        View view = (View) this.viewCache.get(Integer.valueOf(cacheKey));
        if (view == null) {
            view = getView();
            if (view == null)
                return null;
            view = view.findViewById(cacheKey);
            this.viewCache.put(cacheKey, view);
        }
        return view;
    }

    public final void navigateUp() {
        FragmentKt.findNavController(this).navigateUp();
    }

    @Override
    public void onNumber(int number) {
        // While locked out, every key is ignored, backspace included.
        if (this.lockedOut)
            return;
        // A value of -1 is backspace; on an empty list it removes nothing.
        if (number != -1) {
            this.enteredDigits.add(number);
        } else if (this.enteredDigits.size() > 0) {
            this.enteredDigits.remove(this.enteredDigits.size() - 1);
        }
        this.binding.passcodeDots.setDotCount(this.enteredDigits.size());
        if (this.enteredDigits.size() == 4) {
            if (!this.oldPasscodeVerified) {
                // A missing stored passcode reads as an empty string, which no four-digit entry
                // equals.
                if (!Objects.equals("" + this.enteredDigits.get(0) + this.enteredDigits.get(1) + this.enteredDigits.get(2) + this.enteredDigits.get(3), Prefs.get(AppState.getAppContext(), "passcode", ""))) {
                    // The count is persisted so it survives leaving the screen, and it is read
                    // back after the write so the binding shows the new value.
                    Prefs.put(AppState.getAppContext(), TuplesKt.to("error_count", readErrorCount() + 1));
                    this.binding.setPasscodeState(readErrorCount());
                    this.enteredDigits.clear();
                    // After 150 ms the dots are emptied and the state refreshed, which leaves the
                    // filled dots briefly on screen before they reset.
                    this.binding.passcodeDots.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            PasscodeFragment.this.binding.setPasscodeState(PasscodeFragment.this.readErrorCount());
                            PasscodeFragment.this.binding.passcodeDots.setDotCount(0);
                        }
                    }, 150L);
                    // Too many wrong attempts: lock input for one minute.
                    if (readErrorCount() > 5) {
                        this.binding.passcodeTitle.setText(R.string.try_again_in_1_minute);
                        this.lockedOut = true;
                        // The start time goes to LockTimer rather than a field, so a recreated
                        // view can work out how much of the minute is left. The sixth wrong
                        // attempt in a row, with a count of 6, is the first to lock.
                        LockTimer.setLockTime(SystemClock.elapsedRealtime());
                        getHandler().postDelayed(this.unlockRunnable, 60000L);
                    }
                } else {
                    // A correct old passcode clears both the lock time and the error count before
                    // moving on to the new-passcode step.
                    LockTimer.setLockTime(0L);
                    Prefs.put(AppState.getAppContext(), TuplesKt.to("error_count", 0));
                    this.binding.setPasscodeState(readErrorCount());
                    this.oldPasscodeVerified = true;
                    slideOutLeft(new Function0<Unit>() {
                        public final void showNewPasscodePrompt() {
                            PasscodeFragment.this.enteredDigits.clear();
                            PasscodeFragment.this.binding.passcodeTitle.setText(R.string.enter_new_st_passcode);
                            PasscodeFragment.this.binding.passcodeDots.setDotCount(0);
                            TextView errorSetupPasscode = (TextView) PasscodeFragment.this.findCachedView(R.id.errorSetupPasscode);
                            errorSetupPasscode.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public Unit invoke() {
                            showNewPasscodePrompt();
                            return Unit.INSTANCE;
                        }
                    });
                }
            } else if (this.passcode == null) {
                startConfirmStep();
            } else {
                verifyPasscode();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Missing arguments or a missing edit_mode flag mean plain setup, which skips the
        // old-passcode check.
        this.editMode = (arguments != null) ? arguments.getBoolean("edit_mode", false) : false;
        this.oldPasscodeVerified = !this.editMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PasscodeFragmentBinding it = PasscodeFragmentBinding.inflate(inflater, container, false);
        this.binding = it;
        it.setFragment(this);
        PasscodeKeypadBinding layoutKeyboard = it.keyboardBinding;
        // The keypad binding is handed this fragment, the PasscodeKeyListener that receives
        // onNumber.
        layoutKeyboard.setPasscode(this);
        it.setIsEnabled(this.editMode);
        if (it.isVerifyStep()) {
            it.setPasscodeState(readErrorCount());
            it.passcodeTitle.setText(R.string.enter_old_st_passcode);
            // Resumes a lockout begun in an earlier view. If the lock started 20000 ms ago, then
            // 20000 < 60000 holds and the unlock is posted for the remaining 60000 - 20000 = 40000
            // ms.
            if (SystemClock.elapsedRealtime() - LockTimer.getLockTime() < 60000L) {
                this.lockedOut = true;
                it.passcodeTitle.setText(R.string.try_again_in_1_minute);
                getHandler().postDelayed(this.unlockRunnable, 60000L - (SystemClock.elapsedRealtime() - LockTimer.getLockTime()));
            }
        }
        return it.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending unlock so it cannot touch the binding of the destroyed view; the lock
        // time stays in LockTimer for the next onCreateView.
        getHandler().removeCallbacks(this.unlockRunnable);
        clearCache();
    }

}
