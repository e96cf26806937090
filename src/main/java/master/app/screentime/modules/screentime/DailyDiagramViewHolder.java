/*
 * Holds one hourly diagram item whose root is the binding's itemLayout. bind hands the usage
 * summary, which may be null, to the layout's range variable.
 */
package master.app.screentime.modules.screentime;

import androidx.recyclerview.widget.RecyclerView;

import app.screentime.databinding.DailyDiagramBinding;

import master.app.screentime.modules.screentime.widget.CategoryUsageData;

final class DailyDiagramViewHolder extends RecyclerView.ViewHolder {
    private final DailyDiagramBinding binding;

    public DailyDiagramViewHolder(DailyDiagramBinding binding) {
        super(binding.itemLayout);
        this.binding = binding;
    }

    public final void bind(CategoryUsageData data) {
        this.binding.setRange(data);
    }
}
