/*
 * Declares the data-binding class for the fragment_always_allowed layout. It holds the previous
 * and next image buttons, the recycler view and the fragment variable, whose setter subclasses
 * implement. The static inflate methods build an instance from the layout through ViewDataBinding,
 * using the default binding component when none is given.
 */
package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import master.app.screentime.R;
import master.app.screentime.modules.settings.allowed.AlwaysAllowedFragment;

public abstract class AlwaysAllowedFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView prevButton;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected AlwaysAllowedFragment mFragment;

  /**
   * The textCategoryName view is accepted here, but no field keeps it, so callers cannot reach it
   * through this binding.
   */
  protected AlwaysAllowedFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView prevButton, ImageView nextButton, RecyclerView recyclerView, TextView textCategoryName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.prevButton = prevButton;
    this.nextButton = nextButton;
    this.recyclerView = recyclerView;
  }

  /**
   * Implementations store the fragment and schedule a rebind; getFragment returns whatever was
   * last set, which may be null.
   */
  public abstract void setFragment(@Nullable AlwaysAllowedFragment fragment);

  @Nullable
  public AlwaysAllowedFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static AlwaysAllowedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlwaysAllowedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overload lets a caller supply its own component; the three-argument form
    // passes DataBindingUtil's default instead.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_always_allowed, root, attachToRoot, component);
  }
}
