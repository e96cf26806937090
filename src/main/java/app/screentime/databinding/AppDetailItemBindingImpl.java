/*
 * Binds an app-information row to its views. Each setter sets its own dirty bit and requests a
 * rebind, and executeBindings applies only the parts whose bits are set. The icon, label and
 * record each drive their own views, while the fragment is read only when the container is
 * clicked, and it then receives the category view. A full invalidation, bit 16, is part of every
 * mask, so the first pass after construction fills every view and attaches the click listener.
 */
package app.screentime.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.screentime.databinding.listeners.IndexedClickListener;
import master.app.screentime.database.AppInfoResult;
import master.app.screentime.modules.appdetail.AppDetailBindingAdapters;
import master.app.screentime.modules.appdetail.AppDetailFragment;

public class AppDetailItemBindingImpl extends AppDetailItemBinding implements IndexedClickListener.ItemClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final LinearLayout mRootLayout;

  @NonNull
  private final View.OnClickListener mCallback1;

  /**
   * Bits: 1 icon, 2 label, 4 item, 8 fragment, 16 full rebind. The -1 start value is overwritten
   * by invalidateAll in the constructor.
   */
  private long mDirtyFlags = -1L;

  public AppDetailItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private AppDetailItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    // Slot order differs from the parameter order: ageRatingView comes from slot 5, categoryView
    // from 4, developerView from 6 and container from 3. Any change to the layout's slots must be
    // mirrored here.
    super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[6], (RelativeLayout) bindings[3]);

    this.iconView.setTag(null);
    this.titleView.setTag(null);
    this.ageRatingView.setTag(null);
    this.categoryView.setTag(null);
    this.developerView.setTag(null);
    this.container.setTag(null);
    this.mRootLayout = (LinearLayout) bindings[0];
    this.mRootLayout.setTag(null);

    setRootTag(root);
    // A single listener serves only the container, so onItemClick ignores sourceId.
    this.mCallback1 = new IndexedClickListener(this, 1);

    this.invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @NonNull Object object, int fieldId) {
    return false;
  }

  @Override
  public void setItem(@Nullable AppInfoResult Item) {
    this.mItem = Item;

    synchronized (this) {
      this.mDirtyFlags |= 4L;
    }

    this.notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setLabel(@Nullable CharSequence Label) {
    this.mLabel = Label;

    synchronized (this) {
      this.mDirtyFlags |= 2L;
    }

    this.notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public void setIcon(@Nullable Drawable Icon) {
    this.mIcon = Icon;

    synchronized (this) {
      this.mDirtyFlags |= 1L;
    }

    this.notifyPropertyChanged(32);
    super.requestRebind();
  }

  @Override
  public void setFragment(@Nullable AppDetailFragment Fragment) {
    this.mFragment = Fragment;

    synchronized (this) {
      // Bit 8 is set, but no mask in executeBindings includes it, so a fragment change alone
      // updates no view; the click handler reads the new value when tapped.
      this.mDirtyFlags |= 8L;
    }

    this.notifyPropertyChanged(41);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (1 == variableId) {
      setItem((AppInfoResult) variable);
    } else if (3 == variableId) {
      setLabel((CharSequence) variable);
    } else if (32 == variableId) {
      setIcon((Drawable) variable);
    } else if (41 == variableId) {
      setFragment((AppDetailFragment) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void onItemClick(int sourceId, @Nullable View view) {
    AppDetailFragment fragment = this.mFragment;
    boolean isAttached = fragment != null;
    // A null fragment makes the click do nothing.
    if (isAttached) {
      fragment.onCategoryClicked(this.categoryView);
    }
  }

  @Override
  protected void executeBindings() {
    Drawable icon;
    CharSequence subtitle;
    String category;
    String value;
    long dirtyFlags;
    AppInfoResult item;
    CharSequence label;

    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }

    // Each mask combines a variable's bit with the full-rebind bit 16: 17 for the icon, 18 for the
    // label and 20 for the item. For example, after only setLabel the mask is 2, so only titleView
    // is rewritten.
    long dirtyFlag0 = dirtyFlags & 17L;

    long dirtyFlag1 = dirtyFlags & 18L;

    subtitle = null;
    category = null;
    value = null;

    long dirtyFlag2 = dirtyFlags & 20L;
    if (dirtyFlag2 != 0L) {
      item = this.mItem;
      // With a null item, the three texts stay null and are written as null text rather than left
      // showing the previous app.
      boolean isItemSet = item != null;
      if (isItemSet) {
        category = item.getCategoryDisplayName();
        subtitle = item.getAgeRating();
        value = item.getDeveloper();
      }
    }

    // The icon is read unconditionally but applied only when mask 17 matches.
    icon = this.mIcon;

    if (dirtyFlag1 != 0L) {
      label = this.mLabel;
    } else {
      label = null;
    }

    if (dirtyFlag0 != 0L) {
      AppDetailBindingAdapters.setIcon(this.iconView, icon);
    }

    if (dirtyFlag1 != 0L) {
      TextViewBindingAdapter.setText(this.titleView, label);
    }

    if (dirtyFlag2 != 0L) {
      TextViewBindingAdapter.setText(this.ageRatingView, subtitle);
      TextViewBindingAdapter.setText(this.categoryView, category);
      TextViewBindingAdapter.setText(this.developerView, value);
    }

    // Bit 16 is set only by invalidateAll, so the listener is attached on a full rebind and kept
    // afterwards.
    if ((dirtyFlags & 16L) != 0L) {
      this.container.setOnClickListener(this.mCallback1);
    }
  }

  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 16L;
    }

    this.requestRebind();
  }
}
