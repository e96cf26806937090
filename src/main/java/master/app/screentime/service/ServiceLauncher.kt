/*
 * Starts StService as a foreground service. sendCommand instead delivers a command as the intent
 * action through a plain startService call, which does not ask for a foreground start.
 */
package master.app.screentime.service

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

/** The main activity starts the service by this name. */
typealias ServiceStarter = ServiceLauncher

object ServiceLauncher {

    fun start(context: Context) {
        ContextCompat.startForegroundService(context, Intent(context, StService::class.java))
    }

    fun sendCommand(context: Context, command: String) {
        context.startService(Intent(context, StService::class.java).apply { action = command })
    }
}
