package app.screentime.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.modules.screentime.ScreenTimeFragment;
import master.app.screentime.modules.screentime.ScreenTimeViewModel;
import master.app.screentime.modules.screentime.widget.TouchableScrollView;

public abstract class ScreenTimeBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final View clickBlocker;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final RadioGroup group;

  @NonNull
  public final UsageDiagramBinding footer;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TouchableScrollView scroll;

  @NonNull
  public final TextView footerText;

  @Bindable
  protected ScreenTimeFragment mFragment;

  @Bindable
  protected ScreenTimeViewModel mViewModel;

  protected ScreenTimeFragment fragment;

  protected ScreenTimeViewModel viewModel;

  protected ScreenTimeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView,
      View clickBlocker, FrameLayout frame, RadioGroup group, RadioButton radioByDay, RadioButton radioByWeek,
      UsageDiagramBinding footer, LinearLayout content, TouchableScrollView scroll, TextView extraText,
      TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.clickBlocker = clickBlocker;
    this.frame = frame;
    this.layoutAd = frame;
    this.group = group;
    this.footer = footer;
    setContainedBinding(this.footer);
    this.content = content;
    this.scroll = scroll;
    this.footerText = footerText;
  }

  public abstract void setFragment(@Nullable ScreenTimeFragment fragment);

  public abstract void setViewModel(@Nullable ScreenTimeViewModel viewModel);
}
