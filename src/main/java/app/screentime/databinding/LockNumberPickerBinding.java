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
  public final NumberPicker minPicker;

  @NonNull
  public final NumberPicker maxPicker;

  @Bindable
  protected LockActionListener mLockOptions;

  @Bindable
  protected Integer mMinValue;

  @Bindable
  protected Integer mMaxValue;

  protected LockNumberPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NumberPicker minPicker, NumberPicker maxPicker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.minPicker = minPicker;
    this.maxPicker = maxPicker;
  }

  public abstract void setLockOptions(@Nullable LockActionListener lockOptions);

  public abstract void setMinValue(@Nullable Integer minValue);

  public abstract void setMaxValue(@Nullable Integer maxValue);
}
