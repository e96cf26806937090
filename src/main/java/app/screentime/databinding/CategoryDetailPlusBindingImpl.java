/*
 * Implements the category detail binding: it maps the inflated view tree into fields, keeps one
 * dirty bit per input in mDirtyFlags and redraws only the views whose inputs changed. Setters and
 * LiveData callbacks (through onFieldChange) set bits and request a rebind. executeBindings then
 * snapshots and clears the bits, reads the view model's LiveData, re-registers observers on it and
 * pushes the values into the text views, the two list containers and the included diagram. Button
 * clicks return through onItemClick and are forwarded to the fragment; the two includes are
 * rebound, invalidated, queried and given the lifecycle owner along with this binding.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.screentime.databinding.listeners.IndexedClickListener;

public class CategoryDetailPlusBindingImpl extends CategoryDetailPlusBinding implements IndexedClickListener.ItemClickCallback {

  /**
   * Records which included layouts sit under which parent slot and which slot of the bindings
   * array they fill; it is set up in the static block.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps ids of views that carry no binding expression to their slot in the bindings array.
   */
  private static final SparseIntArray sViewsWithIds;

  /**
   * Bits: 0x1 the getTotalTime LiveData, 0x2 the getUsageSummary LiveData, 0x4 current time, 0x8
   * app limits, 0x10 usage records, 0x20 diagram include, 0x40 position, 0x80 fragment, 0x100
   * pinned, 0x200 title, 0x400 view model, 0x800 full rebind. The all-ones start value is replaced
   * by 0x800 when the constructor calls invalidateAll.
   */
  private long mDirtyFlags = -1L;

  private final FrameLayout mboundView0;

  private final LinearLayout mboundView1;

  private final ProgressItemBinding mboundView10;

  private final android.view.View.OnClickListener mCallback3;

  private final android.view.View.OnClickListener mCallback4;

  public CategoryDetailPlusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    // mapBindings walks the tree once and fills a 14-slot array; the slot numbers in the private
    // constructor index into it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private CategoryDetailPlusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Six local fields: five LiveData sources plus the diagram include, matching cases 0 to 5 of
    // onFieldChange.
    super(bindingComponent, root, 6
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.view.View) bindings[13]
        , (android.widget.FrameLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[4]
        , (app.screentime.databinding.ScreenTimeDiagramsBinding) bindings[9]
        , (master.app.screentime.modules.screentime.widget.TouchableScrollView) bindings[11]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[2]
        );
    // Clears the tags that mapBindings used to locate the bound views.
    this.btnAddLimit.setTag(null);
    this.btnBack.setTag(null);
    this.layoutApps.setTag(null);
    this.layoutAppLimits.setTag(null);
    this.layoutLimitsRoot.setTag(null);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView10 = (app.screentime.databinding.ProgressItemBinding) bindings[10];
    // The progress include gets no variables here, but as a contained binding it is still rebound,
    // invalidated and queried with this one.
    setContainedBinding(this.mboundView10);
    this.titleText.setTag(null);
    this.timeText.setTag(null);
    setRootTag(root);
    // listeners
    this.mCallback3 = new IndexedClickListener(this, 1);
    this.mCallback4 = new IndexedClickListener(this, 2);
    // Sets the full-rebind bit so that the first executeBindings runs every block.
    invalidateAll();
  }

  /**
   * fieldId 0 means the include reported a general change; only then is 0x20 set and true returned
   * to schedule a rebind. No block tests 0x20 alone, and the include refreshes through
   * executeBindingsOn.
   */
  private boolean onChangeDailyReport(app.screentime.databinding.ScreenTimeDiagramsBinding DailyReport, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  /**
   * Each handler below follows the same rule: only fieldId 0 (a new LiveData value) sets its bit,
   * and any other id returns false and schedules nothing.
   */
  private boolean onChangeAppUsageList(androidx.lifecycle.LiveData<java.util.List<master.app.screentime.database.AppLimit>> AppUsageList, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTotalTime(androidx.lifecycle.LiveData<java.lang.Integer> TotalTime, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeCount(androidx.lifecycle.LiveData<java.lang.Integer> Count, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeRecords(androidx.lifecycle.LiveData<java.util.List<master.app.screentime.database.AppUsageResult>> Records, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeChartData(androidx.lifecycle.LiveData<master.app.screentime.modules.screentime.widget.AppUsageData> ChartData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateLiveDataRegistration; for example, a new value in
    // the usage records LiveData arrives as slot 4 and sets 0x10.
    switch (localFieldId) {
      case 0 :
        return onChangeCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
      case 1 :
        return onChangeChartData((androidx.lifecycle.LiveData<master.app.screentime.modules.screentime.widget.AppUsageData>) object, fieldId);
      case 2 :
        return onChangeTotalTime((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
      case 3 :
        return onChangeAppUsageList((androidx.lifecycle.LiveData<java.util.List<master.app.screentime.database.AppLimit>>) object, fieldId);
      case 4 :
        return onChangeRecords((androidx.lifecycle.LiveData<java.util.List<master.app.screentime.database.AppUsageResult>>) object, fieldId);
      case 5 :
        return onChangeDailyReport((app.screentime.databinding.ScreenTimeDiagramsBinding) object, fieldId);
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner object) {
    // Forwarding the owner lets the LiveData observers inside both includes follow the same
    // lifecycle as this binding's own observers.
    super.setLifecycleOwner(object);
    this.dailyReportDetail.setLifecycleOwner(object);
    this.mboundView10.setLifecycleOwner(object);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Ids 12, 22, 41, 52 and 53 route to the five setters. Any other id returns false so the
    // caller knows this layout has no such variable, and a null position fails when it is unboxed.
    boolean variableSet = true;
    if (12 == variableId) {
      setTitle((String) variable);
    }
    else if (22 == variableId) {
      setPosition((Integer) variable);
    }
    else if (41 == variableId) {
      setFragment((master.app.screentime.modules.categorydetail.CategoryDetailPlusFragment) variable);
    }
    else if (52 == variableId) {
      setViewModel((master.app.screentime.modules.categorydetail.BaseCategoryDetailPlusViewModel) variable);
    }
    else if (53 == variableId) {
      setPinned((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTitle(String Title) {
    this.title = Title;
    synchronized(this) {
      // Example: setTitle("Games") sets only 0x200, and in executeBindings only mask 0xa00
      // matches, so titleText alone is updated.
      mDirtyFlags |= 0x200L;
    }
    // Uses the same id as setVariable to notify observers of this binding; requestRebind then
    // schedules executeBindings.
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  public void setPosition(int Position) {
    this.position = Position;
    synchronized(this) {
      // Position feeds only the app-list block, whose mask is 0xdd0.
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }

  @Override
  public void setFragment(master.app.screentime.modules.categorydetail.CategoryDetailPlusFragment Fragment) {
    this.fragment = Fragment;
    synchronized(this) {
      // 0x80 is in masks 0xdd0 and 0xc88, so both list containers are redrawn with the new
      // fragment; the click handlers read the field at click time.
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(41);
    super.requestRebind();
  }

  @Override
  public void setViewModel(master.app.screentime.modules.categorydetail.BaseCategoryDetailPlusViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // 0x400 is in every LiveData mask, so a new view model makes all five LiveData sources be
      // read and registered again.
      mDirtyFlags |= 0x400L;
    }
    notifyPropertyChanged(52);
    super.requestRebind();
  }

  @Override
  public void setPinned(java.lang.Boolean Pinned) {
    this.pinned = Pinned;
    synchronized(this) {
      // Pinned feeds only the app-list block, whose mask is 0xdd0.
      mDirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(53);
    super.requestRebind();
  }

  @Override
  public final void onItemClick(int id, android.view.View callbackArg_0) {
    // A null fragment makes either click do nothing, and ids other than 1 and 2 are ignored.
    switch(id) {
      case 1: {
        // localize variables for thread safety
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment
        master.app.screentime.modules.categorydetail.CategoryDetailPlusFragment fragment = this.fragment;

        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
          fragment.openLimitScreen();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment
        master.app.screentime.modules.categorydetail.CategoryDetailPlusFragment fragment = this.fragment;

        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
          fragment.goBack();
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    // Copying and zeroing the flags under the lock means setters or LiveData changes that arrive
    // during this pass set fresh bits for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int position = this.position;
    master.app.screentime.modules.categorydetail.CategoryDetailPlusFragment fragment = this.fragment;
    java.lang.Boolean pinned = this.pinned;
    java.lang.String title = this.title;
    master.app.screentime.modules.categorydetail.BaseCategoryDetailPlusViewModel viewModel = this.viewModel;
    boolean pinnedJavaLangBooleanBoolean0 = false;
    java.util.List<master.app.screentime.database.AppUsageResult> recordsGetValue = null;
    java.util.List<master.app.screentime.database.AppLimit> appUsageListGetValue = null;
    master.app.screentime.modules.screentime.widget.AppUsageData chartDataGetValue = null;
    androidx.lifecycle.LiveData<master.app.screentime.modules.screentime.widget.AppUsageData> chartData = null;
    androidx.lifecycle.LiveData<java.lang.Integer> count = null;
    androidx.lifecycle.LiveData<java.util.List<master.app.screentime.database.AppLimit>> appUsageList = null;
    int countGetValueInt = 0;
    java.lang.String currentTimeText = null;
    androidx.lifecycle.LiveData<java.util.List<master.app.screentime.database.AppUsageResult>> records = null;
    androidx.lifecycle.LiveData<java.lang.Integer> currentTime = null;

    // safeUnbox turns a null pinned into false.
    if ((dirtyFlags & 0xdd0L) != 0) {

      // read pinned
      pinnedJavaLangBooleanBoolean0 = androidx.databinding.ViewDataBinding.safeUnbox(pinned);
    }
    // Runs on bit 0x1, a new view model or a full rebind. The local named count holds the LiveData
    // from viewModel.getTotalTime(), and safeUnbox turns a missing LiveData or value into 0.
    if ((dirtyFlags & 0xc01L) != 0) {

        // read count
        count = null;

        if (viewModel != null) {
          // read viewModel.getCount()
          count = viewModel.getTotalTime();
        }
        // Registering the LiveData in slot 0 makes later value changes call onFieldChange(0, ...);
        // registering null when viewModel is null drops the previous observer.
        updateLiveDataRegistration(0, count);

        // read count.getValue()
        countGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(count != null ? count.getValue() : null);
    }
    // Slot 1 holds viewModel.getUsageSummary(); its value may be null and is passed to the diagram
    // unchanged.
    if ((dirtyFlags & 0xc02L) != 0) {

        // read chartData
        chartData = null;

        if (viewModel != null) {
          // read viewModel.getChartData()
          chartData = viewModel.getUsageSummary();
        }
        updateLiveDataRegistration(1, chartData);

        // read chartData.getValue()
        chartDataGetValue = (chartData != null ? chartData.getValue() : null);
    }
    // Slot 2 holds viewModel.getCurrentTime(); a null LiveData or value is formatted as 0.
    if ((dirtyFlags & 0xc04L) != 0) {

        // read currentTime
        currentTime = null;

        if (viewModel != null) {
          // read viewModel.getCurrentTime()
          currentTime = viewModel.getCurrentTime();
        }
        updateLiveDataRegistration(2, currentTime);

        // read TimeFormatter.formatTime(currentTime.getValue());
        currentTimeText = app.utils.TimeFormatter.formatTime(androidx.databinding.ViewDataBinding.safeUnbox(currentTime != null ? currentTime.getValue() : null));
    }
    // Mask 0xc88 includes the fragment bit because bindAppLimits also receives the fragment.
    if ((dirtyFlags & 0xc88L) != 0) {

        // read appUsageList
        appUsageList = null;

        if (viewModel != null) {
          // read viewModel.getAppLimits()
          appUsageList = viewModel.getAppLimits();
        }
        updateLiveDataRegistration(3, appUsageList);

        // read appUsageList.getValue()
        appUsageListGetValue = (appUsageList != null ? appUsageList.getValue() : null);
    }
    // Mask 0xdd0 covers records, position, fragment, pinned, view model and full rebind, which are
    // all the inputs of populateAppList; the title bit is not part of it.
    if ((dirtyFlags & 0xdd0L) != 0) {

        // read records
        records = null;

        if (viewModel != null) {
          // read viewModel.getUsageRecords()
          records = viewModel.getUsageRecords();
        }
        updateLiveDataRegistration(4, records);

        // read records.getValue()
        recordsGetValue = (records != null ? records.getValue() : null);
    }
    // The listeners and the expanded state depend on no variable, so they are set only on a full
    // rebind.
    if ((dirtyFlags & 0x800L) != 0) {

        this.btnAddLimit.setOnClickListener(mCallback3);
        this.btnBack.setOnClickListener(mCallback4);

        this.dailyReportDetail.setExpanded(true);
    }
    if ((dirtyFlags & 0xdd0L) != 0) {

        // Gets the records list (possibly null), pinned (false when null), the fragment and
        // position.
        master.app.screentime.modules.categorydetail.CategoryAppListRenderer.populateAppList(this.layoutApps, recordsGetValue, pinnedJavaLangBooleanBoolean0, fragment, position);
    }
    if ((dirtyFlags & 0xc88L) != 0) {

        master.app.screentime.modules.appdetail.AppDetailBindingAdapters.bindAppLimits(this.layoutAppLimits, appUsageListGetValue, fragment);
    }
    if ((dirtyFlags & 0xc02L) != 0) {

        this.dailyReportDetail.setUsageData(chartDataGetValue);
    }
    if ((dirtyFlags & 0xc01L) != 0) {

        this.dailyReportDetail.setTotalTime(countGetValueInt);
    }
    if ((dirtyFlags & 0xa00L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
    }
    if ((dirtyFlags & 0xc04L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, currentTimeText);
    }
    // The includes apply their own pending work in the same pass, after the outer values have been
    // pushed into them.
    executeBindingsOn(this.dailyReportDetail);
    executeBindingsOn(this.mboundView10);
  }

  @Override
  public boolean hasPendingBindings() {
    // Returns true when this binding or either include still has changes that have not been
    // applied.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (dailyReportDetail.hasPendingBindings()) {
        return true;
    }
    if (mboundView10.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning the bit instead of OR-ing it is enough, because 0x800 is in every mask that
        // executeBindings tests.
        mDirtyFlags = 0x800L;
    }
    dailyReportDetail.invalidateAll();
    mboundView10.invalidateAll();
    requestRebind();
  }

  static {
    // 14 matches the size of the bindings array passed to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(14);
    // The diagram include sits inside the LinearLayout at slot 1 and fills slot 9, which becomes
    // dailyReportDetail.
    sIncludes.setIncludes(
        1,
        new String[] {"layout_daily_report_detail_plus"},
        new int[] {9},
        new int[] {master.app.screentime.R.layout.layout_daily_report_detail_plus});
    // The progress include sits inside layoutApps (slot 3) and fills slot 10, which becomes
    // mboundView10.
    sIncludes.setIncludes(
        3,
        new String[] {"item_most_used_app"},
        new int[] {10},
        new int[] {master.app.screentime.R.layout.item_most_used_app});
    sViewsWithIds = new SparseIntArray();
    // Views found by id only: the scroll view at 11, the ad frame at 12 and the click blocker at
    // 13, matching the casts in the constructor.
    sViewsWithIds.put(master.app.screentime.R.id.scroll, 11);
    sViewsWithIds.put(master.app.screentime.R.id.layout_ad, 12);
    sViewsWithIds.put(master.app.screentime.R.id.invalid_click_blocker, 13);
  }
}
