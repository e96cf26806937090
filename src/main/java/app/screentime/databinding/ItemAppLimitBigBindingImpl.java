/*
 * Fills one app-limit row. The visible flag toggles the arrow icon, percent positions the percent
 * bar through setStartMargin, the usage limit supplies the duration and description texts, and the
 * click listener goes on the row's root layout. Setters OR a bit into mDirtyFlags (0x1 visible,
 * 0x2 percent, 0x4 listener, 0x8 usage, 0x10 full refresh) and request a rebind. executeBindings
 * clears the bits and updates only the groups whose bits are set.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.R;

public class ItemAppLimitBigBindingImpl extends ItemAppLimitBigBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the arrow view is looked up by id, into slot 5; the other views are found by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.arrow, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    // state
    private long mDirtyFlags = -1L;

    public ItemAppLimitBigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, with the root layout at 0; the casts below fix which kind of view each slot
        // must hold.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemAppLimitBigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.arrowIcon.setTag(null);
        this.percentBar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.durationText.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so every view gets its initial state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 alone hits every mask (0x11, 0x12, 0x14, 0x18), so a full refresh
                // rewrites every view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setVisible(@Nullable java.lang.Boolean visible) {
        this.mVisible = visible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setPercent(@Nullable java.lang.Float percent) {
        this.mPercent = percent;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setItemClickListener(@Nullable android.view.View.OnClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setUsage(@Nullable master.app.screentime.database.AppLimit usage) {
        this.mUsage = usage;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (35 == variableId) {
            setVisible((java.lang.Boolean) variable);
        }
        else if (10 == variableId) {
            setPercent((java.lang.Float) variable);
        }
        else if (17 == variableId) {
            setItemClickListener((android.view.View.OnClickListener) variable);
        }
        else if (2 == variableId) {
            setUsage((master.app.screentime.database.AppLimit) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean mVisible = this.mVisible;
        java.lang.Float mPercent = this.mPercent;
        android.view.View.OnClickListener mItemClickListener = this.mItemClickListener;
        master.app.screentime.database.AppLimit mUsage = this.mUsage;
        int arrowIconVisibility = 0;
        java.lang.String usageDurationLabel = null;
        java.lang.String usageDescription = null;
        float androidxDatabindingViewDataBindingSafeUnboxMPercent = 0;
        boolean visible = false;

        if ((dirtyFlags & 0x11L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(Visible)
                visible = androidx.databinding.ViewDataBinding.safeUnbox(mVisible);
                if((dirtyFlags & 0x11L) != 0) {
                    if(visible) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // read View.VISIBLE : View.GONE
                arrowIconVisibility = ((visible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x12L) != 0) {
                // read Percent
                androidxDatabindingViewDataBindingSafeUnboxMPercent = androidx.databinding.ViewDataBinding.safeUnbox(mPercent);
        }
        if ((dirtyFlags & 0x18L) != 0) {
                // With a null usage both strings stay null, which clears the two texts.
                if (mUsage != null) {
                    // read usage.DurationLabel
                    usageDurationLabel = mUsage.getDurationLabel();
                    // read usage.Description
                    usageDescription = mUsage.getDescription();
                }
        }

        if ((dirtyFlags & 0x11L) != 0) {
            this.arrowIcon.setVisibility(arrowIconVisibility);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            master.app.screentime.modules.lock.list.LimitListLayoutKt.setStartMargin(this.percentBar, androidxDatabindingViewDataBindingSafeUnboxMPercent);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Passing null removes any earlier listener from the row.
            this.mboundView0.setOnClickListener(mItemClickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, usageDurationLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, usageDescription);
        }
    }
}
