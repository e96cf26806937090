/*
 * Declares the views and variables of one category row in the item_choose_category layout and
 * leaves value handling to a subclass. inflate builds the view tree and returns the binding
 * attached to it.
 */
package app.screentime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.database.CategoryDisplayLabel;

public abstract class ChooseCategoryItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final master.app.screentime.widget.CheckedImageView checkBox;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView detailText;
    /**
     * Row variables held here and pushed into the views by the implementing class when bindings
     * run.
     */
    protected Boolean checked;
    protected View.OnClickListener itemClickListener;
    protected CategoryDisplayLabel category;
    protected ChooseCategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView iconView
        , master.app.screentime.widget.CheckedImageView checkBox
        , android.widget.TextView nameText
        , android.widget.TextView detailText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.checkBox = checkBox;
        this.nameText = nameText;
        this.detailText = detailText;
    }
    public abstract void setChecked(@Nullable Boolean checked);
    public abstract void setItemClickListener(@Nullable View.OnClickListener itemClickListener);
    public abstract void setCategory(@Nullable CategoryDisplayLabel category);
    @NonNull
    public static ChooseCategoryItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ChooseCategoryItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        // inflateInternal inflates item_choose_category, creates the binding for it and returns it
        // as this type.
        return ((ChooseCategoryItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, master.app.screentime.R.layout.item_choose_category, root, attachToRoot, component));
    }
}
