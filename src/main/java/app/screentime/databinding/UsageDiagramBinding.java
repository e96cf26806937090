/*
 * Declares the abstract binding for the usage-diagram layout that AppDetailBindingImpl embeds as
 * an included binding. Its views are public final fields, and the variable setters are left to a
 * subclass. The constructor stores each view under two or more names; for example, diagram,
 * diagramView, usageDiagramView and usageDiagram are one UsageDiagramView. AppDetailBindingImpl
 * drives it through setUsageData, setHourHeight, setShowHours and setDimmed.
 */
package app.screentime.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import java.util.List;

import master.app.screentime.database.CategoryResult;
import master.app.screentime.modules.screentime.widget.AppUsageData;
import master.app.screentime.modules.screentime.widget.CategoryUsageData;
import master.app.screentime.modules.screentime.widget.HourLabelView;
import master.app.screentime.modules.screentime.widget.UsageDiagramView;

public abstract class UsageDiagramBinding extends ViewDataBinding {

    public final LinearLayout dayLabelsLayout;
    public final HourLabelView hourLabels;
    /**
     * m-prefixed variable fields; getSelectedHour reads the unprefixed selectedHour below instead.
     */
    protected AppUsageData mUsageData;
    protected CategoryUsageData mDiagramData;
    public final LinearLayout barLayout;
    /**
     * categoryLayout holds the view passed as dailySegmentLayout, not the constructor parameter
     * named categoryLayout, which becomes barLayout.
     */
    public final LinearLayout categoryLayout;
    protected boolean mDimmed;
    protected boolean mHighlightSelf;
    public final RelativeLayout legendLayout;
    public final TextView peakText;
    protected boolean mShowHours;
    public final TextView totalText;
    protected int mSelectedHour;
    public final TextView maxText;
    public final TextView startText;
    public final TextView endText;
    public final TextView weekStartText;
    public final TextView weekEndText;
    public final TextView timeText;
    public final TextView dayText;
    public final TextView hourText;
    protected int mHourHeight;
    public final TextView thirdDurationText;
    protected List<CategoryResult> mSegments;
    /**
     * Four names for one UsageDiagramView: diagram, diagramView, usageDiagramView and
     * usageDiagram.
     */
    public final UsageDiagramView diagram;
    public final UsageDiagramView diagramView;
    public final UsageDiagramView usageDiagramView;
    public final LinearLayout rootLayout;
    public final HourLabelView hourLabel;
    public final LinearLayout hoursLayout;
    public final LinearLayout dimmedLayout;
    public final RelativeLayout selectedHourLayout;
    public final TextView hourHeightText;
    public final TextView selectedHourLabel;
    public final TextView selectedUsageText;
    public final TextView selectedHourDetail;
    public final TextView summaryText;
    public final TextView firstSegmentNameText;
    public final TextView secondSegmentNameText;
    public final TextView thirdSegmentNameText;
    public final TextView firstSegmentDurationText;
    public final TextView secondSegmentDurationText;
    public final TextView thirdSegmentDurationText;
    public final UsageDiagramView usageDiagram;
    /**
     * Unprefixed copies of each variable; only selectedHour has a getter here.
     */
    protected AppUsageData usageData;
    protected CategoryUsageData diagramData;
    protected List<CategoryResult> segments;
    protected boolean showHours;
    protected boolean dimmed;
    protected boolean highlightSelf;
    protected int selectedHour;
    protected int hourHeight;

    protected UsageDiagramBinding(Object _bindingComponent, View _root, int _localFieldCount
                                  , LinearLayout barChartDayLabelsLayout, FrameLayout barChartFrame, HourLabelView barHourLabels, LinearLayout categoryLayout, LinearLayout dailySegmentLayout, RelativeLayout dailySegmentTitleLayout, TextView maxAppCount, TextView maxAppTitleText, TextView maxHourRangeText, TextView maxMinStartText, TextView maxMinText, TextView maxMinTitleText, TextView maxTimeText, TextView maxTimeTitleText, TextView maxUsageTitleText, TextView text2, TextView text3, UsageDiagramView usageView) {
        super(_bindingComponent, _root, _localFieldCount);
        // First naming of each view; the block from rootLayout on gives the same objects second
        // names.
        this.dayLabelsLayout = barChartDayLabelsLayout;
        this.hourLabels = barHourLabels;
        this.barLayout = categoryLayout;
        this.categoryLayout = dailySegmentLayout;
        this.legendLayout = dailySegmentTitleLayout;
        this.peakText = maxAppTitleText;
        this.totalText = maxHourRangeText;
        this.maxText = maxMinText;
        this.startText = maxMinStartText;
        this.endText = maxMinTitleText;
        this.weekStartText = maxTimeText;
        this.weekEndText = maxTimeTitleText;
        this.timeText = maxUsageTitleText;
        this.dayText = maxAppCount;
        this.hourText = text2;
        this.thirdDurationText = text3;
        this.diagram = usageView;
        this.diagramView = usageView;
        this.usageDiagramView = usageView;
        // Second names: rootLayout is dayLabelsLayout, hourLabel is hourLabels, hoursLayout is
        // barLayout and dimmedLayout is categoryLayout.
        this.rootLayout = barChartDayLabelsLayout;
        this.hourLabel = barHourLabels;
        this.hoursLayout = categoryLayout;
        this.dimmedLayout = dailySegmentLayout;
        this.selectedHourLayout = dailySegmentTitleLayout;
        // maxMinText is also maxText, so writes through summaryText and maxText reach the same
        // TextView.
        this.summaryText = maxMinText;
        this.selectedHourLabel = maxAppTitleText;
        this.selectedUsageText = maxMinStartText;
        this.selectedHourDetail = maxHourRangeText;
        this.firstSegmentNameText = maxMinTitleText;
        this.firstSegmentDurationText = maxUsageTitleText;
        this.secondSegmentNameText = maxTimeText;
        this.secondSegmentDurationText = text2;
        this.thirdSegmentNameText = maxTimeTitleText;
        this.thirdSegmentDurationText = text3;
        // hourHeightText and dayText are both the view passed as maxAppCount.
        this.hourHeightText = maxAppCount;
        this.usageDiagram = usageView;
    }

    public int getSelectedHour() {
        // Returns selectedHour, not mSelectedHour.
        return selectedHour;
    }

    /**
     * AppDetailBindingImpl passes the view model's usage data here, or null when the view model,
     * its LiveData or the value is missing.
     */
    public abstract void setUsageData(AppUsageData UsageData);

    /**
     * Receives the average duration from AppDetailBindingImpl, which is 0 when unavailable.
     */
    public abstract void setHourHeight(int hourHeight);

    public abstract void setSegments(List<CategoryResult> segments);

    public abstract void setDiagramData(CategoryUsageData diagramData);

    /**
     * AppDetailBindingImpl sets this to true, only on its full rebind.
     */
    public abstract void setShowHours(boolean showHours);

    public abstract void setSelectedHour(int selectedHour);

    /**
     * AppDetailBindingImpl sets this to false, only on its full rebind.
     */
    public abstract void setDimmed(boolean Dimmed);

    public abstract void setHighlightSelf(boolean highlightSelf);

}
