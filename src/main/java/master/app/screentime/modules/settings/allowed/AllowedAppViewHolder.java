/*
 * Wraps one inflated always-allowed row binding in a RecyclerView holder and pushes a package name
 * and two display values into it each time the adapter binds a position.
 */
package master.app.screentime.modules.settings.allowed;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.screentime.databinding.AlwaysAllowedAppItemBinding;

final class AllowedAppViewHolder extends RecyclerView.ViewHolder {

    private final AlwaysAllowedAppItemBinding binding;

    public AllowedAppViewHolder(AlwaysAllowedAppItemBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
    }

    /**
     * Sets packageName as the binding's label, isFirst as its allowed flag and dividerMargin as
     * its progress value. executePendingBindings then applies them now rather than on the next
     * frame, so a recycled row is updated at once.
     */
    public final void bind(String packageName, boolean isFirst, float dividerMargin) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        binding.setLabel(packageName);
        binding.setAllowed(isFirst);
        binding.setProgress(dividerMargin);
        binding.executePendingBindings();
    }


}
