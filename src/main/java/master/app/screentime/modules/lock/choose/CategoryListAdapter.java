/*
 * Shows categories under a header row and keeps the user's ticks in an ordered list that
 * CategoryChooseFragment reads and pre-fills. setCategories replaces the rows. Each tap toggles
 * that category in selectedCategories and then sets the row's checkbox from the list.
 */
package master.app.screentime.modules.lock.choose;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.screentime.databinding.ChooseCategoryItemBinding;

import java.util.ArrayList;
import java.util.List;

import master.app.screentime.R;
import master.app.screentime.app.ItemViewHolder;
import master.app.screentime.database.CategoryDisplayLabel;

final class CategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<CategoryDisplayLabel> categories = new ArrayList<>();
    /**
     * This list is ordered and shared live with the fragment, and the order in which categories
     * were ticked is the order later joined into text.
     */
    private final ArrayList<String> selectedCategories = new ArrayList<>();

    public CategoryListAdapter(CategoryChooseFragment fragment) {
        super();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        RecyclerView.ViewHolder viewHolder;
        // Type 0 is the header, and any other type falls through to a category row.
        switch (viewType) {
            case 0 : {
                View view = inflater.inflate(R.layout.item_app_header, parent, false);
                viewHolder = new ItemViewHolder(view);
                break;
            }
            default : {
                ChooseCategoryItemBinding binding =
                        ChooseCategoryItemBinding.inflate(inflater, parent, false);
                viewHolder = new CategoryViewHolder(binding);
                break;
            }
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            return;
        } else if (holder instanceof CategoryViewHolder) {
            // Rows are offset by one for the header, so position 1 reads categories index 0. The
            // ticked state is read from the list on every bind, so recycled rows show the right
            // state.
            final CategoryDisplayLabel label = categories.get(position - 1);
            final String category = label.getCategory();
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // remove drops only the first match, and the checkbox is then set from
                    // contains, so it always shows what the list now holds, duplicates included.
                    if (selectedCategories.contains(category)) {
                        selectedCategories.remove(category);
                    } else {
                        selectedCategories.add(category);
                    }

                    (((CategoryViewHolder)holder).getBinding()).setChecked(selectedCategories.contains(category));
                }
            };
            ((CategoryViewHolder) holder).bind(label, selectedCategories.contains(category), clickListener);
        }
    }

    // the first row is the header
    @Override
    public int getItemCount() {
        return categories.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    public final ArrayList<String> getSelectedCategories() {
        return selectedCategories;
    }

    /**
     * The selection is kept across replacements, so a category stays ticked if it is still in the
     * new list.
     */
    public final void setCategories(List<CategoryDisplayLabel> list) {
        categories.clear();
        categories.addAll(list);
        notifyDataSetChanged();
    }
}
