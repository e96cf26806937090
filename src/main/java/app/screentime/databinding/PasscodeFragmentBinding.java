package app.screentime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class PasscodeFragmentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.TextView failedAttemptView;
    @NonNull
    public final android.widget.LinearLayout keypadLayout;
    @Nullable
    public final app.screentime.databinding.PasscodeKeypadBinding keypad;
    @NonNull
    public final master.app.screentime.modules.passcode.PasscodeView passcodeView;
    @NonNull
    public final android.widget.TextView statusView;
    // variables
    protected boolean mIsEnabled;
    protected int motion_passcode;
    protected master.app.screentime.modules.passcode.PasscodeFragment mFragment;

    protected PasscodeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleView
        , android.widget.TextView failedAttemptView
        , android.widget.LinearLayout keypadLayout
        , app.screentime.databinding.PasscodeKeypadBinding keypad
        , android.widget.RelativeLayout keypadToolbar
        , master.app.screentime.modules.passcode.PasscodeView passcodeView
        , android.widget.TextView statusView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.failedAttemptView = failedAttemptView;
        this.keypadLayout = keypadLayout;
        this.keypad = keypad;
        setContainedBinding(this.keypad);
        this.passcodeView = passcodeView;
        this.statusView = statusView;
    }
    public abstract void setIsEnabled(boolean isEnabled);
    public boolean getIsEnabled() {
        return mIsEnabled;
    }

    public abstract void setPasscodeState(int passcodeState);

    public abstract void setFragment(@Nullable master.app.screentime.modules.passcode.PasscodeFragment fragment);

    @NonNull
    public static PasscodeFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PasscodeFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (PasscodeFragmentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, master.app.screentime.R.layout.fragment_passcode, root, attachToRoot, bindingComponent);
    }
}
