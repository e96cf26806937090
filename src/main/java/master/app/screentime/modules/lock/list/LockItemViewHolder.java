package master.app.screentime.modules.lock.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.screentime.databinding.ItemAppLimitBigBinding;

import master.app.screentime.database.AppLimit;

final class LockItemViewHolder extends RecyclerView.ViewHolder {
    private final ItemAppLimitBigBinding binding;

    public LockItemViewHolder(ItemAppLimitBigBinding paramItemAppLimitBinding) {
        super(paramItemAppLimitBinding.getRoot());
        this.binding = paramItemAppLimitBinding;
    }

    public final void bindItem(View.OnClickListener paramOnClickListener, AppLimit paramAppLimit, boolean paramBoolean, float paramFloat) {
        ItemAppLimitBigBinding itemAppLimitBinding = this.binding;
        itemAppLimitBinding.setItemClickListener(paramOnClickListener);
        itemAppLimitBinding.setUsage(paramAppLimit);
        itemAppLimitBinding.setVisible(paramBoolean);
        itemAppLimitBinding.setPercent(paramFloat);
        itemAppLimitBinding.executePendingBindings();
    }
}
