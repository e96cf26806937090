/*
 * Declares the abstract binding for the fragment_app_detail_plus layout. Its views are public
 * final fields, and its fragment and view model are protected variables that subclasses set. The
 * constructor stores each view under two or more names, so pairs such as header and appInfoLayout
 * are the same object, and a change through one name shows through the other. The inflate methods
 * create the layout and its binding in one call.
 */
package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.R;
import master.app.screentime.modules.appdetail.AppDetailPlusFragment;
import master.app.screentime.modules.appdetail.BaseAppDetailViewModel;

public abstract class AppDetailPlusBinding extends ViewDataBinding {

    /**
     * Included item binding, also reachable as appInfoLayout.
     */
    public final AppDetailPlusItemBinding header;
    public final TextView titleView;
    protected AppDetailPlusFragment mFragment;
    public final ImageView iconView;
    public final View divider;
    protected BaseAppDetailViewModel mViewModel;
    public final FrameLayout frame;
    public final RelativeLayout headerLayout;
    public final LinearLayout listLayout;
    public final LinearLayout scrollableLayout;
    public final ScreenTimeDiagramsBinding diagrams;
    public final TextView titleText;
    public final TextView valueText;
    /**
     * Separate from mFragment and mViewModel above; the getters below read these unprefixed
     * fields.
     */
    protected AppDetailPlusFragment fragment;
    protected BaseAppDetailViewModel viewModel;
    public final AppDetailPlusItemBinding appInfoLayout;
    public final TextView addLimitButton;
    public final ImageView backButton;
    public final View clickBlocker;
    public final FrameLayout layoutAd;
    public final RelativeLayout layoutAddLimitTitle;
    public final LinearLayout limitListLayout;
    public final LinearLayout limitsSection;
    public final LinearLayout layoutLimitsRoot;
    public final ScreenTimeDiagramsBinding dailyReportLayout;
    public final TextView appNameText;
    public final TextView summaryText;

    protected AppDetailPlusBinding(Object _bindingComponent, View _root, int _localFieldCount
                                   , AppDetailPlusItemBinding diagramHeader, TextView diagramTitleView, ImageView emptyIcon, View emptyMessage, FrameLayout layout, RelativeLayout layout_1, LinearLayout layout_2, LinearLayout scrollableLayout, ScreenTimeDiagramsBinding screenTimeDiagramsView, ScrollView usageInfoLayout, TextView usageInfoTitleText, TextView usageInfoValueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = diagramHeader;
        // Links the included header binding to this one as its container, so it follows this
        // binding's lifecycle owner and rebinding.
        setContainedBinding(this.header);
        this.titleView = diagramTitleView;
        this.iconView = emptyIcon;
        this.divider = emptyMessage;
        this.frame = layout;
        this.headerLayout = layout_1;
        this.listLayout = layout_2;
        this.scrollableLayout = scrollableLayout;
        this.diagrams = screenTimeDiagramsView;
        // The included diagrams binding is linked the same way.
        setContainedBinding(this.diagrams);
        this.titleText = usageInfoTitleText;
        this.valueText = usageInfoValueText;
        // Second names for the same view objects assigned above; scrollableLayout ends up under
        // three names, with limitsSection and layoutLimitsRoot.
        this.appInfoLayout = diagramHeader;
        this.addLimitButton = diagramTitleView;
        this.backButton = emptyIcon;
        this.clickBlocker = emptyMessage;
        this.layoutAd = layout;
        this.layoutAddLimitTitle = layout_1;
        this.limitListLayout = layout_2;
        this.limitsSection = scrollableLayout;
        this.layoutLimitsRoot = scrollableLayout;
        this.dailyReportLayout = screenTimeDiagramsView;
        this.appNameText = usageInfoTitleText;
        this.summaryText = usageInfoValueText;
    }

    public AppDetailPlusFragment getFragment() { return fragment; }

    public BaseAppDetailViewModel getViewModel() { return viewModel; }

    public abstract void setFragment(AppDetailPlusFragment fragment);

    public abstract void setViewModel(BaseAppDetailViewModel viewModel);

    public static AppDetailPlusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppDetailPlusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates fragment_app_detail_plus and returns its binding; attachToRoot decides whether
        // the inflated view is added to root or root only supplies layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_app_detail_plus, root, attachToRoot, component);
    }

}
