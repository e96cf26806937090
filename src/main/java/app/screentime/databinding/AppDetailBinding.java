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
  public final AppDetailItemBinding header;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final RelativeLayout layoutA;

  @NonNull
  public final LinearLayout layoutB;

  @NonNull
  public final LinearLayout layoutC;

  @NonNull
  public final UsageDiagramBinding footer;

  @NonNull
  public final TouchableScrollView scroll;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @Bindable
  protected AppDetailFragment mFragment;

  @Bindable
  protected BaseAppDetailViewModel mViewModel;

  protected AppDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, AppDetailItemBinding header,
      TextView titleView, ImageView iconView, View divider, FrameLayout frame, RelativeLayout layoutA,
      LinearLayout layoutB, LinearLayout layoutC, UsageDiagramBinding footer, TouchableScrollView scroll,
      TextView titleText, TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    setContainedBinding(this.header);
    this.titleView = titleView;
    this.iconView = iconView;
    this.divider = divider;
    this.frame = frame;
    this.layoutA = layoutA;
    this.layoutB = layoutB;
    this.layoutC = layoutC;
    this.footer = footer;
    setContainedBinding(this.footer);
    this.scroll = scroll;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  public abstract void setFragment(@Nullable AppDetailFragment fragment);

  public abstract void setViewModel(@Nullable BaseAppDetailViewModel viewModel);

  @NonNull
  public static AppDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_app_detail, root, attachToRoot, component);
  }
}
