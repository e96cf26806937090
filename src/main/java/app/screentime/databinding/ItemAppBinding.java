/*
 * Declares the app-list row binding for R.layout.item_app: a check icon, an app icon and a title
 * view, plus four bindable values (image URL, title, checked state and click listener). The values
 * live in protected fields. The concrete subclass writes them through the abstract setters and
 * reads them when it binds. The single inflate method passes the layout id and a caller-supplied
 * component to ViewDataBinding.inflateInternal.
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
import androidx.databinding.ViewDataBinding;

import master.app.screentime.R;
import master.app.screentime.widget.CheckedImageView;

public abstract class ItemAppBinding extends ViewDataBinding {
  @NonNull
  public final CheckedImageView checkedIcon;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * The bindable fields are written only by the setters. Until then the strings and the listener
   * are null and mChecked is false.
   */
  @Bindable
  protected String mImageUrl;

  @Bindable
  protected String mTitle;

  @Bindable
  protected boolean mChecked;

  @Bindable
  protected View.OnClickListener mClickListener;

  protected ItemAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckedImageView checkedIcon, ImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkedIcon = checkedIcon;
    this.icon = icon;
    this.title = title;
  }

  public abstract void setImageUrl(@Nullable String imageUrl);

  public abstract void setTitle(@Nullable String title);

  public abstract void setChecked(boolean checked);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @NonNull
  @Deprecated
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_app, root, attachToRoot, component);
  }
}
