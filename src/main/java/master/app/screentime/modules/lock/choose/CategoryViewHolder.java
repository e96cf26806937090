/*
 * Holds one category row's data binding and sets its label, checkbox and tap listener on each
 * bind.
 */
package master.app.screentime.modules.lock.choose;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.screentime.databinding.ChooseCategoryItemBinding;

import master.app.screentime.database.CategoryDisplayLabel;

final class CategoryViewHolder extends RecyclerView.ViewHolder {
    private final ChooseCategoryItemBinding binding;

    public CategoryViewHolder(ChooseCategoryItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final void bind(
            CategoryDisplayLabel category,
            boolean selected,
            View.OnClickListener clickListener) {
        // No executePendingBindings call follows, unlike in AppViewHolder, so these values reach
        // the views the next time the binding runs.
        this.binding.setCategory(category);
        this.binding.setChecked(selected);
        this.binding.setItemClickListener(clickListener);
    }

    public final ChooseCategoryItemBinding getBinding() {
        return this.binding;
    }
}
