/*
 * Holds one list row's data binding and fills it with an AppLimit, a click listener, a first-row
 * flag and a divider value in bindItem.
 */
package master.app.screentime.modules.lock.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.screentime.databinding.ItemAppLimitBigBinding;

import master.app.screentime.database.AppLimit;

final class LockItemViewHolder extends RecyclerView.ViewHolder {
    private final ItemAppLimitBigBinding binding;

    public LockItemViewHolder(ItemAppLimitBigBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final void bindItem(View.OnClickListener clickListener, AppLimit appLimit, boolean isFirst, float dividerMargin) {
        this.binding.setItemClickListener(clickListener);
        this.binding.setUsage(appLimit);
        this.binding.setVisible(isFirst);
        this.binding.setPercent(dividerMargin);
        // executePendingBindings applies the values now rather than on the next frame, so a
        // recycled row is drawn with this item's data.
        this.binding.executePendingBindings();
    }
}
