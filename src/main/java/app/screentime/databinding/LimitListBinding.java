/*
 * Declares the binding for the fragment_limit_list layout, exposing its RecyclerView, with no
 * variables to bind. inflate builds the view tree and returns the binding.
 */
package app.screentime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class LimitListBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    protected LimitListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView textAppName
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The RecyclerView is the only view kept as a field.
        this.recyclerView = recyclerView;
    }
    @NonNull
    public static LimitListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the overload below with the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LimitListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        // Inflates fragment_limit_list and returns its binding as this type.
        return ((LimitListBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, master.app.screentime.R.layout.fragment_limit_list, root, attachToRoot, component));
    }
}
