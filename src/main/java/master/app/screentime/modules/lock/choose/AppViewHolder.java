/*
 * Holds one app row's data binding and fills its title, image key, tap listener and checkbox in a
 * single call.
 */
package master.app.screentime.modules.lock.choose;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.screentime.databinding.ItemAppBinding;

final class AppViewHolder extends RecyclerView.ViewHolder {
    private final ItemAppBinding binding;

    public AppViewHolder(ItemAppBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final void bind(
            String packageName,
            String appName,
            View.OnClickListener clickListener,
            boolean selected) {
        this.binding.setTitle(appName);
        // The package name is passed as the binding's image key.
        this.binding.setImageUrl(packageName);
        this.binding.setClickListener(clickListener);
        this.binding.setChecked(selected);
        // Applies the values immediately rather than on the next frame, so a recycled row does not
        // briefly show the previous app.
        this.binding.executePendingBindings();
    }

    public final ItemAppBinding getBinding() {
        return this.binding;
    }
}
