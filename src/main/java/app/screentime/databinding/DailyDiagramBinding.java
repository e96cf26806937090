/*
 * Declares the binding for one day entry of the item_daily_diagram layout. It keeps the root
 * layout and the usage diagram view, and holds day, range and selected variables that a subclass
 * applies to the views. inflate builds the view tree and returns the binding.
 */
package app.screentime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.modules.screentime.widget.AppUsageData;
import master.app.screentime.modules.screentime.widget.CategoryUsageData;

public abstract class DailyDiagramBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final master.app.screentime.modules.screentime.widget.UsageDiagramPlusDailyView diagram;
    /**
     * Bound variables, set through the abstract setters below.
     */
    protected AppUsageData day;
    protected CategoryUsageData range;
    protected boolean selected;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout itemLayout;
    @NonNull
    public final master.app.screentime.modules.screentime.widget.UsageDiagramPlusDailyView usageWeekView;
    protected DailyDiagramBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View background
        , android.widget.TextView day
        , android.widget.TextView range
        , android.view.View selected
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.view.View limitLine
        , master.app.screentime.modules.screentime.widget.UsageDiagramPlusDailyView diagram
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.diagram = diagram;
        // itemLayout and usageWeekView refer to the same objects as rootLayout and diagram, so
        // either name reaches the same view.
        this.itemLayout = rootLayout;
        this.usageWeekView = diagram;
    }
    public abstract void setDay(@Nullable AppUsageData day);
    public abstract void setRange(@Nullable CategoryUsageData range);
    public abstract void setSelected(boolean selected);
    /**
     * Returns the last value stored for selected, which is false until it is set.
     */
    public boolean getSelected() {
        return selected;
    }
    @NonNull
    public static DailyDiagramBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the overload below with the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DailyDiagramBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        // Inflates item_daily_diagram and returns its binding as this type.
        return ((DailyDiagramBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, master.app.screentime.R.layout.item_daily_diagram, root, attachToRoot, component));
    }
}
