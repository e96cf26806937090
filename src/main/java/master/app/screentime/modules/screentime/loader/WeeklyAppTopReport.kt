/*
 * When invoked as a suspending function, asks the app-usage DAO for the usage records between
 * start and end and returns them unchanged, leaving the scope unused.
 */
package master.app.screentime.modules.screentime.loader

import master.app.screentime.database.AppUsageResult
import master.app.screentime.database.DatabaseProvider
import kotlinx.coroutines.CoroutineScope

internal class WeeklyAppTopReport(
    private val start: Long,
    private val end: Long,
) : suspend (CoroutineScope) -> List<AppUsageResult> {

    override suspend fun invoke(scope: CoroutineScope): List<AppUsageResult> =
        DatabaseProvider.getAppUsageDao().getUsagesInRange(start, end)
}
