/*
 * Binds the fragment_settings layout. It holds four switches taken from the layout and three
 * variables: the SettingFragment, a passcode type and an expanded flag. The setters are abstract,
 * so a subclass decides how each value reaches the views, while the getters return what is in the
 * protected fields. The inflate methods inflate R.layout.fragment_settings and return the binding
 * registered for it.
 */
package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.R;
import master.app.screentime.modules.settings.SettingFragment;

public abstract class FragmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final Switch switchAppLimit;

  @NonNull
  public final Switch switchDarkTheme;

  @NonNull
  public final Switch switchHeadsUpEnable;

  @NonNull
  public final Switch switchNotificationStyle;

  @Bindable
  protected SettingFragment mSettingFragment;

  @Bindable
  protected int mPasscodeType;

  @Bindable
  protected boolean mExpanded;

  /**
   * The caller has already found the switches in the inflated view tree. _localFieldCount goes to
   * ViewDataBinding for its observed-field tracking.
   */
  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Switch switchAppLimit, Switch switchDarkTheme, Switch switchHeadsUpEnable,
      Switch switchNotificationStyle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchAppLimit = switchAppLimit;
    this.switchDarkTheme = switchDarkTheme;
    this.switchHeadsUpEnable = switchHeadsUpEnable;
    this.switchNotificationStyle = switchNotificationStyle;
  }

  public abstract void setSettingFragment(@Nullable SettingFragment settingFragment);

  @Nullable
  public SettingFragment getSettingFragment() {
    return mSettingFragment;
  }

  public abstract void setPasscodeType(int passcodeType);

  public int getPasscodeType() {
    return mPasscodeType;
  }

  public abstract void setExpanded(boolean expanded);

  public boolean getExpanded() {
    return mExpanded;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component of DataBindingUtil, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A component passed here is used instead of the default for this binding's adapter lookups.
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }
}
