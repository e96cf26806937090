package master.app.screentime.modules.screentime

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the [ViewModelStore] of the owner supplied by [ownerProducer].
 */
class ViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    /**
     * The owner is looked up on each call, not when this producer is built.
     */
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
