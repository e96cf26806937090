/*
 * Implements the passcode verification binding: it maps the inflated tree, tracks pending work in
 * mDirtyFlags and, on each rebind, shows a formatted failed-attempt message, sets the subtitle
 * text and wires the cancel button. Setters each set one bit and request a rebind. executeBindings
 * snapshots and clears the bits and updates only the views whose inputs changed. A cancel click
 * reaches onItemClick, which asks the fragment to go back, and the included keypad is rebound,
 * invalidated, queried and given the lifecycle owner along with this binding.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.screentime.databinding.listeners.IndexedClickListener;

public class PasscodeVerifyBindingImpl extends PasscodeVerifyBinding implements IndexedClickListener.ItemClickCallback {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  /**
   * Bits: 0x1 keypad include changed, 0x2 fragment, 0x4 subtitle, 0x8 failed attempts, 0x10 full
   * rebind, while 0x20 and 0x40 are set only on the local copy in executeBindings. The all-ones
   * start value is replaced by 0x10 in invalidateAll.
   */
  private long mDirtyFlags = -1L;

  private final ConstraintLayout mboundView0;

  private final android.view.View.OnClickListener mCallback1;

  public PasscodeVerifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private PasscodeVerifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field, the keypad include handled as case 0 of onFieldChange; slot 7 (id
    // titleSetupPasscode) becomes titleText and slot 1 becomes setupText.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.LinearLayout) bindings[6]
        , (app.screentime.databinding.PasscodeKeypadBinding) bindings[4]
        , (android.widget.RelativeLayout) bindings[5]
        , (master.app.screentime.modules.passcode.PasscodeView) bindings[8]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[7]
        );
    this.cancelButton.setTag(null);
    this.errorText.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.setupText.setTag(null);
    setRootTag(root);
    // listeners
    this.mCallback1 = new IndexedClickListener(this, 1);
    invalidateAll();
  }

  private boolean onChangeKeyboard(app.screentime.databinding.PasscodeKeypadBinding Keyboard, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeKeyboard((app.screentime.databinding.PasscodeKeypadBinding) object, fieldId);
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner object) {
    super.setLifecycleOwner(object);
    this.keyboard.setLifecycleOwner(object);
  }

  @Override
  public void setFailedAttempts(int FailedAttempts) {
    this.failedAttempts = FailedAttempts;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }

  @Override
  public void setFragment(master.app.screentime.modules.passcode.PasscodeVerifyFragment Fragment) {
    this.fragment = Fragment;
    synchronized(this) {
      // No mask in executeBindings contains 0x2, because the fragment is read only when cancel is
      // clicked.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(28);
    super.requestRebind();
  }

  @Override
  public void setSubtitle(String Subtitle) {
    this.subtitle = Subtitle;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(46);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Ids 46, 26 and 28 match the ids the setters pass to notifyPropertyChanged, and other ids
    // return false; a null failedAttempts fails when it is unboxed.
    boolean variableSet = true;
    if (46 == variableId) {
      setSubtitle((String) variable);
    }
    else if (26 == variableId) {
      setFailedAttempts((Integer) variable);
    }
    else if (28 == variableId) {
      setFragment((master.app.screentime.modules.passcode.PasscodeVerifyFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void onItemClick(int id, android.view.View callbackArg_0) {
    // fragment != null
    boolean fragmentJavaLangObjectNull = false;
    // fragment
    master.app.screentime.modules.passcode.PasscodeVerifyFragment fragment = this.fragment;

    fragmentJavaLangObjectNull = (fragment) != (null);
    if (fragmentJavaLangObjectNull) {
      fragment.goBack();
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String subtitle = this.subtitle;
    // Copying and zeroing the flags under the lock means setters that run during this pass set
    // bits for the next pass instead of being lost.
    int failedAttempts = this.failedAttempts;
    int errorTextVisibility = 0;
    java.lang.String failedAttemptsErrorTextAndroidStringFailedPasscodeAttemptFailedAttempts = null;
    boolean failedAttemptsEquals0 = false;

    // Runs on a count change or a full rebind. Example: failedAttempts 3 formats
    // failed_passcode_attempt with 3 and makes errorText VISIBLE; 0 still formats the string but
    // sets INVISIBLE, so the line keeps its space in the layout.
    if ((dirtyFlags & 0x18L) != 0) {

        failedAttemptsErrorTextAndroidStringFailedPasscodeAttemptFailedAttempts = this.errorText.getResources().getString(master.app.screentime.R.string.failed_passcode_attempt, failedAttempts);

        // read failedAttempts == 0
        failedAttemptsEquals0 = (failedAttempts) == (0);
      // These bits record the chosen branch in the local copy only, and no later check tests them.
      if((dirtyFlags & 0x18L) != 0) {
        if(failedAttemptsEquals0) {
            dirtyFlags |= 0x40L;
        }
        else {
            dirtyFlags |= 0x20L;
        }
      }
        // read failedAttempts == 0 ? INVISIBLE : VISIBLE
        errorTextVisibility = (failedAttemptsEquals0) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE);
    }
    // The cancel listener depends on no variable, so it is attached only on a full rebind.
    if ((dirtyFlags & 0x10L) != 0) {

        this.cancelButton.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x18L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorText, failedAttemptsErrorTextAndroidStringFailedPasscodeAttemptFailedAttempts);
        this.errorText.setVisibility(errorTextVisibility);
    }
    // Mask 0x14 matches a subtitle change or a full rebind.
    if ((dirtyFlags & 0x14L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.setupText, subtitle);
    }
    // The keypad applies its own pending changes in the same pass.
    executeBindingsOn(this.keyboard);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (keyboard.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is in every mask that executeBindings tests, so a full rebind runs every block.
        mDirtyFlags = 0x10L;
    }
    keyboard.invalidateAll();
    requestRebind();
  }

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    // The keypad include sits directly under the root (slot 0) and fills slot 4, which becomes
    // keyboard.
    sIncludes.setIncludes(
        0,
        new String[] {"layout_number_keyboard"},
        new int[] {4},
        new int[] {master.app.screentime.R.layout.layout_number_keyboard});
    sViewsWithIds = new SparseIntArray();
    // Views found by id only: the title layout at 5, the info layout at 6, the title text at 7 and
    // the passcode view at 8.
    sViewsWithIds.put(master.app.screentime.R.id.layout_title, 5);
    sViewsWithIds.put(master.app.screentime.R.id.layoutInfo, 6);
    sViewsWithIds.put(master.app.screentime.R.id.titleSetupPasscode, 7);
    sViewsWithIds.put(master.app.screentime.R.id.passcode, 8);
  }
}
