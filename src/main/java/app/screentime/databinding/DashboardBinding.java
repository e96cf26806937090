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
  public final DailyDiagramBinding headerBinding;

  public final ViewPager2 pager;

  public final LinearLayout bottomBar;

  public final RelativeLayout emptyStateLayout;

  public final TextView totalTimeText;

  public final TextView averageText;

  public final TextView mostUsedText;

  public final TextView countText;

  public final TextView dateText;

  public final TextView emptyText;

  public final TextView percentText;

  public final TextView labelText;

  public final ViewPager2 secondaryPager;

  protected int tabPosition;

  protected boolean showTotals;

  protected boolean showEmpty;

  protected List<CategoryResult> appUsages;

  protected int sortMode;

  protected String dateLabel;

  public final DailyDiagramBinding dailyCover;

  public final DailyDiagramBinding dailyDiagram;

  public final ViewPager2 dailyVP;

  public final ViewPager2 weeklyVP;

  protected int mTabPosition;

  protected boolean mShowTotals;

  protected boolean mShowEmpty;

  protected List<CategoryResult> mAppUsages;

  protected int mSortMode;

  protected String mDateLabel;

  protected DashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View expandLayout, DailyDiagramBinding headerBinding, ViewPager2 pager, LinearLayout bottomBar,
      RelativeLayout emptyStateLayout, LinearLayout bottomLayout, TextView totalTimeText,
      TextView averageText, TextView mostUsedText, TextView countText, TextView dateText,
      TextView emptyText, TextView percentText, TextView labelText, ViewPager2 secondaryPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerBinding = headerBinding;
    setContainedBinding(this.headerBinding);
    this.pager = pager;
    this.bottomBar = bottomBar;
    this.emptyStateLayout = emptyStateLayout;
    this.totalTimeText = totalTimeText;
    this.averageText = averageText;
    this.mostUsedText = mostUsedText;
    this.countText = countText;
    this.dateText = dateText;
    this.emptyText = emptyText;
    this.percentText = percentText;
    this.labelText = labelText;
    this.secondaryPager = secondaryPager;
    this.dailyCover = headerBinding;
    this.dailyDiagram = headerBinding;
    this.dailyVP = pager;
    this.weeklyVP = secondaryPager;
  }

  public abstract void setTabPosition(int tabPosition);

  public abstract void setShowTotals(boolean showTotals);

  public abstract void setShowEmpty(boolean showEmpty);

  public abstract void setAppUsages(List<CategoryResult> appUsages);

  public abstract void setSortMode(int sortMode);

  public abstract void setDateLabel(String dateLabel);
}
