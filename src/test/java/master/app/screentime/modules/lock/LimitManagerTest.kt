package master.app.screentime.modules.lock

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.usage.UsageManager
import app.utils.Prefs
import kotlinx.coroutines.runBlocking
import master.app.screentime.Host
import master.app.screentime.awaitTrue
import master.app.screentime.database.AlwaysAllowed
import master.app.screentime.database.AppFree
import master.app.screentime.database.AppInfo
import master.app.screentime.database.AppLimit
import master.app.screentime.database.DatabaseProvider
import master.app.screentime.database.addAppLimitS
import master.app.screentime.database.removeAppLimitS
import master.app.screentime.modules.appdetail.inDatabase
import master.app.screentime.modules.appdetail.today
import master.app.screentime.modules.main.ScreenTimeMainActivity
import master.app.screentime.service.ServiceLauncher
import master.app.screentime.service.StService
import master.app.screentime.zoneWhereItIs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.TimeZone
import java.util.UUID

/**
 * Job 9: StService -> LimitManager -> LockLauncher -> LockActivity. LimitManager's monitor loop outlives a
 * test (a singleton): each test uses packages of its own, and ends by deleting its limits.
 */
@RunWith(RobolectricTestRunner::class)
class LimitManagerTest {
    /**
     * The default zone is kept so tearDown can restore it for later tests.
     */
    private val zone = TimeZone.getDefault()
    private var service: ServiceController<StService>? = null
    private val minute = 60_000L

    @Before
    fun setUp() {
        // It is noon here: the minutes a test uses all fall on today
        TimeZone.setDefault(zoneWhereItIs(12))
    }

    @After
    fun tearDown() {
        // The user deletes the limits: LimitManager forgets what it locked
        runBlocking { DatabaseProvider.dao.getAll().forEach { DatabaseProvider.dao.removeAppLimitS(it) } }
        // The next test starts only after LimitManager has dropped every locked app. Otherwise a
        // leftover lock could come up in that test.
        awaitTrue { LimitManager.overQuotaApps.isEmpty() }
        // This is null when the test never started the service.
        service?.destroy()
        TimeZone.setDefault(zone)
    }

    @Test
    fun lockScreenShowsWhenAppUsedItsLimitToday() {
        val pkg = "com.example.limit.job"
        // Eleven minutes already exceed the 10-minute limit that limit() sets.
        usedToday(pkg, 11)
        startHost()
        limit(pkg, null, 0)
        // Here the main activity starts the service instead of ServiceLauncher.
        startService { Robolectric.buildActivity(ScreenTimeMainActivity::class.java).setup() }
        assertNotNull(shadowOf(service!!.get()).lastForegroundNotification)
        Host.useApp(pkg, System.currentTimeMillis())
        awaitLock(pkg)
    }

    @Test
    fun fifteenMoreMinutesLetsTheAppRun() {
        val pkg = "com.example.limit.more"
        usedToday(pkg, 11)
        startHost()
        limit(pkg, null, 0)
        val intent = open(pkg)
        // The lock screen belongs to this app, so this app is the one in front while the lock
        // shows.
        Host.useApp(Host.context.packageName, System.currentTimeMillis())
        val lock = Robolectric.buildActivity(LockActivity::class.java, intent).setup()
        click(lock.get().window.decorView, "Ignore Limit")
        click(lock.get().window.decorView, "One More 15 Minutes")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        awaitTrue { lock.get().isFinishing }
        // The 15-minute grant is stored as 900 seconds.
        assertEquals(15 * 60, inDatabase { DatabaseProvider.appFreeDao.getByPackageName(pkg) }?.freeTime)
        awaitTrue { LimitManager.freeTimeEntries.any { it.packageName == pkg } }
        // This drains the activities started so far without checking them, so the next check sees
        // only new starts.
        assertNoLock(null)
        // back in the app: the next check lets it run
        Host.useApp(pkg, System.currentTimeMillis())
        awaitTrue { LimitManager.remainingSeconds > 0 }
        assertNoLock(pkg)
    }

    @Test
    fun withPasscodeTheParentApproves() {
        val pkg = "com.example.limit.passcode"
        usedToday(pkg, 11)
        startHost()
        limit(pkg, null, 0)
        Prefs.put(Host.context, "passcode" to "1234")
        // the phone is up for more than the minute that the passcode screen counts from its last lockout (0)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        val intent = open(pkg)
        Host.useApp(Host.context.packageName, System.currentTimeMillis())
        val lock = Robolectric.buildActivity(LockActivity::class.java, intent).setup()
        // the app's theme: no action bar lies over the lock screen's top row
        assertNull(lock.get().actionBar)
        click(lock.get().window.decorView, "Ask For More Time")
        click(lock.get().window.decorView, "Enter Screen Time Passcode")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Cancel, tapped where it shows, goes back to the lock screen
        touch(lock.get().window.decorView, "Cancel")
        click(lock.get().window.decorView, "Ask For More Time")
        click(lock.get().window.decorView, "Enter Screen Time Passcode")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The digit's text sits in a key view, and that parent view takes the click.
        for (key in "1234") click(lock.get().window.decorView, key.toString(), parent = true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        click(lock.get().window.decorView, "Approve For 1 Hour")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        awaitTrue { lock.get().isFinishing }
        // The one-hour approval is stored as 3600 seconds.
        assertEquals(60 * 60, inDatabase { DatabaseProvider.appFreeDao.getByPackageName(pkg) }?.freeTime)
    }

    @Test
    fun alwaysAllowedAppIsNeverLocked() {
        val pkg = "com.example.limit.allowed"
        usedToday(pkg, 11)
        startHost()
        limit(pkg, null, 0)
        runBlocking { DatabaseProvider.getAlwaysAllowedDao().insert(arrayOf(AlwaysAllowed(pkg))) }
        // The service is started only after LimitManager has loaded the allowed list. Otherwise
        // its first check could lock the app.
        awaitTrue { pkg in LimitManager.alwaysAllowedApps }
        startService()
        Host.useApp(pkg, System.currentTimeMillis())
        // This waits long enough that a lock, had one been due, would have started by now.
        idleFor(2_500)
        assertNoLock(pkg)
        // the same app is locked once it is no longer always allowed
        inDatabase { DatabaseProvider.getAlwaysAllowedDao().deleteAll() }
        awaitLock(pkg)
    }

    @Test
    fun categoryLimitCountsAllTheCategoryApps() {
        val game = "com.example.limit.game"
        val puzzle = "com.example.limit.puzzle"
        // Puzzle ran from 12 to 7 minutes ago and game from 7 to 1 minute ago. Neither reaches 10
        // minutes alone, but together they make 11 and exceed the category limit.
        usedToday(puzzle, 5, minute * 7)
        usedToday(game, 6)
        startHost()
        limit(null, "GAME_TEST", 1)
        inDatabase { DatabaseProvider.getAppInfoDao().insert(AppInfo(game, "", "GAME_TEST", "", 0), AppInfo(puzzle, "", "GAME_TEST", "", 0)) }
        // The app rows are added after the limit, so the test waits until LimitManager maps game
        // to the category.
        awaitTrue { LimitManager.appCategories[game] == "GAME_TEST" }
        open(game)
    }

    @Test
    fun grantRunsOutOnceItsMinutesAreUsed() {
        val pkg = "com.example.limit.granted"
        // All 16 minutes fall after the grant made 20 minutes ago. That is more than its 15, so
        // opening the app still ends in a lock.
        usedToday(pkg, 16)
        startHost()
        limit(pkg, null, 0)
        // "One More 15 Minutes", chosen before those 16 minutes
        runBlocking { DatabaseProvider.appFreeDao.insertAll(arrayOf(AppFree(pkg, 15 * 60, System.currentTimeMillis() - 20 * minute))) }
        awaitTrue { LimitManager.freeTimeEntries.any { it.packageName == pkg } }
        open(pkg)
    }

    @Test
    fun newDayResetsTheGrants() {
        val pkg = "com.example.limit.yesterday"
        usedToday(pkg, 11)
        startHost()
        limit(pkg, null, 0)
        // "Ignore Limit For Today", chosen yesterday
        val yesterday = today - 60 * minute
        runBlocking { DatabaseProvider.appFreeDao.insertAll(arrayOf(AppFree(pkg, 24 * 60 * 60, yesterday))) }
        awaitTrue { LimitManager.freeTimeEntries.any { it.packageName == pkg } }
        open(pkg)
        // On a new day, the grant's row is deleted as well as ignored.
        assertNull(inDatabase { DatabaseProvider.appFreeDao.getByPackageName(pkg) })
    }

    /**
     * The system saw [pkg] in the front for [minutes] minutes today, until [before] ago. First in a test: a
     * recording left running by an earlier test would else mark the usage as read up to now before it is there.
     */
    private fun usedToday(pkg: String, minutes: Int, before: Long = minute) {
        val now = System.currentTimeMillis()
        // The usage runs from (minutes + before) ago to [before] ago.
        Host.useApp(pkg, now - before - minutes * minute, now - before)
    }

    private fun startHost() {
        Host.start()
        Host.grantUsageAccess()
    }

    /** A limit of 10 minutes a day on [pkg] (type 0) or [category] (type 1), as the limit editor stores it. */
    private fun limit(pkg: String?, category: String?, type: Int) = runBlocking {
        // A random id keeps limits from different tests apart.
        DatabaseProvider.dao.addAppLimitS(AppLimit(UUID.randomUUID().toString(), pkg, category, 10 * 60, type))
    }

    /** The app's service runs, and the user opens [pkg]: the lock screen for it is started. */
    private fun open(pkg: String): Intent {
        startService()
        Host.useApp(pkg, System.currentTimeMillis())
        return awaitLock(pkg)
    }

    /** Creates the service as [starter] starts it, the usage recorded first: it checks the app in front at once. */
    private fun startService(starter: () -> Unit = { ServiceLauncher.start(Host.context) }) {
        // The usage is read in first, so the service's first check sees the app used today.
        runBlocking { UsageManager.refresh().join() }
        starter()
        // nextStartedService consumes the queued intent, and that intent must be the one for
        // StService.
        val intent = shadowOf(Host.context as Application).nextStartedService
        assertEquals(StService::class.java.name, intent.component?.className)
        // The startCommand arguments are flags 0 and start id 1.
        service = Robolectric.buildService(StService::class.java, intent).create().startCommand(0, 1)
    }

    /** Lock screens that an earlier test left to come are not this test's. */
    private fun awaitLock(pkg: String): Intent {
        var lock: Intent? = null
        awaitTrue {
            val intent = shadowOf(Host.context as Application).nextStartedActivity
            // Other started activities, including locks for other packages, are consumed and
            // skipped.
            if (intent?.component?.className == LockActivity::class.java.name && intent.getStringExtra("package_name") == pkg) lock = intent
            lock != null
        }
        return lock!!
    }

    private fun assertNoLock(pkg: String?) {
        while (true) {
            // This drains every queued start. With a null pkg, nothing is checked.
            val intent = shadowOf(Host.context as Application).nextStartedActivity ?: return
            if (pkg != null) assertFalse(intent.component?.className == LockActivity::class.java.name && intent.getStringExtra("package_name") == pkg)
        }
    }

    /** Lets the app's threads run for [millis], delivering what they post to the main thread. */
    private fun idleFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        // The loop runs on real time, because LimitManager works on its own threads and looper
        // idling alone does not advance them.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** A finger on the screen where [text] shows: the touch goes to the view on top there. */
    private fun touch(root: View, text: String) {
        // The touch lands 10 pixels inside the view's top-left corner.
        val at = IntArray(2).also { find(root, text).getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // The touch is sent to the root, so it reaches whatever view is on top there, unlike
            // performClick on the found view.
            root.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + 10f, at[1] + 10f, 0))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun click(root: View, text: String, parent: Boolean = false) {
        val view = find(root, text)
        (if (parent) view.parent as View else view).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The view under [root] that shows exactly [text]. */
    private fun find(root: View, text: String): View {
        val views = ArrayList<View>()
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT)
        // findViewsWithText also matches parts of a text regardless of case, so only exact matches
        // are kept.
        views.retainAll { (it as TextView).text.toString() == text }
        assertTrue("no \"$text\"", views.isNotEmpty())
        return views[0]
    }
}
