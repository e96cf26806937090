package app.screentime.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class AppLimitsBinding extends ViewDataBinding {
	protected AppLimitsBinding(@Nullable Object component, @NonNull View root, int index	,TextView BtnAddLimit
	,LinearLayout LayoutAppLimits
	) {
		super(component, root, index);
	}
}
