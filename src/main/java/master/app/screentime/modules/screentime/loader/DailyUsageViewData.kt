/*
 * Spreads app usage records over 24 hourly slots counted from start. Each slot splits that hour's
 * duration among the given categories, plus a remainder slot, and records the hour's total. It
 * also stores the busiest hour's total and the sum of every record.
 */
package master.app.screentime.modules.screentime.loader

import master.app.screentime.database.AppUsageResult
import master.app.screentime.database.CategoryResult
import master.app.screentime.modules.screentime.widget.CategoryUsageData
import kotlinx.coroutines.CoroutineScope

internal class DailyUsageViewData(
    private val start: Long,
    private val weeklyAppTops: List<AppUsageResult>,
    private val weeklyCategoryTops: List<CategoryResult>,
) : suspend (CoroutineScope) -> CategoryUsageData {

    override suspend fun invoke(scope: CoroutineScope): CategoryUsageData {
        val categoryUsageData = CategoryUsageData(24)
        val categories = weeklyCategoryTops.map { it.category }
        for (i in 0 until 24) {
            // Hour i covers start + i*3600000 up to, but not including, start + (i+1)*3600000. For
            // example, i = 2 spans start+7200000 to start+10799999. A record lands in one slot by
            // its startTime alone, even if its duration runs past the hour.
            val hour = start + i * 3600000L
            val nextHour = start + (i + 1) * 3600000L
            val apps = weeklyAppTops.filter { it.startTime in hour until nextHour }
            // One slot per category plus a last slot for apps in no listed category.
            val times = IntArray(weeklyCategoryTops.size + 1)
            weeklyCategoryTops.forEachIndexed { index, c -> times[index] = apps.filter { it.category == c.category }.sumOf { a -> a.duration } }
            times[weeklyCategoryTops.size] = apps.filter { it.category !in categories }.sumOf { a -> a.duration }
            categoryUsageData.categoryTopApps[i] = times
            categoryUsageData.mappedTop[i] = apps.sumOf { a -> a.duration }
        }
        // This is the highest hourly total, falling back to 0 when mappedTop yields no maximum.
        // The maxValue below instead sums every record, including any that start outside the 24
        // slots.
        categoryUsageData.maxUsageTime = categoryUsageData.mappedTop.maxOrNull() ?: 0
        categoryUsageData.maxValue = weeklyAppTops.sumOf { it.duration }
        return categoryUsageData
    }
}
