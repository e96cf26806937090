/*
 * Binds one app-detail row: an icon, a title label, and age rating, category and developer text
 * read from an AppInfoResult, plus a click handler on the container. Each setter stores its value,
 * ORs a bit into a dirty mask and requests a rebind. executeBindings later snapshots and clears
 * that mask under the object's lock and updates only the views whose bits are set. A container
 * click goes through an IndexedClickListener back to this object, which forwards it to the
 * fragment's category handler when a fragment has been set.
 */
package app.screentime.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.screentime.databinding.listeners.IndexedClickListener;
import master.app.screentime.database.AppInfoResult;
import master.app.screentime.modules.appdetail.AppDetailBindingAdapters;
import master.app.screentime.modules.appdetail.AppDetailPlusFragment;

public class AppDetailPlusItemBindingImpl extends AppDetailPlusItemBinding implements IndexedClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Dirty bits: 0x1 icon, 0x2 label, 0x4 appInfo, 0x8 fragment, 0x10 full refresh. It starts
     * with every bit set, and the constructor's invalidateAll then replaces that with 0x10.
     */
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout rootLayout;
    // listeners
    private final View.OnClickListener containerClickListener;

    public AppDetailPlusItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the 7 tagged views of the inflated row into an array. The null
        // include and id tables mean the layout has no included layouts and no id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AppDetailPlusItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (RelativeLayout) bindings[3]
            );
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        this.ageRatingView.setTag(null);
        this.categoryView.setTag(null);
        this.developerView.setTag(null);
        this.container.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The id 1 comes back as sourceId in onItemClick, but the click callback does not use it.
        this.containerClickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is plain assignment, not OR, so any pending individual bits are dropped. That
            // loses nothing, because every test in executeBindings also matches 0x10.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The ids must match the generated binding constants. An unknown id changes nothing and
        // returns false.
        if (1 == variableId) {
            setAppInfo((AppInfoResult) variable);
        }
        else if (3 == variableId) {
            setLabel((CharSequence) variable);
        }
        else if (32 == variableId) {
            setIcon((Drawable) variable);
        }
        else if (41 == variableId) {
            setFragment((AppDetailPlusFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAppInfo(AppInfoResult item) {
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setLabel(CharSequence label) {
        this.label = label;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setIcon(Drawable icon) {
        this.icon = icon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setFragment(AppDetailPlusFragment fragment) {
        this.fragment = fragment;
        synchronized(this) {
            // executeBindings tests no 0x8 bit because the fragment is not drawn. It is read fresh
            // from the field each time the container is clicked.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is read and cleared in one locked step. A setter that runs while binding is
            // in progress sets its bit again and gets picked up on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable icon = this.icon;
        CharSequence label = this.label;
        AppInfoResult appInfo = this.item;
        String appInfoCategoryDisplayName = null;
        String appInfoAgeRating = null;
        String appInfoDeveloper = null;

        // Example: after setAppInfo alone the mask is 0x4. 0x4 & 0x14 is nonzero, so the three
        // texts refresh, while the 0x11 and 0x12 tests give zero and the icon and title stay as
        // they are. A null appInfo leaves all three strings null, which clears those views.
        if ((dirtyFlags & 0x14L) != 0) {

                if (appInfo != null) {
                    // read appInfo.categoryDisplayName
                    appInfoCategoryDisplayName = appInfo.getCategoryDisplayName();
                    // read appInfo.ageRating
                    appInfoAgeRating = appInfo.getAgeRating();
                    // read appInfo.developer
                    appInfoDeveloper = appInfo.getDeveloper();
                }
        }
        if ((dirtyFlags & 0x11L) != 0) {
            AppDetailBindingAdapters.setDrawable(this.iconView, icon);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, label);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.ageRatingView, appInfoAgeRating);
            TextViewBindingAdapter.setText(this.categoryView, appInfoCategoryDisplayName);
            TextViewBindingAdapter.setText(this.developerView, appInfoDeveloper);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The listener is attached only on a full refresh, since it never changes after
            // construction.
            this.container.setOnClickListener(this.containerClickListener);
        }
    }
    // Listener Stub Implementations
    private void _internalCallbackOnItemClick(final int sourceId, final View callbackArg_0) {
        AppDetailPlusFragment fragment = this.fragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;

        // Clicks that arrive before setFragment is called are ignored.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
            // The category TextView is passed to the handler, not the clicked container view.
            fragment.onCategoryClicked(categoryView);
        }
    }
    @Override
    public final void onItemClick(int callbackId, View callbackArg0) {
        _internalCallbackOnItemClick(callbackId, callbackArg0);
    }
}
