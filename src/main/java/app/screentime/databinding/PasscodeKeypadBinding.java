/*
 * Declares the passcode keypad binding: ten digit keys as CardViews, a delete key as a
 * FrameLayout, and one bindable PasscodeKeyListener that receives key presses. The constructor
 * stores the eleven key views. The concrete subclass implements setPasscode and attaches the click
 * handling.
 */
package app.screentime.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.modules.passcode.PasscodeKeyListener;

public abstract class PasscodeKeypadBinding extends ViewDataBinding {
  @NonNull
  public final CardView zeroKey;

  @NonNull
  public final CardView oneKey;

  @NonNull
  public final CardView twoKey;

  @NonNull
  public final CardView threeKey;

  @NonNull
  public final CardView fourKey;

  @NonNull
  public final CardView fiveKey;

  @NonNull
  public final CardView sixKey;

  @NonNull
  public final CardView sevenKey;

  @NonNull
  public final CardView eightKey;

  @NonNull
  public final CardView nineKey;

  @NonNull
  public final FrameLayout deleteKey;

  /**
   * Stays null until setPasscode is called; the subclass drops any key press that arrives while it
   * is null.
   */
  @Bindable
  protected PasscodeKeyListener mPasscode;

  /**
   * The key views arrive in the order zero, one to nine, then delete.
   */
  protected PasscodeKeypadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView zeroKey, CardView oneKey, CardView twoKey, CardView threeKey, CardView fourKey,
      CardView fiveKey, CardView sixKey, CardView sevenKey, CardView eightKey, CardView nineKey,
      FrameLayout deleteKey, View numberNull) {
    super(_bindingComponent, _root, _localFieldCount);
    this.zeroKey = zeroKey;
    this.oneKey = oneKey;
    this.twoKey = twoKey;
    this.threeKey = threeKey;
    this.fourKey = fourKey;
    this.fiveKey = fiveKey;
    this.sixKey = sixKey;
    this.sevenKey = sevenKey;
    this.eightKey = eightKey;
    this.nineKey = nineKey;
    this.deleteKey = deleteKey;
  }

  public abstract void setPasscode(@Nullable PasscodeKeyListener passcode);
}
