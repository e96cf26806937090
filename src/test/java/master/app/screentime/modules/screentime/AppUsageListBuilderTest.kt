package master.app.screentime.modules.screentime

import android.widget.LinearLayout
import android.widget.TextView
import app.utils.AppInfoLoader
import master.app.screentime.R
import master.app.screentime.database.AppUsageResult
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Home's app list: seven apps at a time behind "show more", counted apart for the day and the week. */
@RunWith(RobolectricTestRunner::class)
class AppUsageListBuilderTest {
    private val list = LinearLayout(RuntimeEnvironment.getApplication())
    private val builder = AppUsageListBuilder(AppInfoLoader(RuntimeEnvironment.getApplication()))
    /**
     * Sixteen apps lasting 59m down to 44m, longest first; 16 = 7 + 7 + 2, so two "show more" taps
     * show them all.
     */
    private val apps = ArrayList((1..16).map { AppUsageResult("$it", "com.app$it", 0, (60 - it) * 60_000, null, null) })
    private val durations = apps.map { "${it.duration / 60_000}m" }

    /** Duration of each row, "more" for the "show more" row. */
    private fun rows() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.textDuration)?.text?.toString() ?: "more" }

    private fun show(apps: List<AppUsageResult>, week: Boolean) = builder.populate(list, false, ArrayList(apps), null, week, null, 0)

    @Test
    fun showMoreAddsSevenAppsAtATime() {
        show(apps, week = false)
        assertEquals(durations.take(7) + "more", rows())
        // After seven rows, child 7 is the "show more" row.
        list.getChildAt(7).performClick()
        assertEquals(durations.take(14) + "more", rows())
        list.getChildAt(14).performClick()
        assertEquals(durations, rows())

        // A refresh keeps what the day shows; the week counts on its own
        show(apps, week = false)
        // Refreshing the day keeps all sixteen rows the taps opened.
        assertEquals(durations, rows())
        show(apps, week = true)
        assertEquals(durations.take(7) + "more", rows())
        // With exactly seven apps no "show more" row is added.
        show(apps.take(7), week = true)
        assertEquals(durations.take(7), rows())
    }
}
