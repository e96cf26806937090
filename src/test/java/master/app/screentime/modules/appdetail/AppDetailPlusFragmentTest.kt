/*
 * Steps the Plus home seven days back with helpers shared from ScreenTimePlusFragmentTest, then
 * opens the Game row's detail. It checks the date argument, the app name and the 24 hourly values.
 * It then follows the path to the limit editor and back, and the back arrow to the same day on the
 * Plus home. The second test checks that the detail, opened with no arguments, ends up on the Plus
 * home.
 */
package master.app.screentime.modules.appdetail

import androidx.navigation.fragment.NavHostFragment
import app.screentime.databinding.AppDetailPlusBinding
import master.app.screentime.R
import master.app.screentime.modules.lock.LimitData
import master.app.screentime.modules.screentime.ScreenTimePlusFragmentTest.Companion.GAME
import master.app.screentime.modules.screentime.ScreenTimePlusFragmentTest.Companion.daysAgo
import master.app.screentime.modules.screentime.ScreenTimePlusFragmentTest.Companion.destinationAfterOpeningWithoutArguments
import master.app.screentime.modules.screentime.ScreenTimePlusFragmentTest.Companion.openPlusHome
import master.app.screentime.modules.screentime.ScreenTimePlusFragmentTest.Companion.previous
import master.app.screentime.modules.screentime.ScreenTimePlusFragmentTest.Companion.row
import master.app.screentime.modules.screentime.ScreenTimePlusFragmentTest.Companion.rows
import master.app.screentime.modules.screentime.ScreenTimePlusFragmentTest.Companion.settle
import master.app.screentime.modules.screentime.ScreenTimePlusFragmentTest.Companion.storeUsage
import master.app.screentime.modules.screentime.ScreenTimePlusFragment
import master.app.screentime.modules.screentime.loader.millisToDateNumber
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class AppDetailPlusFragmentTest {

    /**
     * The usage rows that the counts below rely on are stored before each test.
     */
    @Before
    fun store() = storeUsage()

    @Test
    fun tapOnAnAppOfAPastDayShowsThatDaysHours() {
        val (activity, home) = openPlusHome()
        // Each previous() moves the Plus home one day back; seven calls reach daysAgo(7).
        repeat(7) { previous(home) }
        row(home, "Game").performClick()

        val detail = activity.shown<AppDetailPlusFragment>()
        // The chosen day reaches the detail as an Int date number, in the form millisToDateNumber
        // gives.
        assertEquals(millisToDateNumber(daysAgo(7)), detail.requireArguments().getInt("param_date_in_number"))
        val binding = detail.binding<AppDetailPlusBinding>()
        // The view model's LiveData is filled from the database off the main thread, so its value
        // is awaited.
        val hours = waitFor { binding.viewModel!!.getWidgetData().value }
        settle()
        assertEquals("Game", binding.appNameText.text.toString())
        assertEquals(24, hours.values.size)
        // All 20 minutes (1,200,000 ms) fall in hour 0, so that hour is also the maximum.
        assertEquals(20 * 60_000, hours.values[0])
        assertEquals(20 * 60_000, hours.maxValue)

        // Add a limit: the limit editor opens for the app; the back key returns
        ShadowSettings.setCanDrawOverlays(true)
        // With overlays allowed, the button goes straight to the limit editor; AppDetailTest
        // covers the case where they are not allowed.
        binding.addLimitButton.performClick()
        settle()
        val nav = NavHostFragment.findNavController(detail)
        assertEquals(R.id.limitTimeFragment, nav.currentDestination?.id)
        // The editor's limitData argument is a Serializable LimitData that carries GAME's package.
        assertEquals(GAME, (nav.currentBackStackEntry!!.arguments!!.getSerializable("limitData") as LimitData).packageName)
        // Back pops the editor; settle lets the navigation finish before the destination is read.
        activity.onBackPressed()
        settle()
        assertEquals(R.id.appDetailPlusFragment, nav.currentDestination?.id)

        // The back arrow: the same day on the Plus Home
        activity.shown<AppDetailPlusFragment>().binding<AppDetailPlusBinding>().backButton.performClick()
        settle()
        // Waits for the Plus home to be resumed again after the back arrow.
        val back = activity.shown<ScreenTimePlusFragment>()
        // Only Game's 20 minutes show, so the home is back on the day seven back, not on today.
        assertEquals(listOf("Game 20m"), rows(back.binding()))
    }

    @Test
    fun openedWithoutItsAppItGoesBackToPlusHome() {
        // The detail needs its arguments; without them it navigates away, and the destination
        // where it lands is checked.
        assertEquals(R.id.screenTimePlusFragment, destinationAfterOpeningWithoutArguments(R.id.appDetailPlusFragment))
    }
}
