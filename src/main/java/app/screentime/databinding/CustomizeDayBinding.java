/*
 * Binds the customize-day screen, inflated from R.layout.fragment_customize_day, and exposes a
 * back button and seven nested TimeSetupItemBinding rows as public final fields. A subclass
 * resolves the views and passes them to the constructor, which stores them and registers each row
 * with setContainedBinding so the parent binding manages it. The static inflate methods pass the
 * layout id to ViewDataBinding.inflateInternal, which builds the concrete binding. The
 * three-argument form supplies the default binding component.
 */
package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.R;

public abstract class CustomizeDayBinding extends ViewDataBinding {
  @NonNull
  public final TimeSetupItemBinding dayItem1;

  @NonNull
  public final TimeSetupItemBinding dayItem2;

  @NonNull
  public final TimeSetupItemBinding dayItem3;

  @NonNull
  public final TimeSetupItemBinding dayItem4;

  @NonNull
  public final TimeSetupItemBinding dayItem5;

  @NonNull
  public final TimeSetupItemBinding dayItem6;

  @NonNull
  public final TimeSetupItemBinding dayItem7;

  @NonNull
  public final ImageView backButton;

  /**
   * _localFieldCount is passed through to ViewDataBinding, which sizes its per-field listener
   * storage from it. Only the back button and the seven rows are kept in fields.
   */
  protected CustomizeDayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, TimeSetupItemBinding dayItem1, TimeSetupItemBinding dayItem2,
      TimeSetupItemBinding dayItem3, TimeSetupItemBinding dayItem4, TimeSetupItemBinding dayItem5,
      TimeSetupItemBinding dayItem6, TimeSetupItemBinding dayItem7, TextView titleTimeRange) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.dayItem1 = dayItem1;
    // setContainedBinding makes this binding the row's container, so a rebind requested by the row
    // is routed through this binding.
    setContainedBinding(this.dayItem1);
    this.dayItem2 = dayItem2;
    setContainedBinding(this.dayItem2);
    this.dayItem3 = dayItem3;
    setContainedBinding(this.dayItem3);
    this.dayItem4 = dayItem4;
    setContainedBinding(this.dayItem4);
    this.dayItem5 = dayItem5;
    setContainedBinding(this.dayItem5);
    this.dayItem6 = dayItem6;
    setContainedBinding(this.dayItem6);
    this.dayItem7 = dayItem7;
    setContainedBinding(this.dayItem7);
  }

  /**
   * DataBindingUtil.getDefaultComponent() is null unless the app has set a default component.
   */
  @NonNull
  public static CustomizeDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomizeDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_customize_day, root, attachToRoot, component);
  }
}
