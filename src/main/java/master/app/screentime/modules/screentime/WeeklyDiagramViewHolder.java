/*
 * Binds one weekly diagram item: the usage summary goes to the layout, and the weekly flag goes to
 * both the diagram and its hour ruler so the two stay in the same mode.
 */
package master.app.screentime.modules.screentime;

import androidx.recyclerview.widget.RecyclerView;

import app.screentime.databinding.WeeklyDiagramBinding;

import master.app.screentime.modules.screentime.widget.CategoryUsageData;

final class WeeklyDiagramViewHolder extends RecyclerView.ViewHolder {
    private final WeeklyDiagramBinding binding;

    public WeeklyDiagramViewHolder(WeeklyDiagramBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final void bind(CategoryUsageData data, boolean weeklyMode) {
        this.binding.setUsageData(data);
        this.binding.usageDiagram.setWeeklyMode(weeklyMode);
        this.binding.hourRuler.setWeekMode(weeklyMode);
    }
}
