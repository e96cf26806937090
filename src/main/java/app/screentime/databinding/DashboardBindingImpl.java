/*
 * Binds the dashboard: a date label, total and average usage text, up to three top categories with
 * their durations, the visibility of several sections, and an included daily diagram. Each setter
 * stores a value, sets one dirty bit and requests a rebind. executeBindings first turns the dirty
 * bits, plus the outcome of each conditional, into extra bits above 0x80. It then uses those bits
 * to compute only the texts the chosen branches will show, and finally writes each view whose mask
 * matches. Only list items 0 to 2 are read.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import app.utils.TimeFormatter;
import master.app.screentime.R;
import master.app.screentime.database.CategoryResult;

import java.util.List;

public class DashboardBindingImpl extends DashboardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 20 slots. The diagram layout included inside view 3 goes to slot 15, which the
        // constructor casts to DailyDiagramBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(
            3,
            new String[] {"item_daily_diagram"},
            new int[]{15},
            new int[]{R.layout.item_daily_diagram});
        // Slots 16 to 19 hold views that have an id but no expressions: the two view pagers, the
        // category layout and the average line.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.weeklyVP, 16);
        sViewsWithIds.put(R.id.dailyVP, 17);
        sViewsWithIds.put(R.id.layoutCategory, 18);
        sViewsWithIds.put(R.id.averageLine, 19);
    }
    // views
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final LinearLayout mboundView10;
    @NonNull
    private final FrameLayout mboundView3;
    @NonNull
    private final LinearLayout mboundView4;
    @NonNull
    private final RelativeLayout mboundView7;

    public DashboardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private DashboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives onFieldChange one slot, id 0, which onChangeDailyDiagram
        // handles.
        super(bindingComponent, root, 1
            , (View) bindings[19]
            , (DailyDiagramBinding) bindings[15]
            , (ViewPager2) bindings[17]
            , (LinearLayout) bindings[0]
            , (RelativeLayout) bindings[13]
            , (LinearLayout) bindings[18]
            , (TextView) bindings[14]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[11]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[12]
            , (ViewPager2) bindings[16]
            );
        this.reportLayout.setTag(null);
        this.totalLayout.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView3 = (FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.totalTimeText.setTag(null);
        this.averageText.setTag(null);
        this.firstCategoryText.setTag(null);
        this.secondCategoryText.setTag(null);
        this.thirdCategoryText.setTag(null);
        this.firstDurationText.setTag(null);
        this.secondDurationText.setTag(null);
        this.thirdDurationText.setTag(null);
        setRootTag(root);
        // Runs after all view fields are assigned, because it schedules the first pass that writes
        // to them.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (dailyDiagram.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x80 is part of every mask that writes a view, so it alone forces a full rebind. The
            // diagram is invalidated as well.
            mDirtyFlags = 0x80L;
        }
        dailyDiagram.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        dailyDiagram.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDailyDiagram((DailyDiagramBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDailyDiagram(DailyDiagramBinding dailyDiagram, int fieldId) {
        // field id 0 means "all properties changed"
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // These ids are the ones each setter passes to notifyPropertyChanged. For ids 7, 20, 50
        // and 53 the value is unboxed into an int or boolean parameter, so it must not be null.
        if (7 == variableId) {
            setAverageUsage((Integer) variable);
        }
        else if (13 == variableId) {
            setAppUsages((List<CategoryResult>) variable);
        }
        else if (20 == variableId) {
            setShowTotals((Boolean) variable);
        }
        else if (23 == variableId) {
            setDateLabel((String) variable);
        }
        else if (50 == variableId) {
            setTotalUsage((Integer) variable);
        }
        else if (53 == variableId) {
            setShowEmpty((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAverageUsage(int AverageUsage) {
        this.mAverageUsage = AverageUsage;
        synchronized(this) {
            // 0x8 matches only 0xe8, so averageText is recomputed using the current showEmpty.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setAppUsages(List<CategoryResult> AppUsages) {
        this.mAppUsages = AppUsages;
        synchronized(this) {
            // 0x10 matches 0x90, which redoes all three category rows and the visibility of the
            // three list sections.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setShowTotals(boolean ShowTotals) {
        this.mShowTotals = ShowTotals;
        synchronized(this) {
            // 0x4 matches 0x84, so only totalLayout's visibility changes.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setDateLabel(String DateLabel) {
        this.mDateLabel = DateLabel;
        synchronized(this) {
            // 0x2 matches 0x82, so only the date label is rewritten.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setTotalUsage(int TotalUsage) {
        this.mTotalUsage = TotalUsage;
        synchronized(this) {
            // 0x40 matches 0xc0 and 0xe8. totalTimeText is updated, and so is averageText when
            // showEmpty is false.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    @Override
    public void setShowEmpty(boolean ShowEmpty) {
        this.mShowEmpty = ShowEmpty;
        synchronized(this) {
            // 0x20 matches 0xa0 and 0xe8. It updates the diagram frame's visibility and decides
            // which value averageText shows.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock, so setters that run during
            // binding set bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String dateLabel = this.mDateLabel;
        boolean showTotals = this.mShowTotals;
        int averageUsage = this.mAverageUsage;
        List<CategoryResult> appUsages = this.mAppUsages;
        boolean showEmpty = this.mShowEmpty;
        int totalUsage = this.mTotalUsage;
        int showTotalsVISIBLEGONE = 0;
        int appUsagesSize = 0;
        boolean appUsagesNotNull = false;
        boolean appUsagesGtOne = false;
        boolean appUsagesGtZero = false;
        boolean appUsagesGtTwo = false;
        int showEmptyGONEVISIBLE = 0;
        int appUsagesVISIBLEGONE = 0;
        String totalUsageText = null;
        String averageUsageText = null;
        String usage0Name = null;
        String usage0Duration = null;
        String usage1Name = null;
        String usage1Duration = null;
        String usage2Name = null;
        String usage2Duration = null;

        if ((dirtyFlags & 0x84L) != 0) {
            if ((dirtyFlags & 0x84L) != 0) {
                // Bits 0x200 and 0x100 record which way showTotals went. Only the resulting
                // VISIBLE or GONE value is used below.
                if (showTotals) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            showTotalsVISIBLEGONE = ((showTotals) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x90L) != 0) {

            // A null list leaves the size at 0, so every size test below is false and all rows are
            // cleared.
            if (appUsages != null) {
                appUsagesSize = appUsages.size();
            }
            appUsagesNotNull = appUsages != null;
            if ((dirtyFlags & 0x90L) != 0) {
                if (appUsagesNotNull) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // Example: a list of two items makes GtZero and GtOne true and GtTwo false. That sets
            // 0x20000, 0x800000, 0x80000, 0x200000, 0x400 and 0x4000, so rows one and two are read
            // and row three is skipped.
            appUsagesGtOne = (appUsagesSize) > (1);
            appUsagesGtZero = (appUsagesSize) > (0);
            appUsagesGtTwo = (appUsagesSize) > (2);
            if ((dirtyFlags & 0x90L) != 0) {
                if (appUsagesGtOne) {
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0x90L) != 0) {
                if (appUsagesGtZero) {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x90L) != 0) {
                if (appUsagesGtTwo) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                }
            }
        }
        // Bits 0x2000000 and 0x1000000 record showEmpty for the frame's visibility. Bits
        // 0x20000000 and 0x10000000 decide whether averageText needs the average string or the
        // total string.
        if ((dirtyFlags & 0xe8L) != 0) {
            if ((dirtyFlags & 0xa0L) != 0) {
                if (showEmpty) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            if ((dirtyFlags & 0xe8L) != 0) {
                if (showEmpty) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
            if ((dirtyFlags & 0xa0L) != 0) {
                // The diagram frame is hidden when showEmpty is true and shown otherwise.
                showEmptyGONEVISIBLE = ((showEmpty) ? (View.GONE) : (View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0xc0L) != 0) {

                totalUsageText = TimeFormatter.toDurationString(totalUsage);
        }
        // This block runs only when GtZero was true. The null check covers a missing item: the
        // duration then falls back to 0 and the name stays null.
        if ((dirtyFlags & 0x820000L) != 0) {

                CategoryResult usage0 = null;
                if (appUsages != null) {
                    usage0 = getFromList(appUsages, 0);
                }
                if ((dirtyFlags & 0x20000L) != 0) {
                    usage0Duration = TimeFormatter.toDurationString(usage0 != null ? usage0.getDuration() : 0);
                }
                if ((dirtyFlags & 0x800000L) != 0 && usage0 != null) {
                    usage0Name = usage0.getCategoryDisplayName();
                }
        }
        if ((dirtyFlags & 0x90L) != 0) {

                // Both tests matter, because an empty but non-null list still hides the sections.
                boolean appUsagesNotEmpty = appUsagesNotNull ? appUsagesGtZero : false;
                if ((dirtyFlags & 0x90L) != 0) {
                    if (appUsagesNotEmpty) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
                // One value drives all three list containers, mboundView10, mboundView4 and
                // mboundView7.
                appUsagesVISIBLEGONE = ((appUsagesNotEmpty) ? (View.VISIBLE) : (View.GONE));
        }
        // Only when showEmpty is true does averageText need the formatted average.
        if ((dirtyFlags & 0x20000000L) != 0) {

                averageUsageText = TimeFormatter.toDurationString(averageUsage);
        }
        if ((dirtyFlags & 0x8800L) != 0) {

                CategoryResult usage2 = null;
                if (appUsages != null) {
                    usage2 = getFromList(appUsages, 2);
                }
                if ((dirtyFlags & 0x8000L) != 0 && usage2 != null) {
                    usage2Name = usage2.getCategoryDisplayName();
                }
                if ((dirtyFlags & 0x800L) != 0) {
                    usage2Duration = TimeFormatter.toDurationString(usage2 != null ? usage2.getDuration() : 0);
                }
        }
        // When showEmpty is false, averageText shows the total, so the total is formatted here
        // even if 0xc0 did not match. Example: setAverageUsage with showEmpty false sets 0x8, the
        // 0xe8 block sets 0x10000000, and averageText receives the total.
        if ((dirtyFlags & 0x10000000L) != 0) {

                totalUsageText = TimeFormatter.toDurationString(totalUsage);
        }
        if ((dirtyFlags & 0x280000L) != 0) {

                CategoryResult usage1 = null;
                if (appUsages != null) {
                    usage1 = getFromList(appUsages, 1);
                }
                if ((dirtyFlags & 0x200000L) != 0 && usage1 != null) {
                    usage1Name = usage1.getCategoryDisplayName();
                }
                if ((dirtyFlags & 0x80000L) != 0) {
                    usage1Duration = TimeFormatter.toDurationString(usage1 != null ? usage1.getDuration() : 0);
                }
        }
        // Rows past the end of the list are cleared to null. Shrinking the list from three items
        // to one blanks rows two and three.
        if ((dirtyFlags & 0x90L) != 0) {
            if (!appUsagesGtTwo) {

                    usage2Duration = null;
            }
            if (!appUsagesGtTwo) {

                    usage2Name = null;
            }
            if (!appUsagesGtZero) {

                    usage0Duration = null;
            }
            if (!appUsagesGtOne) {

                    usage1Duration = null;
            }
            if (!appUsagesGtOne) {

                    usage1Name = null;
            }
            if (!appUsagesGtZero) {

                    usage0Name = null;
            }
        }
        String averageTextValue = null;
        // showEmpty true picks the average string, and false picks the total string.
        if ((dirtyFlags & 0xe8L) != 0) {

                    if (showEmpty) {

                            averageTextValue = averageUsageText;
                    }
                    else {

                            averageTextValue = totalUsageText;
                    }
        }

        // batch finished
        if ((dirtyFlags & 0x80L) != 0) {
            // Set only on a full rebind.
            this.dailyDiagram.setSelected(true);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            this.totalLayout.setVisibility(showTotalsVISIBLEGONE);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, dateLabel);
        }
        // All six row texts and the three visibilities are rewritten together whenever the list
        // bit or the invalidate-all bit is set.
        if ((dirtyFlags & 0x90L) != 0) {
                this.mboundView10.setVisibility(appUsagesVISIBLEGONE);
                this.mboundView4.setVisibility(appUsagesVISIBLEGONE);
                this.mboundView7.setVisibility(appUsagesVISIBLEGONE);
                TextViewBindingAdapter.setText(this.firstCategoryText, usage0Name);
                TextViewBindingAdapter.setText(this.secondCategoryText, usage1Name);
                TextViewBindingAdapter.setText(this.thirdCategoryText, usage2Name);
                TextViewBindingAdapter.setText(this.firstDurationText, usage0Duration);
                TextViewBindingAdapter.setText(this.secondDurationText, usage1Duration);
                TextViewBindingAdapter.setText(this.thirdDurationText, usage2Duration);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
                this.mboundView3.setVisibility(showEmptyGONEVISIBLE);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
                TextViewBindingAdapter.setText(this.totalTimeText, totalUsageText);
        }
        if ((dirtyFlags & 0xe8L) != 0) {
                TextViewBindingAdapter.setText(this.averageText, averageTextValue);
        }
        // Runs the included diagram's pending bindings in the same pass.
        executeBindingsOn(dailyDiagram);
    }
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
	flag 0 (0x1L): dailyDiagram
	flag 1 (0x2L): dateLabel
	flag 2 (0x4L): showTotals
	flag 3 (0x8L): averageUsage
	flag 4 (0x10L): appUsages
	flag 5 (0x20L): showEmpty
	flag 6 (0x40L): totalUsage
	flag 7 (0x80L): invalidate all
    flag mapping end*/
}
