/*
 * Runs as a foreground service that keeps the app's tracking alive. On creation it records its
 * start time, goes foreground on Android O and later, and schedules an hourly alarm that restarts
 * it. It then starts a loop that refreshes the notification every five seconds, and starts the
 * usage, limit and heads-up managers. All coroutines run in one Default-dispatcher scope whose Job
 * is cancelled in onDestroy. Intents with the "update_notification" action trigger one extra
 * refresh; every other start, including the alarm's "KEEP_ALIVE", only returns START_STICKY.
 */
package master.app.screentime.service

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.SystemClock
import app.headsup.HeadsUpNotificationManager
import app.usage.UsageManager
import app.utils.Logger
import app.utils.buildUpdateNotification
import app.utils.createForegroundNotification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import master.app.screentime.modules.lock.LimitManager

class StService : Service() {

    /**
     * Elapsed-realtime timestamp taken in onCreate; onDestroy subtracts it to log the service's
     * lifetime in milliseconds.
     */
    private var startTime: Long = 0L

    private val job = Job()
    private val scope = CoroutineScope(job + Dispatchers.Default)

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        startTime = SystemClock.elapsedRealtime()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // ID 10000 matches the later notify calls, so each refresh replaces this foreground
            // notification instead of adding another.
            startForeground(10000, createForegroundNotification(applicationContext))
        }

        scheduleKeepAlive()

        updateNotification()
        // 사용시간 추적
        UsageManager.start()
        // 차단
        LimitManager.start()
        // 사용 알림
        HeadsUpNotificationManager.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the Job ends the endless refresh loop at its next delay and drops any pending
        // one-off update.
        job.cancel()
        app.utils.Logger.log("service destroy: ${SystemClock.elapsedRealtime() - startTime}")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, as on a sticky restart by the system, falls through to the else branch.
        return when(intent?.action) {
            "update_notification" -> {
                scope.launch {
                    val printError = false
                    try {
                        val notificationManager = this@StService.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        val notification = buildUpdateNotification(applicationContext)
                        notificationManager.notify(10000, notification)
                    } catch(e: Exception) {
                        if (printError) Logger.error(e)
                    }
                }
                START_STICKY
            }
            else -> START_STICKY
        }
    }

    private fun scheduleKeepAlive() {
        val intent = Intent(this, StService::class.java).apply { action = "KEEP_ALIVE" }
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The fixed request code 50000 with FLAG_UPDATE_CURRENT yields the same PendingIntent
            // each time, so every onCreate replaces the earlier repeating alarm instead of
            // stacking new ones.
            PendingIntent.getForegroundService(
                this,
                50000,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getService(
                this,
                50000,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // 1시간마다 Service 실행을 시도한다.
        alarmManager.setRepeating(
            AlarmManager.RTC,
            System.currentTimeMillis(),
            AlarmManager.INTERVAL_HOUR,
            pendingIntent
        )
    }

    private fun updateNotification() {
        val notificationManager = applicationContext
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        scope.launch {
            // The loop runs until the scope is cancelled, and delay is its only suspension point.
            while (true) {
                val printError = false
                try {
                    val notification = buildUpdateNotification(applicationContext)
                    notificationManager.notify(10000, notification)
                } catch(e: Exception) {
                    if (printError) Logger.error(e)
                }
                // Refresh interval in milliseconds, so the notification is rebuilt about every
                // five seconds.
                delay(5000L)
            }
        }
    }
}
