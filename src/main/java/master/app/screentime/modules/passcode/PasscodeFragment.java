package master.app.screentime.modules.passcode;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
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

import app.ids.ResourceIds;
import app.screentime.databinding.PasscodeFragmentBinding;
import app.screentime.databinding.PasscodeKeypadBinding;
import app.utils.Analytics;
import app.utils.Analytics2;
import app.utils.Prefs;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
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
    private final ArrayList<Integer> enteredDigits = new ArrayList<Integer>();
    private boolean editMode;
    private final Runnable unlockRunnable = new Runnable() {
        @Override
        public final void run() {
            PasscodeFragment.this.lockedOut = false;
            LockTimer.setLockTime(0L);
            PasscodeFragment.this.binding.passcodeTitle.setText(R.string.enter_old_st_passcode);
        }
    };
    private boolean lockedOut;
    private final Lazy<Handler> mainHandler = LazyKt.lazy(MainHandlerProvider.INSTANCE);
    private boolean oldPasscodeVerified;
    private String passcode;
    private HashMap viewCache;

    private final int readErrorCount() {
        return ((Number) Prefs.get(AppState.getAppContext(), "error_count", Integer.valueOf(0))).intValue();
    }

    private final Handler getHandler() {
        return (Handler) this.mainHandler.getValue();
    }

    private final void startConfirmStep() {
        this.passcode = "" + this.enteredDigits.get(0) + this.enteredDigits.get(1) + this.enteredDigits.get(2) + this.enteredDigits.get(3);
        this.enteredDigits.clear();
        slideOutLeft(new Function0<Unit>() {
            public final void showConfirmPrompt() {
                PasscodeFragment.this.binding.passcodeTitle.setText(PasscodeFragment.this.editMode ? R.string.verify_new_st_passcode : R.string.re_enter_passcode);
                PasscodeFragment.this.binding.passcodeDots.setDotCount(0);
                TextView errorSetupPasscode = (TextView) PasscodeFragment.this.findCachedView(ResourceIds.errorSetupPasscode);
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
        if (Objects.equals("" + this.enteredDigits.get(0) + this.enteredDigits.get(1) + this.enteredDigits.get(2) + this.enteredDigits.get(3), this.passcode)) {
            Context appContext = AppState.getAppContext();
            Pair<String, String>[] arrayOfK = new Pair[1];
            String str = this.passcode;
            arrayOfK[0] = TuplesKt.to("passcode", str);
            Prefs.put(appContext, arrayOfK);
            Analytics2.logEvent$default("passcode_changed", null, 2, null);
            FragmentKt.findNavController(this).navigateUp();
            Analytics.EventTracker.track("setup_passcode");
        } else {
            slideOutRight(new Function0<Unit>() {
                public final void resetToSetup() {
                    PasscodeFragment.this.enteredDigits.clear();
                    PasscodeFragment.this.passcode = null;
                    PasscodeFragmentBinding binding = PasscodeFragment.this.binding;
                    binding.passcodeTitle.setText((PasscodeFragment.this.editMode ? R.string.enter_new_st_passcode : R.string.setup_a_passcode));
                    binding.passcodeDots.setDotCount(0);
                    TextView errorSetupPasscode = binding.errorSetupPasscode;
                    errorSetupPasscode.setVisibility(View.VISIBLE);
                }

                @Override
                public Unit invoke() {
                    resetToSetup();
                    return Unit.INSTANCE;
                }
            });
        }
    }

    private final void slideOutRight(final Function0<Unit> callback) {
        LinearLayout layoutInfo = this.binding.layoutInfo;
        final int width = layoutInfo.getWidth();
        this.binding.layoutInfo.animate().x(width).setInterpolator(new AccelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                callback.invoke();
                LinearLayout layoutInfo = PasscodeFragment.this.binding.layoutInfo;
                layoutInfo.setX((-(float) width));
                PasscodeFragment.this.binding.layoutInfo.animate().x(0.0F).setDuration(200L).setInterpolator(new DecelerateInterpolator()).setListener((Animator.AnimatorListener) null).start();
            }
        }).setDuration(200L).start();
    }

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

    public View findCachedView(int cacheKey) {
        if (this.viewCache == null)
            this.viewCache = new HashMap<>();
        View view2 = (View) this.viewCache.get(Integer.valueOf(cacheKey));
        View view1 = view2;
        if (view2 == null) {
            view1 = getView();
            if (view1 == null)
                return null;
            view1 = view1.findViewById(cacheKey);
            this.viewCache.put(cacheKey, view1);
        }
        return view1;
    }

    public final void navigateUp() {
        FragmentKt.findNavController(this).navigateUp();
    }

    @Override
    public void onNumber(int number) {
        if (this.lockedOut)
            return;
        if (number != -1) {
            this.enteredDigits.add(number);
        } else if (this.enteredDigits.size() > 0) {
            ArrayList<Integer> arrayList = this.enteredDigits;
            arrayList.remove(arrayList.size() - 1);
        }
        PasscodeFragmentBinding binding = this.binding;
        binding.passcodeDots.setDotCount(this.enteredDigits.size());
        if (this.enteredDigits.size() == 4) {
            if (!this.oldPasscodeVerified) {
                if (!Objects.equals("" + (Integer) this.enteredDigits.get(0) + (Integer) this.enteredDigits.get(1) + (Integer) this.enteredDigits.get(2) + this.enteredDigits.get(3), (String) Prefs.get(AppState.getAppContext(), "passcode", ""))) {
                    Prefs.put(AppState.getAppContext(), TuplesKt.to("error_count", readErrorCount() + 1));
                    PasscodeFragmentBinding binding2 = this.binding;
                    binding2.setPasscodeState(readErrorCount());
                    this.enteredDigits.clear();
                    binding2 = this.binding;
                    binding2.passcodeDots.postDelayed(new Runnable() {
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
                        LockTimer.setLockTime(SystemClock.elapsedRealtime());
                        getHandler().postDelayed(this.unlockRunnable, 60000L);
                    }
                } else {
                    LockTimer.setLockTime(0L);
                    Prefs.put(AppState.getAppContext(), TuplesKt.to("error_count", 0));
                    binding = this.binding;
                    binding.setPasscodeState(readErrorCount());
                    this.oldPasscodeVerified = true;
                    slideOutLeft(new Function0<Unit>() {
                        public final void showNewPasscodePrompt() {
                            PasscodeFragment.this.enteredDigits.clear();
                            PasscodeFragment.this.binding.passcodeTitle.setText(R.string.enter_new_st_passcode);
                            PasscodeFragment.this.binding.passcodeDots.setDotCount(0);
                            TextView errorSetupPasscode = (TextView) PasscodeFragment.this.findCachedView(ResourceIds.errorSetupPasscode);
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
        this.editMode = (arguments != null) ? arguments.getBoolean("edit_mode", false) : false;
        this.oldPasscodeVerified = this.editMode ^ true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PasscodeFragmentBinding it = PasscodeFragmentBinding.inflate(inflater, container, false);
        this.binding = it;
        it.setFragment(this);
        PasscodeKeypadBinding layoutKeyboard = it.keyboardBinding;
        layoutKeyboard.setPasscode(this);
        it.setIsEnabled(this.editMode);
        if (it.isVerifyStep()) {
            it.setPasscodeState(readErrorCount());
            it.passcodeTitle.setText(R.string.enter_old_st_passcode);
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
        getHandler().removeCallbacks(this.unlockRunnable);
        clearCache();
    }

}
