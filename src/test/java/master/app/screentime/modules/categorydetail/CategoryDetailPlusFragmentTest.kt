/*
 * Switches the Plus home to week mode, steps one week back, toggles the rows and opens the Games
 * row. It checks the category detail's week argument, its 7 daily values, the average text and its
 * single app row. It then opens that app and checks the app detail over the same week. The second
 * test checks that the detail, opened without arguments, returns to the Plus home.
 */
package master.app.screentime.modules.categorydetail

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.screentime.databinding.AppDetailPlusBinding
import app.screentime.databinding.CategoryDetailPlusBinding
import master.app.screentime.R
import master.app.screentime.modules.appdetail.AppDetailPlusFragment
import master.app.screentime.modules.appdetail.binding
import master.app.screentime.modules.appdetail.shown
import master.app.screentime.modules.appdetail.waitFor
import master.app.screentime.modules.screentime.ScreenTimePlusFragmentTest.Companion.destinationAfterOpeningWithoutArguments
import master.app.screentime.modules.screentime.ScreenTimePlusFragmentTest.Companion.openPlusHome
import master.app.screentime.modules.screentime.ScreenTimePlusFragmentTest.Companion.previous
import master.app.screentime.modules.screentime.ScreenTimePlusFragmentTest.Companion.row
import master.app.screentime.modules.screentime.ScreenTimePlusFragmentTest.Companion.settle
import master.app.screentime.modules.screentime.ScreenTimePlusFragmentTest.Companion.storeUsage
import master.app.screentime.modules.screentime.loader.dateNumberOfDay
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CategoryDetailPlusFragmentTest {

    /**
     * The stored usage puts Game's 20 minutes on one day a week ago.
     */
    @Before
    fun store() = storeUsage()

    @Test
    fun tapOnACategoryOfLastWeekShowsItsWeekAndApps() {
        // DAY_OF_WEEK counts Sunday as 1, so subtracting 1 gives an index starting at Sunday = 0.
        // A Wednesday (4), for example, gives bar 3.
        val weekday = Calendar.getInstance()[Calendar.DAY_OF_WEEK] - 1 // of the Game day a week ago
        val (activity, home) = openPlusHome()
        // In week mode, previous() below moves back one week.
        activity.findViewById<View>(R.id.radio_week).performClick()
        settle()
        previous(home)
        // After the toggle, the home's rows include one labelled "Games".
        home.toggleButton.performClick()
        settle()
        row(home, "Games").performClick()

        val detail = activity.shown<CategoryDetailPlusFragment>()
        // The week's date number, named lastSunday and taken from dateNumberOfDay(0, 1), is what
        // the detail must receive.
        val lastSunday = dateNumberOfDay(0, 1)
        assertEquals(lastSunday, detail.requireArguments().getInt("param_date_in_number"))
        val binding = detail.binding<CategoryDetailPlusBinding>()
        val days = waitFor { binding.viewModel!!.usageSummary.value }
        // The app rows load on their own; one row is awaited.
        waitFor { binding.layoutApps.takeIf { it.childCount == 1 } }
        settle()
        assertEquals(7, days.values.size)
        // Only one day holds usage, so that bar carries all 20 minutes.
        assertEquals(20 * 60_000, days.values[weekday])
        assertEquals(20 * 60_000, days.values.sum())
        // 20 minutes / 7 days is about 2.86 minutes, shown as "2m".
        assertEquals("2m", ((binding.dailyReportDetail.root as ViewGroup).getChildAt(0) as TextView).text.toString()) // a day's average
        val app = binding.layoutApps.getChildAt(0)
        assertEquals("Game 20m", "${app.findViewById<TextView>(R.id.nameText).text} ${app.findViewById<TextView>(R.id.textDuration).text}")

        // The app, over the same week
        app.performClick()
        val appDetail = activity.shown<AppDetailPlusFragment>()
        // The app detail receives the same week's date number.
        assertEquals(lastSunday, appDetail.requireArguments().getInt("param_date_in_number"))
        val week = waitFor { appDetail.binding<AppDetailPlusBinding>().viewModel!!.getWidgetData().value }
        // In week mode the app detail has 7 values, one per day, rather than 24 hours.
        assertEquals(7, week.values.size)
        assertEquals(20 * 60_000, week.values[weekday])
        assertEquals(20 * 60_000, week.maxValue)
    }

    @Test
    fun openedWithoutItsCategoryItGoesBackToPlusHome() {
        // The detail needs its arguments; without them it navigates away, and the destination
        // where it lands is checked.
        assertEquals(R.id.screenTimePlusFragment, destinationAfterOpeningWithoutArguments(R.id.categoryDetailPlusFragment))
    }
}
