/*
 * Builds the notifications of the foreground service. A private builder sets what every
 * notification shares: the channel, a tap that opens the main screen, and flags that keep the
 * notification ongoing and quiet on updates. createForegroundNotification registers the channel
 * and returns a notification that shows only the app name. buildUpdateNotification suspends while
 * it reads today's usage rows, and returns a notification whose title is the total screen time.
 * Both use the same channel, so the channel must exist before either one is posted.
 */
package app.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import master.app.screentime.R
import master.app.screentime.database.AppLimit
import master.app.screentime.database.DatabaseProvider
import master.app.screentime.modules.main.ScreenTimeMainActivity

// The notification of the foreground service StService (id 10000).
private const val CHANNEL_ID = "screen_time_service"

private fun notificationBuilder(context: Context): NotificationCompat.Builder {
    // Request code 10000 with FLAG_UPDATE_CURRENT reuses and updates the same PendingIntent on
    // every build, rather than adding new ones. FLAG_IMMUTABLE states the mutability that Android
    // 12 and later require.
    val intent = PendingIntent.getActivity(
        context, 10000, Intent(context, ScreenTimeMainActivity::class.java),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    // On Android O and later a notification on a channel that was never created is not shown.
    // setOnlyAlertOnce keeps repeated updates from alerting again.
    return NotificationCompat.Builder(context, CHANNEL_ID)
        .setSmallIcon(R.drawable.ic_timelapse)
        .setContentIntent(intent)
        .setOngoing(true)
        .setOnlyAlertOnce(true)
        .setShowWhen(false)
}

// StService calls it first, on Android O and later: the channel is made here, once
fun createForegroundNotification(context: Context): Notification {
    // NotificationChannel exists only from API 26. On older versions NotificationCompat ignores
    // the channel id.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // IMPORTANCE_LOW shows the notification without sound. Creating a channel that already
        // exists again does not change its importance.
        val channel = NotificationChannel(CHANNEL_ID, context.getString(R.string.service_channel), NotificationManager.IMPORTANCE_LOW)
        channel.setShowBadge(false)
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
    }
    return notificationBuilder(context).setContentTitle(context.getString(R.string.app_name)).build()
}

// Today's screen time; the expanded style (setting "notification_style" 1) also lists the most used apps.
suspend fun buildUpdateNotification(context: Context): Notification {
    val todayStart = TimeUtils.getTodayStart().timeInMillis
    // Reads the rows in the 24 hours from today's midnight. Their durations in milliseconds are
    // summed and cut to whole seconds. For example, 3,900,000 ms gives 3900 s, which shows as "1h
    // 5m".
    val usages = DatabaseProvider.getAppUsageDao().getUsagesInRange(todayStart, todayStart + 86400000L)
    val builder = notificationBuilder(context).setContentTitle(
        context.getString(R.string.screen_time_today, TimeUtils.formatSeconds(usages.sumOf { it.duration } / 1000))
    )
    // When the setting is unset it reads as 0, so the notification shows only the title.
    if (Prefs.get(context, "notification_style", 0) == 1) {
        // Takes the first three rows in the order the DAO returns them. When getAppName gives
        // null, the row shows its package name instead.
        val lines = usages.take(3).map { "${AppLimit.getAppName(it.packageName) ?: it.packageName}  ${TimeUtils.formatSeconds(it.duration / 1000)}" }
        // With no usage the list is empty, firstOrNull gives null, and no content text is set.
        // When collapsed, the notification shows the first line; when expanded, it shows all of
        // them.
        builder.setContentText(lines.firstOrNull())
            .setStyle(NotificationCompat.BigTextStyle().bigText(lines.joinToString("\n")))
    }
    return builder.build()
}
