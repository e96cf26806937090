/*
 * Binds a daily usage row: the root layout is hidden when the selected flag is true, and the day
 * and range values go to AppDetailBindingAdapters.bindUsageDiagram to draw the diagram view. Each
 * of the three setters stores its value, sets one bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes the bits and clears them under the lock, and updates only the views
 * whose inputs changed. Bit 0x1 is selected, 0x2 is range, 0x4 is day and 0x8 means everything.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.R;
import master.app.screentime.modules.appdetail.AppDetailBindingAdapters;
import master.app.screentime.modules.screentime.widget.AppUsageData;
import master.app.screentime.modules.screentime.widget.CategoryUsageData;

public class DailyDiagramBindingImpl extends DailyDiagramBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The views reached by id rather than by binding expression get fixed slots 2 to 6 in the
        // array that mapBindings fills; slot 0 is the root layout and slot 1 the diagram.
        sViewsWithIds.put(R.id.topPivotW, 2);
        sViewsWithIds.put(R.id.bottomPivotW, 3);
        sViewsWithIds.put(R.id.middlePivotW, 4);
        sViewsWithIds.put(R.id.hourMax, 5);
        sViewsWithIds.put(R.id.hourMiddle, 6);
    }

    public DailyDiagramBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the root, the diagram and the five id-mapped views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DailyDiagramBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[2]
            , (master.app.screentime.modules.screentime.widget.UsageDiagramPlusDailyView) bindings[1]
            );
        // mapBindings used these tags to find the bound views, and the fields now hold those
        // views, so the tags are cleared.
        this.rootLayout.setTag(null);
        this.diagram.setTag(null);
        setRootTag(root);
        // Puts the full-invalidation bit in place so the first executeBindings pushes every value,
        // including VISIBLE for the default selected value of false.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // These ids match the ones each setter passes to notifyPropertyChanged, and an unknown id
        // returns false. Id 30 is unboxed into a primitive boolean, so its value must not be null.
        if (15 == variableId) {
            setRange((CategoryUsageData) variable);
        }
        else if (6 == variableId) {
            setDay((AppUsageData) variable);
        }
        else if (30 == variableId) {
            setSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRange(@Nullable CategoryUsageData Range) {
        this.range = Range;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setDay(@Nullable AppUsageData Day) {
        this.day = Day;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setSelected(boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean selected = false;
        CategoryUsageData range = null;
        int rootVisibility = 0;
        AppUsageData day = null;

        // Mask 0x9 means selected changed or a full invalidation. For example, selected true gives
        // View.GONE for the root and false gives View.VISIBLE; bits 0x10 and 0x20 only record the
        // branch in the local copy.
        if ((dirtyFlags & 0x9L) != 0) {
            // read selected
            selected = this.selected;
            if((dirtyFlags & 0x9L) != 0) {
                if(selected) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }

                // read selected ? View.GONE : View.VISIBLE
                rootVisibility = ((selected) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Mask 0xe covers range, day and full invalidation. Both values are read together because
        // the adapter call needs the current pair, not just the one that changed.
        if ((dirtyFlags & 0xeL) != 0) {
            // read range
            range = this.range;
            // read day
            day = this.day;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.rootLayout.setVisibility(rootVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            AppDetailBindingAdapters.bindUsageDiagram(this.diagram, day, range);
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
                // Replaces the flags rather than ORing into them: any pending bits fold into 0x8,
                // which both masks in executeBindings include.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
