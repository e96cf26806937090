/*
 * Binds the category-choosing screen. The primary button's label follows the selectable flag, the
 * progress bar follows the view model's loading LiveData, and the two buttons forward clicks to
 * the fragment. Each setter stores its value, ORs a bit into dirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits and updates only the views whose inputs
 * changed. The bits are 0x1 for the loading LiveData, 0x2 for the fragment, 0x4 for selectable,
 * 0x8 for the view model and 0x10 for a full refresh.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.screentime.databinding.listeners.IndexedClickListener;
import master.app.screentime.R;
import master.app.screentime.modules.lock.choose.CategoryChooseFragment;
import master.app.screentime.modules.lock.choose.CategoryChooseViewModel;

/**
 * Acts as the ItemClickCallback for both button listeners, so one method handles every click and
 * tells them apart by source id.
 */
public class ChooseCategoryBindingImpl extends ChooseCategoryBinding implements IndexedClickListener.ItemClickCallback {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final FrameLayout frameLayout;

  @NonNull
  private final ProgressBar progressBar;

  @Nullable
  private final android.view.View.OnClickListener callback1;

  @Nullable
  private final android.view.View.OnClickListener callback2;

  /**
   * Pending-change bits, read and written only under synchronized(this), so a setter on another
   * thread cannot lose a bit while executeBindings is clearing them.
   */
  private long dirtyFlags;

  static {
    sIncludes = null;
    // Views with no binding expression are located by id: recyclerView goes into slot 4 and
    // titleChooseApp into slot 5 of the six-slot bindings array.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recyclerView, 4);
    sViewsWithIds.put(R.id.titleChooseApp, 5);
  }

  public ChooseCategoryBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree once and fills a six-entry array, with the FrameLayout in
    // slot 0.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ChooseCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        , (RecyclerView) bindings[4]
        , (TextView) bindings[5]
        );
    // -1L marks every bit dirty during construction; invalidateAll at the end replaces it with
    // 0x10.
    this.dirtyFlags = -1L;
    this.primaryButton.setTag(null);
    this.secondaryButton.setTag(null);
    this.frameLayout = (FrameLayout) bindings[0];
    this.frameLayout.setTag(null);
    this.progressBar = (ProgressBar) bindings[1];
    this.progressBar.setTag(null);
    setRootTag(root);
    // Listener source ids must match the cases in onItemClick: id 1 leads to goBack and id 2 leads
    // to submitSelection.
    this.callback1 = new IndexedClickListener(this, 1);
    this.callback2 = new IndexedClickListener(this, 2);
    // Schedules the first full bind, which also attaches the click listeners, because those are
    // set only when bit 0x10 is present.
    this.invalidateAll();
  }

  /**
   * Local field 0 is the only observed field: the loading LiveData registered in executeBindings.
   * Any other id is not observed and reports no change.
   */
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeLoading((LiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  /**
   * A notice with fieldId 0 sets bit 0x1 and returns true so a rebind is scheduled; other field
   * ids are ignored.
   */
  private boolean onChangeLoading(LiveData<Boolean> loading, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  /**
   * Example: setSelectable(true) sets 0x4. In executeBindings, 0x4 & 0x14 is non-zero, so the
   * label becomes btn_next. 0x4 & 0x19 is zero, so the progress bar is left alone.
   */
  public void setSelectable(boolean Selectable) {
    this.selectable = Selectable;
    synchronized(this) {
      this.dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(19);
    super.requestRebind();
  }
  /**
   * The fragment is read when a button is clicked, not in executeBindings. Its bit 0x2 therefore
   * triggers no view update, and a new fragment takes effect from the next click.
   */
  public void setFragment(CategoryChooseFragment Fragment) {
    this.fragment = Fragment;
    synchronized(this) {
      this.dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(41);
    super.requestRebind();
  }
  /**
   * Bit 0x8 falls within mask 0x19, so a new view model makes executeBindings fetch its loading
   * LiveData again and move the observer to it.
   */
  public void setViewModel(CategoryChooseViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      this.dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(52);
    super.requestRebind();
  }

  /**
   * Returns false for any id other than 19, 41 or 52, telling the caller the variable does not
   * belong to this layout. The casts throw if a value of the wrong type is passed.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (19 == variableId) {
      setSelectable((Boolean) variable);
    }
    else if (41 == variableId) {
      setFragment((CategoryChooseFragment) variable);
    }
    else if (52 == variableId) {
      setViewModel((CategoryChooseViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * A null fragment turns either click into a no-op instead of a failure.
   */
  @Override
  public final void onItemClick(int sourceId, View callbackArg_0) {
    switch(sourceId) {
      case 1: {
        CategoryChooseFragment fragment = this.fragment;
        boolean fragmentNotNull = (fragment) != (null);
        if (fragmentNotNull) {
          fragment.goBack();
        }
        break;
      }
      case 2: {
        CategoryChooseFragment fragment2 = this.fragment;
        boolean fragmentNotNull2 = (fragment2) != (null);
        if (fragmentNotNull2) {
          fragment2.submitSelection();
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    // Copying and zeroing the flags in one locked step means a setter that runs during this pass
    // marks a fresh bit and gets its own rebind.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean vmLoading = false;
    boolean selectable = this.selectable;
    CategoryChooseViewModel viewModel = this.viewModel;
    java.lang.String primaryButtonSelectableBtnAddBtnNext = null;
    int vmLoadingViewVISIBLEViewGONE = 0;
    LiveData<Boolean> vmLoadingData = null;
    Boolean vmLoadingGetValue = null;

    // Mask 0x14 is the selectable bit plus the full-refresh bit.
    if ((dirtyFlags & 0x14L) != 0) {
      if((dirtyFlags & 0x14L) != 0) {
            if(selectable) {
                  dirtyFlags |= 0x100L;
            }
            else {
                  dirtyFlags |= 0x80L;
            }
      }
      if(selectable) {
            primaryButtonSelectableBtnAddBtnNext = primaryButton.getResources().getString(R.string.btn_next);
      }
      else {
            primaryButtonSelectableBtnAddBtnNext = primaryButton.getResources().getString(R.string.btn_add);
      }
    }
    // Mask 0x19 covers the loading LiveData, the view model and a full refresh. With no view
    // model, or a null LiveData value, safeUnbox yields false and the bar becomes GONE; a value of
    // true gives VISIBLE.
    if ((dirtyFlags & 0x19L) != 0) {
      vmLoadingData = viewModel != null ? viewModel.getLoadingState() : null;
      // Registering in slot 0 moves the observer to the current LiveData, or drops it when null,
      // so onFieldChange hears about later loading changes.
      updateLiveDataRegistration(0, vmLoadingData);
      vmLoadingGetValue = vmLoadingData != null ? vmLoadingData.getValue() : null;
      vmLoading = ViewDataBinding.safeUnbox(vmLoadingGetValue);
      if((dirtyFlags & 0x19L) != 0) {
            if(vmLoading) {
                  dirtyFlags |= 0x40L;
            }
            else {
                  dirtyFlags |= 0x20L;
            }
      }
      vmLoadingViewVISIBLEViewGONE = vmLoading ? View.VISIBLE : View.GONE;
    }
    // Listeners are set only on a full refresh because they are fixed at construction.
    if ((dirtyFlags & 0x10L) != 0) {
      this.primaryButton.setOnClickListener(callback2);
      this.secondaryButton.setOnClickListener(callback1);
    }
    if ((dirtyFlags & 0x14L) != 0) {
      TextViewBindingAdapter.setText(this.primaryButton, primaryButtonSelectableBtnAddBtnNext);
    }
    if ((dirtyFlags & 0x19L) != 0) {
      this.progressBar.setVisibility(vmLoadingViewVISIBLEViewGONE);
    }
  }

  @Override
  public boolean hasPendingBindings() {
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
