/*
 * Declares the abstract data-binding class for the passcode verification screen. It holds final
 * references to the cancel button, the error and title texts, the passcode view and the included
 * keypad binding. It also stores a subtitle, a failed-attempt count and the owning fragment in
 * protected fields. The static inflate methods build an instance from
 * R.layout.fragment_verify_passcode, and the setters are left abstract for a subclass.
 */
package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.R;
import master.app.screentime.modules.passcode.PasscodeVerifyFragment;
import master.app.screentime.modules.passcode.PasscodeView;

public abstract class PasscodeVerifyBinding extends ViewDataBinding {
  public final TextView cancelButton;

  public final TextView errorText;

  public final PasscodeKeypadBinding keyboard;

  public final PasscodeView passcodeView;

  public final TextView setupText;

  public final TextView titleText;

  protected String subtitle;

  /**
   * Starts at 0, and in the implementation a count of 0 keeps the error text invisible.
   */
  protected int failedAttempts;

  protected PasscodeVerifyFragment fragment;

  protected PasscodeVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelButton, TextView errorText, LinearLayout layoutInfo,
      PasscodeKeypadBinding keyboard, RelativeLayout layoutTitle, PasscodeView passcodeView,
      TextView setupText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.errorText = errorText;
    this.keyboard = keyboard;
    // Marking the keypad include as contained ties its rebinds to this outer binding.
    setContainedBinding(this.keyboard);
    this.passcodeView = passcodeView;
    this.setupText = setupText;
    this.titleText = titleText;
  }

  public abstract void setSubtitle(String subtitle);

  public abstract void setFailedAttempts(int failedAttempts);

  public abstract void setFragment(PasscodeVerifyFragment fragment);

  public static PasscodeVerifyBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates to the overload below, using the default DataBindingComponent held by
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PasscodeVerifyBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates the fragment_verify_passcode layout into root (attaching only when attachToRoot is
    // true) and returns its binding.
    return ViewDataBinding.<PasscodeVerifyBinding>inflateInternal(inflater, R.layout.fragment_verify_passcode, root, attachToRoot, component);
  }
}
