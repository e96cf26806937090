package master.app.screentime

import android.app.AppOpsManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.Process
import androidx.startup.InitializationProvider
import master.app.screentime.database.AppRoomDatabase
import master.app.screentime.database.DatabaseProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

/**
 * What Android gives the app and Robolectric leaves to the test: the manifest's content provider
 * (androidx.startup, which initializes WorkManager), a fresh database (DatabaseProvider keeps the first
 * test's one open for the whole run), usage access, and the system's usage events.
 */
object Host {
    val context: Context get() = RuntimeEnvironment.getApplication()

    fun start() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        thread {
            val getDatabase = DatabaseProvider::class.java.getDeclaredMethod("getDatabase")
            getDatabase.isAccessible = true
            (getDatabase.invoke(null) as AppRoomDatabase).clearAllTables()
        }.join()
    }

    fun grantUsageAccess() {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName, AppOpsManager.MODE_ALLOWED)
    }

    /** The system saw [pkg] in the foreground from [start] to [end] (end null: still there). */
    fun useApp(pkg: String, start: Long, end: Long? = null) {
        val usageStats = shadowOf(context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager)
        usageStats.addEvent(pkg, start, UsageEvents.Event.MOVE_TO_FOREGROUND)
        if (end != null) usageStats.addEvent(pkg, end, UsageEvents.Event.MOVE_TO_BACKGROUND)
    }
}
