/*
 * Declares the fields and string variables of a time setup item. The constructor stores four views
 * and the included number picker binding, which it registers with setContainedBinding. Title and
 * message are protected fields, written through abstract setters in a subclass.
 */
package app.screentime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class TimeSetupItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout timeSetupLayout;
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.TextView messageView;
    @Nullable
    public final app.screentime.databinding.LockNumberPickerBinding timeSetupBinding;
    @NonNull
    public final android.widget.RelativeLayout showSetupButton;
    // variables
    protected java.lang.String title;
    protected java.lang.String message;

    protected TimeSetupItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout showSetupButton
        , android.widget.RelativeLayout timeSetupLayout
        , android.widget.TextView titleView
        , android.widget.TextView messageView
        , app.screentime.databinding.LockNumberPickerBinding pickerBinding
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.timeSetupLayout = timeSetupLayout;
        this.titleView = titleView;
        this.messageView = messageView;
        this.timeSetupBinding = pickerBinding;
        setContainedBinding(this.timeSetupBinding);
        this.showSetupButton = showSetupButton;
    }
    public abstract void setTitle(@Nullable java.lang.String title);

    public abstract void setMessage(@Nullable java.lang.String message);
}
