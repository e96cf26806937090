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
  public final View usageBar;

  @NonNull
  public final View usageBarTrack;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView limitText;

  @Bindable
  protected AppLimit mLockItem;

  @Bindable
  protected Float mLimit;

  @Bindable
  protected Boolean mChecked;

  @Bindable
  protected View.OnClickListener mClickListener;

  protected ItemAppLimitBigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView appIcon, View usageBar, View usageBarTrack, TextView nameText, TextView limitText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.usageBar = usageBar;
    this.usageBarTrack = usageBarTrack;
    this.nameText = nameText;
    this.limitText = limitText;
  }

  public abstract void setLockItem(@Nullable AppLimit lockItem);

  public abstract void setLimit(@Nullable Float limit);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  public abstract void setChecked(@Nullable Boolean checked);

  @NonNull
  public static ItemAppLimitBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAppLimitBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_app_limit_big, root, attachToRoot, component);
  }
}
