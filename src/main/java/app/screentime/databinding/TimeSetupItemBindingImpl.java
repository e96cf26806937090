/*
 * Binds two strings, a title and a message, into two text views. It also hosts an included
 * LockNumberPickerBinding from layout_time_setup, observed as local field 0. Each setter sets a
 * dirty bit and requests a rebind. executeBindings writes only the text views whose bits are set
 * and then runs the picker's bindings. invalidateAll and hasPendingBindings also reach the
 * included picker.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import master.app.screentime.R;

public class TimeSetupItemBindingImpl extends TimeSetupItemBinding {

    /**
     * There are six slots; the time setup layout is included inside the view in slot 3, and its
     * binding lands in slot 4.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(6);
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        includes.setIncludes(
                3,
                new String[] { "layout_time_setup" },
                new int[]{4},
                new int[]{R.layout.layout_time_setup}
        );
        // The show-setup view has an id but no expressions, so it is mapped to slot 5 to be filled
        // in for the base class.
        viewIdMap.put(R.id.btnShowSetup, 5);
    }

    /**
     * Bits: 0x1 picker binding changed, 0x2 title, 0x4 message, 0x8 full invalidation.
     */
    private long dirtyFlags;
    private final LinearLayout rootLayout;

    public TimeSetupItemBindingImpl(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, includes, viewIdMap));
    }

    private TimeSetupItemBindingImpl(final DataBindingComponent bindingComponent, final View view, final Object[] objects) {
        // The 1 is the one observed local field, the picker binding in slot 4.
        super(
                bindingComponent,
                view,
                1,
                (RelativeLayout) objects[5],
                (RelativeLayout) objects[3],
                (TextView) objects[1],
                (TextView) objects[2],
                (LockNumberPickerBinding) objects[4]
        );
        // invalidateAll at the end of the constructor replaces this with 0x8.
        this.dirtyFlags = -1L;
        this.showSetupButton.setTag(null);
        (this.rootLayout = (LinearLayout) objects[0]).setTag(null);
        this.messageView.setTag(null);
        this.titleView.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    /**
     * Only field id 0 sets bit 0x1 and returns true so a rebind is scheduled. Neither text write
     * tests 0x1, so the effect is to rerun the picker's bindings.
     */
    private boolean onTimeSetupChanged(final LockNumberPickerBinding lockNumberPickerBinding, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return this.onTimeSetupChanged((LockNumberPickerBinding) object, fieldId);
    }

    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        // The included picker receives the same lifecycle owner so it can observe LiveData too.
        super.setLifecycleOwner(lifecycleOwner);
        this.timeSetupBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Id 24 sets the title and 45 the message; any other id returns false. A non-String value
     * throws ClassCastException.
     */
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        if (24 == variableId) {
            this.setTitle((String) variable);
        } else if (45 == variableId) {
            this.setMessage((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(final String title) {
        super.title = title;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setMessage(final String message) {
        super.message = message;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        // The flags are copied and cleared under the lock, so setters called mid-pass schedule
        // another rebind.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final String title = super.title;
        final String message = super.message;
        // 0xA is title or full invalidation, and 0xC is message or full invalidation. For example,
        // after only setMessage the flags are 0x4, so only the message view is written.
        final long titleFlags = dirtyFlags & 0xAL;
        final long messageFlags = dirtyFlags & 0xCL;
        if (messageFlags != 0L) {
            TextViewBindingAdapter.setText(this.messageView, message);
        }
        if (titleFlags != 0L) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        // The included picker's own pending bindings run after this layout's views.
        ViewDataBinding.executeBindingsOn(this.timeSetupBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included picker also counts as pending.
        if (this.timeSetupBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 is in both text masks, so a full pass writes both views; the picker is
            // invalidated separately.
            this.dirtyFlags = 8L;
        }
        this.timeSetupBinding.invalidateAll();
        this.requestRebind();
    }
}
