/*
 * Binds the limit-time screen. LiveData from a LimitTimeViewModel fill the summary, the title
 * container, the footer and the picker container, two flags decide which rows and buttons show,
 * and seven click listeners send taps to LimitTimeFragment methods by index. Each LiveData has a
 * local field id from 0 to 4, and the included picker has id 5. An observed change or a setter
 * sets one dirty bit; executeBindings takes and clears the bits, recomputes only the values whose
 * masks match, applies them, and then runs the picker binding. The binding component must supply
 * getLockModel, which fills the container.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import master.app.screentime.R;
import master.app.screentime.modules.lock.LimitTimeBindingAdapters;
import master.app.screentime.modules.lock.LimitTimeFragment;
import master.app.screentime.modules.lock.LimitTimePickersKt;
import master.app.screentime.modules.lock.LimitTimeViewModel;

public class LimitTimeBindingImpl extends LimitTimeBinding implements app.screentime.databinding.listeners.IndexedClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView6;
    // views for binding
    @NonNull
    private final FrameLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback1;

    static {
        // The include sits inside slot 4, and its layout_time_setup binding takes slot 14. The
        // scroll view and the icon are reached only by id, in slots 15 and 16.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(4, new String[] {"layout_time_setup"}, new int[] {14},
                new int[] {R.layout.layout_time_setup});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll, 15);
        sViewsWithIds.put(R.id.icon, 16);
    }

    public LimitTimeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen slots: 0 to 14 hold the bound views and the include binding, and 15 and 16
        // hold the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private LimitTimeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[16]
            , (android.widget.LinearLayout) bindings[7]
            , (app.screentime.databinding.LockNumberPickerBinding) bindings[14]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ScrollView) bindings[15]
            , (android.widget.TextView) bindings[10]
            );
        // Throws at construction if no binding component was given, rather than at the first
        // getLockModel call in executeBindings.
        this.ensureBindingComponentIsNotNull(LimitTimeBindingAdapters.class);
        this.addButton.setTag(null);
        this.editIcon.setTag(null);
        this.editText.setTag(null);
        this.customizeDaysRow.setTag(null);
        this.deleteLimitRow.setTag(null);
        this.editListRow.setTag(null);
        this.backRow.setTag(null);
        this.summary.setTag(null);
        this.container.setTag(null);
        this.pickerContainer.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.footer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new app.screentime.databinding.listeners.IndexedClickListener(this, 5);
        mCallback6 = new app.screentime.databinding.listeners.IndexedClickListener(this, 6);
        mCallback3 = new app.screentime.databinding.listeners.IndexedClickListener(this, 3);
        mCallback7 = new app.screentime.databinding.listeners.IndexedClickListener(this, 7);
        mCallback2 = new app.screentime.databinding.listeners.IndexedClickListener(this, 2);
        mCallback4 = new app.screentime.databinding.listeners.IndexedClickListener(this, 4);
        mCallback1 = new app.screentime.databinding.listeners.IndexedClickListener(this, 1);
        // Sets bit 0x1000 and invalidates the picker so the first pass binds everything. This
        // matters most for the listeners, which are attached only under that bit.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids follow the updateLiveDataRegistration calls in executeBindings: 0 is
        // duration, 1 is title, 2 is category mode, 3 is isLoading and 4 is summary. Id 5 is the
        // included picker binding. Returning true tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeLimitDuration((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeCategoryMode((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeAdVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeMessage((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeSetupState((app.screentime.databinding.LockNumberPickerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSetupState(app.screentime.databinding.LockNumberPickerBinding SetupState, int fieldId) {
        // Only field id 0 marks this binding dirty; any other id returns false and causes no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLimitDuration(androidx.lifecycle.LiveData<java.lang.Integer> LimitDuration, int fieldId) {
        // Each LiveData handler sets one bit: 0x1 here, 0x2 for title, 0x4 for category mode, 0x8
        // for isLoading and 0x10 for summary.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCategoryMode(androidx.lifecycle.LiveData<java.lang.Boolean> CategoryMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(androidx.lifecycle.LiveData<java.lang.String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAdVisible(androidx.lifecycle.LiveData<java.lang.Boolean> AdVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessage(androidx.lifecycle.LiveData<java.lang.String> Message, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included picker gets the same owner, so its own LiveData observers follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.picker.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setTimeEnabled(boolean TimeEnabled) {
        // The setter bits are 0x400 for timeEnabled, 0x80 for enabledFlag, 0x40 for fragment and
        // 0x800 for the view model; invalidateAll sets 0x1000.
        this.timeEnabled = TimeEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setEnabledFlag(@Nullable java.lang.Boolean EnabledFlag) {
        this.enabledFlag = EnabledFlag;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setFragment(@Nullable LimitTimeFragment Fragment) {
        // No mask in executeBindings tests bit 0x40. Clicks read this.fragment at the moment they
        // happen, so a new fragment takes effect without any view update.
        this.fragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setLimit(@Nullable LimitTimeViewModel Limit) {
        // Bit 0x800 is in every LiveData mask, so a new view model makes the next pass re-read and
        // re-register all five LiveData.
        this.limitSetting = Limit;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 19 and 25 are both cast to Boolean. Id 19 is unboxed into a primitive and must not
        // be null, while id 25 stays boxed and a null value later counts as false.
        if (19 == variableId) {
            setTimeEnabled((java.lang.Boolean) variable);
        }
        else if (25 == variableId) {
            setEnabledFlag((java.lang.Boolean) variable);
        }
        else if (41 == variableId) {
            setFragment((LimitTimeFragment) variable);
        }
        else if (52 == variableId) {
            setLimit((LimitTimeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        switch (sourceId) {
            case 5: {
                // localize variables for thread safety
                LimitTimeFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.setEditing();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                LimitTimeFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onAddLimit();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                LimitTimeFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.openEditor();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                LimitTimeFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.setEditing();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                LimitTimeFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.openWeekTimeSetup();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                LimitTimeFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onDelete();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                LimitTimeFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.goBack();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter that runs during binding
        // sets fresh bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once here; the locals are then adjusted as the branch bits and
        // derived values are worked out.
        java.lang.Boolean enabledFlag = this.enabledFlag;
        boolean timeEnabled = this.timeEnabled;
        LimitTimeViewModel limitSetting = this.limitSetting;
        boolean enabled = false;
        int addButtonVisibility = 0;
        int deleteLimitRowVisibility = 0;

        // Mask 0x1480 means enabledFlag changed, timeEnabled changed or a full invalidation. A
        // null enabledFlag unboxes to false.
        if ((dirtyFlags & 0x1480L) != 0) {
            // read safeUnbox(enabledFlag)
            enabled = safeUnbox(enabledFlag);
            if ((dirtyFlags & 0x1480L) != 0) {
                if (enabled) {
                    dirtyFlags |= 0x40000L;
                }
                else {
                    dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x1080L) != 0) {
                if (enabled) {
                    dirtyFlags |= 0x400000L;
                }
                else {
                    dirtyFlags |= 0x200000L;
                }
            }
            // Example: enabled false gives addButton VISIBLE and deleteLimitRow GONE, and enabled
            // true swaps them. Only the enabledFlag bit or a full invalidation recomputes these
            // two.
            if ((dirtyFlags & 0x1080L) != 0) {
                boolean notEnabled = !enabled;
                // read enabled ? View.VISIBLE : View.GONE
                deleteLimitRowVisibility = ((enabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                if (notEnabled) {
                    dirtyFlags |= 0x100000L;
                }
                else {
                    dirtyFlags |= 0x80000L;
                }
                // read !enabled ? View.VISIBLE : View.GONE
                addButtonVisibility = ((notEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        int editListRowVisibility = 0;
        // editListRow hides while timeEnabled is true. This reads the raw timeEnabled before the
        // local is overwritten further down.
        if ((dirtyFlags & 0x1400L) != 0) {
            if (timeEnabled) {
                dirtyFlags |= 0x4000000L;
            }
            else {
                dirtyFlags |= 0x2000000L;
            }
            // read timeEnabled ? View.GONE : View.VISIBLE
            editListRowVisibility = ((timeEnabled) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        int limitDuration = 0;
        boolean adVisible = false;
        boolean addButtonEnabled = false;
        int pickerContainerVisibility = 0;
        java.lang.String title = null;
        boolean categoryMode = false;
        java.lang.String message = null;
        // Mask 0x181f means any LiveData bit, the view model or a full invalidation. The inner
        // masks split the work so that only the LiveData that changed are read again.
        if ((dirtyFlags & 0x181fL) != 0) {
            if ((dirtyFlags & 0x1809L) != 0) {
                LiveData<java.lang.Integer> limitDurationData = null;
                LiveData<java.lang.Boolean> adVisibleData = null;
                // With no view model, every LiveData stays null, registration drops any earlier
                // observer for that slot, and the values fall back to 0, false or null.
                if (limitSetting != null) {
                    limitDurationData = limitSetting.getLimitDuration();
                    adVisibleData = limitSetting.isLoading();
                }
                // Registering by local id is what sends later LiveData changes to onFieldChange
                // and then to the matching dirty bit.
                updateLiveDataRegistration(0, limitDurationData);
                updateLiveDataRegistration(3, adVisibleData);
                java.lang.Integer limitDurationValue = limitDurationData != null ? limitDurationData.getValue() : null;
                java.lang.Boolean adVisibleValue = adVisibleData != null ? adVisibleData.getValue() : null;
                limitDuration = safeUnbox(limitDurationValue);
                adVisible = safeUnbox(adVisibleValue);
                if ((dirtyFlags & 0x1808L) != 0) {
                    if (adVisible) {
                        dirtyFlags |= 0x1000000L;
                    }
                    else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                // Example: a duration of 0 leaves the add button disabled, and any nonzero
                // duration enables it. setEnabled is called under the same 0x1801 mask.
                addButtonEnabled = (dirtyFlags & 0x1801L) != 0 && limitDuration != 0;
                // The value starts at 0, which equals View.VISIBLE, so the picker container shows
                // while isLoading is true and hides when it is false or null.
                if ((dirtyFlags & 0x1808L) != 0 && !adVisible) {
                    pickerContainerVisibility = android.view.View.GONE;
                }
            }
            if ((dirtyFlags & 0x1806L) != 0) {
                LiveData<java.lang.String> titleData = null;
                LiveData<java.lang.Boolean> categoryModeData = null;
                if (limitSetting != null) {
                    // The title string comes from getSelectedItems, and populateLayout uses it
                    // with the category-mode flag.
                    titleData = limitSetting.getSelectedItems();
                    categoryModeData = limitSetting.isCategoryMode();
                }
                updateLiveDataRegistration(1, titleData);
                updateLiveDataRegistration(2, categoryModeData);
                title = titleData != null ? titleData.getValue() : null;
                categoryMode = safeUnbox(categoryModeData != null ? categoryModeData.getValue() : null);
            }
            if ((dirtyFlags & 0x1810L) != 0) {
                LiveData<java.lang.String> messageData = null;
                if (limitSetting != null) {
                    messageData = limitSetting.getSummary();
                }
                updateLiveDataRegistration(4, messageData);
                if (messageData != null) {
                    message = messageData.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x20000L) != 0 && (dirtyFlags & 0x1400L) != 0) {
            if (timeEnabled) {
                dirtyFlags |= 0x4000000L;
            }
            else {
                dirtyFlags |= 0x2000000L;
            }
        }
        int editIconVisibility = 0;
        int editTextVisibility = 0;
        // The edit icon and edit text never show together; the icon shows when enabled or
        // timeEnabled is true. For example, enabled false and timeEnabled false shows editText and
        // hides editIcon.
        if ((dirtyFlags & 0x1480L) != 0) {
            // read enabled ? true : timeEnabled
            if (enabled) {
                // This overwrite of the local is why editListRow's visibility had to be worked out
                // earlier from the raw value.
                timeEnabled = true;
            }
            if (timeEnabled) {
                dirtyFlags |= 0x4000L | 0x10000L;
            }
            else {
                dirtyFlags |= 0x2000L | 0x8000L;
            }
            editTextVisibility = ((timeEnabled) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            editIconVisibility = ((timeEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            this.addButton.setEnabled(addButtonEnabled);
        }
        if ((dirtyFlags & 0x1000L) != 0) {
            // Listeners are attached only on full invalidation: addButton uses index 6 for
            // onAddLimit, editIcon 7 and editText 5 for setEditing, customizeDaysRow 2 for
            // openWeekTimeSetup, deleteLimitRow 4 for onDelete, editListRow 3 for openEditor, and
            // backRow 1 for goBack.
            this.addButton.setOnClickListener(mCallback6);
            this.editIcon.setOnClickListener(mCallback7);
            this.editText.setOnClickListener(mCallback5);
            this.customizeDaysRow.setOnClickListener(mCallback2);
            this.deleteLimitRow.setOnClickListener(mCallback4);
            this.editListRow.setOnClickListener(mCallback3);
            this.backRow.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1080L) != 0) {
            this.addButton.setVisibility(addButtonVisibility);
            this.deleteLimitRow.setVisibility(deleteLimitRowVisibility);
        }
        if ((dirtyFlags & 0x1480L) != 0) {
            this.editIcon.setVisibility(editIconVisibility);
            this.editText.setVisibility(editTextVisibility);
        }
        if ((dirtyFlags & 0x1400L) != 0) {
            this.editListRow.setVisibility(editListRowVisibility);
        }
        if ((dirtyFlags & 0x1809L) != 0) {
            // The summary depends on both the duration and isLoading, so it is redrawn when either
            // one changes.
            LimitTimePickersKt.bindHourText(this.summary, limitDuration, adVisible);
        }
        if ((dirtyFlags & 0x1806L) != 0) {
            // This needs the non-null binding component that the constructor checked.
            this.mBindingComponent.getLockModel().populateLayout(this.container, title, categoryMode);
        }
        if ((dirtyFlags & 0x1808L) != 0) {
            this.pickerContainer.setVisibility(pickerContainerVisibility);
        }
        if ((dirtyFlags & 0x1810L) != 0) {
            TextViewBindingAdapter.setText(this.footer, message);
        }
        // The included picker binds after this layout, in the same pass.
        executeBindingsOn(picker);
    }
    @Override
    public boolean hasPendingBindings() {
        // Pending work in the included picker also counts, so callers see the two bindings as one.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (picker.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with the full-invalidation bit, which every mask in
                // executeBindings includes.
                mDirtyFlags = 0x1000L;
        }
        picker.invalidateAll();
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
