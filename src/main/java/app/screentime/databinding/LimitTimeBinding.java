/*
 * Declares the binding for the fragment_limit_time layout. It exposes the buttons, rows, summary
 * and footer views, embeds the hour and minute picker as a nested LockNumberPickerBinding, and
 * holds four variables that a subclass sets. The nested picker is registered as a contained
 * binding, so its rebind requests go through this one.
 */
package app.screentime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class LimitTimeBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView addButton;
    @NonNull
    public final android.widget.ImageView editIcon;
    @NonNull
    public final android.widget.TextView editText;
    @NonNull
    public final android.widget.RelativeLayout customizeDaysRow;
    @NonNull
    public final android.widget.RelativeLayout deleteLimitRow;
    @NonNull
    public final android.widget.RelativeLayout editListRow;
    @NonNull
    public final android.widget.RelativeLayout backRow;
    @NonNull
    public final android.widget.TextView summary;
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final LockNumberPickerBinding picker;
    @NonNull
    public final android.widget.LinearLayout pickerContainer;
    @NonNull
    public final android.widget.TextView footer;
    /**
     * Variables set through the abstract setters; each getter below returns the stored value.
     */
    protected Boolean enabledFlag;
    protected master.app.screentime.modules.lock.LimitTimeFragment fragment;
    /**
     * Stored as limitSetting but reached through setLimit and getLimit.
     */
    protected master.app.screentime.modules.lock.LimitTimeViewModel limitSetting;
    protected boolean timeEnabled;
    protected LimitTimeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView addButton
        , android.widget.ImageView editIcon
        , android.widget.TextView editText
        , android.widget.RelativeLayout customizeDaysRow
        , android.widget.RelativeLayout deleteLimitRow
        , android.widget.RelativeLayout editListRow
        , android.widget.RelativeLayout backRow
        , android.widget.TextView summary
        , View topBar
        , android.widget.LinearLayout container
        , LockNumberPickerBinding picker
        , android.widget.LinearLayout pickerContainer
        , android.widget.ScrollView scrollView
        , android.widget.TextView footer
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.editIcon = editIcon;
        this.editText = editText;
        this.customizeDaysRow = customizeDaysRow;
        this.deleteLimitRow = deleteLimitRow;
        this.editListRow = editListRow;
        this.backRow = backRow;
        this.summary = summary;
        this.container = container;
        this.picker = picker;
        // Registering the picker as contained makes its rebind requests go through this parent
        // binding rather than scheduling on their own.
        setContainedBinding(this.picker);
        this.pickerContainer = pickerContainer;
        this.footer = footer;
    }
    public abstract void setEnabledFlag(@Nullable Boolean enabledFlag);
    public abstract void setFragment(@Nullable master.app.screentime.modules.lock.LimitTimeFragment fragment);
    public abstract void setLimit(@Nullable master.app.screentime.modules.lock.LimitTimeViewModel limit);
    public abstract void setTimeEnabled(boolean timeEnabled);
    @Nullable
    public Boolean getEnabledFlag() {
        return enabledFlag;
    }
    @Nullable
    public master.app.screentime.modules.lock.LimitTimeFragment getFragment() {
        return fragment;
    }
    @Nullable
    public master.app.screentime.modules.lock.LimitTimeViewModel getLimit() {
        // Returns the value given to setLimit, held in limitSetting.
        return limitSetting;
    }
    /**
     * Reads the stored flag, which is false until it is set.
     */
    public boolean getTimeEnabled() {
        return timeEnabled;
    }
    @Deprecated
    @NonNull
    public static LimitTimeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        // Inflates fragment_limit_time with the given component and returns its binding as this
        // type.
        return ((LimitTimeBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, master.app.screentime.R.layout.fragment_limit_time, root, attachToRoot, component));
    }
}
