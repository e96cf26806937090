/*
 * Declares the fields and variables of the fragment_lock layout and the inflate entry points that
 * create its binding. The constructor receives seven views and keeps five of them as public
 * fields; the logo image and the time limit text are not stored. The isPassed flag and the
 * LockFragment are held here and written through abstract setters, which the subclass also uses to
 * set its dirty bits.
 */
package app.screentime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class LockFragmentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView askButton;
    @NonNull
    public final android.view.View clickBlocker;
    @NonNull
    public final android.widget.FrameLayout adContainer;
    @NonNull
    public final android.widget.RelativeLayout lockAdLayout;
    @NonNull
    public final android.widget.TextView textDescription;
    // variables
    protected boolean mIsPassed;
    protected master.app.screentime.modules.lock.LockFragment mFragment;

    protected LockFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView askButton
        , android.widget.ImageView imageLogo
        , android.view.View clickBlocker
        , android.widget.FrameLayout adContainer
        , android.widget.RelativeLayout lockAdLayout
        , android.widget.TextView textDescription
        , android.widget.TextView timeLimit
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.askButton = askButton;
        this.clickBlocker = clickBlocker;
        this.adContainer = adContainer;
        this.lockAdLayout = lockAdLayout;
        this.textDescription = textDescription;
    }
    public abstract void setIsPassed(boolean isPassed);

    public boolean getIsPassed() {
        return mIsPassed;
    }

    public abstract void setFragment(@Nullable master.app.screentime.modules.lock.LockFragment fragment);

    @Nullable
    public master.app.screentime.modules.lock.LockFragment getFragment() {
        return mFragment;
    }

    @NonNull
    public static LockFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component to the four-argument overload, which does the
        // inflation.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LockFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The inflated result is cast to this type, so fragment_lock must produce a binding of
        // this class.
        return (LockFragmentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, master.app.screentime.R.layout.fragment_lock, root, attachToRoot, bindingComponent);
    }
}
