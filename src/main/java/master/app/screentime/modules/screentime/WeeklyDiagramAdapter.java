/*
 * Feeds a RecyclerView one diagram item per week of a usage timeline. Each item gets its week's
 * summary and the shared weekly-mode flag. Touches on any item's diagram go to a single callback
 * set by the caller. That callback is looked up at touch time, so it can be set or replaced after
 * the items exist.
 */
package master.app.screentime.modules.screentime;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.screentime.databinding.WeeklyDiagramBinding;

import master.app.screentime.modules.screentime.loader.UsageSlot;
import master.app.screentime.modules.screentime.loader.UsageTimeline;

final class WeeklyDiagramAdapter extends RecyclerView.Adapter<WeeklyDiagramViewHolder> {

    private UsageTimeline data;
    /**
     * Receives the two integers reported by a diagram touch; while it is null, touches are
     * ignored.
     */
    private Function2<? super Integer, ? super Integer, Unit> onIndexTouched;
    private boolean weeklyMode;

    public final void setOnIndexTouched(Function2<? super Integer, ? super Integer, Unit> onIndexTouched) {
        this.onIndexTouched = onIndexTouched;
    }

    public final void setData(UsageTimeline data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Rebinding every item pushes the new mode to each visible diagram and hour ruler at once.
     */
    public final void setWeeklyMode(boolean weeklyMode) {
        this.weeklyMode = weeklyMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count;
        UsageTimeline usageTimeline = this.data;
        if (usageTimeline != null) {
            count = usageTimeline.getWeekCount();
        } else {
            count = 0;
        }
        if (count < 1) {
            return 1;
        }
        return count;
    }

    public final Function2<Integer, Integer, Unit> getOnIndexTouched() {
        return (Function2<Integer, Integer, Unit>) this.onIndexTouched;
    }

    public final UsageTimeline getData() {
        return this.data;
    }

    @Override
    public void onBindViewHolder(WeeklyDiagramViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        UsageTimeline usageTimeline = this.data;
        UsageSlot weekAt = usageTimeline != null ? usageTimeline.getWeekAt(position) : null;
        // The summary is null when there is no timeline or no week at this position.
        holder.bind(weekAt != null ? weekAt.getSummary() : null, this.weeklyMode);
    }

    @Override
    public WeeklyDiagramViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        WeeklyDiagramBinding binding = WeeklyDiagramBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Forwards touches on the diagram to the current onIndexTouched callback
        final class IndexTouchedForwarder extends Lambda implements Function2 {
            IndexTouchedForwarder() {
                super(2);
            }

            public final void forward(int index, int value) {
                // Reading the callback here, at touch time, lets setOnIndexTouched take effect for
                // holders already created; with none set, the touch is dropped.
                Function2<Integer, Integer, Unit> callback = WeeklyDiagramAdapter.this.getOnIndexTouched();
                if (callback != null) {
                    callback.invoke(index, value);
                }
            }

            @Override
            public Object invoke(Object index, Object value) {
                // Unboxes the two arguments and returns Unit, as Function2 requires.
                forward(((Number) index).intValue(), ((Number) value).intValue());
                return Unit.INSTANCE;
            }
        }
        binding.usageDiagram.setOnIndexTouchedListener(new IndexTouchedForwarder());
        Intrinsics.checkExpressionValueIsNotNull(binding, "ItemWeeklyDiagramBinding\u2026)\n            }\n        }");
        return new WeeklyDiagramViewHolder(binding);
    }
}
