package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import master.app.screentime.R;
import master.app.screentime.modules.lock.choose.CategoryChooseFragment;
import master.app.screentime.modules.lock.choose.CategoryChooseViewModel;

public abstract class ChooseCategoryBinding extends ViewDataBinding {
	@NonNull
	public final TextView primaryButton;
	@NonNull
	public final TextView secondaryButton;
	@NonNull
	public final RecyclerView categoryList;
	protected boolean selectable;

	protected CategoryChooseFragment fragment;

	protected CategoryChooseViewModel viewModel;

	@NonNull
	public static ChooseCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
	@Deprecated
	public static ChooseCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ChooseCategoryBinding) inflateInternal(inflater, R.layout.fragment_choose_category, root, attachToRoot, component);
    }
	protected ChooseCategoryBinding(@Nullable Object component, @NonNull View root, int index	,TextView PrimaryButton
	,TextView SecondaryButton
	,RecyclerView CategoryList
	,TextView titleView
	) {
		super(component, root, index);
		this.primaryButton = PrimaryButton;
		this.secondaryButton = SecondaryButton;
		this.categoryList = CategoryList;
	}

	public abstract void setSelectable(boolean selectable);

	public abstract void setFragment(CategoryChooseFragment fragment);

	public abstract void setViewModel(CategoryChooseViewModel viewModel);
}
