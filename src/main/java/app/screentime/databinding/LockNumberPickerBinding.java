/*
 * Declares a binding with an hour NumberPicker and a minute NumberPicker, plus three bindable
 * values: a LockActionListener and the hour and minute counts. A concrete subclass implements the
 * abstract setters. The getters return whatever was last stored in the protected fields.
 */
package app.screentime.databinding;

import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.modules.lock.LockActionListener;

public abstract class LockNumberPickerBinding extends ViewDataBinding {
  @NonNull
  public final NumberPicker hourPicker;

  @NonNull
  public final NumberPicker minutePicker;

  @Bindable
  protected LockActionListener mActionListener;

  /**
   * These are boxed Integers, so getHours and getMinutes return null until a value has been set.
   */
  @Bindable
  protected Integer mHours;

  @Bindable
  protected Integer mMinutes;

  protected LockNumberPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NumberPicker hourPicker, NumberPicker minutePicker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hourPicker = hourPicker;
    this.minutePicker = minutePicker;
  }

  public abstract void setActionListener(@Nullable LockActionListener actionListener);

  public abstract void setHours(@Nullable Integer hours);

  public abstract void setMinutes(@Nullable Integer minutes);

  /**
   * Returns the stored field directly, so the result is null until setActionListener has stored a
   * listener.
   */
  @Nullable
  public LockActionListener getActionListener() {
    return mActionListener;
  }

  @Nullable
  public Integer getHours() {
    return mHours;
  }

  @Nullable
  public Integer getMinutes() {
    return mMinutes;
  }
}
