package master.app.screentime.app;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.CoroutineScope;

/**
 * @see androidx.lifecycle.AndroidViewModel
 */
public abstract class ScopedAndroidViewModel extends AndroidViewModel {

    /**
     * viewModelScope belongs to this model, so its coroutines are cancelled when the model is
     * cleared.
     */
    private final CoroutineScope scope = ViewModelKt.getViewModelScope(this);

    public ScopedAndroidViewModel(Application application) {
        // Call superclass constructor with application dependency.
        super(application);
    }

    /**
     *
     * @return scope for this view model
     */
    public final CoroutineScope getScope() { return this.scope; }
}
