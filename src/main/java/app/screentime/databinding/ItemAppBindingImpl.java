/*
 * Binds one app-list row. Each setter stores its value, sets one dirty bit and requests a rebind;
 * executeBindings then takes a copy of the bits and pushes only the changed values into the views.
 * The bits are 0x1 for the click listener, 0x2 for the title, 0x4 for the checked state and 0x8
 * for the image URL, while 0x10 means everything, so each view update tests its own bit together
 * with 0x10. The view tree has no id lookups or includes: mapBindings fills four slots, with the
 * root layout at 0 and the three child views at 1 to 3.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import master.app.screentime.modules.lock.choose.ChooseAppBindingAdapters;
import master.app.screentime.widget.CheckedImageView;

public class ItemAppBindingImpl extends ItemAppBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout rootLayout;

  private long dirtyFlags;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public ItemAppBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ItemAppBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CheckedImageView) bindings[1]
        , (ImageView) bindings[2]
        , (TextView) bindings[3]
        );
    // The binding component must be non-null and provide ChooseAppBindingAdapters; otherwise
    // construction fails with an exception before anything is bound.
    this.ensureBindingComponentIsNotNull(ChooseAppBindingAdapters.class);
    this.dirtyFlags = -1L;
    this.checkedIcon.setTag(null);
    this.icon.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    // Overwrites the -1 set above with 0x10, so the first pass updates all four views.
    this.invalidateAll();
  }

  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing in this layout is observed, so no field change is ever handled.
    return false;
  }

  public void setImageUrl(String ImageUrl) {
    this.mImageUrl = ImageUrl;
    synchronized(this) {
      this.dirtyFlags |= 0x8L;
    }
    // The id passed to notifyPropertyChanged is the same id that setVariable uses for this value;
    // the other setters follow the same pattern.
    notifyPropertyChanged(39);
    super.requestRebind();
  }
  public void setTitle(String Title) {
    this.mTitle = Title;
    synchronized(this) {
      this.dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  public void setChecked(boolean Checked) {
    this.mChecked = Checked;
    synchronized(this) {
      this.dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }
  public void setClickListener(View.OnClickListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized(this) {
      this.dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // The ids are 39 for the image URL, 3 for the title, 16 for checked and 17 for the click
    // listener; any other id returns false. For id 16 the value is unboxed, so it must be a
    // non-null Boolean.
    if (39 == variableId) {
      setImageUrl((String) variable);
    }
    else if (3 == variableId) {
      setTitle((String) variable);
    }
    else if (16 == variableId) {
      setChecked((Boolean) variable);
    }
    else if (17 == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The bits are copied and cleared under the lock; a setter running during the pass sets its
      // bit again for the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // The values are read after the bits are copied, so a pass may already show a value whose bit
    // is still set; the next pass then repeats that update.
    java.lang.String title = this.mTitle;
    boolean checked = this.mChecked;
    android.view.View.OnClickListener clickListener = this.mClickListener;
    java.lang.String imageUrl = this.mImageUrl;

    // Example: after setChecked only 0x4 is set. 0x4 & 0x14 is nonzero, while 0x4 & 0x18, 0x4 &
    // 0x11 and 0x4 & 0x12 are all zero, so only the check icon changes.
    if ((dirtyFlags & 0x14L) != 0) {
      this.checkedIcon.setChecked(checked);
    }
    if ((dirtyFlags & 0x18L) != 0) {
      // The icon is loaded by the adapter supplied through the binding component
      this.mBindingComponent.getLockChooseModel().loadAppIcon(this.icon, imageUrl);
    }
    if ((dirtyFlags & 0x11L) != 0) {
      // A null listener clears the row's click listener.
      this.rootLayout.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x12L) != 0) {
      TextViewBindingAdapter.setText(this.title, title);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    // There are no nested bindings, so only this binding's own mask counts.
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x10L;
    }
    requestRebind();
  }
}
