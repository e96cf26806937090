/*
 * Base for the diagrams binding. It holds the expanded flag, usage data, total time and weekly
 * flag, and leaves their four setters to a subclass that updates the views. Only the weekly flag
 * can be read back, through isWeekly.
 */
package app.screentime.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.modules.screentime.widget.AppUsageData;

public abstract class ScreenTimeDiagramsBinding extends ViewDataBinding {
    // variables
    protected boolean mExpanded;
    protected AppUsageData mUsageData;
    protected int mTotalTime;
    protected boolean mWeekly;

    protected ScreenTimeDiagramsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setExpanded(boolean expanded);

    public abstract void setUsageData(@Nullable AppUsageData usageData);

    public abstract void setTotalTime(int totalTime);

    public abstract void setWeekly(boolean weekly);

    public boolean isWeekly() {
        return mWeekly;
    }
}
