/*
 * Binds the app-detail screen's views to a view model and a fragment. Each LiveData the view model
 * exposes is observed, and any change sets a bit in a shared dirty mask; the next executeBindings
 * pass reads and clears that mask. That pass re-reads only the values whose bit is set, or all of
 * them when the view-model, fragment or full-refresh bit is set. It pushes them into the header
 * texts, the limit list and two included child bindings, then runs the children's own passes. Back
 * and add-limit clicks reach the fragment through onItemClick.
 */
package app.screentime.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import java.util.List;

import app.screentime.databinding.listeners.IndexedClickListener;
import app.utils.TimeFormatter;
import master.app.screentime.R;
import master.app.screentime.database.AppInfoResult;
import master.app.screentime.database.AppLimit;
import master.app.screentime.modules.appdetail.AppDetailBindingAdapters;
import master.app.screentime.modules.appdetail.AppDetailPlusFragment;
import master.app.screentime.modules.appdetail.BaseAppDetailViewModel;
import master.app.screentime.modules.screentime.widget.AppUsageData;

public class AppDetailPlusBindingImpl extends AppDetailPlusBinding implements IndexedClickListener.ItemClickCallback {

    /**
     * Declares the two layouts included inside the header view (slot 1). Their bindings land in
     * slots 8 and 9 of the 14-slot array that mapBindings fills.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(1
                , new String[]{"layout_daily_report_detail_plus", "layout_app_info_plus"}
                , new int[]{8, 9}
                , new int[]{R.layout.layout_daily_report_detail_plus, R.layout.layout_app_info_plus});
        // Views that have no binding expressions but are referenced by id, mapped to array slots
        // 10 to 13 so the superclass can expose them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll, 10);
        sViewsWithIds.put(R.id.layout_ad, 11);
        sViewsWithIds.put(R.id.invalid_click_blocker, 12);
        sViewsWithIds.put(R.id.layoutAddLimitTitle, 13);
    }

    /**
     * Slots 0 and 1 are not handed to the superclass constructor, so this class keeps them to
     * clear their tags; slot 1 hosts both included layouts.
     */
    private final FrameLayout rootLayout;

    private final LinearLayout headerLayout;

    /**
     * Created once in the constructor and attached only on a full refresh. Each carries the id
     * that onItemClick switches on.
     */
    private final View.OnClickListener backClickListener;
    private final View.OnClickListener addLimitClickListener;

    /**
     * Bits 0x1 to 0x100 follow the nine observed slots by local id: 0x1 for id 0, doubling up to
     * 0x100 for id 8. 0x200 is the fragment, 0x400 the view model and 0x800 a full refresh. The
     * mask starts with every bit set, invalidateAll in the constructor narrows it to 0x800, and
     * every access is guarded by synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public AppDetailPlusBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and returns the views and included bindings in the
        // 14 slots indexed below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private AppDetailPlusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of local observable slots, matching localFieldId 0 to 8 in
        // onFieldChange. The casts fix which array slot feeds each superclass field.
        super(bindingComponent, root, 9
                , (AppDetailPlusItemBinding) bindings[9]
                , (TextView) bindings[5]
                , (ImageView) bindings[6]
                , (View) bindings[12]
                , (FrameLayout) bindings[11]
                , (RelativeLayout) bindings[13]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[3]
                , (ScreenTimeDiagramsBinding) bindings[8]
                , (ScrollView) bindings[10]
                , (TextView) bindings[7]
                , (TextView) bindings[2]
        );

        // Clearing the tags on bound views removes the markers mapBindings used to locate them.
        this.addLimitButton.setTag(null);
        this.backButton.setTag(null);
        this.limitListLayout.setTag(null);
        this.limitsSection.setTag(null);

        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.headerLayout = (LinearLayout) bindings[1];
        this.headerLayout.setTag(null);

        this.appNameText.setTag(null);
        this.summaryText.setTag(null);

        setRootTag(root);

        // The ids 2 and 1 are the sourceId values handled in onItemClick: 2 navigates back and 1
        // opens the limit dialog.
        this.backClickListener = new IndexedClickListener(this,
                2);
        this.addLimitClickListener = new IndexedClickListener(this,
                1);
        // Requests the first full bind and also invalidates both included bindings.
        invalidateAll();
    }

    /**
     * Every change callback reacts only to fieldId 0. It sets its slot's bit and returns true so
     * the superclass schedules a rebind; any other fieldId returns false and leaves the mask
     * untouched.
     */
    private boolean onChangeAppInfoBinding(AppDetailPlusItemBinding appInfoBinding, int fieldId) {

        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The two included-binding callbacks set 0x20 and 0x40, which no mask in executeBindings
     * tests. The children are still run by executeBindingsOn at the end of every pass.
     */
    private boolean onChangeDailyReportBinding(ScreenTimeDiagramsBinding dailyReportBinding, int fieldId) {

        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeAppIcon(LiveData<Drawable> AppIcon, int fieldId) {

        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * App info marks 0x10, which executeBindings maps only to the included info layout's app info.
     */
    private boolean onChangeAppInfo(LiveData<AppInfoResult> AppInfo, int fieldId) {

        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeAppLimits(LiveData<List<AppLimit>> AppLimits, int fieldId) {

        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTitle(LiveData<CharSequence> Title, int fieldId) {

        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTotalMinutes(LiveData<Integer> TotalMinutes, int fieldId) {

        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Average duration is slot 0 and bit 0x1. Its value goes to the daily report's total time, not
     * to summaryText.
     */
    private boolean onChangeAverageDuration(LiveData<Integer> AverageDuration, int fieldId) {

        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeDiagramData(LiveData<AppUsageData> DiagramData, int fieldId) {

        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by local slot, the same index passed to updateLiveDataRegistration in
     * executeBindings; slots 5 and 6 receive the included bindings. An unknown slot returns false,
     * so no rebind is scheduled.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object
            , final int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAverageDuration((LiveData<Integer>) object, fieldId);
            case 1:
                return onChangeDiagramData((LiveData<AppUsageData>) object, fieldId);
            case 2:
                return onChangeTotalMinutes((LiveData<Integer>) object, fieldId);
            case 3:
                return onChangeAppLimits((LiveData<List<AppLimit>>) object, fieldId);
            case 4:
                return onChangeAppInfo((LiveData<AppInfoResult>) object, fieldId);
            case 5:
                return onChangeAppInfoBinding((AppDetailPlusItemBinding) object, fieldId);
            case 6:
                return onChangeDailyReportBinding((ScreenTimeDiagramsBinding) object, fieldId);
            case 7:
                return onChangeAppIcon((LiveData<Drawable>) object, fieldId);
            case 8:
                return onChangeTitle((LiveData<CharSequence>) object, fieldId);
        }
        return false;
    }

    /**
     * Passes the owner down so the included bindings observe their own LiveData under the same
     * lifecycle as this one.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        dailyReportLayout.setLifecycleOwner(lifecycleOwner);
        appInfoLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * The ids 41 and 52 match the ones the two setters pass to notifyPropertyChanged. Any other id
     * returns false, telling the caller the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (41 == variableId) {
            setFragment((AppDetailPlusFragment) variable);
        }
        else if (52 == variableId) {
            setViewModel((BaseAppDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x200 re-runs only the steps that use the fragment: the info layout's fragment (mask
     * 0xa00) and the limit list (mask 0xe08).
     */
    @Override
    public void setFragment(AppDetailPlusFragment Fragment) {
        this.fragment = Fragment;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * Bit 0x400 is in all seven value masks, so a new view model re-fetches and re-registers every
     * LiveData it exposes.
     */
    @Override
    public void setViewModel(BaseAppDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    /**
     * The fragment is read at click time, not at bind time, so one set after the listeners were
     * attached still gets the click. With no fragment, the click does nothing.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                AppDetailPlusFragment fragment = this.fragment;
                boolean fragmentJavaLangObjectNull = false;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.openLimitDialog();
                }
                break;
            }
            case 2: {
                AppDetailPlusFragment fragment = this.fragment;
                boolean fragmentJavaLangObjectNull = false;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.navigateBack();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock first. A change arriving during this pass
        // then sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AppDetailPlusFragment fragment = this.fragment;
        BaseAppDetailViewModel viewModel = this.viewModel;
        // 0xe08 groups the limit list's inputs: app limits 0x8, fragment 0x200, view model 0x400
        // and full refresh 0x800. bindLimits needs both the list and the fragment.
        long dailyUsageFlags = 0xe08L & dirtyFlags;
        LiveData<List<AppLimit>> ModelAppLimits = null;
        List<AppLimit> liveDataAppLimitsGetValue = null;
        LiveData<AppInfoResult> ModelAppInfo = null;
        String totalMinutesAsHuman = null;
        AppInfoResult liveDataAppInfoGetValue = null;
        Drawable liveDataAppIconGetValue = null;
        AppUsageData liveDataDiagramDataGetValue = null;
        int liveDataTotalMinutesGetValue = 0;
        CharSequence liveDataTitleGetValue = null;
        int liveDataAverageDurationGetValue = 0;
        LiveData<Drawable> ModelAppIcon = null;
        LiveData<CharSequence> ModelTitle = null;
        LiveData<AppUsageData> ModelDiagramData = null;
        LiveData<Integer> ModelTotalMinutes = null;
        LiveData<Integer> ModelAverageDuration = null;

        // ----- evaluate expressions and variables

        if ((dirtyFlags & 0xf9fL) != 0L) {
            if ((dirtyFlags & 0xc01L) != 0L) {
                // With no view model each LiveData stays null. Registering null drops any earlier
                // observer for that slot, and the read value falls back to null or 0.
                if (viewModel != null) {
                    ModelAverageDuration = viewModel.getAverageDuration();
                }
                updateLiveDataRegistration(0, ModelAverageDuration);
                // safeUnbox turns a null Integer into 0, so an unset value binds as zero.
                liveDataAverageDurationGetValue = safeUnbox((ModelAverageDuration) != null ? ModelAverageDuration.getValue() : null);
            }
            if ((dirtyFlags & 0xc02L) != 0L) {
                if (viewModel != null) {
                    ModelDiagramData = viewModel.getWidgetData();
                }
                updateLiveDataRegistration(1, ModelDiagramData);
                if ((ModelDiagramData) != null) {
                    liveDataDiagramDataGetValue = ModelDiagramData.getValue();
                }
            }
            if ((dirtyFlags & 0xc04L) != 0L) {
                if (viewModel != null) {
                    ModelTotalMinutes = viewModel.getCurrentTime();
                }
                updateLiveDataRegistration(2, ModelTotalMinutes);
                liveDataTotalMinutesGetValue = safeUnbox((ModelTotalMinutes) != null ? ModelTotalMinutes.getValue() : null);
                // Only this formatted string is bound; the raw total is used nowhere else.
                totalMinutesAsHuman = TimeFormatter.formatTime((liveDataTotalMinutesGetValue));
            }
            if (dailyUsageFlags != 0L) {
                if (viewModel != null) {
                    ModelAppLimits = viewModel.getAppLimits();
                }
                updateLiveDataRegistration(3, ModelAppLimits);
                if ((ModelAppLimits) != null) {
                    liveDataAppLimitsGetValue = ModelAppLimits.getValue();
                }
            }
            if ((dirtyFlags & 0xc10L) != 0L) {
                if (viewModel != null) {
                    ModelAppInfo = viewModel.getAppInfo();
                }
                updateLiveDataRegistration(4, ModelAppInfo);
                if ((ModelAppInfo) != null) {
                    liveDataAppInfoGetValue = ModelAppInfo.getValue();
                }
            }
            if ((dirtyFlags & 0xc80L) != 0L) {
                if (viewModel != null) {
                    ModelAppIcon = viewModel.getAppIcon();
                }
                updateLiveDataRegistration(7, ModelAppIcon);
                if ((ModelAppIcon) != null) {
                    liveDataAppIconGetValue = ModelAppIcon.getValue();
                }
            }
            if ((dirtyFlags & 0xd00L) != 0L) {
                if (viewModel != null) {
                    // The app name feeds two targets below: the info layout's label and
                    // appNameText.
                    ModelTitle = viewModel.getAppName();
                }
                updateLiveDataRegistration(8, ModelTitle);
                if ((ModelTitle) != null) {
                    liveDataTitleGetValue = ModelTitle.getValue();
                }
            }
        }

        // Each view update repeats its evaluation mask. Otherwise a value that was not re-read
        // would still hold its null or 0 default and would blank the view.
        if ((dirtyFlags & 0xc10L) != 0L) {
            this.appInfoLayout.setAppInfo(liveDataAppInfoGetValue);
        }
        if ((dirtyFlags & 0xd00L) != 0L) {
            this.appInfoLayout.setLabel(liveDataTitleGetValue);
            TextViewBindingAdapter.setText(this.appNameText, liveDataTitleGetValue);
        }
        if ((dirtyFlags & 0xc80L) != 0L) {
            this.appInfoLayout.setIcon(liveDataAppIconGetValue);
        }
        if ((dirtyFlags & 0xa00L) != 0L) {
            this.appInfoLayout.setFragment(fragment);
        }
        // Only a full refresh attaches the click listeners and expands the daily report. These
        // never depend on data, so partial passes skip them.
        if ((dirtyFlags & 0x800L) != 0L) {
            this.addLimitButton.setOnClickListener(this.addLimitClickListener);
            this.backButton.setOnClickListener(this.backClickListener);
            this.dailyReportLayout.setExpanded(true);
        }
        if (dailyUsageFlags != 0L) {
            AppDetailBindingAdapters.bindLimits(this.limitListLayout, liveDataAppLimitsGetValue, fragment);
        }
        if ((dirtyFlags & 0xc02L) != 0L) {
            this.dailyReportLayout.setUsageData(liveDataDiagramDataGetValue);
        }
        if ((dirtyFlags & 0xc01L) != 0L) {
            this.dailyReportLayout.setTotalTime(liveDataAverageDurationGetValue);
        }
        if ((dirtyFlags & 0xc04L) != 0L) {
            TextViewBindingAdapter.setText(this.summaryText, totalMinutesAsHuman);
        }
        // Children run last so they see the values just set on them, and they run on every pass.
        executeBindingsOn(dailyReportLayout);
        executeBindingsOn(appInfoLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        // Also reports work pending in either included binding, since their own flags are kept
        // inside them.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (dailyReportLayout.hasPendingBindings()) {
            return true;
        }
        if (appInfoLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the mask rather than adding to it. 0x800 is in every view mask, so the next
            // pass re-evaluates and rebinds everything.
            mDirtyFlags = 0x800L;
        }
        this.dailyReportLayout.invalidateAll();
        this.appInfoLayout.invalidateAll();
        requestRebind();
    }

}
