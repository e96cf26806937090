/*
 * Abstract binding for the item_weekly_diagram layout. It holds an hour ruler and a weekly usage
 * diagram view plus three protected variables: a hidden flag, hour data and usage data. Its
 * abstract setters are implemented by WeeklyDiagramBindingImpl, which reads the fields when
 * bindings execute. The static inflate methods inflate the layout and return the generated
 * binding.
 */
package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.R;
import master.app.screentime.modules.screentime.widget.AppUsageData;
import master.app.screentime.modules.screentime.widget.CategoryUsageData;
import master.app.screentime.modules.screentime.widget.HourRulerView;
import master.app.screentime.modules.screentime.widget.UsageDiagramPlusWeeklyView;

public abstract class WeeklyDiagramBinding extends ViewDataBinding {

    public final HourRulerView hourRuler;
    public final UsageDiagramPlusWeeklyView usageDiagram;
    /**
     * These have no getters; they are written through the setters and read in the subclass's
     * executeBindings.
     */
    protected boolean hidden;
    protected AppUsageData hourData;
    protected CategoryUsageData usageData;

    protected WeeklyDiagramBinding(final Object bindingComponent, final View view, final int localFieldCount, final HourRulerView hourRuler, final UsageDiagramPlusWeeklyView usageDiagram) {
        super(bindingComponent, view, localFieldCount);
        this.hourRuler = hourRuler;
        this.usageDiagram = usageDiagram;
    }

    public static WeeklyDiagramBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        // Uses the default DataBindingComponent set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WeeklyDiagramBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final Object component) {
        // inflateInternal inflates item_weekly_diagram into root (attaching it only if
        // attachToRoot) and binds it with the given component.
        return inflateInternal(inflater, R.layout.item_weekly_diagram, root, attachToRoot, component);
    }

    /**
     * Each implementation stores the value, marks a dirty bit and requests a rebind.
     */
    public abstract void setHidden(final boolean hidden);

    public abstract void setHourData(final AppUsageData hourData);

    public abstract void setUsageData(final CategoryUsageData usageData);
}
