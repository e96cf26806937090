/*
 * Declares the abstract data-binding class for a dashboard screen. It holds final references to an
 * included daily diagram binding, two ViewPager2 pagers, the report and total layouts, the total
 * and average text views, and three category and duration text pairs. Six bound variables (average
 * usage, the totals and empty flags, the category list, total usage and a date label) are kept in
 * protected fields, and their abstract setters are left to a subclass.
 */
package app.screentime.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import master.app.screentime.database.CategoryResult;

public abstract class DashboardBinding extends ViewDataBinding {
  /**
   * dailyCover and dailyDiagram refer to this same included binding.
   */
  public final DailyDiagramBinding headerBinding;

  /**
   * The same object as dailyVP, just as secondaryPager is the same object as weeklyVP.
   */
  public final ViewPager2 pager;

  public final LinearLayout reportLayout;

  public final RelativeLayout totalLayout;

  public final TextView totalTimeText;

  public final TextView averageText;

  public final TextView firstCategoryText;

  public final TextView secondCategoryText;

  public final TextView thirdCategoryText;

  public final TextView firstDurationText;

  public final TextView secondDurationText;

  public final TextView thirdDurationText;

  public final ViewPager2 secondaryPager;

  /**
   * Each variable has two protected fields, such as averageUsage and mAverageUsage; the
   * constructor sets neither, so they keep Java defaults (0, false, null) until a setter writes
   * them.
   */
  protected int averageUsage;

  protected boolean showTotals;

  protected boolean showEmpty;

  protected List<CategoryResult> appUsages;

  protected int totalUsage;

  protected String dateLabel;

  public final DailyDiagramBinding dailyCover;

  public final DailyDiagramBinding dailyDiagram;

  public final ViewPager2 dailyVP;

  public final ViewPager2 weeklyVP;

  protected int mAverageUsage;

  protected boolean mShowTotals;

  protected boolean mShowEmpty;

  protected List<CategoryResult> mAppUsages;

  protected int mTotalUsage;

  protected String mDateLabel;

  protected DashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View expandLayout, DailyDiagramBinding headerBinding, ViewPager2 pager, LinearLayout reportLayout,
      RelativeLayout totalLayout, LinearLayout bottomLayout, TextView totalTimeText,
      TextView averageText, TextView firstCategoryText, TextView secondCategoryText, TextView thirdCategoryText,
      TextView firstDurationText, TextView secondDurationText, TextView thirdDurationText, ViewPager2 secondaryPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerBinding = headerBinding;
    // Marking the header binding as contained ties its rebinds to this outer binding.
    setContainedBinding(this.headerBinding);
    this.pager = pager;
    this.reportLayout = reportLayout;
    this.totalLayout = totalLayout;
    this.totalTimeText = totalTimeText;
    this.averageText = averageText;
    this.firstCategoryText = firstCategoryText;
    this.secondCategoryText = secondCategoryText;
    this.thirdCategoryText = thirdCategoryText;
    this.firstDurationText = firstDurationText;
    this.secondDurationText = secondDurationText;
    this.thirdDurationText = thirdDurationText;
    this.secondaryPager = secondaryPager;
    // Assigns the one headerBinding argument under two more names, so all three fields point to
    // the same object.
    this.dailyCover = headerBinding;
    this.dailyDiagram = headerBinding;
    this.dailyVP = pager;
    this.weeklyVP = secondaryPager;
  }

  public abstract void setAverageUsage(int averageUsage);

  public abstract void setShowTotals(boolean showTotals);

  public abstract void setShowEmpty(boolean showEmpty);

  public abstract void setAppUsages(List<CategoryResult> appUsages);

  public abstract void setTotalUsage(int totalUsage);

  public abstract void setDateLabel(String dateLabel);
}
