/*
 * Implements WeeklyDiagramBinding with three dirty bits. executeBindings sets the root's
 * visibility from hidden, and whenever either data object changes it passes both hour data and
 * usage data to the hour ruler and the weekly diagram. There are no observed fields or included
 * layouts, so pending state is just this binding's own flags.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.modules.appdetail.AppDetailBindingAdapters;
import master.app.screentime.modules.screentime.widget.AppUsageData;
import master.app.screentime.modules.screentime.widget.CategoryUsageData;
import master.app.screentime.modules.screentime.widget.HourRulerView;
import master.app.screentime.modules.screentime.widget.UsageDataBinder;
import master.app.screentime.modules.screentime.widget.UsageDiagramPlusWeeklyView;

public class WeeklyDiagramBindingImpl extends WeeklyDiagramBinding {

    /**
     * Every mapped view has binding expressions, so no include table or id-only map is needed.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = null;
    /**
     * Bits: 0x1 hidden, 0x2 usageData, 0x4 hourData, 0x8 full invalidation. The constructor's
     * invalidateAll replaces the initial -1 with 0x8.
     */
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public WeeklyDiagramBindingImpl(final DataBindingComponent bindingComponent, final View view) {
        // There are three slots: the root in slot 0, the diagram in slot 1 and the ruler in slot
        // 2.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, includes, viewIdMap));
    }

    private WeeklyDiagramBindingImpl(final DataBindingComponent bindingComponent, final View view, final Object[] objects) {
        super(bindingComponent, view, 0, (HourRulerView) objects[2], (UsageDiagramPlusWeeklyView) objects[1]);
        (this.rootLayout = (ConstraintLayout) objects[0]).setTag(null);
        this.hourRuler.setTag(null);
        this.usageDiagram.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Id 6 is hour data, 15 usage data and 30 hidden; any other id returns false. A wrong type
        // throws ClassCastException, and a null Boolean throws NullPointerException on unboxing.
        if (6 == variableId) {
            this.setHourData((AppUsageData) variable);
        }
        else if (15 == variableId) {
            this.setUsageData((CategoryUsageData) variable);
        }
        else if (30 == variableId) {
            this.setHidden((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHourData(final AppUsageData hourData) {
        super.hourData = hourData;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setUsageData(final CategoryUsageData usageData) {
        super.usageData = usageData;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setHidden(final boolean hidden) {
        super.hidden = hidden;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so setters called during the pass
        // schedule another rebind.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final boolean hidden = super.hidden;
        final CategoryUsageData usageData = super.usageData;
        final AppUsageData hourData = super.hourData;
        // 0x9 is hidden or full invalidation, the only inputs to the root's visibility.
        final long hiddenFlags = dirtyFlags & 0x9L;
        int visibility = 0;
        if (hiddenFlags != 0L) {
            if (hiddenFlags != 0L) {
                long hiddenFlag;
                if (hidden) {
                    // 0x20/0x10 record the branch taken in the local copy only; no write below
                    // reads them.
                    hiddenFlag = 32L;
                }
                else {
                    hiddenFlag = 16L;
                }
                dirtyFlags |= hiddenFlag;
            }
            if (hidden) {
                // hidden true gives GONE. false leaves visibility at 0, which is View.VISIBLE, so
                // the root shows again.
                visibility = View.GONE;
            }
        }
        // 0xE is usageData, hourData or full invalidation. Both widgets take both data objects, so
        // a change to either one rebinds both.
        final long dataFlags = dirtyFlags & 0xEL;
        if ((dirtyFlags & 0x9L) != 0x0L) {
            this.rootLayout.setVisibility(visibility);
        }
        if (dataFlags != 0L) {
            // Either argument is null if its setter has never been called; both adapters receive
            // it as it is.
            UsageDataBinder.bind(this.hourRuler, hourData, usageData);
            AppDetailBindingAdapters.bindUsage(this.usageDiagram, hourData, usageData);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // There are no included bindings, so only this binding's own flags count.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is in both masks, so a full pass writes both the visibility and the data.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }
}
