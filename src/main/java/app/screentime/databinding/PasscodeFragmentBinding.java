/*
 * Declares the fields, variables and inflate entry points of the fragment_passcode layout. The
 * constructor stores five views and the included keypad binding, and registers the keypad with
 * setContainedBinding so it is linked to this binding as its container; the title layout it
 * receives is not kept. The enabled flag, the passcode state and the PasscodeFragment are
 * protected fields, written through abstract setters in a subclass.
 */
package app.screentime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class PasscodeFragmentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView backButton;
    @NonNull
    public final android.widget.TextView errorSetupPasscode;
    @NonNull
    public final android.widget.LinearLayout layoutInfo;
    @Nullable
    public final app.screentime.databinding.PasscodeKeypadBinding keyboardBinding;
    @NonNull
    public final master.app.screentime.modules.passcode.PasscodeView passcodeDots;
    @NonNull
    public final android.widget.TextView passcodeTitle;
    // variables
    protected boolean isEnabled;
    protected int passcodeState;
    protected master.app.screentime.modules.passcode.PasscodeFragment fragment;

    protected PasscodeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView backButton
        , android.widget.TextView errorSetupPasscode
        , android.widget.LinearLayout layoutInfo
        , app.screentime.databinding.PasscodeKeypadBinding keypad
        , android.widget.RelativeLayout layoutTitle
        , master.app.screentime.modules.passcode.PasscodeView passcodeView
        , android.widget.TextView passcodeTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.errorSetupPasscode = errorSetupPasscode;
        this.layoutInfo = layoutInfo;
        this.keyboardBinding = keypad;
        setContainedBinding(this.keyboardBinding);
        this.passcodeDots = passcodeView;
        this.passcodeTitle = passcodeTitle;
    }
    public abstract void setIsEnabled(boolean isEnabled);
    /**
     * Returns the isEnabled variable that setIsEnabled writes.
     */
    public boolean isVerifyStep() {
        return isEnabled;
    }

    public abstract void setPasscodeState(int passcodeState);

    public abstract void setFragment(@Nullable master.app.screentime.modules.passcode.PasscodeFragment fragment);

    @NonNull
    public static PasscodeFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component to the four-argument overload, which inflates
        // fragment_passcode and casts the result to this type.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PasscodeFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (PasscodeFragmentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, master.app.screentime.R.layout.fragment_passcode, root, attachToRoot, bindingComponent);
    }
}
