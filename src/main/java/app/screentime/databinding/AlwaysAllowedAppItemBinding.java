/*
 * Declares the view handles and bindable values for one always-allowed app row: two divider views,
 * an icon and a title, plus progress, allowed and label values that a subclass stores and applies
 * through the abstract setters. Callers get an instance from inflate, which inflates
 * item_always_allowed_app and casts the resulting binding to this type.
 */
package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.R;

public abstract class AlwaysAllowedAppItemBinding extends ViewDataBinding {
	@NonNull
	public final View topDivider;
	@NonNull
	public final View bottomDivider;
	/**
	 * Null until setProgress runs; the implementation unboxes null to 0f.
	 */
	protected Float progress;

	@NonNull
	public final ImageView icon;
	protected Boolean allowed;

	@NonNull
	public final TextView title;
	protected String label;

	@Deprecated
	public static AlwaysAllowedAppItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (AlwaysAllowedAppItemBinding) inflateInternal(inflater, R.layout.item_always_allowed_app, root, attachToRoot, component);
    }
	protected AlwaysAllowedAppItemBinding(@Nullable Object component, @NonNull View root, int index	,View TopDivider
	,View BottomDivider
	,ImageView Icon
	,TextView Title
	) {
		super(component, root, index);
		this.topDivider = TopDivider;
		this.bottomDivider = BottomDivider;
		this.icon = Icon;
		this.title = Title;
	}

	public abstract void setProgress(Float progress);

	public abstract void setAllowed(Boolean allowed);

	public abstract void setLabel(String label);
}
