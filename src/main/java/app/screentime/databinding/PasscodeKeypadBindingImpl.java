/*
 * Wires the keypad's eleven keys to one PasscodeKeyListener through numbered click listeners. The
 * constructor unpacks thirteen mapped slots, creates one IndexedClickListener per key with ids 1
 * to 11, and invalidates so the first binding pass attaches them. Each click lands in onItemClick,
 * which reads mPasscode at that moment and forwards a digit or -1. Because the listener is looked
 * up on each click, setPasscode only has to store the field; the click listeners are attached only
 * on a full invalidation.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.screentime.databinding.listeners.IndexedClickListener;
import master.app.screentime.R;
import master.app.screentime.modules.passcode.PasscodeKeyListener;

public class PasscodeKeypadBindingImpl extends PasscodeKeypadBinding implements IndexedClickListener.ItemClickCallback {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout rootLayout;

  @Nullable
  private final android.view.View.OnClickListener callback3;

  @Nullable
  private final android.view.View.OnClickListener callback7;

  @Nullable
  private final android.view.View.OnClickListener callback11;

  @Nullable
  private final android.view.View.OnClickListener callback5;

  @Nullable
  private final android.view.View.OnClickListener callback9;

  @Nullable
  private final android.view.View.OnClickListener callback1;

  @Nullable
  private final android.view.View.OnClickListener callback10;

  @Nullable
  private final android.view.View.OnClickListener callback8;

  @Nullable
  private final android.view.View.OnClickListener callback6;

  @Nullable
  private final android.view.View.OnClickListener callback4;

  @Nullable
  private final android.view.View.OnClickListener callback2;

  private long dirtyFlags;

  static {
    sIncludes = null;
    // Slot 12 is the view with id R.id.number_null, found by id rather than by tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.number_null, 12);
  }

  public PasscodeKeypadBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Thirteen slots: 0 is the root, 1 to 9 are keys one to nine, 10 is the zero key, 11 the
    // delete key and 12 the number_null view.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private PasscodeKeypadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 10 goes to zeroKey, slot 1 to oneKey and so on. The local field count is 0 because
    // nothing is observed.
    super(bindingComponent, root, 0
        , (CardView) bindings[10]
        , (CardView) bindings[1]
        , (CardView) bindings[2]
        , (CardView) bindings[3]
        , (CardView) bindings[4]
        , (CardView) bindings[5]
        , (CardView) bindings[6]
        , (CardView) bindings[7]
        , (CardView) bindings[8]
        , (CardView) bindings[9]
        , (FrameLayout) bindings[11]
        , (View) bindings[12]
        );
    this.dirtyFlags = -1L;
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.zeroKey.setTag(null);
    this.oneKey.setTag(null);
    this.twoKey.setTag(null);
    this.threeKey.setTag(null);
    this.fourKey.setTag(null);
    this.fiveKey.setTag(null);
    this.sixKey.setTag(null);
    this.sevenKey.setTag(null);
    this.eightKey.setTag(null);
    this.nineKey.setTag(null);
    this.deleteKey.setTag(null);
    setRootTag(root);
    // The ids passed here match the cases in onItemClick. The listeners are created before
    // invalidateAll, so the first binding pass attaches non-null listeners.
    this.callback8 = new IndexedClickListener(this, 8);
    this.callback4 = new IndexedClickListener(this, 4);
    this.callback11 = new IndexedClickListener(this, 11);
    this.callback7 = new IndexedClickListener(this, 7);
    this.callback3 = new IndexedClickListener(this, 3);
    this.callback10 = new IndexedClickListener(this, 10);
    this.callback6 = new IndexedClickListener(this, 6);
    this.callback2 = new IndexedClickListener(this, 2);
    this.callback9 = new IndexedClickListener(this, 9);
    this.callback5 = new IndexedClickListener(this, 5);
    this.callback1 = new IndexedClickListener(this, 1);
    // Replaces the -1 from above with 0x2, the only bit that executeBindings checks.
    this.invalidateAll();
  }

  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public void setPasscode(PasscodeKeyListener Passcode) {
    this.mPasscode = Passcode;
    synchronized(this) {
      // Sets 0x1, which executeBindings does not test, so no listener is reattached. The new
      // listener still takes effect because each click reads mPasscode.
      this.dirtyFlags |= 0x1L;
    }
    // 38 is the same id that setVariable maps to this listener.
    notifyPropertyChanged(38);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only id 38 is accepted, and its value is cast to PasscodeKeyListener; any other id returns
    // false.
    if (38 == variableId) {
      setPasscode((PasscodeKeyListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  // Callbacks 1-9 are the digit keys, 10 is the zero key and 11 the delete key (-1)
  @Override
  public final void onItemClick(int sourceId, View callbackArg_0) {
    switch(sourceId) {
      case 1: {
        // Reading the field into a local means the null check and the call use the same reference,
        // even if setPasscode runs in between.
        PasscodeKeyListener passcode = this.mPasscode;
        boolean passcodeNotNull = (passcode) != (null);
        if (passcodeNotNull) {
          passcode.onNumber(1);
        }
        break;
      }
      case 2: {
        PasscodeKeyListener passcode2 = this.mPasscode;
        boolean passcodeNotNull2 = (passcode2) != (null);
        if (passcodeNotNull2) {
          passcode2.onNumber(2);
        }
        break;
      }
      case 3: {
        PasscodeKeyListener passcode3 = this.mPasscode;
        boolean passcodeNotNull3 = (passcode3) != (null);
        if (passcodeNotNull3) {
          passcode3.onNumber(3);
        }
        break;
      }
      case 4: {
        PasscodeKeyListener passcode4 = this.mPasscode;
        boolean passcodeNotNull4 = (passcode4) != (null);
        if (passcodeNotNull4) {
          passcode4.onNumber(4);
        }
        break;
      }
      case 5: {
        PasscodeKeyListener passcode5 = this.mPasscode;
        boolean passcodeNotNull5 = (passcode5) != (null);
        if (passcodeNotNull5) {
          passcode5.onNumber(5);
        }
        break;
      }
      case 6: {
        PasscodeKeyListener passcode6 = this.mPasscode;
        boolean passcodeNotNull6 = (passcode6) != (null);
        if (passcodeNotNull6) {
          passcode6.onNumber(6);
        }
        break;
      }
      case 7: {
        PasscodeKeyListener passcode7 = this.mPasscode;
        boolean passcodeNotNull7 = (passcode7) != (null);
        if (passcodeNotNull7) {
          passcode7.onNumber(7);
        }
        break;
      }
      case 8: {
        PasscodeKeyListener passcode8 = this.mPasscode;
        boolean passcodeNotNull8 = (passcode8) != (null);
        if (passcodeNotNull8) {
          passcode8.onNumber(8);
        }
        break;
      }
      case 9: {
        PasscodeKeyListener passcode9 = this.mPasscode;
        boolean passcodeNotNull9 = (passcode9) != (null);
        if (passcodeNotNull9) {
          passcode9.onNumber(9);
        }
        break;
      }
      case 10: {
        PasscodeKeyListener passcode10 = this.mPasscode;
        boolean passcodeNotNull10 = (passcode10) != (null);
        if (passcodeNotNull10) {
          // The zero key sends 0 to the listener even though its source id is 10.
          passcode10.onNumber(0);
        }
        break;
      }
      case 11: {
        PasscodeKeyListener passcode11 = this.mPasscode;
        boolean passcodeNotNull11 = (passcode11) != (null);
        if (passcodeNotNull11) {
          passcode11.onNumber(-1);
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    // Example: after invalidateAll the mask is 0x2, so all eleven listeners are attached. After
    // only setPasscode the mask is 0x1 and this block is skipped.
    if ((dirtyFlags & 0x2L) != 0) {
      this.zeroKey.setOnClickListener(callback10);
      this.oneKey.setOnClickListener(callback1);
      this.twoKey.setOnClickListener(callback2);
      this.threeKey.setOnClickListener(callback3);
      this.fourKey.setOnClickListener(callback4);
      this.fiveKey.setOnClickListener(callback5);
      this.sixKey.setOnClickListener(callback6);
      this.sevenKey.setOnClickListener(callback7);
      this.eightKey.setOnClickListener(callback8);
      this.nineKey.setOnClickListener(callback9);
      this.deleteKey.setOnClickListener(callback11);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    // There are no nested bindings, so only this binding's own mask is checked.
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The assignment drops any pending 0x1; nothing in executeBindings depends on that bit.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }
}
