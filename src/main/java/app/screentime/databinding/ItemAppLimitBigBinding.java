/*
 * Declares the larger app-limit row binding for R.layout.item_app_limit_big. It keeps an arrow
 * icon, a percent bar view and duration and description texts. Its bindable state is an AppLimit
 * record, a percent as a nullable Float, a nullable Boolean visibility flag and an item click
 * listener, each set through an abstract setter. The inflate overloads pass the layout id to
 * ViewDataBinding.inflateInternal; the three-argument form uses the default binding component.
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

import master.app.screentime.R;
import master.app.screentime.database.AppLimit;

public abstract class ItemAppLimitBigBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final View percentBar;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView descriptionText;

  @Bindable
  protected AppLimit mUsage;

  /**
   * Percent and visibility are boxed types, so null is a valid state distinct from 0 and false.
   */
  @Bindable
  protected Float mPercent;

  @Bindable
  protected Boolean mVisible;

  @Bindable
  protected View.OnClickListener mItemClickListener;

  protected ItemAppLimitBigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowIcon, View percentBar, View usageBarTrack, TextView durationText, TextView descriptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIcon = arrowIcon;
    this.percentBar = percentBar;
    this.durationText = durationText;
    this.descriptionText = descriptionText;
  }

  public abstract void setUsage(@Nullable AppLimit usage);

  public abstract void setPercent(@Nullable Float percent);

  public abstract void setItemClickListener(@Nullable View.OnClickListener itemClickListener);

  public abstract void setVisible(@Nullable Boolean visible);

  @NonNull
  public static ItemAppLimitBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless the app has set one through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAppLimitBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_app_limit_big, root, attachToRoot, component);
  }
}
