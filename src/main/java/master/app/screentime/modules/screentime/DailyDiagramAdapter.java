/*
 * Feeds a RecyclerView one diagram item per hour of a usage timeline and binds each item to the
 * summary of that hour's slot. setData replaces the data wholesale.
 */
package master.app.screentime.modules.screentime;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.screentime.databinding.DailyDiagramBinding;

import master.app.screentime.modules.screentime.loader.UsageTimeline;
import master.app.screentime.modules.screentime.loader.UsageSlot;
import master.app.screentime.modules.screentime.widget.CategoryUsageData;

final class DailyDiagramAdapter extends RecyclerView.Adapter<DailyDiagramViewHolder> {

    private UsageTimeline data;

    @Override
    public int getItemCount() {
        int count;
        UsageTimeline usageTimeline = this.data;
        if (usageTimeline != null) {
            count = usageTimeline.getTotalHourCount();
        } else {
            count = 0;
        }
        if (count < 1) {
            return 1;
        }
        return count;
    }

    public final UsageTimeline getData() {
        return this.data;
    }

    @Override
    public void onBindViewHolder(DailyDiagramViewHolder holder, int position) {
        // Stays null when there is no timeline or no slot at this position, and the holder is then
        // bound with null.
        CategoryUsageData categoryUsageData = null;
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        UsageTimeline usageTimeline = this.data;
        UsageSlot hourUsage = usageTimeline != null ? usageTimeline.getHourUsage(position) : null;
        if (hourUsage != null) {
            categoryUsageData = hourUsage.getSummary();
        }
        holder.bind(categoryUsageData);
    }

    @Override
    public DailyDiagramViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        DailyDiagramBinding binding = DailyDiagramBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkExpressionValueIsNotNull(binding, "ItemDailyDiagramBinding.\u2026.context), parent, false)");
        return new DailyDiagramViewHolder(binding);
    }

    /**
     * The whole list is rebound, because the change is not described item by item.
     */
    public final void setData(UsageTimeline data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
