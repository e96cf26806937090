/*
 * Declares the abstract data-binding class for the category detail screen. It holds final
 * references to the screen's buttons, text views, containers and the included diagram binding,
 * plus protected storage for five bound variables: title, position, fragment, view model and
 * pinned. The getters read that storage, and the abstract setters are left to a subclass that
 * marks views dirty and rebinds. The static inflate methods build an instance from
 * R.layout.fragment_category_detail_plus through ViewDataBinding.inflateInternal.
 */
package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.R;
import master.app.screentime.modules.categorydetail.BaseCategoryDetailPlusViewModel;
import master.app.screentime.modules.categorydetail.CategoryDetailPlusFragment;
import master.app.screentime.modules.screentime.widget.TouchableScrollView;

public abstract class CategoryDetailPlusBinding extends ViewDataBinding {
  public final TextView btnAddLimit;

  public final ImageView btnBack;

  public final View clickBlocker;

  public final FrameLayout adLayout;

  public final LinearLayout layoutApps;

  public final LinearLayout layoutAppLimits;

  public final LinearLayout layoutLimitsRoot;

  public final ScreenTimeDiagramsBinding dailyReportDetail;

  public final TextView titleText;

  public final TextView timeText;

  protected String title;

  protected int position;

  protected CategoryDetailPlusFragment fragment;

  protected BaseCategoryDetailPlusViewModel viewModel;

  /**
   * A Boolean, so it may be null; the implementation unboxes null to false before using it.
   */
  protected Boolean pinned;

  /**
   * Holds the same FrameLayout as adLayout, because the constructor assigns its one adLayout
   * argument to both fields.
   */
  public final FrameLayout layoutAd;

  protected CategoryDetailPlusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAddLimit, ImageView btnBack, View clickBlocker, FrameLayout adLayout,
      LinearLayout layoutApps, LinearLayout layoutAppLimits, LinearLayout layoutLimitsRoot,
      ScreenTimeDiagramsBinding dailyReportDetail, TouchableScrollView scroll, TextView titleText,
      TextView timeText) {
    // _localFieldCount tells the base class how many observable sources (LiveData or included
    // bindings) the subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddLimit = btnAddLimit;
    this.btnBack = btnBack;
    this.clickBlocker = clickBlocker;
    this.adLayout = adLayout;
    this.layoutAd = adLayout;
    this.layoutApps = layoutApps;
    this.layoutAppLimits = layoutAppLimits;
    this.layoutLimitsRoot = layoutLimitsRoot;
    this.dailyReportDetail = dailyReportDetail;
    // Marking the diagram include as contained ties its rebinds to this outer binding, so the two
    // update together.
    setContainedBinding(this.dailyReportDetail);
    this.titleText = titleText;
    this.timeText = timeText;
  }

  public String getTitle() { return title; }

  public int getPosition() { return position; }

  public CategoryDetailPlusFragment getFragment() { return fragment; }

  public BaseCategoryDetailPlusViewModel getViewModel() { return viewModel; }

  public Boolean getPinned() { return pinned; }

  public abstract void setTitle(String title);

  public abstract void setPosition(int position);

  public abstract void setFragment(CategoryDetailPlusFragment fragment);

  public abstract void setViewModel(BaseCategoryDetailPlusViewModel viewModel);

  public abstract void setPinned(Boolean pinned);

  public static CategoryDetailPlusBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates to the overload below, using the default DataBindingComponent held by
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CategoryDetailPlusBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates the fragment_category_detail_plus layout into root (attaching only
    // when attachToRoot is true) and returns the binding created for it.
    return ViewDataBinding.<CategoryDetailPlusBinding>inflateInternal(inflater, R.layout.fragment_category_detail_plus, root, attachToRoot, component);
  }
}
