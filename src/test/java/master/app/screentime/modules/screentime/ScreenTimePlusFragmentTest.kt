package master.app.screentime.modules.screentime

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import app.screentime.databinding.ScreenTimePlusBinding
import app.utils.Prefs
import app.utils.TimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import master.app.screentime.Host
import master.app.screentime.R
import master.app.screentime.database.AppInfo
import master.app.screentime.database.CategoryDisplayLabel
import master.app.screentime.database.DatabaseProvider
import master.app.screentime.modules.appdetail.CHAT
import master.app.screentime.modules.appdetail.HOUR
import master.app.screentime.modules.appdetail.binding
import master.app.screentime.modules.appdetail.inDatabase
import master.app.screentime.modules.appdetail.shown
import master.app.screentime.modules.appdetail.use
import master.app.screentime.modules.appdetail.waitFor
import master.app.screentime.modules.main.ScreenTimeMainActivity
import master.app.screentime.modules.screentime.loader.ScreenTimeLoadTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ScreenTimePlusFragmentTest {

    @Before
    fun store() = storeUsage()

    @Test
    fun storedUsageShowsOnItsDayAndWeekPageAndPreviousNextMoveBetweenThem() {
        // DAY_OF_WEEK is 1 for Sunday, so weekday runs 0 (Sunday) to 6, the same numbering tapDay
        // uses.
        val weekday = Calendar.getInstance()[Calendar.DAY_OF_WEEK] - 1
        // other is never weekday. 7 - other + weekday days ago is other's date last week: a
        // Wednesday (3) with other 4 gives 6 days ago, last Thursday; a Saturday (6) with other 0
        // gives 13, last week's Sunday.
        val other = (weekday + 1) % 7 // another day of last week
        use(CHAT, daysAgo(7 - other + weekday) + HOUR, 5 * 60_000L)
        // Fourteen days ago is the same weekday two weeks back.
        use(GAME, daysAgo(14) + HOUR, 5 * 60_000L)
        val (activity, binding) = openPlusHome()
        assertEquals("Today, " + format("MMMM d", 0), binding.summary)
        // Chat today: 20 + 10 = 30 minutes.
        assertEquals(listOf("Chat 30m"), rows(binding))

        // The date header with previous/next shows once the list is scrolled up
        assertEquals(View.INVISIBLE, binding.datePicker.visibility)
        // One pixel past the radio group's bottom is enough to show the header.
        binding.scrollView.scrollTo(0, binding.layoutRadioGroup.bottom + 1)
        settle()
        assertEquals(View.VISIBLE, binding.datePicker.visibility)

        // Week: this week, then the week before and back
        activity.findViewById<View>(R.id.radio_week).performClick()
        settle()
        assertEquals(Host.context.getString(R.string.this_week), binding.summary)
        assertEquals(listOf("Chat 30m"), rows(binding))
        previous(binding)
        assertEquals(Host.context.getString(R.string.last_week), binding.summary)
        // Last week holds Game's 20 minutes from 7 days ago and the 5-minute Chat session on day
        // `other`.
        assertEquals(listOf("Game 20m", "Chat 5m"), rows(binding))
        previous(binding) // Sunday to Saturday two weeks ago
        // Two weeks back runs from Sunday, 14 + weekday days ago, to Saturday, 8 + weekday days
        // ago.
        assertTrue(binding.summary, binding.summary.startsWith(format("MMMM d - ", 14 + weekday)))
        assertTrue(binding.summary, binding.summary.endsWith(format("d, yyyy", 8 + weekday)))
        assertEquals(listOf("Game 5m"), rows(binding))
        next(binding)
        next(binding)
        assertEquals(Host.context.getString(R.string.this_week), binding.summary)
        assertEquals(listOf("Chat 30m"), rows(binding))

        // Day: back a day at a time to the same weekday last week
        activity.findViewById<View>(R.id.radio_today).performClick()
        settle()
        previous(binding)
        assertEquals("Yesterday, " + format("MMMM d", 1), binding.summary)
        assertEquals(emptyList<String>(), rows(binding))
        // Six more days back reaches 7 days ago, when Game's 20 minutes were used.
        repeat(6) { previous(binding) }
        assertEquals(format("EEEE, MMMM d", 7), binding.summary)
        assertEquals(listOf("Game 20m"), rows(binding))

        // A tap on another day's bar shows that day, a second tap its week, a tap in the week the day again
        tapDay(binding, other)
        assertEquals(format("EEEE, MMMM d", 7 - other + weekday), binding.summary)
        assertEquals(listOf("Chat 5m"), rows(binding))
        tapDay(binding, other)
        assertEquals(Host.context.getString(R.string.last_week), binding.summary)
        assertEquals(R.id.radio_week, binding.radioGroup.checkedRadioButtonId)
        tapDay(binding, weekday)
        assertEquals(format("EEEE, MMMM d", 7), binding.summary)
        assertEquals(R.id.radio_today, binding.radioGroup.checkedRadioButtonId)

        // Next goes a week on: the same weekday, today
        next(binding)
        assertEquals("Today, " + format("MMMM d", 0), binding.summary)
        assertEquals(listOf("Chat 30m"), rows(binding))

        // The category/app toggle
        binding.toggleButton.performClick()
        settle()
        // Category rows take their name from CategoryDisplayLabel, so COMMUNICATION shows as
        // "Communication".
        assertEquals(listOf("Communication 30m"), rows(binding))

        // The menu icon opens the Plus frame
        binding.root.findViewById<ViewGroup>(R.id.titleLayout).getChildAt(1).performClick()
        settle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.plusFrame).visibility)
    }

    @Test
    fun plusWeekCountBoundsTheWeeksLoadedButLevelTwoLoadsFour() {
        // A session 21 days ago makes four weeks of data.
        use(GAME, daysAgo(21) + HOUR, 60_000L)
        fun weeks() = runBlocking { coroutineScope { ScreenTimeLoadTask(Dispatchers.IO).invoke(this) } }.weekCount
        assertEquals(4, weeks())
        Prefs.put(Host.context, "vip_level" to 1)
        assertEquals(2, weeks()) // PLUS_WEEK_COUNT of the remote config's defaults
    }

    companion object {
        const val GAME = "com.example.game"

        /** Midnight [days] days before today. */
        fun daysAgo(days: Int): Long = TimeUtils.getToday().apply { add(Calendar.DAY_OF_MONTH, -days) }.timeInMillis

        fun format(pattern: String, daysAgo: Int): String = SimpleDateFormat(pattern, Locale.getDefault()).format(daysAgo(daysAgo))

        /** A Plus user (the VIP level is set here as a purchase would) who used Chat today and Game a week ago. */
        fun storeUsage() {
            Host.start()
            Host.grantUsageAccess()
            // Level 2 is the Plus level the weekCount test sees load four weeks.
            Prefs.put(Host.context, "vip_level" to 2, "grant_permission" to true)
            install(CHAT, "Chat")
            install(GAME, "Game")
            inDatabase {
                DatabaseProvider.getCategoryDao().insert(CategoryDisplayLabel("COMMUNICATION", "COMMUNICATION", "Communication"))
                DatabaseProvider.getCategoryDao().insert(CategoryDisplayLabel("GAME", "GAME", "Games"))
                DatabaseProvider.getAppInfoDao().insert(AppInfo(CHAT, "Chat Inc.", "COMMUNICATION", "Teen", 1))
                DatabaseProvider.getAppInfoDao().insert(AppInfo(GAME, "Game Inc.", "GAME", "Teen", 1))
            }
            // Chat today at 00:01 for 20 minutes and at 02:00 for 10; Game 7 days ago at 00:01 for
            // 20.
            use(CHAT, daysAgo(0) + 60_000L, 20 * 60_000L)
            use(CHAT, daysAgo(0) + 2 * HOUR, 10 * 60_000L)
            use(GAME, daysAgo(7) + 60_000L, 20 * 60_000L)
        }

        /** An installed app has a label and an icon. */
        private fun install(pkg: String, label: String) {
            val packageManager = shadowOf(Host.context.packageManager)
            packageManager.installPackage(PackageInfo().apply {
                packageName = pkg
                // The label the app shows comes from nonLocalizedLabel.
                applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
            })
            packageManager.setApplicationIcon(pkg, ColorDrawable(Color.GRAY))
        }

        /** The Plus Home of the launcher activity, in touch mode as a phone in the hand is. */
        fun openPlusHome(): Pair<ScreenTimeMainActivity, ScreenTimePlusBinding> {
            // Touch mode is set before the activity is built, so its views start out in it.
            InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
            val activity = Robolectric.buildActivity(ScreenTimeMainActivity::class.java).setup().get()
            val binding = activity.shown<ScreenTimePlusFragment>().binding<ScreenTimePlusBinding>()
            // Rows load asynchronously; settle() then runs out the pending layout.
            waitFor { rows(binding).takeIf { it.isNotEmpty() } }
            settle()
            return activity to binding
        }

        /** The destination shown once [destination] is opened from the Plus Home with no arguments. */
        fun destinationAfterOpeningWithoutArguments(destination: Int): Int? {
            val (activity, _) = openPlusHome()
            val nav = NavHostFragment.findNavController(activity.shown<ScreenTimePlusFragment>())
            nav.navigate(destination, Bundle())
            settle()
            return nav.currentDestination?.id
        }

        /** A tap on the bar of [day] (0 Sunday) in the week diagram on show. */
        fun tapDay(binding: ScreenTimePlusBinding, day: Int) {
            val pager = binding.reportView.weeklyVP
            // The ViewPager2's child 0 is its RecyclerView; the current page is the holder at
            // currentItem.
            val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
            val diagram = (page as ViewGroup).getChildAt(0)
            // The middle of the day's seventh of the width: with a width of 700, day 2 is at x =
            // 250.
            val x = diagram.width / 7f * (day + 0.5f)
            val time = SystemClock.uptimeMillis()
            // A down and an up at the same point 10 ms apart make a tap.
            diagram.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10f, 0))
            diagram.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, 10f, 0))
            settle()
        }

        fun previous(binding: ScreenTimePlusBinding) = clickDatePicker(binding, 0)

        fun next(binding: ScreenTimePlusBinding) = clickDatePicker(binding, 2)

        private fun clickDatePicker(binding: ScreenTimePlusBinding, child: Int) {
            binding.datePicker.getChildAt(child).performClick()
            settle()
        }

        /** The most-used rows: name and time, once the app names have loaded off the main thread. */
        fun rows(binding: ScreenTimePlusBinding): List<String> = waitFor {
            (0 until binding.usageContainer.childCount)
                .map { binding.usageContainer.getChildAt(it) }
                .mapNotNull { row -> row.findViewById<TextView>(R.id.nameText)?.let { "${it.text} ${row.findViewById<TextView>(R.id.textDuration).text}" } }
                .takeIf { rows -> rows.none { it.startsWith(" ") } }
        }

        /** The most-used row that shows [name]. */
        fun row(binding: ScreenTimePlusBinding, name: String): View = waitFor {
            (0 until binding.usageContainer.childCount)
                .map { binding.usageContainer.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.nameText)?.text == name }
        }

        /** Runs the main looper, with time going on for the pager's scrolls and the diagram's animations. */
        fun settle() {
            // 20 × 50 ms gives one second of looper time.
            repeat(20) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS) }
        }
    }
}
