package master.app.screentime.modules.screentime;

import androidx.recyclerview.widget.RecyclerView;

import shared.app.core.databinding.ItemWeeklyDiagramBinding;

import master.app.screentime.modules.screentime.widget.CategoryUsageData;

final class WeeklyDiagramViewHolder extends RecyclerView.ViewHolder {
    private final ItemWeeklyDiagramBinding binding;

    public WeeklyDiagramViewHolder(ItemWeeklyDiagramBinding binding2) {
        super(binding2.getRoot());
        this.binding = binding2;
    }

    public final void bind(CategoryUsageData data, boolean z) {
        this.binding.setUsageData(data);
        this.binding.usageDiagram.setWeeklyMode(z);
        this.binding.hourRuler.setWeekMode(z);
    }
}
