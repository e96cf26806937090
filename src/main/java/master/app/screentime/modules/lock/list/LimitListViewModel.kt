/*
 * Loads every stored app limit into LiveData for a list screen, once when the view model is
 * created and again on each updateAppLimitData call, building each limit's description before
 * publishing.
 */
package master.app.screentime.modules.lock.list

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import master.app.screentime.app.ScopedAndroidViewModel
import master.app.screentime.database.AppLimit
import master.app.screentime.database.DatabaseProvider

class LimitListViewModel(application: Application) : ScopedAndroidViewModel(application) {
    private val limitData = MutableLiveData<List<AppLimit>>()

    init {
        updateAppLimitData()
    }

    fun getLimitData(): LiveData<List<AppLimit>> = limitData

    fun updateAppLimitData() {
        scope.launch {
            // onEach calls buildDescription on each limit and returns the same list.
            DatabaseProvider.getAppLimitDao().getAll().onEach {
                it.buildDescription()
            }.let {
                // LiveData.setValue works only on the main thread, so this step needs scope to
                // dispatch there.
                this@LimitListViewModel.limitData.setValue(it)
            }
        }
    }
}
