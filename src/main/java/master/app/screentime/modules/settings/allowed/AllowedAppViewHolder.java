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

    public final void bind(String _packageName, boolean _first, float _margin) {
        Intrinsics.checkNotNullParameter(_packageName, "_packageName");
        AlwaysAllowedAppItemBinding b = binding;
        b.setLabel(_packageName);
        b.setAllowed(_first);
        b.setProgress(_margin);
        b.executePendingBindings();
    }


}
