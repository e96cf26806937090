/*
 * Binds a screen-time page's views to its variables and a presenter view model. Each setter stores
 * a value, sets one bit in mDirtyFlags and requests a rebind, and executeBindings later reads and
 * clears those bits and updates only the views whose bits are set. Two LiveData values from the
 * presenter (left-arrow hidden state and a time value) and the included daily-report binding are
 * observed as local fields 0 to 2, and their changes set bits 0x1, 0x4 and 0x2 through
 * onFieldChange. Six click listeners route taps through onItemClick to methods of the fragment
 * variable, while the usage list is filled by the binding component's screen-time model.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import java.util.List;

import app.utils.TimeFormatter;
import app.screentime.databinding.listeners.IndexedClickListener;
import master.app.screentime.R;
import master.app.screentime.database.AppUsageResult;
import master.app.screentime.database.CategoryResult;
import master.app.screentime.modules.screentime.AppUsageListBuilder;
import master.app.screentime.modules.screentime.ScreenTimePlusFragment;
import master.app.screentime.modules.screentime.loader.ScreenTimeDarkViewModel;
import master.app.screentime.widget.RadioGroupSelectedViewGroup;

/**
 * Implements the click callback itself so the six IndexedClickListener instances can route view
 * taps here by their index.
 */
public class ScreenTimePlusBindingImpl extends ScreenTimePlusBinding implements IndexedClickListener.ItemClickCallback {

    /**
     * Describes the one included layout so mapBindings can create its nested binding inside the
     * bound-view array.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Views found by resource id instead of binding tags, each keyed to its slot in the bound-view
     * array (13 to 25).
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit set of pending changes. Starting at -1 marks every bit dirty until the constructor's
     * invalidateAll replaces it with 0x4000. Bits 0x1 to 0x4000 each mark one source, and
     * executeBindings tests groups of them with masks.
     */
    private long mDirtyFlags = -1L;
    /**
     * Views held only by this class and not by the base binding; each comes from a fixed slot of
     * the bound-view array.
     */
    private final FrameLayout mContainer;
    private final android.widget.TextView mShowWeekButton;
    private final android.widget.TextView mShowTodayLabel;
    private final ImageView mLeftArrow;
    private final ImageView mRightArrow;
    private final TextView mTitleText;
    private final ImageView mCloseIcon;
    /**
     * Listener indexes as wired in executeBindings: 1 show-today label, 2 toggle button, 3 left
     * arrow, 4 right arrow, 5 close icon, 6 show-week button.
     */
    private final View.OnClickListener mOnClickListener6;
    private final View.OnClickListener mOnClickListener2;
    private final View.OnClickListener mOnClickListener3;
    private final View.OnClickListener mOnClickListener4;
    private final View.OnClickListener mOnClickListener5;
    private final View.OnClickListener mOnClickListener1;

    static {
        // The array has 26 slots; the view at slot 1 holds the layout_daily_report_plus include,
        // whose binding lands at slot 12.
        INCLUDES = new ViewDataBinding.IncludedLayouts(26);
        INCLUDES.setIncludes(1, new String[]{"layout_daily_report_plus"}, new int[]{12}, new int[]{
                master.app.screentime.R.layout.layout_daily_report_plus
        });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll, 13);
        sViewsWithIds.put(R.id.layout_radio_group, 14);
        sViewsWithIds.put(R.id.radio_group_selected_view_group, 15);
        sViewsWithIds.put(R.id.radioGroupWeek, 16);
        sViewsWithIds.put(R.id.radio_week, 17);
        sViewsWithIds.put(R.id.radio_today, 18);
        sViewsWithIds.put(R.id.layout_ad, 19);
        sViewsWithIds.put(R.id.invalid_click_blocker, 20);
        sViewsWithIds.put(R.id.titleMostUsed, 21);
        sViewsWithIds.put(R.id.ad_mini_layout_container, 22);
        sViewsWithIds.put(R.id.titleLayout, 23);
        sViewsWithIds.put(R.id.textAppName, 24);
        sViewsWithIds.put(R.id.datePicker, 25);
    }

    public ScreenTimePlusBindingImpl(androidx.databinding.DataBindingComponent component, View view) {
        // Collects the inflated layout's views into a 26-slot array indexed by binding slot,
        // creating the included binding at slot 12.
        this(component, view, ViewDataBinding.mapBindings(component, view, 26, INCLUDES, sViewsWithIds));
    }

    private ScreenTimePlusBindingImpl(androidx.databinding.DataBindingComponent component, View view,
                                   Object[] os) {
        // The 3 is the number of observed local fields (two LiveData values and the included
        // binding). Each cast must match the view type at its slot, or a ClassCastException is
        // thrown.
        super(component, view, 3
                , (FrameLayout) os[22]
                , (TextView) os[4]
                , (RelativeLayout) os[25]
                , (View) os[20]
                , (FrameLayout) os[19]
                , (LinearLayout) os[10]
                , (FrameLayout) os[14]
                , (LinearLayout) os[1]
                , (RadioGroupSelectedViewGroup) os[15]
                , (RadioGroup) os[16]
                , (RadioButton) os[18]
                , (RadioButton) os[17]
                , (DashboardBinding) os[12]
                , (LinearLayout) os[5]
                , (NestedScrollView) os[13]
                , (TextView) os[24]
                , (TextView) os[3]
                , (RelativeLayout) os[23]
                , (RelativeLayout) os[21]
        );
        // Throws if no binding component was supplied, since executeBindings calls
        // mBindingComponent to populate the list.
        ensureBindingComponentIsNotNull(AppUsageListBuilder.class);
        // Clears the layout tags that marked these views for mapBindings.
        this.toggleButton.setTag(null);
        this.emptyStateLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.mContainer = (FrameLayout) os[0];
        this.mContainer.setTag(null);
        this.mShowWeekButton = (android.widget.TextView) os[11];
        this.mShowWeekButton.setTag(null);
        this.mShowTodayLabel = (android.widget.TextView) os[2];
        this.mShowTodayLabel.setTag(null);
        this.mLeftArrow = (ImageView) os[6];
        this.mLeftArrow.setTag(null);
        this.mRightArrow = (ImageView) os[7];
        this.mRightArrow.setTag(null);
        this.mTitleText = (TextView) os[8];
        this.mTitleText.setTag(null);
        this.mCloseIcon = (ImageView) os[9];
        this.mCloseIcon.setTag(null);
        this.usageContainer.setTag(null);
        this.timeText.setTag(null);
        // Stores this binding as a tag on the root view so it can be looked up from that view.
        setRootTag(view);
        // each listener reports its index back to onItemClick
        this.mOnClickListener6 = new IndexedClickListener(this, 6);
        this.mOnClickListener2 = new IndexedClickListener(this, 2);
        this.mOnClickListener3 = new IndexedClickListener(this, 3);
        this.mOnClickListener4 = new IndexedClickListener(this, 4);
        this.mOnClickListener5 = new IndexedClickListener(this, 5);
        this.mOnClickListener1 = new IndexedClickListener(this, 1);
        // Marks everything dirty and schedules the first full bind; the 0x4000 pass it triggers is
        // what attaches the listeners created above.
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included report binding observes its LiveData under the same
        // lifecycle.
        this.dailyReportBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the lock; the included binding is checked separately, and
        // pending work in either one returns true.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.dailyReportBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR: older bits can be dropped because 0x4000 is part of every mask
            // in executeBindings, so the next pass updates all views anyway.
            mDirtyFlags = 0x4000L;
        }
        // The included binding keeps its own flags, so it is invalidated separately.
        this.dailyReportBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Called when the included report binding reports a change. Only field id 0 sets bit 0x2 and
     * returns true, which schedules a rebind; any other id returns false and changes nothing.
     */
    private boolean onChangeReportView(DashboardBinding reportView, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Marks the time value dirty (0x4), so the next pass re-reads it and reformats the time text.
     */
    private boolean onChangeTimeValue(LiveData<Integer> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Marks the left-arrow LiveData dirty (0x1); only the 0x6001 block reads it.
     */
    private boolean onChangeLeftArrowHidden(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the indexes passed to updateLiveDataRegistration in executeBindings (0
        // and 2) plus the included binding at 1; unknown ids report no change.
        switch (localFieldId) {
            case 0:
                return onChangeLeftArrowHidden((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeReportView((DashboardBinding) object, fieldId);
            case 2:
                return onChangeTimeValue((LiveData<Integer>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each variable id maps to one setter; an unmatched id returns false so the caller knows
        // this layout has no such variable.
        boolean variableSet = true;
        if (5 == variableId) {
            setItems((List<AppUsageResult>) variable);
        }
        else if (22 == variableId) {
            // The boxed value is unboxed for setCount, so a null Integer throws a
            // NullPointerException; the same holds for the Boolean ids 34, 42, 43 and 53.
            setCount((Integer) variable);
        }
        else if (23 == variableId) {
            setSummary((String) variable);
        }
        else if (34 == variableId) {
            setLoading((Boolean) variable);
        }
        else if (41 == variableId) {
            setFragment((ScreenTimePlusFragment) variable);
        }
        else if (42 == variableId) {
            setEmpty((Boolean) variable);
        }
        else if (43 == variableId) {
            setVisible((Boolean) variable);
        }
        else if (48 == variableId) {
            setUsageList((List<CategoryResult>) variable);
        }
        else if (49 == variableId) {
            setAppList((List<CategoryResult>) variable);
        }
        else if (52 == variableId) {
            setPresenter((ScreenTimeDarkViewModel) variable);
        }
        else if (53 == variableId) {
            setHighlighted((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItems(List<AppUsageResult> list) {
        // Every setter keeps this order: store the field, set its bit under the lock, notify
        // property observers, then request a rebind, so the next pass sees both value and bit. Bit
        // 0x400 falls only in mask 0x4f28, the list population.
        this.items = list;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setCount(int count) {
        // Bit 0x8 is only in mask 0x4f28, so a new count just re-runs the list population.
        this.countValue = count;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setSummary(String summary) {
        // Bit 0x40 only refreshes mTitleText.
        this.summaryText = summary;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setLoading(boolean loading) {
        // Bit 0x800 changes the toggle button text and re-runs the list population, but not the
        // button's enabled state.
        this.isLoading = loading;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setFragment(ScreenTimePlusFragment fragment) {
        // onItemClick also reads this field on each tap, so clicks use the most recently set
        // fragment even before a rebind.
        this.fragmentRef = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setEmpty(boolean empty) {
        // Bit 0x1000 only drives emptyStateLayout: VISIBLE when empty, GONE otherwise.
        this.isEmpty = empty;
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public void setVisible(boolean visible) {
        // Bit 0x80 sets mShowTodayLabel to VISIBLE or INVISIBLE; INVISIBLE keeps its layout space.
        this.isVisible = visible;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public void setUsageList(List<CategoryResult> list) {
        // Bit 0x10 hands the list straight to the included report binding.
        this.usageList = list;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step means a setter called during this pass leaves
        // its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read into locals once, so all blocks below work from one snapshot.
        int count = this.countValue;
        java.util.List<CategoryResult> usageList = this.usageList;
        ScreenTimePlusFragment fragment = this.fragmentRef;
        String summary = this.summaryText;
        boolean visible = this.isVisible;
        List<CategoryResult> appList = this.appList;
        boolean highlighted = this.isHighlighted;
        List<AppUsageResult> items = this.items;
        boolean loading = this.isLoading;
        boolean empty = this.isEmpty;
        ScreenTimeDarkViewModel viewModel = this.presenter;

        // Each default is written to a view only under the same mask that computes it, so no unset
        // default reaches a view.
        int leftArrowVisibility = 0;
        String toggleText = null;
        int toggleButtonVisibility = 0;
        int titleVisibility = 0;
        int timeTextValue = 0;
        String showTodayText = null;
        boolean toggleButtonEnabled = false;
        boolean leftArrowHidden = false;
        String timeText = null;
        int emptyViewVisibility = 0;

        // bits from 0x8000 upwards only record which branch each conditional took
        if ((dirtyFlags & 0x4f28L) != 0) {
            if ((dirtyFlags & 0x4200L) != 0) {
                if (highlighted) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            if ((dirtyFlags & 0x4800L) != 0) {
                if (loading) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
            // The toggle button is enabled and VISIBLE only when TimeFormatter.isNotEmpty(appList)
            // holds; otherwise it is disabled and INVISIBLE.
            if ((dirtyFlags & 0x4100L) != 0) {
                toggleButtonEnabled = TimeFormatter.isNotEmpty(appList);
                if ((dirtyFlags & 0x4100L) != 0) {
                    if (toggleButtonEnabled) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                toggleButtonVisibility = toggleButtonEnabled ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            }
            // Example: setHighlighted(true) sets 0x200, and 0x200 & 0x4200 is nonzero, so the
            // label uses show_this_week, the report gets both options true, and since 0x200 is
            // also in 0x4f28 the list is repopulated.
            if ((dirtyFlags & 0x4200L) != 0) {
                if (highlighted) {
                    showTodayText = this.mShowTodayLabel.getResources().getString(R.string.show_this_week);
                } else {
                    showTodayText = this.mShowTodayLabel.getResources().getString(R.string.show_today);
                }
            }
            // Loading true selects the show_app_and_web string; false selects show_category.
            if ((dirtyFlags & 0x4800L) != 0) {
                if (loading) {
                    toggleText = this.toggleButton.getResources().getString(R.string.show_app_and_web);
                } else {
                    toggleText = this.toggleButton.getResources().getString(R.string.show_category);
                }
            }
        }
        if ((dirtyFlags & 0x4080L) != 0) {
            if ((dirtyFlags & 0x4080L) != 0) {
                if (visible) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
            titleVisibility = visible ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
        }
        if ((dirtyFlags & 0x5000L) != 0) {
            if ((dirtyFlags & 0x5000L) != 0) {
                if (empty) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            emptyViewVisibility = empty ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Mask 0x6005 covers a new presenter (0x2000), a change in either LiveData, or a full
        // rebind; a new presenter re-reads both values.
        if ((dirtyFlags & 0x6005L) != 0) {
            if ((dirtyFlags & 0x6001L) != 0) {
                // A null presenter yields null LiveData, which safeUnbox turns into false, so the
                // left arrow is shown.
                LiveData<Boolean> leftArrowHiddenData = viewModel != null ? viewModel.getLeftArrowHidden() : null;
                // Registering the current LiveData moves observation to it, dropping the one from
                // a replaced presenter; a null argument only unregisters.
                updateLiveDataRegistration(0, leftArrowHiddenData);
                leftArrowHidden = safeUnbox(leftArrowHiddenData != null ? leftArrowHiddenData.getValue() : null);
                if ((dirtyFlags & 0x6001L) != 0) {
                    if (leftArrowHidden) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                // Hidden means GONE, which also removes the arrow's layout space.
                leftArrowVisibility = leftArrowHidden ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            if ((dirtyFlags & 0x6004L) != 0) {
                LiveData<Integer> timeValueData = viewModel != null ? viewModel.getTimeValue() : null;
                updateLiveDataRegistration(2, timeValueData);
                // A missing value unboxes to 0, so the text is formatted from 0 rather than left
                // unset.
                timeTextValue = safeUnbox(timeValueData != null ? timeValueData.getValue() : null);
                timeText = TimeFormatter.formatTime(timeTextValue);
            }
        }

        if ((dirtyFlags & 0x4100L) != 0) {
            this.toggleButton.setEnabled(toggleButtonEnabled);
            this.toggleButton.setVisibility(toggleButtonVisibility);
        }
        // Listeners are attached only on a full rebind (0x4000), which the constructor's
        // invalidateAll schedules once.
        if ((dirtyFlags & 0x4000L) != 0) {
            this.toggleButton.setOnClickListener(mOnClickListener2);
            this.mShowWeekButton.setOnClickListener(mOnClickListener6);
            this.mShowTodayLabel.setOnClickListener(mOnClickListener1);
            this.mLeftArrow.setOnClickListener(mOnClickListener3);
            this.mRightArrow.setOnClickListener(mOnClickListener4);
            this.mCloseIcon.setOnClickListener(mOnClickListener5);
        }
        if ((dirtyFlags & 0x4800L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toggleButton, toggleText);
        }
        if ((dirtyFlags & 0x5000L) != 0) {
            this.emptyStateLayout.setVisibility(emptyViewVisibility);
        }
        if ((dirtyFlags & 0x4200L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mShowTodayLabel, showTodayText);
            // The highlighted flag sets both report options to the same value.
            this.dailyReportBinding.setShowTotals(highlighted);
            this.dailyReportBinding.setShowEmpty(highlighted);
        }
        if ((dirtyFlags & 0x4080L) != 0) {
            this.mShowTodayLabel.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0x6001L) != 0) {
            this.mLeftArrow.setVisibility(leftArrowVisibility);
        }
        if ((dirtyFlags & 0x4040L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTitleText, summary);
        }
        if ((dirtyFlags & 0x4010L) != 0) {
            this.dailyReportBinding.setAppUsages(usageList);
        }
        // The component's screen-time model fills usageContainer from seven inputs, so a change to
        // any of them re-runs it with all current values. Example: setItems sets 0x400, and 0x400
        // & 0x4f28 = 0x400, so populate runs while the toggle and label blocks skip.
        if ((dirtyFlags & 0x4f28L) != 0) {
            this.mBindingComponent.getScreenTimeModel().populate(this.usageContainer, loading, items, appList, highlighted, fragment, count);
        }
        if ((dirtyFlags & 0x6004L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, timeText);
        }
        // Runs the included binding's pending work last, after this pass has set its variables, so
        // it binds the new values.
        ViewDataBinding.executeBindingsOn(this.dailyReportBinding);
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View view) {
        boolean flag = false;
        // Each case reads fragmentRef at tap time and does nothing when it is null, so taps before
        // setFragment are ignored.
        switch (sourceId) {
            // Index 1, the show-today label: shows the latest period.
            case 1: {
                ScreenTimePlusFragment fragment = this.fragmentRef;
                flag = fragment != null;
                if (flag) {
                    fragment.showLatestPeriod();
                }
                break;
            }
            // Index 2, the toggle button: passes the current loading value to setAdHidden.
            case 2: {
                boolean loading = this.isLoading;
                ScreenTimePlusFragment fragment = this.fragmentRef;
                flag = fragment != null;
                if (flag) {
                    fragment.setAdHidden(loading);
                }
                break;
            }
            // Index 3, the left arrow: shows the previous period.
            case 3: {
                ScreenTimePlusFragment fragment = this.fragmentRef;
                flag = fragment != null;
                if (flag) {
                    fragment.showPrevious();
                }
                break;
            }
            // Index 4, the right arrow: shows the next period.
            case 4: {
                ScreenTimePlusFragment fragment = this.fragmentRef;
                flag = fragment != null;
                if (flag) {
                    fragment.showNext();
                }
                break;
            }
            // Index 5, the close icon: calls onMenuClicked.
            case 5: {
                ScreenTimePlusFragment fragment = this.fragmentRef;
                flag = fragment != null;
                if (flag) {
                    fragment.onMenuClicked();
                }
                break;
            }
            // Index 6, the show-week button: only logs a screen view.
            case 6: {
                ScreenTimePlusFragment fragment = this.fragmentRef;
                flag = fragment != null;
                if (flag) {
                    fragment.logScreenView();
                }
                break;
            }
        }
    }

    @Override
    public void setAppList(List<CategoryResult> list) {
        // Bit 0x100 reaches both the toggle button state and the list population.
        this.appList = list;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public void setPresenter(ScreenTimeDarkViewModel viewModel) {
        // Bit 0x2000 makes the next pass fetch both LiveData values from the new presenter and
        // observe them; a null presenter leaves the arrow shown and the time formatted from 0.
        this.presenter = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        // Bit 0x200 is in three masks: the label text, the report options and the list population.
        this.isHighlighted = highlighted;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

}
