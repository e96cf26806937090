/*
 * Declares the binding for the fragment_plus_main layout, which holds a dim overlay, two page
 * icons, a progress bar and a ViewPager2 pager. It has two bindable variables, both set through
 * abstract setters: a visibility flag for the plus state and the presenter fragment that handles
 * clicks. The static inflate methods build it from the layout through ViewDataBinding.
 */
package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.billing.PlusMainFragment;
import master.app.screentime.R;

public abstract class PlusMainBinding extends ViewDataBinding {
  @NonNull
  public final View dimOverlay;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ViewPager2 pager;

  @Bindable
  protected boolean mPlusVisible;

  @Bindable
  protected PlusMainFragment mPresenter;

  /**
   * The pivot view is passed in but not kept in a field.
   */
  protected PlusMainBinding(Object _bindingComponent, View _root, int _localFieldCount, View dimOverlay,
      ImageView iconFirst, ImageView iconSecond, View pivot, ProgressBar progressBar, ViewPager2 pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dimOverlay = dimOverlay;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.progressBar = progressBar;
    this.pager = pager;
  }

  public abstract void setPresenter(@Nullable PlusMainFragment presenter);

  public abstract void setPlusVisible(boolean plusVisible);

  @NonNull
  public static PlusMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlusMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The deprecated overload lets a caller pass its own binding component; the three-argument
    // form uses DataBindingUtil's default.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_plus_main, root, attachToRoot, component);
  }
}
