package master.app.screentime

import android.app.AppOpsManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.os.Process
import androidx.startup.InitializationProvider
import master.app.screentime.database.AppRoomDatabase
import master.app.screentime.database.AppUsage
import master.app.screentime.database.DatabaseProvider
import master.app.screentime.modules.appdetail.inDatabase
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.SimpleTimeZone
import java.util.TimeZone

/**
 * What Android gives the app and Robolectric leaves to the test: the manifest's content provider
 * (androidx.startup, which initializes WorkManager), a fresh database (DatabaseProvider keeps the first
 * test's one open for the whole run), usage access, the system's usage events and the installed apps.
 */
object Host {
    val context: Context get() = RuntimeEnvironment.getApplication()

    fun start() {
        // Runs androidx.startup before any test code, so WorkManager is initialized before the app
        // enqueues work.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        inDatabase {
            // getDatabase is private, so it is reached by reflection. clearAllTables must run off
            // the main thread, hence inDatabase.
            val getDatabase = DatabaseProvider::class.java.getDeclaredMethod("getDatabase")
            getDatabase.isAccessible = true
            (getDatabase.invoke(null) as AppRoomDatabase).clearAllTables()
        }
    }

    fun grantUsageAccess() {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // With MODE_ALLOWED for this uid and package, the app's usage-access check passes.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName, AppOpsManager.MODE_ALLOWED)
    }

    /** The system saw [pkg] in the foreground from [start] to [end] (end null: still there). */
    fun useApp(pkg: String, start: Long, end: Long? = null) {
        val usageStats = shadowOf(context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager)
        usageStats.addEvent(pkg, start, UsageEvents.Event.MOVE_TO_FOREGROUND)
        if (end != null) usageStats.addEvent(pkg, end, UsageEvents.Event.MOVE_TO_BACKGROUND)
    }

    /** [pkg] is installed with a main activity that the launcher shows, named [label] (none: its package name). */
    fun installLauncherApp(pkg: String, label: String? = null) {
        // A null label leaves both fields null, so the shown name falls back to the package name.
        val app = ApplicationInfo().apply { packageName = pkg; name = label; nonLocalizedLabel = label }
        val pm = shadowOf(context.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = app })
        val component = ComponentName(pkg, "$pkg.Main")
        pm.addActivityIfNotPresent(component)
        // The MAIN and LAUNCHER filter is what makes the activity count as a launcher entry.
        pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }
}

/** A time zone in which the local clock reads [hour]:00 now (to the minute). */
fun zoneWhereItIs(hour: Int): TimeZone {
    val minute = 60000L
    val day = 24 * 60 * minute
    // Milliseconds into the current UTC day, rounded down to the minute: at 14:30:42 UTC this is
    // 870 minutes.
    val utcNow = Math.floorMod(System.currentTimeMillis(), day) / minute * minute
    // Moves the offset into [-12h, +12h): for hour 9 at 14:30 UTC, 540 - 870 = -330 minutes, so
    // the zone is UTC-5:30.
    val offset = Math.floorMod(hour * 60 * minute - utcNow + day / 2, day) - day / 2
    return SimpleTimeZone(offset.toInt(), "Test")
}

/** Polls [condition], running the main looper's due tasks meanwhile, for at most [seconds]; then fails. */
fun awaitTrue(seconds: Int = 20, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + seconds * 1000L
    while (true) {
        // Due main-thread work runs before each check, so a posted result can satisfy the
        // condition.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        // The condition is checked before the deadline, so a condition that becomes true at the
        // deadline still passes.
        check(System.currentTimeMillis() < deadline) { "timed out" }
        Thread.sleep(20)
    }
}

/** Stores the sessions in app_usage as UsageManager records them. */
fun storeUsage(vararg usages: AppUsage) = inDatabase { DatabaseProvider.getAppUsageDao().insert(*usages) }
