/*
 * Buckets usage records into seven consecutive 24-hour windows from startTime and sums each
 * window's duration per category. Each day's array has one extra last slot for usages matching no
 * listed category.
 */
package master.app.screentime.modules.screentime

import kotlinx.coroutines.CoroutineScope
import master.app.screentime.database.AppUsageResult
import master.app.screentime.database.CategoryResult
import master.app.screentime.modules.screentime.widget.CategoryUsageData

internal class WeeklyDiagramTask(
    private val startTime: Long,
    private val usages: List<AppUsageResult>,
    private val categories: List<CategoryResult>
) : suspend (CoroutineScope) -> CategoryUsageData {

    override suspend fun invoke(scope: CoroutineScope): CategoryUsageData {
        val data = CategoryUsageData(7)

        val oneDayMillis = 24L * 60L * 60L * 1000L

        for (day in 0..6) {
            // Days are fixed 86,400,000 ms spans, so day 2 covers startTime + 48h up to but not
            // including startTime + 72h. A usage is placed by its start time only.
            val dayStart = startTime + (day * oneDayMillis)
            val dayEnd = startTime + ((day + 1) * oneDayMillis)

            val dayUsages = usages.filter { it.startTime in dayStart..<dayEnd }

            val categoryTotals = IntArray(categories.size + 1)

            // Sum duration per category
            categories.forEachIndexed { index, category ->
                categoryTotals[index] = dayUsages.filter { it.category == category.category }.sumOf { it.duration.toInt() }
            }

            // Other category
            categoryTotals[categories.size] = dayUsages.filterNot { usage ->
                categories.any { it.category == usage.category }
            }.sumOf { it.duration.toInt() }

            data.categoryBreakdown[day] = categoryTotals
            data.unitTotals[day] = dayUsages.sumOf { it.duration.toInt() }
        }

        // total is the largest single-day sum, while maxValue sums all usages passed in, so
        // records outside the week still raise it.
        data.total = data.unitTotals.maxOrNull() ?: 0
        data.maxValue = usages.sumOf { it.duration.toInt() }

        return data
    }
}
