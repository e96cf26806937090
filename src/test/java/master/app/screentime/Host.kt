package master.app.screentime

import androidx.startup.InitializationProvider
import org.robolectric.Robolectric

/**
 * What Android does for the app before it runs and Robolectric leaves to the test: it starts the
 * manifest's content provider (androidx.startup, which initializes WorkManager).
 */
object Host {
    fun start() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
    }
}
