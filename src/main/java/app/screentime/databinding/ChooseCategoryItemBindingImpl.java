/*
 * Fills one category row. The checked state drives the check box, the category supplies the icon,
 * note and display name, and the click listener goes on the row's root layout. Setters store a
 * value, OR a bit into mDirtyFlags (0x1 checked, 0x2 listener, 0x4 category, 0x8 full refresh) and
 * request a rebind. executeBindings takes and clears the bits, computes values only for the
 * changed groups and then writes them to the views.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ChooseCategoryItemBindingImpl extends ChooseCategoryItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no id map, every view in the bindings array is found by its tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // state
    private long mDirtyFlags = -1L;

    public ChooseCategoryItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root layout 0, check box 1, icon 2, detail text 3, name text 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ChooseCategoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (master.app.screentime.widget.CheckedImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.iconView.setTag(null);
        this.checkBox.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        this.detailText.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so every view is filled even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 alone falls inside each of the masks 0x9, 0xc and 0xa, so a full refresh
                // rewrites every view.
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
    public void setChecked(@Nullable java.lang.Boolean checked) {
        this.checked = checked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setItemClickListener(@Nullable android.view.View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setCategory(@Nullable master.app.screentime.database.CategoryDisplayLabel category) {
        this.category = category;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (16 == variableId) {
            setChecked((java.lang.Boolean) variable);
        }
        else if (17 == variableId) {
            setItemClickListener((android.view.View.OnClickListener) variable);
        }
        else if (21 == variableId) {
            setCategory((master.app.screentime.database.CategoryDisplayLabel) variable);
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
        // Taking and clearing the bits under the lock lets a setter called during this pass
        // schedule its own rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean mChecked = checked;
        android.view.View.OnClickListener mItemClickListener = itemClickListener;
        boolean androidxDatabindingViewDataBindingSafeUnboxChecked = false;
        master.app.screentime.database.CategoryDisplayLabel mCategory = category;
        boolean categoryNoteEmpty = false;
        java.lang.String categoryItemCategory = null;
        java.lang.String categoryItemDisplayName = null;
        java.lang.String categoryItemNote = null;
        int categoryNoteLength = 0;
        int categoryNoteVisibility = 0;

        if ((dirtyFlags & 0x9L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(Checked)
                androidxDatabindingViewDataBindingSafeUnboxChecked = androidx.databinding.ViewDataBinding.safeUnbox(mChecked);
        }
        // With a null category all three strings stay null, and the note length is then 0.
        if ((dirtyFlags & 0xcL) != 0) {
                    // read category != null
                    if(mCategory!=null) {
                        // read category.Category
                        categoryItemCategory = mCategory.getCategory();
                        // read category.DisplayName
                        categoryItemDisplayName = mCategory.getDisplayName();
                        // read category.Note
                        categoryItemNote = mCategory.getNote();
                    }
                    // read (category.Note != null) ? (category.Note.length()) : (0)
                    categoryNoteLength = ((categoryItemNote) != (null)) ? (categoryItemNote.length()) : (0);
                    // read (category.Note.length()) == (0)
                    categoryNoteEmpty = ((categoryNoteLength) == (0));
                // Example: a note of "" or null gives length 0, so nameText is GONE; a note of
                // "Games" gives length 5 and VISIBLE.
                if((dirtyFlags & 0xcL) != 0) {
                    if(categoryNoteEmpty) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                    // read (category.Note.length()) == (0) ? View.GONE : View.VISIBLE
                    categoryNoteVisibility = ((categoryNoteEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        if ((dirtyFlags & 0xcL) != 0) {
            app.utils.ImageBindingAdapter.setImage(this.iconView, categoryItemCategory);
            // nameText shows the note and detailText shows the display name, while the icon is
            // chosen from the category string by ImageBindingAdapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, categoryItemNote);
            this.nameText.setVisibility(categoryNoteVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, categoryItemDisplayName);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.checkBox.setChecked(androidxDatabindingViewDataBindingSafeUnboxChecked);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Passing null removes any earlier listener from the row.
            this.mboundView0.setOnClickListener(mItemClickListener);
        }
    }
}
