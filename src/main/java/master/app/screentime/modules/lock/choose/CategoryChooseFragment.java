/*
 * Lets the user pick categories from a list observed on CategoryChooseViewModel. Arguments
 * pre-tick categories and choose between create mode and plain selection. submitSelection then
 * either opens limit setup with a new LimitData holding the comma-joined picks, or logs a
 * category_selected event and navigates up. The adapter, and with it the selection, is made in
 * onCreate and reused by each new view.
 */
package master.app.screentime.modules.lock.choose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.FragmentKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.screentime.databinding.ChooseCategoryBinding;

import app.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

import master.app.screentime.app.BaseFragment;
import master.app.screentime.database.CategoryDisplayLabel;
import master.app.screentime.modules.lock.LimitData;

public final class CategoryChooseFragment extends BaseFragment {
    private CategoryChooseViewModel viewModel;
    private CategoryListAdapter categoryListAdapter;
    private boolean createMode;
    private HashMap cachedViews;

    public final void goBack() {
        FragmentKt.findNavController(this).navigateUp();
    }

    public final void submitSelection() {
        // With no category picked nothing happens, so neither branch ever sees an empty selection.
        if (categoryListAdapter.getSelectedCategories().size() == 0) {
            return;
        }

        if (createMode) {
            createLimit();
        } else {
            confirmSelection();
        }
    }

    private void confirmSelection() {
        Bundle bundle = new Bundle();
        // Kotlin joinToString is called with separator ",", empty prefix and suffix and no limit,
        // so picks A and B become "A,B".
        bundle.putString("DATA", CollectionsKt.joinToString(categoryListAdapter.getSelectedCategories(), ",", "", "", -1, "...", null));
        AppUtils.sendEvent("category_selected", bundle);
        FragmentKt.findNavController(CategoryChooseFragment.this)
                .navigateUp();
    }

    private void createLimit() {
        ArrayList<String> selectedCategories = new ArrayList<>();
        // Uses the same comma-joined form as confirmSelection, so A and B become "A,B". The result
        // is passed as the second LimitData argument together with a final flag of true.
        selectedCategories.addAll(categoryListAdapter.getSelectedCategories());
        LimitData data = new LimitData(null, CollectionsKt.joinToString(selectedCategories, ",", "", "", -1, "...", null), null, null, true);
        NavDirections directions = CategoryChooseFragmentDirections.Companion.actionCategoryChooseFragment2ToNavSetupLimit(data);
        FragmentKt.findNavController(CategoryChooseFragment.this)
                .navigate(directions);
    }

    @Override
    public void clearCache() {
        HashMap cachedViews = this.cachedViews;
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = ViewModelProviders.of(this).get(CategoryChooseViewModel.class);

        // The adapter is built once per fragment rather than once per view, so picks survive the
        // view being destroyed and recreated.
        categoryListAdapter = new CategoryListAdapter(this);

        String[] preSelectedCategories = null;
        Bundle args = getArguments();
        if (args != null) {
            preSelectedCategories = args.getStringArray("PARAM_SELECTED_CATEGORIES");
        }

        // Pre-ticked categories go straight into the adapter's live list. A missing argument
        // bundle or key leaves the list empty.
        if (preSelectedCategories != null) {
            CollectionsKt.addAll(categoryListAdapter.getSelectedCategories(), preSelectedCategories);
        }

        args = getArguments();
        // Create mode defaults to false when the arguments or the key are absent.
        createMode = args != null ? args.getBoolean("PARAM_CREATE_MODE", false) : false;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        ChooseCategoryBinding binding = ChooseCategoryBinding.inflate(inflater, container, false);
        RecyclerView rv = binding.categoryList;
        rv.setAdapter(categoryListAdapter);
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext(), RecyclerView.VERTICAL, false));
        rv.setHasFixedSize(true);
        binding.setFragment(this);
        // The layout's selectable flag follows create mode.
        binding.setSelectable(createMode);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);

        // The observer is tied to the view lifecycle, so updates stop when the view is destroyed
        // and each new view subscribes afresh. Every emission replaces the adapter's whole list.
        viewModel.getCategories().observe(getViewLifecycleOwner(), new Observer<List<CategoryDisplayLabel>>() {
            @Override
            public void onChanged(List<CategoryDisplayLabel> list) {
                categoryListAdapter.setCategories(list);
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }
}
