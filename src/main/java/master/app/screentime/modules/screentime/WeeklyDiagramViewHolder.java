package master.app.screentime.modules.screentime;

import androidx.recyclerview.widget.RecyclerView;

import app.screentime.databinding.WeeklyDiagramBinding;

import master.app.screentime.modules.screentime.widget.CategoryUsageData;

final class WeeklyDiagramViewHolder extends RecyclerView.ViewHolder {
    private final WeeklyDiagramBinding binding;

    public WeeklyDiagramViewHolder(WeeklyDiagramBinding binding2) {
        super(binding2.getRoot());
        this.binding = binding2;
    }

    public final void bind(CategoryUsageData data, boolean z) {
        this.binding.setUsageData(data);
        this.binding.usageDiagram.setWeeklyMode(z);
        this.binding.hourRuler.setWeekMode(z);
    }
}
