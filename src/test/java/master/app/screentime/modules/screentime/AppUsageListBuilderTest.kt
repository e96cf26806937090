package master.app.screentime.modules.screentime

import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import app.utils.AppInfoLoader
import kotlinx.coroutines.runBlocking
import master.app.screentime.Host
import master.app.screentime.R
import master.app.screentime.database.AppInfo
import master.app.screentime.database.AppUsage
import master.app.screentime.database.AppUsageResult
import master.app.screentime.database.CategoryDisplayLabel
import master.app.screentime.database.DatabaseProvider
import master.app.screentime.modules.screentime.widget.ProgressView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

/** Home's lists: the most used first, seven apps at a time behind "show more". */
@RunWith(RobolectricTestRunner::class)
class AppUsageListBuilderTest {
    private val minute = 60_000
    private val list = LinearLayout(RuntimeEnvironment.getApplication())
    private val builder = AppUsageListBuilder(AppInfoLoader(RuntimeEnvironment.getApplication()))

    /** Duration of each row, or "more" for the "show more" row. */
    private fun rows() = (0 until list.childCount).map { list.getChildAt(it) }.map {
        it.findViewById<TextView>(R.id.textDuration)?.text?.toString() ?: "more"
    }

    private fun showMore() {
        list.getChildAt(list.childCount - 1).performClick()
    }

    @Test
    fun appsAndCategoriesByTimeUsed() {
        Host.start()
        thread {
            DatabaseProvider.getLimitDao().insert(AppInfo("com.a", "", "GAME", "", 0), AppInfo("com.b", "", "SOCIAL", "", 0), AppInfo("com.c", "", "SOCIAL", "", 0))
            DatabaseProvider.getCategoryDao().insert(CategoryDisplayLabel("GAME", "GAME", "Games"), CategoryDisplayLabel("SOCIAL", "SOCIAL", "Social"))
            // (package, minutes) in the order the sessions came
            listOf("com.a" to 10, "com.b" to 5, "com.c" to 20, "com.a" to 30, "com.d" to 60, "com.b" to 1).forEachIndexed { i, (pkg, minutes) ->
                DatabaseProvider.getAlwaysAllowedDao().insert(AppUsage("$i", pkg, 1000L + i, minutes * minute.toLong()))
            }
        }.join()
        val dao = DatabaseProvider.getAlwaysAllowedDao()
        val apps = ArrayList(runBlocking { dao.getUsagesInRange(0, 2000) })
        val categories = runBlocking { dao.getCategoryTotals(0, 2000) }

        builder.populate(list, false, apps, categories, false, null, 0)
        assertEquals(listOf("com.d", "com.a", "com.c", "com.b"), apps.map { it.packageName })
        assertEquals(listOf("1h", "40m", "20m", "6m"), rows())

        // Apps without a category are left out; bars are measured against the first row
        builder.populate(list, true, apps, categories, false, null, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Games", "Social"), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.nameText).text.toString() })
        assertEquals(listOf("40m", "26m"), rows())
        assertEquals(26f / 40, list.getChildAt(1).findViewById<ProgressView>(R.id.progressView).progress, 0.001f)
    }

    @Test
    fun showMoreAddsSevenAppsAtATime() {
        val apps = ArrayList((1..16).map { AppUsageResult("$it", "com.app$it", 0, (60 - it) * minute, null, null) })
        val durations = apps.map { "${it.duration / minute}m" }

        builder.populate(list, false, apps, null, false, null, 0)
        assertEquals(durations.take(7) + "more", rows())
        showMore()
        assertEquals(durations.take(14) + "more", rows())
        showMore()
        assertEquals(durations, rows())

        // A refresh keeps what the day shows; the week counts on its own
        builder.populate(list, false, apps, null, false, null, 0)
        assertEquals(durations, rows())
        builder.populate(list, false, apps, null, true, null, 0)
        assertEquals(durations.take(7) + "more", rows())
        builder.populate(list, false, ArrayList(apps.take(7)), null, true, null, 0)
        assertEquals(durations.take(7), rows())
    }
}
