/*
 * Gives view-model subclasses a coroutine scope taken from viewModelScope, which the lifecycle
 * library cancels when the view model is cleared.
 */
package master.app.screentime.app;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.CoroutineScope;

/**
 *
 * @see CoroutineScope
 */
public abstract class ScopedViewModel extends ViewModel {

    private final CoroutineScope scope = ViewModelKt.getViewModelScope(this);

    /**
     *
     * @return scope for this view model
     */
    public final CoroutineScope getScope() { return this.scope; }
}
