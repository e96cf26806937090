/*
 * Binds the passcode screen to three variables (an enabled flag, an int passcode state and the
 * owning PasscodeFragment) and to the included number keyboard binding. Each setter sets one bit
 * in dirtyFlags, notifies the property id and requests a rebind. executeBindings later takes and
 * clears those bits under the lock, picks the title string, formats the failed-attempt text and
 * its visibility, and writes only the views whose bits are set. It then runs the keyboard binding.
 * A back-button click goes through an IndexedClickListener to onItemClick, which calls the
 * fragment's navigateUp.
 */
package app.screentime.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.screentime.databinding.listeners.IndexedClickListener;
import master.app.screentime.R;
import master.app.screentime.modules.passcode.PasscodeFragment;
import master.app.screentime.modules.passcode.PasscodeView;

public class PasscodeFragmentBindingImpl extends PasscodeFragmentBinding implements IndexedClickListener.ItemClickCallback {

    /**
     * Ten slots, matching the count passed to mapBindings; the keyboard layout is included in the
     * root view (slot 0), and its binding lands in slot 4.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(10);
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        includes.setIncludes(
            0,
            new String[] { "layout_number_keyboard" },
            new int[]{4},
            new int[]{R.layout.layout_number_keyboard}
        );
        // Views that have ids but no binding expressions are mapped to slots 5–9 so that
        // mapBindings still fills them into the objects array for the base class fields.
        viewIdMap.put(R.id.layout_title, 5);
        viewIdMap.put(R.id.layoutInfo, 6);
        viewIdMap.put(R.id.titleSetupPasscode, 7);
        viewIdMap.put(R.id.passcode, 8);
        viewIdMap.put(R.id.errorSetupPasscode, 9);
    }

    private final ConstraintLayout rootLayout;
    private final View.OnClickListener clickListener;
    /**
     * Bits: 0x1 keyboard binding changed, 0x2 fragment, 0x4 isEnabled, 0x8 passcodeState, 0x10
     * full invalidation. Higher bits are only ever added to the local copy inside executeBindings.
     */
    private long dirtyFlags;
    private final TextView failedAttemptView;
    private final TextView titleView;

    public PasscodeFragmentBindingImpl(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, includes, viewIdMap));
    }

    private PasscodeFragmentBindingImpl(final DataBindingComponent bindingComponent, final View view, final Object[] objects) {
        // The 1 is the number of observed local fields; the only one is the keyboard binding,
        // local field id 0, which is checked in onFieldChange.
        super(
            bindingComponent,
            view,
            1,
            (TextView) objects[2],
            (TextView) objects[9],
            (LinearLayout) objects[6],
            (PasscodeKeypadBinding) objects[4],
            (RelativeLayout) objects[5],
            (PasscodeView) objects[8],
            (TextView) objects[7]
        );
        // invalidateAll at the end of the constructor replaces this with 0x10.
        this.dirtyFlags = -1L;
        // Clearing the tags removes the layout markers that mapBindings used to find these views.
        this.backButton.setTag(null);
        (this.rootLayout = (ConstraintLayout) objects[0]).setTag(null);
        (this.titleView = (TextView) objects[1]).setTag(null);
        (this.failedAttemptView = (TextView) objects[3]).setTag(null);
        this.setRootTag(view);
        // This is the only listener, so onItemClick does not need to check the source id 1.
        this.clickListener = new IndexedClickListener(this, 1);
        this.invalidateAll();
    }

    /**
     * Only field id 0 sets the keyboard bit and returns true, which makes the base class schedule
     * a rebind. Any other id returns false. No view write below tests bit 0x1, so a keyboard
     * change only reruns the keyboard's own bindings.
     */
    private boolean onKeyboardChanged(final PasscodeKeypadBinding passcodeKeypadBinding, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local field 0 is the only observed field.
        if (localFieldId != 0) {
            return false;
        }
        return this.onKeyboardChanged((PasscodeKeypadBinding) object, fieldId);
    }

    /**
     * The included keyboard binding needs the same owner to observe LiveData, so the owner is
     * passed down.
     */
    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.keyboardBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setIsEnabled(final boolean isEnabled) {
        // The value is stored before the bit is set, so a rebind triggered by requestRebind always
        // reads the new value.
        super.isEnabled = isEnabled;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setPasscodeState(final int passcodeState) {
        super.passcodeState = passcodeState;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setFragment(final PasscodeFragment fragment) {
        super.fragment = fragment;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(28);
        super.requestRebind();
    }

    /**
     * Dispatches on the generated variable ids 25, 26 and 28 and returns false for any other id. A
     * value of the wrong type throws ClassCastException, and a null Boolean or Integer throws
     * NullPointerException on unboxing.
     */
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        if (25 == variableId) {
            this.setIsEnabled((Boolean) variable);
        }
        else if (26 == variableId) {
            this.setPasscodeState((Integer) variable);
        }
        else if (28 == variableId) {
            this.setFragment((PasscodeFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Nothing happens if no fragment has been set yet.
     */
    @Override
    public final void onItemClick(final int sourceId, final View view) {
        final PasscodeFragment fragment = super.fragment;
        if (fragment != null) {
            fragment.navigateUp();
        }
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        // The flags are copied and cleared under the lock, so setters called during this pass mark
        // a fresh rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final boolean isEnabled = super.isEnabled;
        final int passcodeState = super.passcodeState;
        // 0x14 covers isEnabled and full invalidation, the only inputs to the title.
        final long titleFlags = dirtyFlags & 0x14L;
        long dirtyFlags2 = dirtyFlags;
        String attemptText = null;
        String titleText = null;
        if (titleFlags != 0L) {
            if (titleFlags != 0L) {
                long enabledFlag;
                // The 0x100/0x80 bits record which branch was taken, but only in the local copy;
                // no write below reads them.
                if (isEnabled) {
                    enabledFlag = 256L;
                }
                else {
                    enabledFlag = 128L;
                }
                dirtyFlags2 = (dirtyFlags | enabledFlag);
            }
            Resources resources;
            int titleRes;
            // Enabled selects change_passcode and disabled selects title_set_passcode, both read
            // from the title view's resources.
            if (isEnabled) {
                resources = this.titleView.getResources();
                titleRes = R.string.change_passcode;
            }
            else {
                resources = this.titleView.getResources();
                titleRes = R.string.title_set_passcode;
            }
            titleText = resources.getString(titleRes);
        }
        // 0x1C covers isEnabled, passcodeState and full invalidation, the inputs to the attempt
        // text's visibility.
        final long attemptFlags = dirtyFlags2 & 0x1CL;
        long dirtyFlags3 = dirtyFlags2;
        int noAttempts;
        if (attemptFlags != 0L) {
            // The text depends only on passcodeState, so only 0x18 (state or full invalidation)
            // triggers it. For example, a state of 3 is passed as the format argument of
            // failed_passcode_attempt.
            if ((dirtyFlags2 & 0x18L) != 0x0L) {
                attemptText = this.failedAttemptView.getResources().getString(R.string.failed_passcode_attempt, new Object[] { passcodeState });
            }
            noAttempts = (passcodeState == 0) ? 1 : 0;
            if (attemptFlags != 0L) {
                long zeroFlag;
                if (noAttempts != 0) {
                    zeroFlag = 64L;
                }
                else {
                    zeroFlag = 32L;
                }
                // 0x40 marks a zero state and 0x20 a non-zero state; the 0x20 bit decides below
                // whether !isEnabled is needed.
                dirtyFlags3 = (dirtyFlags2 | zeroFlag);
            }
        }
        else {
            noAttempts = 0;
        }
        boolean notEnabled;
        // notEnabled only matters when the state is non-zero, because a zero state already hides
        // the text.
        if ((dirtyFlags3 & 0x20L) != 0x0L) {
            if ((dirtyFlags3 & 0x14L) != 0x0L) {
                long enabledFlag;
                if (!isEnabled) {
                    enabledFlag = 128L;
                }
                else {
                    enabledFlag = 256L;
                }
                dirtyFlags3 |= enabledFlag;
            }
            notEnabled = !isEnabled;
        }
        else {
            notEnabled = false;
        }
        final long visibilityFlags = dirtyFlags3 & 0x1CL;
        int attemptVisibility;
        if (visibilityFlags != 0L) {
            // hideAttempts = passcodeState == 0 || !isEnabled. For example, enabled with state 2
            // gives VISIBLE, while state 0 or disabled gives INVISIBLE, which keeps the text's
            // space in the layout.
            boolean hideAttempts = notEnabled;
            if (noAttempts != 0) {
                hideAttempts = true;
            }
            if (visibilityFlags != 0L) {
                long hideFlag;
                if (hideAttempts) {
                    hideFlag = 1024L;
                }
                else {
                    hideFlag = 512L;
                }
                dirtyFlags3 |= hideFlag;
            }
            if (hideAttempts) {
                attemptVisibility = View.INVISIBLE;
            }
            else {
                attemptVisibility = View.VISIBLE;
            }
        }
        else {
            // This value is never written, because the visibility write below uses the same 0x1C
            // mask.
            attemptVisibility = 0;
        }
        // The click listener is set only on full invalidation, since it never changes after
        // construction.
        if ((dirtyFlags3 & 0x10L) != 0x0L) {
            this.backButton.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags3 & 0x14L) != 0x0L) {
            TextViewBindingAdapter.setText(this.titleView, titleText);
        }
        if ((dirtyFlags3 & 0x18L) != 0x0L) {
            TextViewBindingAdapter.setText(this.failedAttemptView, attemptText);
        }
        if ((dirtyFlags3 & 0x1CL) != 0x0L) {
            this.failedAttemptView.setVisibility(attemptVisibility);
        }
        // The included keyboard's own pending bindings run after this layout's views are written.
        ViewDataBinding.executeBindingsOn(this.keyboardBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // A pending change in the included keyboard also counts, so callers flushing bindings
        // reach it.
        if (this.keyboardBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is covered by every mask in executeBindings, so one full pass rewrites all
            // bound views; the keyboard is invalidated separately.
            this.dirtyFlags = 16L;
        }
        this.keyboardBinding.invalidateAll();
        this.requestRebind();
    }
}
