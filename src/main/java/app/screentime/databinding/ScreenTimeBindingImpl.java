/*
 * Binds the screen-time screen to its fragment and view model. Setters and LiveData observers set
 * bits in mDirtyFlags, and executeBindings copies and clears them under the lock, reads the view
 * model's LiveData, then updates only the views whose inputs changed. Values reach the title
 * toggle, a rate icon, a footer text with a formatted duration, the included usage-diagram binding
 * held in footer, and the content container that the binding component's screen-time model fills.
 * Invalidation, pending checks, the lifecycle owner and execution are all forwarded to footer.
 * Clicks go through three indexed listeners back to onItemClick, which calls into the fragment.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

import app.screentime.databinding.listeners.IndexedClickListener;
import app.utils.TimeFormatter;
import master.app.screentime.R;
import master.app.screentime.database.AppUsageResult;
import master.app.screentime.database.CategoryResult;
import master.app.screentime.modules.screentime.AppUsageListBuilder;
import master.app.screentime.modules.screentime.ScreenTimeFragment;
import master.app.screentime.modules.screentime.ScreenTimeViewModel;
import master.app.screentime.modules.screentime.widget.CategoryUsageData;
import master.app.screentime.modules.screentime.widget.TouchableScrollView;

public class ScreenTimeBindingImpl extends ScreenTimeBinding implements IndexedClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Fifteen slots in all; the view at slot 1, the content LinearLayout, includes
        // layout_daily_report, whose binding is placed at slot 7 and cast to UsageDiagramBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1, new String[] {"layout_daily_report"}, new int[] {7}, new int[] {master.app.screentime.R.layout.layout_daily_report});
        sViewsWithIds = new SparseIntArray();
        // Views that carry no expressions are found by resource id at slots 8 to 14; the others
        // come from binding tags.
        sViewsWithIds.put(R.id.scroll, 8);
        sViewsWithIds.put(R.id.radioGroupWeek, 9);
        sViewsWithIds.put(R.id.radio_today, 10);
        sViewsWithIds.put(R.id.radio_week, 11);
        sViewsWithIds.put(R.id.layout_ad, 12);
        sViewsWithIds.put(R.id.invalid_click_blocker, 13);
        sViewsWithIds.put(R.id.textAppName, 14);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x800.
     * Bits 0x1 to 0x100 are the nine observed slots, 0x200 the fragment, 0x400 the view model and
     * 0x800 invalidate-all; higher bits are set only inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    // views
    private final FrameLayout rootLayout;
    private final LinearLayout contentLayout;
    private final ImageView expandIcon;
    private final ImageView rateIcon;
    // listeners
    private final View.OnClickListener rateClickListener;
    private final View.OnClickListener plusClickListener;
    private final View.OnClickListener toggleClickListener;

    public ScreenTimeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ScreenTimeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 9 reserves nine observable slots, ids 0 to 8, matching the cases in onFieldChange;
        // slot 3 is handled as a UsageDiagramBinding, the rest as view-model LiveData.
        super(bindingComponent, root, 9
            , (TextView) bindings[3]
            , (View) bindings[13]
            , (FrameLayout) bindings[12]
            , (RadioGroup) bindings[9]
            , (RadioButton) bindings[10]
            , (RadioButton) bindings[11]
            , (UsageDiagramBinding) bindings[7]
            , (LinearLayout) bindings[4]
            , (TouchableScrollView) bindings[8]
            , (TextView) bindings[14]
            , (TextView) bindings[2]
            );
        // Throws when no binding component was given, because executeBindings calls
        // getScreenTimeModel on it.
        ensureBindingComponentIsNotNull(AppUsageListBuilder.class);
        this.titleView.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.expandIcon = (ImageView) bindings[5];
        this.expandIcon.setTag(null);
        this.rateIcon = (ImageView) bindings[6];
        this.rateIcon.setTag(null);
        this.content.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        // Each listener's id comes back through onItemClick: 2 routes to onRateClick, 3 to
        // onPlusClick and 1 to onToggleClick.
        this.rateClickListener = new IndexedClickListener(this, 2);
        this.plusClickListener = new IndexedClickListener(this, 3);
        this.toggleClickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids follow the updateLiveDataRegistration calls in executeBindings rather than the
        // handler names: 0 holds diagram state, 1 user-rated, 2 app usage, 4 weekly mode, 5
        // navigation enabled, 6 diagram entries, 7 current time and 8 most-used categories.
        switch (localFieldId) {
            case 0:
                return onChangeScreenTimeState((LiveData<CategoryUsageData>) object, fieldId);
            case 1:
                return onChangeIsLoading((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeDailyReports((LiveData<ArrayList<AppUsageResult>>) object, fieldId);
            case 3:
                return onChangeIncludedLayout((UsageDiagramBinding) object, fieldId);
            case 4:
                return onChangeIsEnabled((LiveData<Boolean>) object, fieldId);
            case 5:
                return onChangeBlockedState((LiveData<Boolean>) object, fieldId);
            case 6:
                return onChangeTodayUsage((LiveData<List<CategoryResult>>) object, fieldId);
            case 7:
                return onChangeDayTotal((LiveData<Integer>) object, fieldId);
            case 8:
                return onChangeWeekUsage((LiveData<List<CategoryResult>>) object, fieldId);
            default:
                return false;
        }
    }
    /**
     * Each handler below keeps the same rule: field id 0 means the whole value changed, so it ORs
     * in its slot bit and returns true to schedule a rebind; any other field id is ignored.
     */
    private boolean onChangeScreenTimeState(LiveData<CategoryUsageData> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsLoading(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDailyReports(LiveData<ArrayList<AppUsageResult>> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludedLayout(UsageDiagramBinding ViewDataBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsEnabled(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBlockedState(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTodayUsage(LiveData<List<CategoryResult>> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDayTotal(LiveData<Integer> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWeekUsage(LiveData<List<CategoryResult>> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 0x800, which every mask in executeBindings includes, so the
            // next pass recomputes all views and reattaches listeners; the footer is invalidated
            // too because it keeps its own flags.
            mDirtyFlags = 0x800L;
        }
        footer.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included footer counts as pending for this binding as well.
        if (footer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets the footer's own LiveData observers follow the same lifecycle.
        footer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setFragment(ScreenTimeFragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
                // Among the view-updating masks only 0xf34 includes 0x200, so a new fragment
                // re-runs populate, which receives the fragment as an argument.
                mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setViewModel(ScreenTimeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
                // Bit 0x400 is part of every LiveData mask, so a new view model re-fetches and
                // re-registers all of its LiveData.
                mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 41 and 52 are the fragment and view model variables; any other id returns false.
        if (41 == variableId) {
            setFragment((ScreenTimeFragment) variable);
        } else if (52 == variableId) {
            setViewModel((ScreenTimeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ScreenTimeFragment fragment = this.fragment;
        ScreenTimeViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x800L) != 0) {
            dirtyFlags |= TimeFormatter.isPremiumUnlocked() ? 0x20000L : 0x10000L;
        }
        int rateIconVisibility = 0;
        int titleViewVisibility = 0;
        boolean titleViewEnabled = false;
        boolean viewModelNavigationEnabledValue = false;
        boolean viewModelWeeklyModeValue = false;
        String titleViewText = null;
        String footerTextText = null;
        CategoryUsageData viewModelDiagramStateLiveDataData = null;
        ArrayList<AppUsageResult> viewModelAppUsageLiveDataData = null;
        List<CategoryResult> viewModelMostUsedCategoryLiveDataData = null;
        List<CategoryResult> viewModelDiagramEntriesLiveDataData = null;

        // Mask 0xff7 is every input bit except 0x8, so a change reported for slot 3 alone
        // evaluates no view-model data; only executeBindingsOn(footer) at the end has work then.
        if ((dirtyFlags & 0xff7L) != 0) {
                if ((dirtyFlags & 0xc01L) != 0) {
                        LiveData<CategoryUsageData> viewModelDiagramStateLiveData = null;
                        if (viewModel != null) {
                            // read viewModel.diagramStateLiveData
                            viewModelDiagramStateLiveData = viewModel.getDiagramStateLiveData();
                        }
                        // Re-registering under slot 0 moves the observer to the current LiveData,
                        // or drops it when the view model or LiveData is null.
                        updateLiveDataRegistration(0, viewModelDiagramStateLiveData);

                        if (viewModelDiagramStateLiveData != null) {
                            viewModelDiagramStateLiveDataData = viewModelDiagramStateLiveData.getValue();
                        }
                }
                if ((dirtyFlags & 0xc02L) != 0) {
                        LiveData<Boolean> viewModelUserRatedLiveData = null;
                        if (viewModel != null) {
                            // read viewModel.userRatedLiveData
                            viewModelUserRatedLiveData = viewModel.getUserRatedLiveData();
                        }
                        updateLiveDataRegistration(1, viewModelUserRatedLiveData);

                        // A null view model, LiveData or value unboxes to false, so the rate icon
                        // shows unless the user-rated value is true: true gives GONE, false or
                        // null gives VISIBLE.
                        boolean viewModelUserRatedValue = safeUnbox(viewModelUserRatedLiveData != null ? viewModelUserRatedLiveData.getValue() : null);
                        dirtyFlags |= viewModelUserRatedValue ? 0x8000L : 0x4000L;
                        rateIconVisibility = viewModelUserRatedValue ? View.GONE : View.VISIBLE;
                }
                // Mask 0xf34 groups every input of populate: app usage, weekly mode, navigation
                // enabled, most-used categories, fragment, view model and invalidate-all; all four
                // LiveData are re-read together even when only one changed.
                if ((dirtyFlags & 0xf34L) != 0) {
                        LiveData<ArrayList<AppUsageResult>> viewModelAppUsageLiveData = null;
                        LiveData<Boolean> viewModelWeeklyModeLiveData = null;
                        LiveData<Boolean> viewModelNavigationEnabledLiveData = null;
                        LiveData<List<CategoryResult>> viewModelMostUsedCategoryLiveData = null;
                        if (viewModel != null) {
                            viewModelAppUsageLiveData = viewModel.getAppUsageLiveData();
                            viewModelWeeklyModeLiveData = viewModel.getWeeklyModeLiveData();
                            viewModelNavigationEnabledLiveData = viewModel.getNavigationEnabledLiveData();
                            viewModelMostUsedCategoryLiveData = viewModel.getMostUsedCategoryLiveData();
                        }
                        updateLiveDataRegistration(2, viewModelAppUsageLiveData);
                        // Starts as INVISIBLE and is raised to VISIBLE below; it reaches the title
                        // only when mask 0xd00 is set.
                        titleViewVisibility = View.INVISIBLE;
                        updateLiveDataRegistration(4, viewModelWeeklyModeLiveData);
                        updateLiveDataRegistration(5, viewModelNavigationEnabledLiveData);
                        updateLiveDataRegistration(8, viewModelMostUsedCategoryLiveData);

                        viewModelAppUsageLiveDataData = viewModelAppUsageLiveData != null ? viewModelAppUsageLiveData.getValue() : null;
                        Boolean viewModelWeeklyModeLiveDataData = viewModelWeeklyModeLiveData != null ? viewModelWeeklyModeLiveData.getValue() : null;
                        Boolean viewModelNavigationEnabledLiveDataData = viewModelNavigationEnabledLiveData != null ? viewModelNavigationEnabledLiveData.getValue() : null;
                        if (viewModelMostUsedCategoryLiveData != null) {
                            viewModelMostUsedCategoryLiveDataData = viewModelMostUsedCategoryLiveData.getValue();
                        }

                        // Both flags unbox a null view model, LiveData or value to false.
                        viewModelWeeklyModeValue = safeUnbox(viewModelWeeklyModeLiveDataData);
                        viewModelNavigationEnabledValue = safeUnbox(viewModelNavigationEnabledLiveDataData);
                        // Navigation enabled true picks show_app_and_web, while false or null
                        // picks show_category as the title text.
                        if ((dirtyFlags & 0xc20L) != 0) {
                            dirtyFlags |= viewModelNavigationEnabledValue ? 0x2000L : 0x1000L;
                            // navigationEnabled ? show_app_and_web : show_category
                            titleViewText = viewModelNavigationEnabledValue ? titleView.getResources().getString(R.string.show_app_and_web) : titleView.getResources().getString(R.string.show_category);
                        }
                        // When most-used categories, the view model or invalidate-all changed, the
                        // title is enabled and visible only if TimeFormatter.hasItems is true for
                        // that list; otherwise it is disabled and stays INVISIBLE.
                        if ((dirtyFlags & 0xd00L) != 0) {
                            titleViewEnabled = TimeFormatter.hasItems(viewModelMostUsedCategoryLiveDataData);
                            dirtyFlags |= titleViewEnabled ? 0x80000L : 0x40000L;
                            if (titleViewEnabled) {
                                titleViewVisibility = View.VISIBLE;
                            }
                        } else {
                            // This value is not applied, since the 0xd00 guard below is false on
                            // this path.
                            titleViewVisibility = View.VISIBLE;
                        }
                }
                if ((dirtyFlags & 0xc40L) != 0) {
                        LiveData<List<CategoryResult>> viewModelDiagramEntriesLiveData = null;
                        if (viewModel != null) {
                            // read viewModel.diagramEntriesLiveData
                            viewModelDiagramEntriesLiveData = viewModel.getDiagramEntriesLiveData();
                        }
                        // Slot 6 follows the diagram-entries LiveData; its value, possibly null,
                        // becomes the footer's segments below.
                        updateLiveDataRegistration(6, viewModelDiagramEntriesLiveData);

                        if (viewModelDiagramEntriesLiveData != null) {
                            viewModelDiagramEntriesLiveDataData = viewModelDiagramEntriesLiveData.getValue();
                        }
                }
                if ((dirtyFlags & 0xc80L) != 0) {
                        LiveData<Integer> viewModelCurrentTimeLiveData = null;
                        if (viewModel != null) {
                            // read viewModel.currentTimeLiveData
                            viewModelCurrentTimeLiveData = viewModel.getCurrentTimeLiveData();
                        }
                        updateLiveDataRegistration(7, viewModelCurrentTimeLiveData);

                        // A null view model, LiveData or value unboxes to 0, which
                        // TimeFormatter.formatDuration turns into the footer text.
                        footerTextText = TimeFormatter.formatDuration(safeUnbox(viewModelCurrentTimeLiveData != null ? viewModelCurrentTimeLiveData.getValue() : null));
                }
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            this.titleView.setEnabled(titleViewEnabled);
            this.titleView.setVisibility(titleViewVisibility);
        }
        // Work that depends on nothing observable runs only on invalidate-all: listeners are
        // attached, the expand icon is hidden when TimeFormatter.isPremiumUnlocked is true, and
        // the footer is set to hide hours and draw dimmed.
        if ((dirtyFlags & 0x800L) != 0) {
            this.titleView.setOnClickListener(this.toggleClickListener);
            this.expandIcon.setOnClickListener(this.plusClickListener);
            this.expandIcon.setVisibility(TimeFormatter.isPremiumUnlocked() ? View.GONE : View.VISIBLE);
            this.rateIcon.setOnClickListener(this.rateClickListener);
            this.footer.setShowHours(false);
            this.footer.setDimmed(true);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, titleViewText);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            this.rateIcon.setVisibility(rateIconVisibility);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            this.footer.setSegments(viewModelDiagramEntriesLiveDataData);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            // Diagram state from slot 0 is handed to the footer as is, including null when the
            // view model or its value is absent.
            this.footer.setDiagramData(viewModelDiagramStateLiveDataData);
        }
        // Mask 0xc10 follows slot 4, read from getWeeklyModeLiveData; its unboxed value, false
        // when null, sets the footer's self-highlight.
        if ((dirtyFlags & 0xc10L) != 0) {
            this.footer.setHighlightSelf(viewModelWeeklyModeValue);
        }
        if ((dirtyFlags & 0xf34L) != 0) {
            // The screen-time model rebuilds the content container from navigation mode, app
            // usage, most-used categories, weekly mode and the fragment, using the values read in
            // the 0xf34 branch.
            this.mBindingComponent.getScreenTimeModel().populate(this.content, viewModelNavigationEnabledValue, viewModelAppUsageLiveDataData, viewModelMostUsedCategoryLiveDataData, viewModelWeeklyModeValue, fragment, 0);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            TextViewBindingAdapter.setText(this.footerText, footerTextText);
        }

        // Runs the footer's own pending bindings after the values above were pushed into it, so it
        // updates in the same pass.
        executeBindingsOn(footer);
    }
    // Listener Stub Implementations
    private void onRateClick(int sourceId , View callbackArg_0) {
        // callback2
        ScreenTimeFragment fragment = this.fragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;

        // Rate click asks the fragment to prompt for a rating; with no fragment set the click does
        // nothing.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
            fragment.promptRate();
        }
    }
    private void onPlusClick(int sourceId , View callbackArg_0) {
        // callback3
        ScreenTimeFragment fragment = this.fragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;

        // Plus click opens the fragment's plus dialog, again only when a fragment is set.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
            fragment.showPlusDialog();
        }
    }
    private void onToggleClick(int sourceId , View callbackArg_0) {
        // callback1
        ScreenTimeFragment fragment = this.fragment;
        ScreenTimeViewModel viewModel = this.viewModel;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment != null && viewModel != null
        boolean fragmentJavaLangObjectNullViewModelJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.navigationEnabledLiveData
        LiveData<Boolean> viewModelNavigationEnabledLiveData = null;
        // viewModel.navigationEnabledLiveData != null
        boolean viewModelNavigationEnabledLiveDataJavaLangObjectNull = false;

        fragmentJavaLangObjectNull = (fragment) != (null);
        viewModelJavaLangObjectNull = (viewModel) != (null);
        fragmentJavaLangObjectNullViewModelJavaLangObjectNull = (fragmentJavaLangObjectNull) && (viewModelJavaLangObjectNull);
        // Toggle needs both fragment and view model; it hands the current navigation-enabled
        // value, which is null when the LiveData holds none, to setWeekMode.
        if (fragmentJavaLangObjectNullViewModelJavaLangObjectNull) {
                viewModelNavigationEnabledLiveData = viewModel.getNavigationEnabledLiveData();
                viewModelNavigationEnabledLiveDataJavaLangObjectNull = (viewModelNavigationEnabledLiveData) != (null);

                if (viewModelNavigationEnabledLiveDataJavaLangObjectNull) {
                    fragment.setWeekMode(viewModelNavigationEnabledLiveData.getValue());
                }
        }
    }
    @Override
    public final void onItemClick(int callbackId, View callbackArg0) {
        // Ids outside 1 to 3 fall through with no action.
        switch(callbackId) {
            case 1: {
                onToggleClick(callbackId, callbackArg0);
                break;
            }
            case 2: {
                onRateClick(callbackId, callbackArg0);
                break;
            }
            case 3: {
                onPlusClick(callbackId, callbackArg0);
                break;
            }
        }
    }
}
