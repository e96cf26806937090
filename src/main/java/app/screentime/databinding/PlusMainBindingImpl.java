/*
 * Concrete binding for the plus screen. Five click listeners, each tagged with an id, route taps
 * on the icons and texts to the presenter's navigation methods, and the plus-visible flag controls
 * whether the dim overlay and progress bar are shown. Setters mark dirty bits (1 for the
 * presenter, 2 for the flag, 4 for a full rebind) and then request a rebind. executeBindings
 * clears the mask under a lock and applies only what the bits call for, and listeners attached on
 * the full rebind read the presenter when clicked.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.billing.PlusMainFragment;
import app.screentime.databinding.listeners.IndexedClickListener;
import master.app.screentime.R;

public class PlusMainBindingImpl extends PlusMainBinding implements IndexedClickListener.ItemClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @NonNull
  private static final SparseIntArray sViewsWithIds;

  static {
    // Views reached by id land in slot 8 (the pager) and slot 9 (the pivot). Slots 0 to 7 are the
    // root, the header icon, the two page icons, two texts, the overlay and the progress bar.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view_pager, 8);
    sViewsWithIds.put(R.id.pivot, 9);
  }

  @NonNull
  private final ConstraintLayout mRootLayout;

  @NonNull
  private final ImageView mIconView;

  @NonNull
  private final TextView mLabelView;

  @NonNull
  private final TextView mValueView;

  @NonNull
  private final View.OnClickListener mCallback3;

  @NonNull
  private final View.OnClickListener mCallback4;

  @NonNull
  private final View.OnClickListener mCallback1;

  @NonNull
  private final View.OnClickListener mCallback2;

  @NonNull
  private final View.OnClickListener mCallback5;

  private long mDirtyFlags = -1L;

  public PlusMainBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private PlusMainBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    super(bindingComponent, root, 0, (View) bindings[6], (ImageView) bindings[2], (ImageView) bindings[3], (View) bindings[9], (ProgressBar) bindings[7], (ViewPager2) bindings[8]);

    this.dimOverlay.setTag(null);
    this.iconFirst.setTag(null);
    this.iconSecond.setTag(null);
    this.mRootLayout = (ConstraintLayout) bindings[0];
    this.mRootLayout.setTag(null);
    this.mIconView = (ImageView) bindings[1];
    this.mIconView.setTag(null);
    this.mLabelView = (TextView) bindings[4];
    this.mLabelView.setTag(null);
    this.mValueView = (TextView) bindings[5];
    this.mValueView.setTag(null);
    this.progressBar.setTag(null);

    setRootTag(root);
    // Callback ids map to actions in onItemClick: 1 returns to the main activity, 2 and 4 show the
    // first page, and 3 and 5 show the second.
    this.mCallback3 = new IndexedClickListener(this, 3);
    this.mCallback4 = new IndexedClickListener(this, 4);
    this.mCallback1 = new IndexedClickListener(this, 1);
    this.mCallback2 = new IndexedClickListener(this, 2);
    this.mCallback5 = new IndexedClickListener(this, 5);

    this.invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @NonNull Object object, int fieldId) {
    return false;
  }

  @Override
  public void setPresenter(@Nullable PlusMainFragment Presenter) {
    this.mPresenter = Presenter;

    synchronized (this) {
      this.mDirtyFlags |= 1L;
    }

    this.notifyPropertyChanged(41);
    super.requestRebind();
  }

  @Override
  public void setPlusVisible(boolean PlusVisible) {
    this.mPlusVisible = PlusVisible;

    synchronized (this) {
      this.mDirtyFlags |= 2L;
    }

    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only the presenter is reachable by variable id 41; the plus-visible flag can be set only
    // through its typed setter.
    if (41 == variableId) {
      setPresenter((PlusMainFragment) variable);
      return true;
    }
    return false;
  }

  @Override
  public final void onItemClick(int sourceId, @Nullable View view) {
    // Each case ignores the click while no presenter is set.
    switch (sourceId) {
    case 1:
      PlusMainFragment fragment = this.mPresenter;
      boolean isAttached = fragment != null;
      if (isAttached) {
        fragment.returnToMainActivity();
      }
      break;
    case 2:
      PlusMainFragment fragment2 = this.mPresenter;
      boolean isAttached2 = fragment2 != null;
      if (isAttached2) {
        fragment2.showFirstPage();
      }
      break;
    case 3:
      PlusMainFragment fragment3 = this.mPresenter;
      boolean isAttached3 = fragment3 != null;
      if (isAttached3) {
        fragment3.showSecondPage();
      }
      break;
    case 4:
      PlusMainFragment fragment4 = this.mPresenter;
      boolean isAttached4 = fragment4 != null;
      if (isAttached4) {
        fragment4.showFirstPage();
      }
      break;
    case 5:
      PlusMainFragment fragment5 = this.mPresenter;
      boolean isAttached5 = fragment5 != null;
      if (isAttached5) {
        fragment5.showSecondPage();
      }
      break;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    int value0;
    int value1;

    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }

    boolean isPlusVisible = this.mPlusVisible;

    // overlay and progress bar are made invisible unless plus is visible
    long dirtyFlag0 = dirtyFlags & 6L;
    if (dirtyFlag0 != 0L) {
      if (dirtyFlag0 != 0L) {
        dirtyFlags |= isPlusVisible ? 16L : 8L;
      }
      // 0 and 4 are View.VISIBLE and View.INVISIBLE, so a false flag hides both views but keeps
      // their layout space. For example, setPlusVisible(false) sets mask 2, 2 & 6 is non-zero, and
      // both views get 4.
      value0 = isPlusVisible ? 0 : 4;
      value1 = value0;
    } else {
      // This value is not applied, because the same mask test guards the setVisibility calls
      // below.
      value1 = 0;
    }

    if ((dirtyFlags & 6L) != 0L) {
      this.dimOverlay.setVisibility(value1);
      this.progressBar.setVisibility(value1);
    }

    long dirtyFlag2 = dirtyFlags & 4L;
    // Mask 4 is set only by invalidateAll, so listeners are attached on the first full binding
    // after construction and after any later invalidateAll.
    if (dirtyFlag2 != 0L) {
      this.iconFirst.setOnClickListener(this.mCallback2);
      this.iconSecond.setOnClickListener(this.mCallback3);
      this.mIconView.setOnClickListener(this.mCallback1);
      this.mLabelView.setOnClickListener(this.mCallback4);
      this.mValueView.setOnClickListener(this.mCallback5);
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
      this.mDirtyFlags = 4L;
    }

    this.requestRebind();
  }
}
