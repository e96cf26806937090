/*
 * Copies each list of AppFree rows it receives into LimitManager.freeTimeEntries, replacing the
 * earlier contents entirely.
 */
package master.app.screentime.modules.lock

import androidx.lifecycle.Observer
import master.app.screentime.database.AppFree

internal object FreeTimeObserver : Observer<List<AppFree>> {
    override fun onChanged(list: List<AppFree>) {
        LimitManager.freeTimeEntries.clear()
        LimitManager.freeTimeEntries.addAll(list)
    }
}
