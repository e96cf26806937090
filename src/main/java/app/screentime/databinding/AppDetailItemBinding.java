/*
 * Declares the binding for one app-information row: an icon and title, plus age rating, category
 * and developer texts inside a clickable container. It carries four bindable variables, whose
 * setters subclasses implement: the app record, a label, an icon drawable and the owning fragment.
 */
package app.screentime.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.database.AppInfoResult;
import master.app.screentime.modules.appdetail.AppDetailFragment;

public abstract class AppDetailItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView ageRatingView;

  @NonNull
  public final TextView categoryView;

  @NonNull
  public final TextView developerView;

  @NonNull
  public final RelativeLayout container;

  /**
   * The record supplies the three secondary texts, while the title text comes from mLabel rather
   * than from the record.
   */
  @Bindable
  protected AppInfoResult mItem;

  @Bindable
  protected CharSequence mLabel;

  @Bindable
  protected Drawable mIcon;

  @Bindable
  protected AppDetailFragment mFragment;

  protected AppDetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconView,
      TextView titleView, TextView ageRatingView, TextView categoryView, TextView developerView,
      RelativeLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.titleView = titleView;
    this.ageRatingView = ageRatingView;
    this.categoryView = categoryView;
    this.developerView = developerView;
    this.container = container;
  }

  /**
   * Each setter accepts null; the implementation decides which views a null value clears.
   */
  public abstract void setItem(@Nullable AppInfoResult item);

  public abstract void setLabel(@Nullable CharSequence label);

  public abstract void setIcon(@Nullable Drawable icon);

  public abstract void setFragment(@Nullable AppDetailFragment fragment);
}
