/*
 * Feeds a settings list with one header row followed by one row per package name. setPackageNames
 * replaces the stored names and redraws the list. getItemViewType separates the header from app
 * rows, and onCreateViewHolder inflates the matching layout. onBindViewHolder maps each list
 * position to the name one index lower, because the header takes position 0.
 */
package master.app.screentime.modules.settings.allowed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.screentime.databinding.AlwaysAllowedAppItemBinding;

import app.utils.AppUtils;
import app.utils.AppInfoLoader;

import java.util.ArrayList;
import java.util.List;

import master.app.screentime.R;
import master.app.screentime.app.AppBindingComponent;
import master.app.screentime.app.AppState;
import master.app.screentime.app.ItemViewHolder;

final class AlwaysAllowedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Built once from the loader and passed to every row binding's inflate call, so all rows share
     * the same component.
     */
    private final AppBindingComponent bindingComponent;

    public AlwaysAllowedAdapter(AppInfoLoader appInfoLoader) {
        Intrinsics.checkNotNullParameter(appInfoLoader, "appInfoLoader");
        bindingComponent = new AppBindingComponent(appInfoLoader, null, 2, null);
    }

    /**
     * Owned by the adapter, and setPackageNames copies into it. The getter hands out this same
     * list, so changing it directly skips the change notification.
     */
    private final ArrayList<String> packageNames = new ArrayList<>();

    @Override
    public int getItemCount() {
        // one extra row for the header
        return packageNames.size() + 1;
    }

    /**
     * Only position 0, the header, is type 0; every other position is type 1, an app row.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Header holders need no data, so only app rows are bound.
        if (holder instanceof AllowedAppViewHolder) {
            // Position p shows packageNames[p - 1]. With three names the item count is 4. Position
            // 1 is the first row, positions 1 and 2 get a divider value of 14, and position 3, the
            // last, gets 0.
            String packageName = packageNames.get(position - 1);
            Intrinsics.checkNotNullExpressionValue(packageName, "data[position - 1]");
            ((AllowedAppViewHolder)holder).bind(packageName, position == 1,
                    position == getItemCount() -1 ? 0f: 14f);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case 0: {
                View v = inflater.inflate(R.layout.item_always_allowed_header, parent, false);
                Intrinsics.checkNotNullExpressionValue(v, "inflater.inflate(R.layou…ed_header, parent, false)");
                viewHolder = new ItemViewHolder(v);
                break;
            }
            case 1: {
                AlwaysAllowedAppItemBinding b = AlwaysAllowedAppItemBinding.inflate(inflater, parent, false, bindingComponent);
                Intrinsics.checkNotNullExpressionValue(b, "ItemAlwaysAllowedAppBind… false, bindingComponent)");
                viewHolder = new AllowedAppViewHolder(b);
                break;
            }
            // getItemViewType only returns 0 or 1, so any other type throws here.
            default: {
                throw new IllegalStateException("invalid view Type " + viewType);
            }
        }


        return viewHolder;
    }

    public final List<String> getPackageNames() {
        return packageNames;
    }


    public final void setPackageNames(List<String> names) {
        Intrinsics.checkNotNullParameter(names, "names");
        packageNames.clear();
        packageNames.addAll(names);
        // notifyDataSetChanged redraws every row, header included, because the new list may differ
        // in size as well as content.
        notifyDataSetChanged();
    }
}
