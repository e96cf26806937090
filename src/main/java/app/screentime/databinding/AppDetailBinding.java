/*
 * Declares the binding for the fragment_app_detail layout, exposing the screen's views. These
 * include the title and summary texts, back and add-limit controls, a click blocker, an ad
 * container, limit list containers and a touch-aware scroll view. Two members are child bindings
 * of included layouts, one for the app information header and one for the usage diagram.
 * Subclasses implement the fragment and view-model setters, and the static inflate methods create
 * an instance through ViewDataBinding from the layout resource.
 */
package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.R;
import master.app.screentime.modules.appdetail.AppDetailFragment;
import master.app.screentime.modules.appdetail.BaseAppDetailViewModel;
import master.app.screentime.modules.screentime.widget.TouchableScrollView;

public abstract class AppDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppDetailItemBinding appInfoLayout;

  @NonNull
  public final TextView appNameText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final View clickBlocker;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final RelativeLayout layoutAddLimitTitle;

  @NonNull
  public final LinearLayout limitListLayout;

  @NonNull
  public final LinearLayout layoutLimitsRoot;

  @NonNull
  public final UsageDiagramBinding dailyReportLayout;

  @NonNull
  public final TouchableScrollView scroll;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView addLimitButton;

  @Bindable
  protected AppDetailFragment mFragment;

  @Bindable
  protected BaseAppDetailViewModel mViewModel;

  protected AppDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, AppDetailItemBinding appInfoLayout,
      TextView appNameText, ImageView backButton, View clickBlocker, FrameLayout layoutAd, RelativeLayout layoutAddLimitTitle,
      LinearLayout limitListLayout, LinearLayout layoutLimitsRoot, UsageDiagramBinding dailyReportLayout, TouchableScrollView scroll,
      TextView summaryText, TextView addLimitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appInfoLayout = appInfoLayout;
    // Registering the included header binding makes this binding its container, so rebind requests
    // from the child are routed through this parent instead of being scheduled on their own.
    setContainedBinding(this.appInfoLayout);
    this.appNameText = appNameText;
    this.backButton = backButton;
    this.clickBlocker = clickBlocker;
    this.layoutAd = layoutAd;
    this.layoutAddLimitTitle = layoutAddLimitTitle;
    this.limitListLayout = limitListLayout;
    this.layoutLimitsRoot = layoutLimitsRoot;
    this.dailyReportLayout = dailyReportLayout;
    // The usage diagram gets the same container registration as the header above.
    setContainedBinding(this.dailyReportLayout);
    this.scroll = scroll;
    this.summaryText = summaryText;
    this.addLimitButton = addLimitButton;
  }

  public abstract void setFragment(@Nullable AppDetailFragment fragment);

  /**
   * Both setters take null; what a null fragment or view model does to the screen is left to the
   * subclass.
   */
  public abstract void setViewModel(@Nullable BaseAppDetailViewModel viewModel);

  @NonNull
  public static AppDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding generated for fragment_app_detail, typed as this class.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_app_detail, root, attachToRoot, component);
  }
}
