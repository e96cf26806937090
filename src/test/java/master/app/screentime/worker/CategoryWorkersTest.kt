/*
 * Starts the app over a freshly reset WorkManager and checks that the two category workers fill
 * the AppInfo and category-label tables from a category server on localhost port 8181. It then
 * checks that Home's category list shows the server's German titles. setUp resets the process-wide
 * singletons, starts the host and installs three launcher apps. Each test waits through workDone
 * until every job of both workers has finished before reading the database. The second test, with
 * no server running, checks that the stored rows stay as they were.
 */
package master.app.screentime.worker

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.AppInitializer
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.utils.Prefs
import app.utils.TimeUtils
import example.api.CategoryServer
import kotlinx.coroutines.runBlocking
import master.app.screentime.Host
import master.app.screentime.R
import master.app.screentime.awaitTrue
import master.app.screentime.database.AppInfo
import master.app.screentime.database.AppUsage
import master.app.screentime.database.DatabaseProvider
import master.app.screentime.modules.appdetail.inDatabase
import master.app.screentime.modules.main.ScreenTimeMainActivity
import master.app.screentime.modules.main.UsageAccessHelper
import master.app.screentime.storeUsage
import master.app.screentime.zoneWhereItIs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.nio.file.Path
import java.util.Locale
import java.util.TimeZone

/**
 * The category lookup as the app starts it: UsageAccessHelper enqueues both workers through WorkManager,
 * which runs them against the category server stand-in (-Dscreentime.server=http://localhost:8181).
 */
@RunWith(RobolectricTestRunner::class)
class CategoryWorkersTest {
    private val zone = TimeZone.getDefault()
    private val locale = Locale.getDefault()
    private val apps = listOf("com.whatsapp", "com.duolingo", "org.example.notes")

    @Before
    fun setUp() {
        // Local time near noon, so today's 09:00 and 10:00 sessions fall inside today.
        TimeZone.setDefault(zoneWhereItIs(12))
        // Runs before Host.start, so the startup providers it runs build new instances.
        newProcess()
        Host.start()
        Host.grantUsageAccess()
        Prefs.put(Host.context, "grant_permission" to true)
        for (name in apps) Host.installLauncherApp(name)
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(zone)
        // Both tests switch the default locale to German.
        Locale.setDefault(locale)
    }

    /**
     * As at a process start, androidx.startup and WorkManager start anew (Host.start runs the provider), so
     * that the workers get this test's application, not the one of the first test in this JVM.
     */
    private fun newProcess() {
        // Clears AppInitializer's static instance and both of WorkManagerImpl's static instances
        // by reflection.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        for (field in listOf("sDelegatedInstance", "sDefaultInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
    }

    private fun storedCategories() = inDatabase { runBlocking { DatabaseProvider.getAppInfoDao().getAll() } }.associate { it.packageName to it.category }

    private fun labels() = inDatabase { DatabaseProvider.getCategoryDao().getAll() }.associate { it.category to it.displayName }

    /**
     * Looks up works tagged with the worker's class name. An empty list means nothing has been
     * enqueued yet, and that does not count as done.
     */
    private fun workDone(worker: Class<*>) =
        WorkManager.getInstance(Host.context).getWorkInfosByTag(worker.name).get().let { works -> works.isNotEmpty() && works.all { it.state.isFinished } }

    /**
     * Texts of every nameText view in depth-first order, which are the list rows' names from top
     * to bottom.
     */
    private fun namesShown(view: View): List<String> = when {
        view.id == R.id.nameText -> listOf((view as TextView).text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { namesShown(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun categoriesOfInstalledAppsShowInHome() {
        Locale.setDefault(Locale.GERMANY)  // not the English labels the worker starts with: their titles come from the server
        val today = TimeUtils.getToday().timeInMillis
        // WhatsApp has 60 minutes and Duolingo 30, which fixes the order of the category rows.
        storeUsage(AppUsage("1", "com.whatsapp", today + 9 * 3600000L, 3600000L), AppUsage("2", "com.duolingo", today + 10 * 3600000L, 1800000L))
        // Serves the categories in the stub file until the server is stopped in finally.
        val server = CategoryServer.start(8181, Path.of("stubs/example/api/categories.json"))
        try {
            val activity = Robolectric.buildActivity(ScreenTimeMainActivity::class.java).setup().get()
            awaitTrue { workDone(QueryPackageCategoryWorker::class.java) && workDone(QueryCategoryDisplayLabelWorker::class.java) }
            // Apps the server gives no category are stored with an empty one, including the app's
            // own package.
            assertEquals(mapOf("com.whatsapp" to "SOCIAL", "com.duolingo" to "EDUCATION", "org.example.notes" to "", "master.app.screentime" to ""),
                storedCategories())

            val root = activity.window.decorView
            findText(root, activity.getString(R.string.show_category))!!.performClick()
            // Social at 60 minutes sits above Education at 30, under the German titles the server
            // returned.
            awaitTrue { namesShown(root) == listOf("Soziale Netzwerke", "Lernen") }
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun unreachableServerChangesNothing() {
        Locale.setDefault(Locale.GERMANY)
        // A row stored in advance, so the test can check that the failed lookup keeps it.
        inDatabase { DatabaseProvider.getAppInfoDao().insert(AppInfo("com.whatsapp", "WhatsApp LLC", "SOCIAL", "Everyone", 1)) }
        UsageAccessHelper.enqueuePackageCategoryWork()
        UsageAccessHelper.enqueueCategoryLabelWork()
        awaitTrue { workDone(QueryPackageCategoryWorker::class.java) && workDone(QueryCategoryDisplayLabelWorker::class.java) }
        // Only the stored row remains, and the installed apps got no rows.
        assertEquals(mapOf("com.whatsapp" to "SOCIAL"), storedCategories())
        // The English label stays in place when no titles arrive.
        assertEquals("Social", labels()["SOCIAL"])
        assertEquals("en_US", Prefs.get(Host.context, "category_locale_v2", ""))  // the German titles are asked for again next time
    }
}
