/*
 * Binds the lock screen's ask button: its text depends on isPassed, and a tap asks the
 * LockFragment to show the passcode prompt. Each setter stores its value, sets a dirty bit and
 * requests a rebind; bit 0x1 is fragment, 0x2 is isPassed and 0x4 is full invalidation.
 * executeBindings then updates the button for the bits it finds. No LiveData or observable field
 * is watched, so onFieldChange never marks anything dirty.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import master.app.screentime.R;
import master.app.screentime.modules.lock.LockFragment;

public class LockFragmentBindingImpl extends LockFragmentBinding implements app.screentime.databinding.listeners.IndexedClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    static {
        // The id-only views take slots 2 to 7; slot 0 is the root LinearLayout and slot 1 the ask
        // button.
        sViewsWithIds.put(R.id.timeLimit, 2);
        sViewsWithIds.put(R.id.imageLogo, 3);
        sViewsWithIds.put(R.id.textDescription, 4);
        sViewsWithIds.put(R.id.lock_ad_layout, 5);
        sViewsWithIds.put(R.id.layout_ad, 6);
        sViewsWithIds.put(R.id.invalid_click_blocker, 7);
    }

    public LockFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, one for each bound or id-mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LockFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[7]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.askButton.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new app.screentime.databinding.listeners.IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setIsPassed(boolean IsPassed) {
        this.mIsPassed = IsPassed;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setFragment(@Nullable LockFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (29 == variableId) {
            // Id 29 is unboxed, so a null value fails. Id 28 accepts null, in which case taps do
            // nothing.
            setIsPassed((Boolean) variable);
        }
        else if (28 == variableId) {
            setFragment((LockFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        LockFragment fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;


        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {




            fragment.showPasscodePrompt();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isPassed = mIsPassed;
        java.lang.String askButtonText = null;

        // Mask 0x6 means isPassed changed or a full invalidation. For example, isPassed true gives
        // the ask_for_more_time string and false gives ignore_limit.
        if ((dirtyFlags & 0x6L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                if (isPassed) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
            // read isPassed ? @string/ask_for_more_time : @string/ignore_limit
            askButtonText = ((isPassed)) ? (this.askButton.getResources().getString(R.string.ask_for_more_time)) : (this.askButton.getResources().getString(R.string.ignore_limit));
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener is attached only on full invalidation, which the constructor triggers.
            this.askButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.askButton, askButtonText);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x4, which both masks in executeBindings include.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
