/*
 * Binds the category detail screen's views to a category name, a fragment and a view model whose
 * three LiveData fields feed a usage diagram, an app-limit list and an app list. Setters and
 * LiveData change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes those bits, reads only the values they cover and updates the matching views, then
 * runs the included daily report binding. The constructor maps the views, wires two indexed click
 * listeners that route back to onItemClick, and calls invalidateAll so the first pass binds
 * everything.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import java.util.List;

import app.screentime.databinding.listeners.IndexedClickListener;
import master.app.screentime.R;
import master.app.screentime.database.AppLimit;
import master.app.screentime.database.AppUsageResult;
import master.app.screentime.modules.appdetail.AppDetailBindingAdapters;
import master.app.screentime.modules.categorydetail.BaseCategoryDetailViewModel;
import master.app.screentime.modules.categorydetail.CategoryAppListRenderer;
import master.app.screentime.modules.categorydetail.CategoryDetailFragment;
import master.app.screentime.modules.screentime.widget.AppUsageData;
import master.app.screentime.modules.screentime.widget.TouchableScrollView;

public class CategoryDetailBindingImpl extends FragmentCategoryDetailBinding implements IndexedClickListener.ItemClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The slot count of 11 matches the bindings array size passed to mapBindings. The daily report
    // layout included inside view 1 is bound into slot 7, which the constructor casts to
    // UsageDiagramBinding.
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(1,
        new String[] {"layout_daily_report"},
        new int[] {7},
        new int[] {R.layout.layout_daily_report});
    // Views that have an id but no binding expression are found by id and placed in slots 8 to 10:
    // the scroll view, the ad frame and the click blocker.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.scroll, 8);
    sViewsWithIds.put(R.id.layout_ad, 9);
    sViewsWithIds.put(R.id.invalid_click_blocker, 10);
  }
  // views
  @NonNull
  private final FrameLayout mboundView0;
  @NonNull
  private final LinearLayout mboundView1;
  // listeners
  @NonNull
  private final View.OnClickListener mCallback1;
  @NonNull
  private final View.OnClickListener mCallback2;

  public CategoryDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private CategoryDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 is the number of local observable slots, one for each LiveData registered in
    // executeBindings under ids 0, 1 and 2.
    super(bindingComponent, root, 3
        , (TextView) bindings[2]
        , (ImageView) bindings[6]
        , (UsageDiagramBinding) bindings[7]
        , (View) bindings[10]
        , (FrameLayout) bindings[9]
        , (LinearLayout) bindings[4]
        , (LinearLayout) bindings[3]
        , (TouchableScrollView) bindings[8]
        , (TextView) bindings[5]
        );
    // mapBindings found these views by their binding tags, and the tags are cleared once each view
    // is held in a field.
    this.btnAddLimit.setTag(null);
    this.btnBack.setTag(null);
    this.layoutAppLimits.setTag(null);
    this.layoutApps.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.textTitle.setTag(null);
    // Tags the root with this binding so DataBindingUtil.getBinding can return it for that view.
    setRootTag(root);
    // listeners
    this.mCallback1 = new IndexedClickListener(this, 1);
    this.mCallback2 = new IndexedClickListener(this, 2);
    // Must come after every view field is assigned, because it sets the invalidate-all bit and
    // schedules the first binding pass, which writes to those views.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, because 0x40 alone matches every mask in executeBindings. The
      // included binding is invalidated too so its own views are refreshed.
      mDirtyFlags = 0x40L;
    }
    dailyReport.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Bindings are pending if this binding has dirty bits or the included daily report still has
      // bindings to run.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (dailyReport.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // These ids are the same ones each setter passes to notifyPropertyChanged. Returning false for
    // any other id tells the caller the variable does not belong to this layout.
    if (8 == variableId) {
      setCategoryName((String) variable);
    }
    else if (41 == variableId) {
      setFragment((CategoryDetailFragment) variable);
    }
    else if (52 == variableId) {
      setViewModel((BaseCategoryDetailViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCategoryName(@Nullable String CategoryName) {
    this.mCategoryName = CategoryName;
    synchronized(this) {
      // 0x8 matches only the 0x48 mask, so a new name re-sets the title and nothing else.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public void setFragment(@Nullable CategoryDetailFragment Fragment) {
    this.mFragment = Fragment;
    synchronized(this) {
      // 0x10 matches masks 0x72 and 0x74. The app limits and app list are rebuilt with the new
      // fragment, while the usage diagram is left alone.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(41);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable BaseCategoryDetailViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x20 matches all three LiveData masks, so every field is re-read and re-registered from
      // the new view model.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(52);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // LiveData observers in the included binding also need the owner, so it is passed down.
    dailyReport.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration. Returning true makes the base
    // class request a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelUsageData((LiveData<AppUsageData>) object, fieldId);
      case 1 :
        return onChangeViewModelAppLimits((LiveData<List<AppLimit>>) object, fieldId);
      case 2 :
        return onChangeViewModelUsageRecords((LiveData<List<AppUsageResult>>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelUsageData(LiveData<AppUsageData> ViewModelUsageData, int fieldId) {
    // fieldId 0 is what a LiveData reports when its value changes. The bit set here matches only
    // this field's masks, so only its views are rebound.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelAppLimits(LiveData<List<AppLimit>> ViewModelAppLimits, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelUsageRecords(LiveData<List<AppUsageResult>> ViewModelUsageRecords, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are snapshotted and cleared under the lock, so a setter that runs during binding
      // sets fresh bits for the next pass instead of losing them.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String categoryName = mCategoryName;
    CategoryDetailFragment fragment = mFragment;
    BaseCategoryDetailViewModel viewModel = mViewModel;
    AppUsageData viewModelUsageDataGetValue = null;
    List<AppLimit> viewModelAppLimitsGetValue = null;
    List<AppUsageResult> viewModelUsageRecordsGetValue = null;
    boolean viewModelIsWeekly = false;

    // 0x61 covers invalidate-all, viewModel and usageData. The registration is refreshed even when
    // viewModel is null, and passing null unregisters the previous LiveData.
    if ((dirtyFlags & 0x61L) != 0) {
      LiveData<AppUsageData> viewModelUsageData = null;
      if (viewModel != null) {
        // read viewModel.usageData
        viewModelUsageData = viewModel.getUsageData();
      }
      updateLiveDataRegistration(0, viewModelUsageData);
      if (viewModelUsageData != null) {
        // read viewModel.usageData.getValue()
        viewModelUsageDataGetValue = viewModelUsageData.getValue();
      }
    }
    // 0x72 also includes the fragment bit, because bindAppLimits receives the fragment as well.
    if ((dirtyFlags & 0x72L) != 0) {
      LiveData<List<AppLimit>> viewModelAppLimits = null;
      if (viewModel != null) {
        // read viewModel.appLimits
        viewModelAppLimits = viewModel.getAppLimits();
      }
      updateLiveDataRegistration(1, viewModelAppLimits);
      if (viewModelAppLimits != null) {
        // read viewModel.appLimits.getValue()
        viewModelAppLimitsGetValue = viewModelAppLimits.getValue();
      }
    }
    // isWeekly feeds only populateAppList, so it is read in this block. With no view model the
    // list is built from null records and false.
    if ((dirtyFlags & 0x74L) != 0) {
      LiveData<List<AppUsageResult>> viewModelUsageRecords = null;
      if (viewModel != null) {
        // read viewModel.usageRecords
        viewModelUsageRecords = viewModel.getUsageRecords();
        // read viewModel.isWeekly
        viewModelIsWeekly = viewModel.isWeekly();
      }
      updateLiveDataRegistration(2, viewModelUsageRecords);
      if (viewModelUsageRecords != null) {
        // read viewModel.usageRecords.getValue()
        viewModelUsageRecordsGetValue = viewModelUsageRecords.getValue();
      }
    }
    // batch finished
    if ((dirtyFlags & 0x40L) != 0) {
      // The listeners and the diagram's fixed options are set only on invalidate-all. The listener
      // fields never change, so setting them once is enough.
      this.btnAddLimit.setOnClickListener(mCallback1);
      this.btnBack.setOnClickListener(mCallback2);
      this.dailyReport.setShowHours(true);
      this.dailyReport.setDimmed(false);
    }
    if ((dirtyFlags & 0x61L) != 0) {
      this.dailyReport.setUsageData(viewModelUsageDataGetValue);
    }
    if ((dirtyFlags & 0x72L) != 0) {
      AppDetailBindingAdapters.bindAppLimits(this.layoutAppLimits, viewModelAppLimitsGetValue, fragment);
    }
    if ((dirtyFlags & 0x74L) != 0) {
      CategoryAppListRenderer.populateAppList(this.layoutApps, viewModelUsageRecordsGetValue, viewModelIsWeekly, fragment, 0);
    }
    if ((dirtyFlags & 0x48L) != 0) {
      TextViewBindingAdapter.setText(this.textTitle, categoryName);
    }
    // Runs the included diagram's pending bindings in the same pass, after setUsageData has marked
    // it dirty.
    executeBindingsOn(dailyReport);
  }

  // Listener Stub Implementations
  @Override
  public final void onItemClick(int sourceId, View callbackArg_0) {
    // localize variables for thread safety
    // fragment
    CategoryDetailFragment fragment = mFragment;
    // fragment != null
    boolean fragmentJavaLangObjectNull = (fragment) != (null);
    // A click that comes before setFragment, or after the fragment is set to null, does nothing.
    if (fragmentJavaLangObjectNull) {
      switch(sourceId) {
        case 1: {
          fragment.openLimitScreen();
          break;
        }
        case 2: {
          fragment.goBack();
          break;
        }
      }
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 0 (0x1L): viewModel.usageData
    flag 1 (0x2L): viewModel.appLimits
    flag 2 (0x4L): viewModel.usageRecords
    flag 3 (0x8L): categoryName
    flag 4 (0x10L): fragment
    flag 5 (0x20L): viewModel
    flag 6 (0x40L): null
  flag mapping end*/
  //end
}
