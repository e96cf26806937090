/*
 * Exercises the DAOs that DatabaseProvider hands out once Host.start has run. The first test
 * stores categories, app info and usage rows, then checks the per-app, per-category and
 * whole-window sums for one day. The second test inserts, updates and deletes a limit row and a
 * free-time row, reading each change back.
 */
package master.app.screentime.database

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import master.app.screentime.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseProviderTest {
    /**
     * Rounds the instant down to a whole UTC day. 1,700,000,000,000 % 86,400,000 = 80,000,000, so
     * day = 1,699,920,000,000.
     */
    private val day = 1_700_000_000_000L - 1_700_000_000_000L % 86_400_000L
    private val minute = 60_000L

    @Before
    fun start() = Host.start()

    /**
     * Minutes are stored as seconds: 10 minutes gives 10 * 60,000 / 1000 = 600.
     */
    private fun usage(id: String, pkg: String, start: Long, minutes: Int) = AppUsage(id, pkg, start, minutes * minute / 1000)

    @Test
    fun usageRowsGiveEachAppsAndCategorysTotalForTheDay() = runBlocking {
        withContext(Dispatchers.IO) {
            DatabaseProvider.getCategoryDao().insert(CategoryDisplayLabel("SOCIAL", null, "Social"))
            DatabaseProvider.getAppInfoDao().insert(
                AppInfo("com.chat", "Chat Inc", "SOCIAL", "Teen", 1),
                AppInfo("com.feed", "Feed Inc", "SOCIAL", "Teen", 1),
                AppInfo("com.game", "Game Inc", "GAME", "Everyone", 1))
            DatabaseProvider.getAppUsageDao().insert(
                usage("1", "com.chat", day + 60 * minute, 10),
                usage("2", "com.chat", day + 120 * minute, 5),
                usage("3", "com.feed", day + 130 * minute, 3),
                usage("4", "com.game", day + 200 * minute, 20),
                usage("5", "com.chat", day - 60 * minute, 30))
        }
        val usages = DatabaseProvider.getAppUsageDao()

        // The window runs from day for 1440 minutes, so row 5, an hour before day, is left out.
        // Chat is 10 + 5 = 15 minutes = 900 s, game 1200 and feed 180, expected in descending
        // order.
        val apps = usages.getUsagesInRange(day, day + 1440 * minute)
        assertEquals(listOf("com.game" to 1200, "com.chat" to 900, "com.feed" to 180), apps.map { it.packageName to it.duration })

        val categories = usages.getCategoryTotals(day, day + 1440 * minute)
        // SOCIAL sums chat and feed, 900 + 180 = 1080. GAME has no CategoryDisplayLabel row, so
        // its display name is null. sortedBy on the negated total puts GAME, at 1200, first.
        assertEquals(listOf(Triple("SOCIAL", "Social", 1080), Triple("GAME", null, 1200)).sortedBy { -it.third },
            categories.map { Triple(it.category, it.categoryDisplayName, it.duration) })
        // 1200 + 900 + 180 = 2280 seconds, again without the row before day.
        assertEquals(2280L, usages.getTotalDuration(day, day + 1440 * minute))
    }

    @Test
    fun limitAndFreeTimeRowsAreInsertedUpdatedAndDeleted() = runBlocking {
        val limits = DatabaseProvider.getAppLimitDao()
        val limit = AppLimit("limit-1", "com.chat,com.feed", null, 3600, 0)
        limits.insert(limit)
        assertEquals(listOf(limit), limits.getAll())
        // limitDuration is mutable, so the same object is changed and handed back to update.
        limit.limitDuration = 1800
        limits.update(limit)
        assertEquals(1800, limits.getAll().single().limitDuration)
        limits.delete(limit)
        assertTrue(limits.getAll().isEmpty())

        val grants = DatabaseProvider.getAppFreeDao()
        grants.insertAll(arrayOf(AppFree("com.chat", 900, day)))
        // The free-time reads, update and delete run on an IO thread. After the delete, the lookup
        // by package yields null.
        withContext(Dispatchers.IO) {
            assertEquals(900, grants.getByPackageName("com.chat").freeTime)
            grants.update(AppFree("com.chat", 1800, day))
            assertEquals(1800, grants.getByPackageName("com.chat").freeTime)
            grants.delete(AppFree("com.chat", 1800, day))
            assertNull(grants.getByPackageName("com.chat"))
        }
    }
}
