package app.screentime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class LockFragmentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView askButton;
    @NonNull
    public final android.view.View adLayout;
    @NonNull
    public final android.widget.FrameLayout lockAdLayout;
    @NonNull
    public final android.widget.RelativeLayout timeLimitLayout;
    @NonNull
    public final android.widget.TextView descriptionText;
    // variables
    protected boolean mIsPassed;
    protected master.app.screentime.modules.lock.LockFragment mFragment;

    protected LockFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView askButton
        , android.widget.ImageView imageLogo
        , android.view.View adLayout
        , android.widget.FrameLayout lockAdLayout
        , android.widget.RelativeLayout timeLimitLayout
        , android.widget.TextView descriptionText
        , android.widget.TextView textDescription
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.askButton = askButton;
        this.adLayout = adLayout;
        this.lockAdLayout = lockAdLayout;
        this.timeLimitLayout = timeLimitLayout;
        this.descriptionText = descriptionText;
    }
    public abstract void setIsPassed(boolean isPassed);

    public abstract void setFragment(@Nullable master.app.screentime.modules.lock.LockFragment fragment);

    @NonNull
    public static LockFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LockFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (LockFragmentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, master.app.screentime.R.layout.fragment_lock, root, attachToRoot, bindingComponent);
    }
}
