/*
 * Implements PlusBaseBinding. Seven variables each have a dirty bit, and executeBindings turns
 * state, selectedIndex and expanded into GONE/VISIBLE for the previous button, the next button and
 * the action text. It also writes the title text and colour and the root background. Three
 * IndexedClickListeners (source ids 1, 2 and 3) send clicks to onItemClick, which calls the
 * matching method on the current section fragment. There are no observed fields and no included
 * layouts, so no other binding is refreshed.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.screentime.databinding.listeners.IndexedClickListener;
import app.billing.PlusBaseFragment;
import master.app.screentime.R;

public class PlusBaseBindingImpl extends PlusBaseBinding implements IndexedClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Two id-only views are mapped to slots 5 and 6 so mapBindings fills them in for the base
     * constructor.
     */
    private static final SparseIntArray viewIdMap;

    static {
        (viewIdMap = new SparseIntArray()).put(R.id.titleLayout, 5);
        PlusBaseBindingImpl.viewIdMap.put(R.id.content_layout, 6);
    }

    /**
     * The listeners are created once in the constructor and attached only during a full
     * invalidation pass.
     */
    private final View.OnClickListener itemListener;
    private final View.OnClickListener removeListener;
    private final View.OnClickListener toggleListener;
    /**
     * Bits: 0x1 colorRes, 0x2 state, 0x4 section, 0x10 selectedIndex, 0x20 expanded, 0x40 title,
     * 0x80 textColor, 0x100 full invalidation. Bits from 0x200 upward are only added to the local
     * copy in executeBindings.
     */
    private long dirtyFlags;
    private final TextView actionView;
    private final TextView titleView;

    public PlusBaseBindingImpl(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, PlusBaseBindingImpl.includes, PlusBaseBindingImpl.viewIdMap));
    }

    private PlusBaseBindingImpl(final DataBindingComponent bindingComponent, final View view, final Object[] objects) {
        // Slot 5 (the title layout) is passed as the frameLayout argument and slot 6 (the content
        // layout) becomes contentView.
        super(
                bindingComponent,
                view,
                0,
                (TextView) objects[3],
                (TextView) objects[4],
                (FrameLayout) objects[6],
                (FrameLayout) objects[5],
                (ConstraintLayout) objects[0]
        );
        // invalidateAll at the end of the constructor replaces this with 0x100.
        this.dirtyFlags = -1L;
        (super.prevButton).setTag((Object)null);
        (super.nextButton).setTag((Object)null);
        (this.titleView = (TextView) objects[1]).setTag((Object)null);
        (this.actionView = (TextView) objects[2]).setTag((Object)null);
        (super.rootLayout).setTag((Object)null);
        this.setRootTag(view);
        // Source ids: 3 for the next button, 1 for the action text and 2 for the previous button,
        // as attached in executeBindings.
        this.itemListener = new IndexedClickListener(this, 3);
        this.toggleListener = new IndexedClickListener(this, 1);
        this.removeListener = new IndexedClickListener(this, 2);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered, so there is never a field change to handle.
        return false;
    }

    @Override
    public void setColorRes(final int colorRes) {
        super.colorRes = colorRes;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setExpanded(final boolean expanded) {
        super.expanded = expanded;
        synchronized (this) {
            this.dirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setState(final int state) {
        super.state = state;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public void setSection(final PlusBaseFragment section) {
        // No write in executeBindings tests bit 0x4, because onItemClick reads section at click
        // time.
        super.section = section;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setTitle(final String title) {
        super.title = title;
        synchronized (this) {
            this.dirtyFlags |= 0x40L;
        }
        this.notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public void setTextColor(final int textColor) {
        super.textColor = textColor;
        synchronized (this) {
            this.dirtyFlags |= 0x80L;
        }
        this.notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    public void setSelectedIndex(final int selectedIndex) {
        super.selectedIndex = selectedIndex;
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(51);
        super.requestRebind();
    }

    /**
     * Dispatches on the generated variable ids and returns false for any other id. A wrong type
     * throws ClassCastException, and a null boxed primitive throws NullPointerException on
     * unboxing.
     */
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        if (9 == variableId) {
            setColorRes((Integer) variable);
        } else if (27 == variableId) {
            setExpanded((Boolean) variable);
        } else if (40 == variableId) {
            setState((Integer) variable);
        } else if (41 == variableId) {
            setSection((PlusBaseFragment) variable);
        } else if (46 == variableId) {
            setTitle((String) variable);
        } else if (47 == variableId) {
            setTextColor((Integer) variable);
        } else if (51 == variableId) {
            setSelectedIndex((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onItemClick(final int sourceId, final View view) {
        // Each case does nothing if no section is set. Id 2 (previous button) starts the free
        // trial, id 3 (next button) notifies the parent of closing, and id 1 (action text) opens
        // the mode switch activity. Any other id is ignored.
        switch (sourceId) {
            case 2: {
                final PlusBaseFragment section = super.section;
                if ((section != null) ? true : false) {
                    section.activateFreeTrial();
                    return;
                }
                break;
            }
            case 3: {
                final PlusBaseFragment section = super.section;
                if ((section != null) ? true : false) {
                    section.notifyParentClosed();
                    return;
                }
                break;
            }
            case 1: {
                final PlusBaseFragment section = super.section;
                if ((section != null) ? true : false) {
                    section.openModeSwitchActivity();
                    return;
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a setter called during this pass
        // schedules another rebind.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final int colorRes = super.colorRes;
        final int state = super.state;
        final int selectedIndex = super.selectedIndex;
        final boolean expanded = super.expanded;
        final String title = super.title;
        final int textColor = super.textColor;
        boolean stateNotZero;
        boolean stateNotTwo;
        // 0x132 is full invalidation, expanded, selectedIndex or state: every input to the three
        // visibilities.
        if ((dirtyFlags & 0x132L) != 0L) {
            final long stateFlags = dirtyFlags & 0x112L;
            if (stateFlags != 0L) {
                stateNotZero = state != 0;
                if (stateFlags != 0L) {
                    long zeroFlag;
                    if (stateNotZero) {
                        // 0x2000 marks state == 0 and 0x4000 a non-zero state; the 0x2000 bit is
                        // read by stateSelected below.
                        zeroFlag = 16384L;
                    }
                    else {
                        zeroFlag = 8192L;
                    }
                    dirtyFlags |= zeroFlag;
                }
            }
            else {
                stateNotZero = false;
            }
            // stateNotTwo is computed whenever 0x132 is set, even when only expanded changed,
            // because hidePrev needs it.
            stateNotTwo = state != 2;
            if ((dirtyFlags & 0x122L) != 0x0L) {
                long twoFlag;
                if (stateNotTwo) {
                    twoFlag = 4096L;
                }
                else {
                    twoFlag = 2048L;
                }
                dirtyFlags |= twoFlag;
            }
            if ((dirtyFlags & 0x112L) != 0x0L) {
                long twoFlag;
                if (stateNotTwo) {
                    twoFlag = 65536L;
                }
                else {
                    // 0x8000 marks state == 2. Together with 0x2000, it means stateSelected can
                    // only be true when state is 0 or 2.
                    twoFlag = 32768L;
                }
                dirtyFlags |= twoFlag;
            }
        }
        else {
            stateNotZero = false;
            stateNotTwo = false;
        }
        // This is true only when state is 0 or 2 in this pass and equals selectedIndex. For
        // example, state 2 with selectedIndex 2 gives true, and state 1 with selectedIndex 1 gives
        // false.
        final boolean stateSelected = (dirtyFlags & 0xA000L) != 0L && selectedIndex == state;
        int prevVisibility = 0;
        final long prevFlags = dirtyFlags & 0x122L;
        if (prevFlags != 0L) {
            // hidePrev = expanded || state != 2. For example, state 2 with expanded false shows
            // the previous button, and anything else sets it to GONE (8).
            boolean hidePrev = expanded;
            if (stateNotTwo) {
                hidePrev = true;
            }
            if (prevFlags != 0L) {
                long hideFlag;
                if (hidePrev) {
                    hideFlag = 262144L;
                }
                else {
                    hideFlag = 131072L;
                }
                dirtyFlags |= hideFlag;
            }
            if (hidePrev) {
                prevVisibility = 8;
            }
            else {
                prevVisibility = 0;
            }
        }
        int actionVisibility = 0;
        int nextVisibility = 0;
        final long nextFlags = dirtyFlags & 0x112L;
        if (nextFlags != 0L) {
            // hideAction = state != 0 || stateSelected, so the action text is visible only for
            // state 0 with selectedIndex != 0. hideNext = state != 2 || stateSelected, so the next
            // button is visible only for state 2 with selectedIndex != 2.
            boolean hideAction = stateSelected;
            if (stateNotZero) {
                hideAction = true;
            }
            boolean hideNext = stateSelected;
            if (stateNotTwo) {
                hideNext = true;
            }
            if (nextFlags != 0L) {
                long hideFlag;
                if (hideAction) {
                    hideFlag = 1024L;
                }
                else {
                    hideFlag = 512L;
                }
                // 0x200/0x400 and 0x80000/0x100000 record the branches taken in the local copy
                // only.
                dirtyFlags |= hideFlag;
            }
            if ((dirtyFlags & 0x112L) != 0x0L) {
                long hideFlag;
                if (hideNext) {
                    hideFlag = 1048576L;
                }
                else {
                    hideFlag = 524288L;
                }
                dirtyFlags |= hideFlag;
            }
            if (hideAction) {
                actionVisibility = 8;
            }
            else {
                actionVisibility = 0;
            }
            if (hideNext) {
                nextVisibility = 8;
            }
            else {
                nextVisibility = 0;
            }
        }
        // 0x100 is set only by invalidateAll, so the listeners are attached once per full pass.
        if ((dirtyFlags & 0x100L) != 0x0L) {
            (super.prevButton).setOnClickListener(this.removeListener);
            (super.nextButton).setOnClickListener(this.itemListener);
            this.actionView.setOnClickListener(this.toggleListener);
        }
        if ((dirtyFlags & 0x122L) != 0x0L) {
            (super.prevButton).setVisibility(prevVisibility);
        }
        // Both views share the 0x112 mask because both depend on state and selectedIndex.
        if ((dirtyFlags & 0x112L) != 0x0L) {
            (super.nextButton).setVisibility(nextVisibility);
            this.actionView.setVisibility(actionVisibility);
        }
        if ((dirtyFlags & 0x140L) != 0x0L) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x180L) != 0x0L) {
            this.titleView.setTextColor(textColor);
        }
        if ((dirtyFlags & 0x101L) != 0x0L) {
            // colorRes is passed to convertColorToDrawable as the colour value of a ColorDrawable.
            ViewBindingAdapter.setBackground(super.rootLayout, Converters.convertColorToDrawable(colorRes));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // There are no included bindings, so only this binding's own flags count.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is covered by every mask in executeBindings, so one pass rewrites every bound
            // view and attaches the listeners.
            this.dirtyFlags = 256L;
        }
        this.requestRebind();
    }
}
