/*
 * Turns app usage records into 24 hourly bars, each split into per-category duration totals plus a
 * final slot for usages whose category matches none of the given categories. It runs as a suspend
 * function object, and the scope argument is never read.
 */
package master.app.screentime.modules.screentime

import kotlinx.coroutines.CoroutineScope
import master.app.screentime.database.AppUsageResult
import master.app.screentime.database.CategoryResult
import master.app.screentime.modules.screentime.widget.CategoryUsageData

internal class DailyDiagramTask(
    private val startTime: Long,
    private val usages: List<AppUsageResult>,
    private val categories: List<CategoryResult>
) : suspend (CoroutineScope) -> CategoryUsageData {

    override suspend fun invoke(scope: CoroutineScope): CategoryUsageData {
        val data = CategoryUsageData(24)

        for (hour in 0..23) {
            // Hours are half-open spans counted from startTime, so a usage starting at startTime +
            // 3h10m lands in hour 3. Only its start picks the bucket, so its whole duration counts
            // there even if it runs past hourEnd.
            val hourStart = startTime + (hour * 60L * 60L * 1000L)
            val hourEnd = startTime + ((hour + 1) * 60L * 60L * 1000L)

            val hourUsages = usages.filter {
                it.startTime in hourStart..<hourEnd
            }

            val categoryTotals = IntArray(categories.size + 1)  // categories + Other

            // If two categories share a name, each index gets the same full sum.
            categories.forEachIndexed { index, category ->
                categoryTotals[index] = hourUsages
                    .filter { it.category == category.category }
                    .sumOf { it.duration.toInt() }
            }

            // Other category (apps not in any category)
            categoryTotals[categories.size] = hourUsages
                .filter { usage ->
                    !categories.map { it.category }.contains(usage.category)
                }
                .sumOf { it.duration.toInt() }

            data.categoryBreakdown[hour] = categoryTotals
            data.unitTotals[hour] = hourUsages.sumOf { it.duration.toInt() }
        }

        // total holds the busiest hour's sum, not the day's sum. maxValue sums every usage passed
        // in, including any that start outside the 24 hours.
        data.total = data.unitTotals.maxOrNull() ?: 0
        data.maxValue = usages.sumOf { it.duration.toInt() }

        return data
    }
}
