/*
 * Reloads every stored app limit from the database and hands the list to LimitManager's limit
 * cache.
 */
package master.app.screentime.modules.lock

import kotlinx.coroutines.CoroutineScope
import master.app.screentime.database.DatabaseProvider

internal class NewDayResetCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val list = DatabaseProvider.appLimitDao.getAll()
        LimitManager.cacheLimits(list)
    }
}
