package master.app.screentime.modules.screentime;

import androidx.recyclerview.widget.RecyclerView;

import shared.app.core.databinding.ItemDailyDiagramBinding;

import master.app.screentime.modules.screentime.widget.CategoryUsageData;

final class DailyDiagramViewHolder extends RecyclerView.ViewHolder {
    private final ItemDailyDiagramBinding binding;

    public DailyDiagramViewHolder(ItemDailyDiagramBinding binding2) {
        super(binding2.itemLayout);
        this.binding = binding2;
    }

    public final void bind(CategoryUsageData data) {
        this.binding.setRange(data);
    }
}
