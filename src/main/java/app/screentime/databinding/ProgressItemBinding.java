/*
 * Base type for the progress row layout. Its constructor passes only the component, root and field
 * count to ViewDataBinding and keeps none of the views it receives.
 */
package app.screentime.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressItemBinding extends ViewDataBinding {

    protected ProgressItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View dividerLine
        , android.widget.ImageView icon
        , android.widget.TextView nameText
        , master.app.screentime.modules.screentime.widget.ProgressView progressView
        , android.widget.TextView textDuration
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
