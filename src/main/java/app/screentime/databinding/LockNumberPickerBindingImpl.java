/*
 * Binds the hour and minute NumberPickers. The hours and minutes values set up each picker through
 * setupHourPicker and setupMinutePicker, and value changes on the pickers go to the
 * LockActionListener as onHoursChanged or onMinutesChanged. Setters OR a bit into mDirtyFlags (0x1
 * minutes, 0x2 action listener, 0x4 hours, 0x8 full refresh) and request a rebind. executeBindings
 * clears the bits and updates only the picker whose value changed. Change listeners are attached
 * only on a full refresh and are routed through onPickerValueChanged by id.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Both picker listeners call back into this class, so one method handles each value change by id.
 */
public class LockNumberPickerBindingImpl extends LockNumberPickerBinding implements app.screentime.databinding.listeners.ValuePickerListener.PickerValueCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no id map, the root and both pickers are found by tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.widget.NumberPicker.OnValueChangeListener mCallback2;
    @Nullable
    private final android.widget.NumberPicker.OnValueChangeListener mCallback1;

    // state
    private long mDirtyFlags = -1L;

    public LockNumberPickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root LinearLayout 0, hour picker 1, minute picker 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LockNumberPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.NumberPicker) bindings[1]
            , (android.widget.NumberPicker) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.hourPicker.setTag(null);
        this.minutePicker.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new app.screentime.databinding.listeners.ValuePickerListener(this, 1);
        // mCallback2 carries id 1 and goes on hourPicker, while mCallback1 carries id 2 and goes
        // on minutePicker, so the field names do not follow the ids.
        mCallback1 = new app.screentime.databinding.listeners.ValuePickerListener(this, 2);
        // Schedules the first full bind; bit 0x8 is what attaches the change listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setMinutes(@Nullable java.lang.Integer minutes) {
        this.mMinutes = minutes;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setActionListener(@Nullable master.app.screentime.modules.lock.LockActionListener actionListener) {
        this.mActionListener = actionListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setHours(@Nullable java.lang.Integer hours) {
        this.mHours = hours;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (37 == variableId) {
            setMinutes((java.lang.Integer) variable);
        }
        else if (18 == variableId) {
            setActionListener((master.app.screentime.modules.lock.LockActionListener) variable);
        }
        else if (31 == variableId) {
            setHours((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer mMinutes = this.mMinutes;
        int androidxDatabindingViewDataBindingSafeUnboxHours = 0;
        java.lang.Integer mHours = this.mHours;
        int androidxDatabindingViewDataBindingSafeUnboxMMinutes = 0;

        // A null minutes or hours value unboxes to 0 before the picker is set up.
        if ((dirtyFlags & 0x9L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(Minutes)
                androidxDatabindingViewDataBindingSafeUnboxMMinutes = androidx.databinding.ViewDataBinding.safeUnbox(mMinutes);
        }
        if ((dirtyFlags & 0xcL) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(Hours)
                androidxDatabindingViewDataBindingSafeUnboxHours = androidx.databinding.ViewDataBinding.safeUnbox(mHours);
        }

        if ((dirtyFlags & 0xcL) != 0) {
            master.app.screentime.modules.lock.LimitTimePickersKt.setupHourPicker(this.hourPicker, androidxDatabindingViewDataBindingSafeUnboxHours);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // A null InverseBindingListener sets up no two-way binding. Picker changes reach the
            // app only through the action listener and are not written back into hours or minutes.
            androidx.databinding.adapters.NumberPickerBindingAdapter.setListeners(this.hourPicker, mCallback2, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.NumberPickerBindingAdapter.setListeners(this.minutePicker, mCallback1, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            master.app.screentime.modules.lock.LimitTimePickersKt.setupMinutePicker(this.minutePicker, androidxDatabindingViewDataBindingSafeUnboxMMinutes);
        }
    }
    // callback impls
    @Override
    public final void onPickerValueChanged(int id, final android.widget.NumberPicker numberPicker, int oldVal, int mVal) {
        // localize variables for thread safety
        // actionListener
        master.app.screentime.modules.lock.LockActionListener hourActionListener = null;
        // actionListener != null
        boolean actionListenerNotNull = false;
        // actionListener
        master.app.screentime.modules.lock.LockActionListener minuteActionListener = null;

        // Only the new value mVal is forwarded, and a null action listener drops the change.
        switch(id) {
            case 1: {
                // Reading mActionListener once into a local keeps the null check and the call on
                // the same object even if setActionListener runs meanwhile.
                hourActionListener = mActionListener;
                // actionListener != null
                actionListenerNotNull = (hourActionListener) != (null);
                if (actionListenerNotNull) {
                    hourActionListener.onHoursChanged(mVal);
                }
                break;
            }
            case 2: {
                minuteActionListener = mActionListener;
                // actionListener != null
                actionListenerNotNull = (minuteActionListener) != (null);
                if (actionListenerNotNull) {
                    minuteActionListener.onMinutesChanged(mVal);
                }
                break;
            }
        }
    }
}
