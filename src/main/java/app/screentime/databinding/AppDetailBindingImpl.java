/*
 * Binds the app-detail screen to a BaseAppDetailViewModel and an AppDetailFragment through a bit
 * mask in mDirtyFlags. LiveData changes and setters raise bits in that mask, and executeBindings
 * consumes them. Seven view-model LiveData sources are observed under local field ids 0 to 4, 7
 * and 8, each with its own bit, while 0x200, 0x400 and 0x800 mark a new fragment, a new view model
 * and a full rebind. Each pass re-reads only the sources whose masks match, updates views and the
 * two included bindings, then runs those child bindings. Button clicks reach the fragment through
 * onItemClick.
 */
package app.screentime.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import master.app.screentime.modules.appdetail.AppDetailFragment;
import master.app.screentime.modules.appdetail.BaseAppDetailViewModel;
import master.app.screentime.modules.screentime.widget.AppUsageData;
import master.app.screentime.modules.screentime.widget.TouchableScrollView;

/**
 * Implements ItemClickCallback so both button listeners share one dispatch method, told apart by
 * the source id each IndexedClickListener was created with.
 */
public class AppDetailBindingImpl extends AppDetailBinding implements IndexedClickListener.ItemClickCallback {

    /**
     * Describes the two layouts included inside the root's child at slot 1; filled in the static
     * block and read by mapBindings in the constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expression to their slot in the bindings array, so
     * mapBindings still returns those views (slots 10 to 13).
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Root FrameLayout (slot 0) and its LinearLayout child (slot 1), which hosts the included
     * layouts; here they are only used to clear their binding tags.
     */
    private final FrameLayout mboundView0;
    private final LinearLayout mboundView1;
    /**
     * executeBindings attaches mCallback1 to addLimitButton and mCallback2 to backButton on a full
     * rebind; the numbers given to each listener come back as sourceId in onItemClick.
     */
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;
    /**
     * Pending-change bits: 0x1 to 0x100 for local fields 0 to 8, 0x200 for the fragment, 0x400 for
     * the view model and 0x800 for a full rebind. It starts with all bits set until the
     * constructor's invalidateAll replaces it with 0x800.
     */
    private long mDirtyFlags = -1L;

    public AppDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated hierarchy and returns an array of 14 slots, one per
        // bound, included or id'd view, indexed as the static block's tables describe.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private AppDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 9 as the count of observable local fields, matching ids 0 to 8 handled in
        // onFieldChange; slots 9 and 8 hold the included app-info and daily-report bindings.
        super(bindingComponent, root, 9, (AppDetailItemBinding) bindings[9], (TextView) bindings[5], (ImageView) bindings[6], (View) bindings[12], (FrameLayout) bindings[11],
                (RelativeLayout) bindings[13], (LinearLayout) bindings[4], (LinearLayout) bindings[3], (UsageDiagramBinding) bindings[8],
                (TouchableScrollView) bindings[10], (TextView) bindings[7], (TextView) bindings[2]);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to locate each bound view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.addLimitButton.setTag(null);
        this.backButton.setTag(null);
        this.limitListLayout.setTag(null);
        this.layoutLimitsRoot.setTag(null);
        this.appNameText.setTag(null);
        this.summaryText.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // listeners
        this.mCallback2 = new IndexedClickListener(this, 2);
        this.mCallback1 = new IndexedClickListener(this, 1);
        // Schedules the first binding pass with every dependency treated as dirty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs: every mask tested in executeBindings contains 0x800, so
            // this alone rebinds every view, source and listener.
            mDirtyFlags = 2048L;
        }
        // The included bindings keep their own dirty state, so they must be invalidated
        // separately.
        this.dailyReportLayout.invalidateAll();
        this.appInfoLayout.invalidateAll();
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work if this binding or either included binding still has unconsumed
            // changes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.dailyReportLayout.hasPendingBindings()) {
            return true;
        }
        if (this.appInfoLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings, for
        // example 4 for app info and 8 for the app name. Each handler raises that slot's bit. Ids
        // 5 and 6 carry the included bindings, and an unknown id returns false.
        switch (localFieldId) {
            case 0: {
                return onChangeAverageDuration((LiveData<Integer>) variable, fieldId);
            }
            case 1: {
                return onChangeDiagramData((LiveData<AppUsageData>) variable, fieldId);
            }
            case 2: {
                return onChangeSummary((LiveData<Integer>) variable, fieldId);
            }
            case 3: {
                return onChangeAppLimits((LiveData<List<AppLimit>>) variable, fieldId);
            }
            case 4: {
                return onChangeAppInfo((LiveData<AppInfoResult>) variable, fieldId);
            }
            case 5: {
                return onChangeAppInfoBinding((AppDetailItemBinding) variable, fieldId);
            }
            case 6: {
                return onChangeDailyReportBinding((UsageDiagramBinding) variable, fieldId);
            }
            case 7: {
                return onChangeAppIcon((LiveData<Drawable>) variable, fieldId);
            }
            case 8: {
                return onChangeTitle((LiveData<CharSequence>) variable, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeAverageDuration(LiveData<Integer> LiveData, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks bit 0x1 and asks for a rebind. Any
        // other id returns false and changes nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDiagramData(LiveData<AppUsageData> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSummary(LiveData<Integer> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAppLimits(LiveData<List<AppLimit>> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAppInfo(LiveData<AppInfoResult> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x10 selects the block that re-reads app info and the appInfoLayout.setItem
                // step.
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAppInfoBinding(AppDetailItemBinding appInfoBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // No mask in executeBindings tests bit 0x20, so this only keeps the binding
                // pending. The child's own pass still runs at the end of executeBindings.
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDailyReportBinding(UsageDiagramBinding dailyReportBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Like 0x20, bit 0x40 is tested by no mask, so it only marks work as pending.
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAppIcon(LiveData<Drawable> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(LiveData<CharSequence> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the owner to both included bindings so their LiveData observers follow the same
        // lifecycle as this one's.
        super.setLifecycleOwner(lifecycleOwner);
        this.dailyReportLayout.setLifecycleOwner(lifecycleOwner);
        this.appInfoLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setFragment(AppDetailFragment Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            // Bit 0x200 appears only in masks 0xe08 (limit list) and 0xa00 (app-info fragment), so
            // a new fragment does not re-read the other LiveData sources.
            mDirtyFlags |= 0x200L;
        }
        // Notifies observers under the same id that setVariable accepts for the fragment, then
        // schedules a rebind.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setViewModel(BaseAppDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x400 is in every LiveData mask, so a new view model re-fetches and re-registers
            // all seven sources.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot is taken and cleared under the lock, so a change arriving during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when the view model, its LiveData or the value is null; each is only
        // pushed to a view under the same mask that reads it.
        int averageDuration = 0;
        AppUsageData diagramData = null;
        CharSequence title = null;
        String summary = null;
        List<AppLimit> limitList = null;
        Drawable appIcon = null;
        AppInfoResult appInfo = null;
        AppDetailFragment fragment = this.mFragment;
        BaseAppDetailViewModel viewModel = this.mViewModel;

        // 0xc10 is full rebind, view model or app-info bit 0x10. Example: only the app-info
        // LiveData emits, so flags are 0x10, and only this block and the setItem step below run.
        if ((dirtyFlags & 0xc10L) != 0) {
            LiveData<AppInfoResult> appInfoViewModel = null;
            if ((viewModel != null)) {
                // read viewModel.getAppInfo()
                appInfoViewModel = viewModel.getAppInfo();
            }
            // Re-points observer slot 4 at the current LiveData, or drops it when null, so later
            // emissions arrive as onFieldChange with id 4.
            updateLiveDataRegistration(4, appInfoViewModel);

            if (appInfoViewModel != null) {
                // read viewModel.getAppInfo().getValue()
                appInfo = appInfoViewModel.getValue();
            }
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            LiveData<AppUsageData> diagramViewModel = null;
            if ((viewModel != null)) {
                // read viewModel.getWidgetData()
                diagramViewModel = viewModel.getWidgetData();
            }
            updateLiveDataRegistration(1, diagramViewModel);

            if (diagramViewModel != null) {
                // read viewModel.getWidgetData().getValue()
                diagramData = diagramViewModel.getValue();
            }
        }
        // 0xe08 also includes fragment bit 0x200 because bindAppLimits below takes the fragment as
        // well as the list. Example: setFragment alone gives flags 0x200, which re-reads the
        // limits and rebinds them with the new fragment.
        if ((dirtyFlags & 0xe08L) != 0) {
            LiveData<List<AppLimit>> appLimitsViewModel = null;
            if ((viewModel != null)) {
                // read viewModel.getAppLimits()
                appLimitsViewModel = viewModel.getAppLimits();
            }
            updateLiveDataRegistration(3, appLimitsViewModel);

            if (appLimitsViewModel != null) {
                // read viewModel.getAppLimits().getValue()
                limitList = appLimitsViewModel.getValue();
            }
        }
        // 0xd00 is full rebind, view model or title bit 0x100; the title feeds two views below.
        if ((dirtyFlags & 0xd00L) != 0) {
            LiveData<CharSequence> titleViewModel = null;
            if ((viewModel != null)) {
                // read viewModel.getAppName()
                titleViewModel = viewModel.getAppName();
            }
            updateLiveDataRegistration(8, titleViewModel);

            if (titleViewModel != null) {
                // read viewModel.getAppName().getValue()
                title = titleViewModel.getValue();
            }
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            LiveData<Drawable> appIconViewModel = null;
            if ((viewModel != null)) {
                // read viewModel.getAppIcon()
                appIconViewModel = viewModel.getAppIcon();
            }
            updateLiveDataRegistration(7, appIconViewModel);

            if (appIconViewModel != null) {
                // read viewModel.getAppIcon().getValue()
                appIcon = appIconViewModel.getValue();
            }
        }
        // safeUnbox turns a missing view model, a missing LiveData or a null value into 0, so the
        // summary shows formatTime(0) instead of failing.
        if ((dirtyFlags & 0xc04L) != 0) {
            LiveData<Integer> summaryViewModel = null;
            if ((viewModel != null)) {
                // read viewModel.getCurrentTime()
                summaryViewModel = viewModel.getCurrentTime();
            }
            updateLiveDataRegistration(2, summaryViewModel);

            // read viewModel.getCurrentTime().getValue()
            summary = TimeFormatter.formatTime(ViewDataBinding.safeUnbox(summaryViewModel != null ? summaryViewModel.getValue() : null));
        }
        // averageDuration likewise falls back to 0 through safeUnbox before it reaches
        // setHourHeight.
        if ((dirtyFlags & 0xc01L) != 0) {
            LiveData<Integer> averageDurationViewModel = null;
            if ((viewModel != null)) {
                // read viewModel.getAverageDuration()
                averageDurationViewModel = viewModel.getAverageDuration();
            }
            updateLiveDataRegistration(0, averageDurationViewModel);

            // read viewModel.getAverageDuration().getValue()
            averageDuration = ViewDataBinding.safeUnbox(averageDurationViewModel != null ? averageDurationViewModel.getValue() : null);
        }
        // batch finished
        if ((dirtyFlags & 0xc10L) != 0) {
            // Every read and registration above finishes before any view write. Each write is
            // guarded by the same mask as its read, so it never writes a default over a value that
            // was not re-read.
            this.appInfoLayout.setItem(appInfo);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            // The app name goes both to the included app-info label and to this layout's
            // appNameText.
            this.appInfoLayout.setLabel(title);
            TextViewBindingAdapter.setText(this.appNameText, title);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            this.appInfoLayout.setIcon(appIcon);
        }
        // 0xa00 leaves out the view-model bit: the included app-info binding only needs the
        // fragment again when the fragment changes or on a full rebind.
        if ((dirtyFlags & 0xa00L) != 0) {
            this.appInfoLayout.setFragment(fragment);
        }
        // Bit 0x800 comes from invalidateAll. This step attaches both click listeners and fixes
        // the daily report to show hours, undimmed.
        if ((dirtyFlags & 0x800L) != 0) {

            this.addLimitButton.setOnClickListener(mCallback1);
            this.backButton.setOnClickListener(mCallback2);
            this.dailyReportLayout.setShowHours(true);
            this.dailyReportLayout.setDimmed(false);
        }
        if ((dirtyFlags & 0xe08L) != 0) {
            // Receives null when the view model, the LiveData or its value is missing, together
            // with the current fragment, which may also be null.
            AppDetailBindingAdapters.bindAppLimits(this.limitListLayout, limitList, fragment);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            this.dailyReportLayout.setUsageData(diagramData);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            this.dailyReportLayout.setHourHeight(averageDuration);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            TextViewBindingAdapter.setText(this.summaryText, summary);
        }
        // Runs the child bindings after the values above were set on them, so the included layouts
        // update in the same pass.
        ViewDataBinding.executeBindingsOn(this.dailyReportLayout);
        ViewDataBinding.executeBindingsOn(this.appInfoLayout);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id other than the fragment id (41) and view-model id (52), leaving
        // both variables untouched.
        boolean variableSet = true;
        if (41 == variableId) {
            setFragment((AppDetailFragment) variable);
        } else if (52 == variableId) {
            setViewModel((BaseAppDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId, View callbackView) {

        // localize variables for thread safety
        // fragment
        AppDetailFragment fragment = this.mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;


        // A click that arrives while no fragment is set does nothing.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {

            // Source 1 is the add-limit button's listener and 2 the back button's; any other id is
            // ignored.
            switch (sourceId) {
                case 1: {
                    fragment.navigateToLimit();
                    break;
                }
                case 2: {
                    fragment.navigateBack();
                    break;
                }
            }
        }
    }
    static {
        // Sized for all 14 slots; the two included layouts sit inside slot 1 and occupy slots 8
        // and 9 of the bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(1, new String[]{"layout_daily_report", "layout_app_info"},
                new int[]{8, 9},  new int[]{R.layout.layout_daily_report, R.layout.layout_app_info});
        sViewsWithIds = new SparseIntArray();
        // These views have ids but no expressions; the numbers are their slots in the bindings
        // array.
        sViewsWithIds.put(R.id.scroll, 10);
        sViewsWithIds.put(R.id.layout_ad, 11);
        sViewsWithIds.put(R.id.invalid_click_blocker, 12);
        sViewsWithIds.put(R.id.layoutAddLimitTitle, 13);
    }
}
