/*
 * Binds five views: a text showing the total time, a frame shown only when expanded, and a daily
 * and a weekly diagram of which only one is visible. Each setter stores its value, sets its bit in
 * mDirtyFlags, notifies its property id and asks for a rebind. executeBindings later takes and
 * clears the flags under the lock and updates only the views whose inputs changed. Bit 0x10, set
 * by invalidateAll, marks everything dirty.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.utils.TimeFormatter;
import master.app.screentime.modules.screentime.widget.AppUsageData;
import master.app.screentime.modules.screentime.widget.UsageDiagramPlusDailyView;
import master.app.screentime.modules.screentime.widget.UsageDiagramPlusWeeklyView;

public class ScreenTimeDiagramsBindingImpl extends ScreenTimeDiagramsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final FrameLayout mboundView2;
    @NonNull
    private final UsageDiagramPlusDailyView mboundView3;
    @NonNull
    private final UsageDiagramPlusWeeklyView mboundView4;

    public ScreenTimeDiagramsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the five tagged views under root into an array indexed by position.
        // This layout has no includes and no views bound by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ScreenTimeDiagramsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding tags that let mapBindings find each view, leaving the views' tags
        // free.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (UsageDiagramPlusDailyView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (UsageDiagramPlusWeeklyView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Runs once at construction, so the first binding pass fills every view even before any
        // setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 on its own is enough, because every mask tested in executeBindings includes
            // 0x10.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a setter or invalidateAll has run since the last binding pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The ids match the ones each setter passes to notifyPropertyChanged. An unknown id
        // changes nothing and returns false.
        if (21 == variableId) {
            setExpanded((Boolean) variable);
        }
        else if (15 == variableId) {
            setUsageData((AppUsageData) variable);
        }
        else if (47 == variableId) {
            setTotalTime((Integer) variable);
        }
        else if (54 == variableId) {
            setWeekly((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Each flag is set under the same lock that executeBindings uses to read and reset
     * mDirtyFlags. A change that lands during a pass is therefore handled by that pass or the next
     * one.
     */
    @Override
    public void setExpanded(boolean Expanded) {
        this.mExpanded = Expanded;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setTotalTime(int TotalTime) {
        this.mTotalTime = TotalTime;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setUsageData(@Nullable AppUsageData UsageData) {
        this.mUsageData = UsageData;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setWeekly(boolean Weekly) {
        this.mWeekly = Weekly;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so no change notification from a
        // bound object triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags together keeps any change made while the views update
            // for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean expanded = mExpanded;
        int totalTime = mTotalTime;
        AppUsageData usageData = mUsageData;
        boolean weekly = mWeekly;
        int expandedViewVISIBLEViewGONE = 0;
        String totalTimeText = null;
        int weeklyViewGONEViewVISIBLE = 0;
        int weeklyViewVISIBLEViewGONE = 0;

        // Each mask is one input's bit plus 0x10. For example, after only setWeekly (0x8), just
        // the 0x18 branches run, and after invalidateAll (0x10) every branch runs.
        if ((dirtyFlags & 0x11L) != 0) {
            expandedViewVISIBLEViewGONE = expanded ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // totalTime is in milliseconds and is formatted by TimeUtils through TimeFormatter.
            totalTimeText = TimeFormatter.toDurationString(totalTime);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The two visibilities are always opposite. If weekly is true, the weekly diagram
            // shows and the daily one is GONE; if false, the reverse.
            weeklyViewGONEViewVISIBLE = weekly ? View.GONE : View.VISIBLE;
            weeklyViewVISIBLEViewGONE = weekly ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, totalTimeText);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.mboundView2.setVisibility(expandedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Both diagrams get the same data object, so switching between daily and weekly needs
            // only the weekly flag.
            this.mboundView3.setAppUsageData(usageData);
            this.mboundView4.setAppUsageData(usageData);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.mboundView3.setVisibility(weeklyViewGONEViewVISIBLE);
            this.mboundView4.setVisibility(weeklyViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): expanded
        flag 1 (0x2L): totalTime
        flag 2 (0x4L): usageData
        flag 3 (0x8L): weekly
        flag 4 (0x10L): null
    flag mapping end*/
}
