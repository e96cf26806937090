/*
 * When invoked as a suspending function, asks the app-usage DAO for category totals between start
 * and end and returns that list directly, ignoring the scope argument.
 */
package master.app.screentime.modules.screentime.loader

import master.app.screentime.database.CategoryResult
import master.app.screentime.database.DatabaseProvider
import kotlinx.coroutines.CoroutineScope

internal class WeeklyCategoryTopReport(
    private val start: Long,
    private val end: Long,
) : suspend (CoroutineScope) -> List<CategoryResult> {

    override suspend fun invoke(scope: CoroutineScope): List<CategoryResult> =
        DatabaseProvider.getAppUsageDao().getCategoryTotals(start, end)
}
