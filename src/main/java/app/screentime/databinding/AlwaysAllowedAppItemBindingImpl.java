/*
 * Implements the always-allowed row binding. Each setter stores its value, sets a dirty bit and
 * schedules a rebind; executeBindings later copies and clears the bits under the lock and updates
 * only the views whose inputs changed. The allowed flag drives the top divider's visibility,
 * progress sets the bottom divider's start margin through LimitListLayoutKt.setStartMargin, and
 * the label goes to the binding component's lock-choose model, which loads the app icon and name.
 * The constructor marks everything dirty, so the first pass binds all three values.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.modules.lock.choose.ChooseAppBindingAdapters;
import master.app.screentime.modules.lock.list.LimitListLayoutKt;

public class AlwaysAllowedAppItemBindingImpl extends AlwaysAllowedAppItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public AlwaysAllowedAppItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array from the inflated tree; with no id map, every slot
        // is found by its binding tag: 0 is the root ConstraintLayout, 1 the top divider, 2 the
        // icon, 3 the title and 4 the bottom divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AlwaysAllowedAppItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 means no observable fields are tracked, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (View) bindings[4]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            );
        // Throws when no binding component was given, because executeBindings calls
        // getLockChooseModel on it.
        ensureBindingComponentIsNotNull(ChooseAppBindingAdapters.class);
        this.topDivider.setTag(null);
        this.bottomDivider.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags instead of ORing them; every mask in executeBindings includes
            // 0x8, so the next pass rebinds every view.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 10, 35 and 39 are the progress, allowed and label variables; any other id leaves
        // everything unchanged and returns false.
        if (10 == variableId) {
            setProgress((Float) variable);
        }
        else if (35 == variableId) {
            setAllowed((Boolean) variable);
        }
        else if (39 == variableId) {
            setLabel((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProgress(Float Progress) {
        this.progress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setAllowed(Boolean Allowed) {
        this.allowed = Allowed;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setLabel(String Label) {
        this.label = Label;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means a setter that runs during this pass
            // sets a fresh bit for the next pass instead of having it cleared here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean Allowed = this.allowed;
        float dProgressStartMargin = 0f;
        Float Progress = this.progress;
        String Label = this.label;
        int dAllowedNullBooleanFalseVISIBLEGONE = 0;

        if ((dirtyFlags & 0x9L) != 0) {
                // safeUnbox turns a null allowed into false, so null or FALSE gives GONE and only
                // TRUE gives VISIBLE for the top divider.
                boolean dAllowedNullBooleanFalse = safeUnbox(Allowed);
                if ((dirtyFlags & 0x9L) != 0) {
                    if (dAllowedNullBooleanFalse) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                dAllowedNullBooleanFalseVISIBLEGONE = ((dAllowedNullBooleanFalse) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0xaL) != 0) {
                // A null progress unboxes to 0f, so the bottom divider's start margin becomes 0.
                dProgressStartMargin = safeUnbox(Progress);
        }

        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {
                this.topDivider.setVisibility(dAllowedNullBooleanFalseVISIBLEGONE);
        }
        if ((dirtyFlags & 0xaL) != 0) {
                LimitListLayoutKt.setStartMargin(this.bottomDivider, dProgressStartMargin);
        }
        if ((dirtyFlags & 0xcL) != 0) {
                // Both loads key off the label string, so a label change alone (mask 0xc) reloads
                // the icon and title without touching either divider.
                this.mBindingComponent.getLockChooseModel().loadAppIcon(this.icon, Label);
                this.mBindingComponent.getLockChooseModel().loadAppName(this.title, Label);
        }
    }
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
	flag 0 (0x1L): allowed
	flag 1 (0x2L): progress
	flag 2 (0x4L): label
	flag 3 (0x8L): invalidate all
    flag mapping end*/
}
