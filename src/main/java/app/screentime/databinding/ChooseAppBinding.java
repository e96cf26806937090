/*
 * Declares the app-chooser screen's binding: two text buttons and a RecyclerView, plus a
 * selectable flag, a fragment and a view model that subclasses receive through the abstract
 * setters and that the getters read back. The three-argument inflate supplies the default binding
 * component and delegates to the four-argument form, which inflates fragment_choose_app and casts
 * the result.
 */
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
import master.app.screentime.modules.lock.choose.AppChooseFragment;
import master.app.screentime.modules.lock.choose.AppListViewModel;

public abstract class ChooseAppBinding extends ViewDataBinding {
	@NonNull
	public final TextView primaryButton;
	@NonNull
	public final TextView secondaryButton;
	@NonNull
	public final RecyclerView appList;
	/**
	 * Primitive, so false until setSelectable runs; the implementation picks the primary button's
	 * label from it.
	 */
	protected boolean selectable;

	protected AppChooseFragment fragment;

	protected AppListViewModel viewModel;

	@NonNull
	public static ChooseAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
	@Deprecated
	public static ChooseAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ChooseAppBinding) inflateInternal(inflater, R.layout.fragment_choose_app, root, attachToRoot, component);
    }
	protected ChooseAppBinding(@Nullable Object component, @NonNull View root, int index	,TextView PrimaryButton
	,TextView SecondaryButton
	,RecyclerView AppList
	,TextView titleChooseApp
	) {
		super(component, root, index);
		this.primaryButton = PrimaryButton;
		this.secondaryButton = SecondaryButton;
		this.appList = AppList;
	}

	public abstract void setSelectable(boolean selectable);

	public abstract void setFragment(AppChooseFragment fragment);

	public abstract void setViewModel(AppListViewModel viewModel);

	public boolean getSelectable() {
		return selectable;
	}

	/**
	 * Returns whatever was last set, possibly null; click handling in the implementation reads
	 * this same field at the moment of the click.
	 */
	@Nullable
	public AppChooseFragment getFragment() {
		return fragment;
	}

	@Nullable
	public AppListViewModel getViewModel() {
		return viewModel;
	}
}
