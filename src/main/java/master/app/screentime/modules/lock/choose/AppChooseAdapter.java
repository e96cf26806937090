/*
 * Drives a RecyclerView that lists apps under a single header row and lets the user tick packages
 * into a selection set. setAppNames rebuilds the rows, and each bound row reads its ticked state
 * from selectedPackages. A tap toggles that set, updates the checkbox directly and asks the owning
 * AppChooseFragment to refresh its count. Packages in lockedPackages ignore taps.
 */
package master.app.screentime.modules.lock.choose;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.screentime.databinding.ItemAppBinding;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import master.app.screentime.R;
import master.app.screentime.app.AppBindingComponent;
import master.app.screentime.app.ItemViewHolder;

final class AppChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final AppBindingComponent dataBindingComponent;
    private final AppChooseFragment fragment;
    private final ArrayList<AppNameInfo> appNames = new ArrayList<>();
    /**
     * Packages in this list cannot be toggled, and the getter hands out the live list.
     */
    private ArrayList<String> lockedPackages;
    /**
     * This live selection is shared with callers through getSelectedPackages, and as a HashSet it
     * holds each package at most once.
     */
    private final HashSet<String> selectedPackages = new HashSet<>();

    public AppChooseAdapter(AppChooseFragment fragment) {
        super();
        this.fragment = fragment;
        this.dataBindingComponent = new AppBindingComponent(this.fragment.getAppInfoLoader(), null, 2, null);
        this.lockedPackages = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        RecyclerView.ViewHolder viewHolder;
        // Type 0 is the header and type 1 an app row, matching getItemViewType. Any other value
        // throws.
        switch (viewType) {
            case 0 : {
                View view = inflater.inflate(R.layout.item_app_header, parent, false);
                viewHolder = new ItemViewHolder(view);
                break;
            }
            case 1 : {
                ItemAppBinding binding =
                        ItemAppBinding.inflate(inflater, parent, false, this.dataBindingComponent);
                viewHolder = new AppViewHolder(binding);
                break;
            }
            default :
                throw new IllegalArgumentException("invalid view type " + viewType);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header holder has nothing to bind. App rows are offset by one for the header, so
        // position 3 reads appNames index 2.
        if (holder instanceof AppViewHolder) {
            final String packageName = this.appNames.get(position - 1).getPackageName();
            final String appName = this.appNames.get(position - 1).getAppName();
            // The ticked state passed to bind comes from the set on every bind, so a recycled row
            // shows the right checkbox for its new package.
            final View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // locked packages cannot be toggled
                    if (!lockedPackages.contains(packageName)) {
                        // The checkbox is set directly on the tapped holder instead of re-binding
                        // the row.
                        if (selectedPackages.contains(packageName)) {
                            selectedPackages.remove(packageName);
                            ((AppViewHolder)holder).getBinding().setChecked(false);
                        } else {
                            selectedPackages.add(packageName);
                            ((AppViewHolder)holder).getBinding().setChecked(true);
                        }

                        // The fragment count refreshes only after an actual toggle, never for a
                        // locked package.
                        fragment.updateCount();
                    }
                }
            };
            ((AppViewHolder) holder).bind(packageName, appName, clickListener, this.selectedPackages.contains(packageName));
        }
    }

    // the first row is the header
    @Override
    public int getItemCount() {
        return this.appNames.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    public final HashSet<String> getSelectedPackages() {
        return this.selectedPackages;
    }

    public final ArrayList<String> getLockedPackages() {
        return this.lockedPackages;
    }

    /**
     * Replaces the whole list and redraws every row. selectedPackages is left as it is, so earlier
     * picks stay ticked if their package reappears.
     */
    public final void setAppNames(List<AppNameInfo> appNameList) {
        this.appNames.clear();
        this.appNames.addAll(appNameList);
        this.notifyDataSetChanged();
    }
}
