/*
 * Implements the app-chooser binding. Setters and LiveData changes set dirty bits, and
 * executeBindings reads and clears them under the lock, then updates only the views those bits
 * affect. The selectable flag picks the primary button's text, the view model's loading LiveData
 * shows or hides the progress bar, and its item-count LiveData enables the primary button only
 * when the count is above zero. Both buttons get indexed click listeners whose ids route back to
 * onItemClick, which calls into the current fragment. LiveData changes reach onFieldChange only
 * after executeBindings has registered them under local ids 0 and 1.
 */
package app.screentime.databinding;

import android.content.res.Resources;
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
import master.app.screentime.modules.lock.choose.AppChooseFragment;
import master.app.screentime.modules.lock.choose.AppListViewModel;

public class ChooseAppBindingImpl extends ChooseAppBinding  implements IndexedClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView and title are found by resource id at slots 4 and 5; the root, progress
        // bar and both buttons come from binding tags at slots 0 to 3.
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.titleChooseApp, 5);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final ProgressBar mboundView1;
    // listeners
    private final View.OnClickListener mCallback2;

    private final View.OnClickListener mCallback1;

    public ChooseAppBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ChooseAppBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 2 reserves two observable slots: 0 for the loading LiveData and 1 for the item
        // count.
        super(bindingComponent, root, 2
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[5]
            );
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Id 2 goes on the primary button and id 1 on the secondary button; onItemClick switches
        // on these same ids.
        this.mCallback2 = new IndexedClickListener(this, 2);
        this.mCallback1 = new IndexedClickListener(this, 1);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Every mask in executeBindings includes 0x20, so invalidating recomputes all views
            // and also attaches the click listeners, which no other bit does.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateLiveDataRegistration calls in executeBindings: 0 is loading
        // and 1 is item count; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLoading((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeItemCount((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, meaning the whole value changed, sets the loading bit and returns true so a
     * rebind is scheduled; other field ids are ignored.
     */
    private boolean onChangeLoading(LiveData<Boolean> Loading, int fieldId) {
        // field id 0 means "all properties changed"
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeItemCount(LiveData<Integer> ItemCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void setSelectable(boolean Selectable) {
        this.selectable = Selectable;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setFragment(AppChooseFragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            // No mask in executeBindings includes 0x4, so a new fragment changes no view; the
            // click handler reads the field when the click happens.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setViewModel(AppListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (19 == variableId) {
            // setSelectable takes a primitive, so the Boolean cast here is unboxed and the
            // variable must be non-null.
            setSelectable((Boolean) variable);
        }
        else if (28 == variableId) {
            setFragment((AppChooseFragment) variable);
        }
        else if (52 == variableId) {
            setViewModel((AppListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

	@Override
	public final void onItemClick(int sourceId, View view) {
        switch(sourceId) {
            case 1:
        		// Source 1 is the secondary button, which asks the fragment to navigate back; with
        		// no fragment set the click does nothing.
        		AppChooseFragment onSecondaryClickFragment = this.fragment;
        		if (onSecondaryClickFragment != null) {
					onSecondaryClickFragment.navigateBack();
        		}
                break;
            case 2:
        		// Source 2 is the primary button, which asks the fragment to confirm the
        		// selection.
        		AppChooseFragment onPrimaryClickFragment = this.fragment;
        		if (onPrimaryClickFragment != null) {
					onPrimaryClickFragment.confirmSelection();
        		}
            	break;
            default:
            	break;
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean Selectable = this.selectable;
        AppListViewModel ViewModel = this.viewModel;
        Resources dSelectablePrimaryButtonResources = null;
        String dSelectableBtnAddBtnNext = null;
        int dViewModelLoadingVISIBLEGONE = 0;
        boolean dViewModelItemCountNullIntGtZero = false;

        // Mask 0x28 is selectable or invalidate-all: true picks R.string.btn_next and false picks
        // R.string.btn_add, read from the primary button's resources.
        if ((dirtyFlags & 0x28L) != 0) {
            if ((dirtyFlags & 0x28L) != 0) {
                if (Selectable) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if (Selectable) {

                    dSelectablePrimaryButtonResources = this.primaryButton.getResources();
                    dSelectableBtnAddBtnNext = dSelectablePrimaryButtonResources.getString(R.string.btn_next);
            }
            else {

                    dSelectablePrimaryButtonResources = this.primaryButton.getResources();
                    dSelectableBtnAddBtnNext = dSelectablePrimaryButtonResources.getString(R.string.btn_add);
            }
        }
        // Mask 0x33 covers either LiveData, the view model itself and invalidate-all, so a new
        // view model re-fetches both LiveData objects.
        if ((dirtyFlags & 0x33L) != 0) {

                if ((dirtyFlags & 0x31L) != 0) {

                        LiveData<Boolean> ViewModelLoading = ViewModel != null ? ViewModel.isLoading() : null;
                        // Re-registering under id 0 moves the observer to the current LiveData, or
                        // drops it when the view model or LiveData is null.
                        updateLiveDataRegistration(0, ViewModelLoading);

                        // A null view model, null LiveData or unset value all unbox to false, so
                        // the progress bar is hidden unless loading is TRUE.
                        boolean dViewModelLoadingNullBooleanFalse = safeUnbox(ViewModelLoading != null ? ViewModelLoading.getValue() : null);
                        if ((dirtyFlags & 0x31L) != 0) {
                            if (dViewModelLoadingNullBooleanFalse) {
                                    dirtyFlags |= 0x80L;
                            }
                            else {
                                    dirtyFlags |= 0x40L;
                            }
                        }
                        dViewModelLoadingVISIBLEGONE = (dViewModelLoadingNullBooleanFalse) ? (View.VISIBLE) : (View.GONE);
                }
                if ((dirtyFlags & 0x32L) != 0) {

                        LiveData<Integer> ViewModelItemCount = ViewModel != null ? ViewModel.getItemCount() : null;
                        updateLiveDataRegistration(1, ViewModelItemCount);

                        // A null count unboxes to 0; a count of 3 gives true and enables the
                        // primary button, while 0 or no value leaves it disabled.
                        dViewModelItemCountNullIntGtZero = safeUnbox(ViewModelItemCount != null ? ViewModelItemCount.getValue() : null) > 0;
                }
        }

        // batch finished
        if ((dirtyFlags & 0x32L) != 0) {
            this.primaryButton.setEnabled(dViewModelItemCountNullIntGtZero);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Listeners are attached only on invalidate-all, which the constructor triggers, so
            // they are in place from the first pass.
            this.primaryButton.setOnClickListener(this.mCallback2);
            this.secondaryButton.setOnClickListener(this.mCallback1);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            TextViewBindingAdapter.setText(this.primaryButton, dSelectableBtnAddBtnNext);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.mboundView1.setVisibility(dViewModelLoadingVISIBLEGONE);
        }
    }
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
	flag 0 (0x1L): viewModel.loading
	flag 1 (0x2L): viewModel.itemCount
	flag 2 (0x4L): fragment
	flag 3 (0x8L): selectable
	flag 4 (0x10L): viewModel
	flag 5 (0x20L): invalidate all
    flag mapping end*/
}
