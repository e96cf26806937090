/*
 * Abstract binding for the fragment_plus_base layout. It holds the view references and the bound
 * variables, exposes getters for some of them, and declares setters that PlusBaseBindingImpl
 * implements by marking dirty bits and requesting a rebind. The static inflate methods inflate the
 * layout and return the generated binding.
 */
package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.billing.PlusBaseFragment;
import master.app.screentime.R;

public abstract class PlusBaseBinding extends ViewDataBinding {

    public final TextView nextButton;
    /**
     * Refers to the same view as nextButton; the constructor assigns both from the nextButton
     * parameter.
     */
    public final TextView btnPremium;
    public final TextView prevButton;
    public final FrameLayout contentView;
    public final ConstraintLayout rootLayout;
    /**
     * These are written only through the setters in the subclass and read when bindings execute.
     * colorRes and textColor have no getters here.
     */
    protected String title;
    protected int colorRes;
    protected boolean expanded;
    protected int selectedIndex;
    protected int state;
    protected PlusBaseFragment section;
    protected int textColor;

    /**
     * The views arrive already cast from the slots that mapBindings filled in the subclass
     * constructor.
     */
    protected PlusBaseBinding(final Object bindingComponent, final View view, final int localFieldCount, final TextView prevButton, final TextView nextButton,
                              final FrameLayout contentView, final FrameLayout frameLayout, final ConstraintLayout rootLayout) {
        super(bindingComponent, view, localFieldCount);
        this.prevButton = prevButton;
        this.nextButton = nextButton;
        this.btnPremium = nextButton;
        this.contentView = contentView;
        this.rootLayout = rootLayout;
    }

    public static PlusBaseBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        // Uses the default DataBindingComponent set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlusBaseBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final Object component) {
        // inflateInternal inflates fragment_plus_base into root (attaching it only if
        // attachToRoot) and binds it with the given component.
        return inflateInternal(inflater, R.layout.fragment_plus_base, root, attachToRoot, component);
    }

    public String getTitle() {
        return title;
    }

    public boolean getExpanded() {
        return expanded;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getState() {
        return state;
    }

    public PlusBaseFragment getSection() {
        return section;
    }

    /**
     * Each implementation stores the value, marks its dirty bit and requests a rebind; the view
     * changes happen later in executeBindings.
     */
    public abstract void setColorRes(final int colorRes);

    public abstract void setExpanded(final boolean expanded);

    public abstract void setSelectedIndex(final int selectedIndex);

    public abstract void setState(final int state);

    public abstract void setTextColor(final int textColor);

    public abstract void setTitle(final String title);

    public abstract void setSection(final PlusBaseFragment section);
}
