/*
 * Builds a database file by hand in the shape of schema version one, holding one usage row, then
 * opens it through the app's DatabaseFactory so the stored version must be migrated. It checks
 * that the usage row survives and that the tables read afterwards start out empty. The raw SQLite
 * handle is closed by `use` before the factory opens the same file.
 */
package master.app.screentime.database

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DatabaseMigrationTest {
    /**
     * A fixed instant in epoch milliseconds, stored only as the row's start time.
     */
    private val day = 1_700_000_000_000L

    @Test
    fun aVersionOneDatabaseMigratesToVersionFiveKeepingItsRows() = runBlocking {
        val file = RuntimeEnvironment.getApplication().getDatabasePath("usage.db")
        // openOrCreateDatabase does not create missing parent folders, and a fresh Robolectric app
        // may not have its databases folder yet.
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE `app_usage` (`usage_id` TEXT NOT NULL, `package_name` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, PRIMARY KEY(`usage_id`))")
            it.execSQL("INSERT INTO app_usage VALUES ('1', 'com.chat', $day, 600)")
            // The SQLite user_version is what marks this file as version one when the app's
            // database is next opened.
            it.version = 1
        }
        val database = DatabaseFactory.INSTANCE.invoke()
        // These three reads run on an IO thread, not on the test's own thread.
        withContext(Dispatchers.IO) {
            assertEquals(listOf("com.chat"), database.getAppUsageDao().getPackageNames())
            assertEquals(emptyList<String>(), database.getAppInfoDao().getAllPackageNames())
            assertEquals(emptyList<CategoryDisplayLabel>(), database.getCategoryDisplayLabelDao().getAll())
        }
        assertEquals(emptyList<AppLimit>(), database.getAppLimitDao().getAll())
        assertEquals(emptyList<AlwaysAllowed>(), database.getAlwaysAllowedDao().getAll())
        database.close()
    }
}
