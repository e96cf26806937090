/*
 * Declares the category detail layout's view fields and its three bindable variables, and leaves
 * the setters to the concrete binding, which marks dirty bits and schedules rebinds. The
 * constructor stores the views handed over from the mapped bindings array and links the included
 * daily report binding. The static inflate methods inflate fragment_category_detail through the
 * data binding library's inflation path, optionally with a binding component.
 */
package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.R;
import master.app.screentime.modules.categorydetail.BaseCategoryDetailViewModel;
import master.app.screentime.modules.categorydetail.CategoryDetailFragment;
import master.app.screentime.modules.screentime.widget.TouchableScrollView;

public abstract class FragmentCategoryDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAddLimit;

  @NonNull
  public final ImageView btnBack;

  /**
   * This is the binding of the included daily report layout, not a plain view. The subclass
   * forwards invalidation and the lifecycle owner to it.
   */
  @NonNull
  public final UsageDiagramBinding dailyReport;

  @NonNull
  public final View clickBlocker;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final LinearLayout layoutAppLimits;

  @NonNull
  public final LinearLayout layoutApps;

  @NonNull
  public final TouchableScrollView scrollView;

  @NonNull
  public final TextView textTitle;

  /**
   * Written only by the subclass setters. The getters below return it as is.
   */
  @Bindable
  protected String mCategoryName;

  @Bindable
  protected CategoryDetailFragment mFragment;

  @Bindable
  protected BaseCategoryDetailViewModel mViewModel;

  protected FragmentCategoryDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAddLimit, ImageView btnBack, UsageDiagramBinding dailyReport, View clickBlocker,
      FrameLayout layoutAd, LinearLayout layoutAppLimits, LinearLayout layoutApps,
      TouchableScrollView scrollView, TextView textTitle) {
    // _localFieldCount sizes the slots for observed fields. The concrete subclass passes 3.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddLimit = btnAddLimit;
    this.btnBack = btnBack;
    this.dailyReport = dailyReport;
    // Marks the included binding as contained in this one, so its rebind requests are routed
    // through this binding.
    setContainedBinding(this.dailyReport);
    this.clickBlocker = clickBlocker;
    this.layoutAd = layoutAd;
    this.layoutAppLimits = layoutAppLimits;
    this.layoutApps = layoutApps;
    this.scrollView = scrollView;
    this.textTitle = textTitle;
  }

  public abstract void setCategoryName(@Nullable String categoryName);

  @Nullable
  public String getCategoryName() {
    return mCategoryName;
  }

  public abstract void setFragment(@Nullable CategoryDetailFragment fragment);

  @Nullable
  public CategoryDetailFragment getFragment() {
    return mFragment;
  }

  public abstract void setViewModel(@Nullable BaseCategoryDetailViewModel viewModel);

  @Nullable
  public BaseCategoryDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the concrete binding class through the registered mapper.
    return ViewDataBinding.<FragmentCategoryDetailBinding>inflateInternal(inflater, R.layout.fragment_category_detail, root, attachToRoot, component);
  }
}
