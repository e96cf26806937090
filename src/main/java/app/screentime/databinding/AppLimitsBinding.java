/*
 * Holds the add-limit button and the app-limits container for callers; the subclass supplies both
 * from the inflated view tree, and no bindable variables are declared.
 */
package app.screentime.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class AppLimitsBinding extends ViewDataBinding {
	@NonNull
	public final TextView btnAddLimit;

	@NonNull
	public final LinearLayout layoutAppLimits;

	protected AppLimitsBinding(@Nullable Object component, @NonNull View root, int index	,TextView BtnAddLimit
	,LinearLayout LayoutAppLimits
	) {
		super(component, root, index);
		this.btnAddLimit = BtnAddLimit;
		this.layoutAppLimits = LayoutAppLimits;
	}
}
