package app.screentime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class LimitTimeBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.TextView subtitle;
    @NonNull
    public final android.widget.RelativeLayout limitRow;
    @NonNull
    public final android.widget.RelativeLayout appRow;
    @NonNull
    public final android.widget.RelativeLayout timeRow;
    @NonNull
    public final android.widget.RelativeLayout weekRow;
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
    protected Boolean enabledFlag;
    protected master.app.screentime.modules.lock.LimitTimeFragment fragment;
    protected master.app.screentime.modules.lock.LimitTimeViewModel limitSetting;
    protected boolean timeEnabled;
    protected LimitTimeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView title
        , android.widget.ImageView icon
        , android.widget.TextView subtitle
        , android.widget.RelativeLayout limitRow
        , android.widget.RelativeLayout appRow
        , android.widget.RelativeLayout timeRow
        , android.widget.RelativeLayout weekRow
        , android.widget.TextView summary
        , View topBar
        , android.widget.LinearLayout container
        , LockNumberPickerBinding picker
        , android.widget.LinearLayout pickerContainer
        , android.widget.ScrollView scrollView
        , android.widget.TextView footer
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.icon = icon;
        this.subtitle = subtitle;
        this.limitRow = limitRow;
        this.appRow = appRow;
        this.timeRow = timeRow;
        this.weekRow = weekRow;
        this.summary = summary;
        this.container = container;
        this.picker = picker;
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
        return limitSetting;
    }
    public boolean getTimeEnabled() {
        return timeEnabled;
    }
    @Deprecated
    @NonNull
    public static LimitTimeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        return ((LimitTimeBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, master.app.screentime.R.layout.fragment_limit_time, root, attachToRoot, component));
    }
}
