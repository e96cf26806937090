/*
 * Feeds hand-made sessions into DailyDiagramTask and WeeklyDiagramTask and checks the per-unit
 * totals and per-category splits they return. Each session is placed by its offset from a fixed
 * start time. It lands whole in the hour or day it starts in, even when it runs on past it. Its
 * duration goes to its category's column among the three top entries, and any other category goes
 * to a fourth column.
 */
package master.app.screentime.modules.screentime

import kotlinx.coroutines.runBlocking
import master.app.screentime.database.AppUsageResult
import master.app.screentime.database.CategoryResult
import org.junit.Assert.*
import org.junit.Test

/** The diagrams' units: a session counts whole in the hour (day) it starts in, split by the top categories. */
class DiagramTaskTest {
    private val minute = 60_000
    private val hour = 60L * minute
    private val day = 24 * hour
    private val start = 1_700_000_000_000L
    /**
     * The third top entry has a null category, so uncategorised sessions fill its column (index 2)
     * rather than the fourth, other column.
     */
    private val top = listOf(CategoryResult("GAME", "Games", 0), CategoryResult("SOCIAL", "Social", 0), CategoryResult(null, null, 0))

    /**
     * The id is the offset as text, so every session in a test gets its own id.
     */
    private fun usage(at: Long, minutes: Int, category: String?) = AppUsageResult("$at", "com.app", start + at, minutes * minute, category, null)

    @Test
    fun dailyDiagramBucketsByStartHour() {
        val data = runBlocking {
            DailyDiagramTask(start, listOf(
                usage(0, 10, "GAME"),
                usage(hour - 1, 50, "SOCIAL"), // runs on into hour 1
                usage(hour, 5, "GAME"),
                usage(5 * hour, 7, "TOOLS"), // not a top category: "other"
                usage(day - 1, 30, null),
            ), top).invoke(this)
        }
        assertEquals(24, data.unitTotals.size)
        // Hour 0 holds 10 + 50 = 60 minutes, because the SOCIAL session that starts one
        // millisecond before hour 1 counts whole there. Empty hours are filtered out before
        // comparing.
        assertEquals(mapOf(0 to 60, 1 to 5, 5 to 7, 23 to 30), data.unitTotals.withIndex().filter { it.value > 0 }.associate { it.index to it.value / minute })
        assertArrayEquals(intArrayOf(10 * minute, 50 * minute, 0, 0), data.categoryBreakdown[0])
        assertArrayEquals(intArrayOf(0, 0, 0, 7 * minute), data.categoryBreakdown[5])
        assertArrayEquals(intArrayOf(0, 0, 30 * minute, 0), data.categoryBreakdown[23])
        assertEquals(60 * minute, data.total) // the largest hour
        // 10 + 50 + 5 + 7 + 30 = 102 minutes, while total holds only the largest hour.
        assertEquals(102 * minute, data.maxValue) // the day's sum
    }

    @Test
    fun weeklyDiagramBucketsByStartDay() {
        val data = runBlocking {
            WeeklyDiagramTask(start, listOf(
                usage(0, 10, "GAME"),
                usage(day - 1, 120, "SOCIAL"), // runs on into day 1
                usage(day, 5, "GAME"),
                usage(6 * day + 23 * hour, 30, "TOOLS"),
            ), top).invoke(this)
        }
        // Day 0 gets 10 + 120 = 130 minutes even though the SOCIAL session crosses into day 1,
        // which keeps only its own 5 minutes.
        assertEquals(listOf(130, 5, 0, 0, 0, 0, 30), data.unitTotals.map { it / minute })
        assertArrayEquals(intArrayOf(10 * minute, 120 * minute, 0, 0), data.categoryBreakdown[0])
        assertArrayEquals(intArrayOf(0, 0, 0, 30 * minute), data.categoryBreakdown[6])
        assertEquals(130 * minute, data.total)
        // maxValue is the week's sum, 130 + 5 + 30 = 165, and total is the largest day.
        assertEquals(165 * minute, data.maxValue)
    }
}
