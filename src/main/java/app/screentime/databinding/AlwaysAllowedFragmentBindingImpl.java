/*
 * Concrete binding for the always-allowed screen. It maps the inflated layout into five slots,
 * wires the previous button to the fragment's goBack and the next button to its openAppChooser,
 * and tracks pending work in a dirty-bit mask. Setting the fragment only marks bit 1 and requests
 * a rebind, while executeBindings attaches listeners only when bit 2, the full-invalidation bit,
 * is set. Each click looks up mFragment at click time, so a fragment set after binding is still
 * reached without re-attaching listeners.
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
import androidx.recyclerview.widget.RecyclerView;

import app.screentime.databinding.listeners.IndexedClickListener;
import master.app.screentime.R;
import master.app.screentime.modules.settings.allowed.AlwaysAllowedFragment;

public class AlwaysAllowedFragmentBindingImpl extends AlwaysAllowedFragmentBinding implements IndexedClickListener.ItemClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @NonNull
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps view ids to their slot in the array that mapBindings fills: recyclerView goes to slot 3
    // and textCategoryName to slot 4. Slots 0 to 2 hold the root and the two buttons.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recyclerView, 3);
    sViewsWithIds.put(R.id.textCategoryName, 4);
  }

  @NonNull
  private final ConstraintLayout mRootLayout;

  @NonNull
  private final View.OnClickListener mCallback2;

  @NonNull
  private final View.OnClickListener mCallback1;

  /**
   * Bit 1 marks a changed fragment and bit 2 a full rebind; the constructor's invalidateAll
   * replaces the initial -1 with 2.
   */
  private long mDirtyFlags = -1L;

  public AlwaysAllowedFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private AlwaysAllowedFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[2], (RecyclerView) bindings[3], (TextView) bindings[4]);

    this.prevButton.setTag(null);
    this.nextButton.setTag(null);
    this.mRootLayout = (ConstraintLayout) bindings[0];
    this.mRootLayout.setTag(null);

    setRootTag(root);
    // The ids given to each listener are the sourceId values that onItemClick switches on: 1 for
    // going back, 2 for the app chooser.
    this.mCallback2 = new IndexedClickListener(this, 2);
    this.mCallback1 = new IndexedClickListener(this, 1);

    this.invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @NonNull Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only variable id 41 is accepted; any other id returns false, so the caller knows the
    // variable does not belong to this layout.
    if (41 == variableId) {
      setFragment((AlwaysAllowedFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFragment(@Nullable AlwaysAllowedFragment Fragment) {
    this.mFragment = Fragment;

    // The flag update is synchronized because executeBindings reads and clears the mask under the
    // same lock.
    synchronized (this) {
      this.mDirtyFlags |= 1L;
    }

    this.notifyPropertyChanged(41);
    super.requestRebind();
  }

  @Override
  public final void onItemClick(int sourceId, @Nullable View view) {
    switch (sourceId) {
    case 1:
      AlwaysAllowedFragment fragment = this.mFragment;
      // A click before any fragment is set, or after it is set to null, does nothing.
      boolean isAttached = fragment != null;
      if (isAttached) {
        fragment.goBack();
      }
      break;
    case 2:
      AlwaysAllowedFragment fragment2 = this.mFragment;
      boolean isAttached2 = fragment2 != null;
      if (isAttached2) {
        fragment2.openAppChooser();
      }
      break;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;

    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }

    // click listeners are attached only on the initial full binding
    long dirtyFlag2 = dirtyFlags & 2L;
    if (dirtyFlag2 != 0L) {
      this.prevButton.setOnClickListener(this.mCallback1);
      this.nextButton.setOnClickListener(this.mCallback2);
    }
  }

  /**
   * Any set bit counts, so a fragment change reports pending work even though executeBindings
   * updates no view for it.
   */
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
      this.mDirtyFlags = 2L;
    }

    this.requestRebind();
  }
}
