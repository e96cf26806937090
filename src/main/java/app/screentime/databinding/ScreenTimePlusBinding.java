/*
 * Declares the abstract binding for a screen-time layout, exposing its views as public final
 * fields and leaving the setters for the list, flag, count, summary, presenter and fragment
 * variables to a subclass. The constructor stores most views under two names, so totalText and
 * toggleButton are one TextView, and dashboard, reportView and dailyReportBinding are one included
 * binding. Each variable has both an m-prefixed field and an unprefixed one. The getters read the
 * unprefixed fields, except isLoading, which reads mLoading.
 */
package app.screentime.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import java.util.List;

import master.app.screentime.database.AppUsageResult;
import master.app.screentime.database.CategoryResult;
import master.app.screentime.modules.screentime.ScreenTimePlusFragment;
import master.app.screentime.modules.screentime.loader.ScreenTimeDarkViewModel;
import master.app.screentime.widget.RadioGroupSelectedViewGroup;

public abstract class ScreenTimePlusBinding extends ViewDataBinding {

    /**
     * m-prefixed variable fields; of these, only mLoading is read here, by isLoading().
     */
    protected List<master.app.screentime.database.AppUsageResult> mItems;
    public final TextView dateText;
    public final LinearLayout footerLayout;
    protected boolean mLoading;
    public final RadioGroupSelectedViewGroup rangeSelector;
    protected int mCount;
    protected ScreenTimePlusFragment mFragment;
    public final LinearLayout appListLayout;
    public final RelativeLayout chartLayout;
    protected boolean mEmpty;
    public final View divider;
    protected boolean mVisible;
    public final TextView totalText;
    protected List<master.app.screentime.database.CategoryResult> mUsageList;
    public final FrameLayout emptyLayout;
    protected List<master.app.screentime.database.CategoryResult> mAppList;
    public final RadioGroup rangeGroup;
    protected ScreenTimeDarkViewModel mPresenter;
    public final NestedScrollView scrollView;
    public final LinearLayout bottomLayout;
    public final DashboardBinding dashboard;
    protected String mSummary;
    public final FrameLayout headerFrame;
    protected boolean mHighlighted;
    public final RelativeLayout contentLayout;
    /**
     * Unprefixed backing fields, one per variable, returned by the getters below.
     */
    protected List<AppUsageResult> items;
    protected boolean isLoading;
    protected int countValue;
    protected ScreenTimePlusFragment fragmentRef;
    protected boolean isEmpty;
    protected boolean isVisible;
    protected List<CategoryResult> usageList;
    protected List<CategoryResult> appList;
    protected ScreenTimeDarkViewModel presenter;
    /**
     * Holds the summary String returned by getSummary, not a view.
     */
    protected String summaryText;
    protected boolean isHighlighted;
    /**
     * Second names for views assigned in the constructor; see the pairings there.
     */
    public final TextView toggleButton;
    public final RelativeLayout datePicker;
    public final FrameLayout layoutAd;
    public final LinearLayout emptyStateLayout;
    public final FrameLayout layoutRadioGroup;
    public final LinearLayout usageContainer;
    public final RadioGroup radioGroup;
    public final DashboardBinding reportView;
    public final DashboardBinding dailyReportBinding;
    public final TextView timeText;
    public final RelativeLayout titleMostUsed;
    public final FrameLayout adCard;

    protected ScreenTimePlusBinding(Object _bindingComponent, View _root, int _localFieldCount
                                    , FrameLayout rootFrame, TextView barAppCount, RelativeLayout chartCenterLayout, View chartDivider, FrameLayout chartEmptyFrame, LinearLayout chartLayout, FrameLayout dateFrame, LinearLayout dateLayout, RadioGroupSelectedViewGroup dateSelectorView, RadioGroup dateTabGroup, RadioButton dayButton, RadioButton monthButton, DashboardBinding dualLimitLayout, LinearLayout emptyActionLayout, NestedScrollView scroll, TextView summaryText, TextView text1, RelativeLayout titleLayout, RelativeLayout topLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.totalText = barAppCount;
        this.chartLayout = chartCenterLayout;
        this.divider = chartDivider;
        this.emptyLayout = chartEmptyFrame;
        this.bottomLayout = chartLayout;
        this.headerFrame = dateFrame;
        this.appListLayout = dateLayout;
        this.rangeSelector = dateSelectorView;
        this.rangeGroup = dateTabGroup;
        this.dashboard = dualLimitLayout;
        // Links the included dashboard binding to this one as its container so it follows this
        // binding's lifecycle.
        setContainedBinding(this.dashboard);
        this.footerLayout = emptyActionLayout;
        this.scrollView = scroll;
        this.dateText = text1;
        this.contentLayout = topLayout;
        // Each second name points at the same object as its counterpart above: toggleButton is
        // totalText, datePicker is chartLayout, radioGroup is rangeGroup, timeText is dateText,
        // and so on.
        this.toggleButton = barAppCount;
        this.datePicker = chartCenterLayout;
        this.layoutAd = chartEmptyFrame;
        this.emptyStateLayout = chartLayout;
        this.layoutRadioGroup = dateFrame;
        this.usageContainer = emptyActionLayout;
        this.radioGroup = dateTabGroup;
        this.reportView = dualLimitLayout;
        // dualLimitLayout ends up under three names: dashboard, reportView and dailyReportBinding.
        this.dailyReportBinding = dualLimitLayout;
        this.timeText = text1;
        this.titleMostUsed = topLayout;
        // rootFrame is stored only as adCard.
        this.adCard = rootFrame;
    }

    /**
     * Reads mLoading, a different field from isLoading, which getLoading returns.
     */
    public boolean isLoading() {
        return mLoading;
    }

    /**
     * Reads isLoading, not mLoading.
     */
    public boolean getLoading() { return isLoading; }

    public List<AppUsageResult> getItems() { return items; }

    public boolean getVisible() { return isVisible; }

    public List<CategoryResult> getAppList() { return appList; }

    public int getCount() { return countValue; }

    public List<CategoryResult> getUsageList() { return usageList; }

    public String getSummary() { return summaryText; }

    public boolean getHighlighted() { return isHighlighted; }

    public boolean getEmpty() { return isEmpty; }

    public ScreenTimeDarkViewModel getPresenter() { return presenter; }

    /**
     * Returns fragmentRef, the unprefixed field for the fragment, not mFragment.
     */
    public ScreenTimePlusFragment getFragment() { return fragmentRef; }

    /**
     * Abstract setters; the concrete binding decides how each value is stored and when views are
     * rebound.
     */
    public abstract void setLoading(boolean Loading);

    public abstract void setItems(List<AppUsageResult> items);

    public abstract void setVisible(boolean Visible);

    public abstract void setAppList(List<CategoryResult> appList);

    public abstract void setCount(int count);

    public abstract void setUsageList(List<CategoryResult> usageList);

    public abstract void setSummary(String summary);

    public abstract void setHighlighted(boolean highlighted);

    public abstract void setEmpty(boolean empty);

    public abstract void setPresenter(ScreenTimeDarkViewModel presenter);

    public abstract void setFragment(ScreenTimePlusFragment fragment);

}
