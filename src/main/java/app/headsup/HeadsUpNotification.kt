/*
 * Builds and posts screen time report notifications. showDailyNotification compares yesterday's
 * total usage with the average of the seven days ending at TimeUtils.getToday().
 * showWeeklyNotification compares the summary peak values that loadWeekData returns for one and
 * for two weeks. Both turn the comparison into a localized string and pass a title and content to
 * showNotification. showNotification registers the channel and posts under one fixed ID, which
 * cancelNotification also uses, so each new report replaces the one before it.
 */
package app.headsup

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.utils.Analytics
import app.utils.Logger
import app.utils.TimeUtils
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import master.app.screentime.R
import master.app.screentime.app.AppState
import master.app.screentime.database.DatabaseProvider
import master.app.screentime.modules.main.ScreenTimeMainActivity
import master.app.screentime.modules.screentime.loader.loadWeekData

private const val TAG = "heads_up"
private const val CHANNEL_ID = "screen_time_heads_up_notification"
private const val CHANNEL = "screen_time_heads_up_notification_channel"
/**
 * The same ID is shared by showNotification and cancelNotification.
 */
private const val NOTIFICATION_ID = 20000

/**
 * Called before every post. Below Android O channels do not exist, so nothing is created there.
 */
fun createChannel(nm: NotificationManager) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        //Creating the notification channel
        val channel = NotificationChannel(
            CHANNEL_ID,
            CHANNEL,
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.setShowBadge(false)
        // The channel is silent even though its importance is high.
        channel.setSound(null, null)
        nm.createNotificationChannel(channel)
    }
}

fun cancelNotification() {
    val manager =
        AppState.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    manager.cancel(NOTIFICATION_ID)
}

suspend fun showDailyNotification() {
    val dayInMills = 24 * 60 * 60 * 1000L

    val today = TimeUtils.getToday().timeInMillis
    val last7EndTime = today
    val last7StartTime = last7EndTime - 7 * dayInMills
    // A null total is treated as 0, and a 0 total later suppresses the notification.
    val last7Days = DatabaseProvider.getAppUsageDao().getTotalDuration(last7StartTime, last7EndTime) ?: 0L
    // Integer division truncates: seven days totaling 25,200,000 ms give an average of 3,600,000
    // ms.
    val averageDuration = last7Days / 7

    val yesterdayStartTime = today - dayInMills
    val yesterdayDuration = DatabaseProvider.getAppUsageDao().getTotalDuration(yesterdayStartTime, today) ?: 0L
    val yesterHour = yesterdayDuration / 1000 / 60 / 60
    val yesterMinute = yesterdayDuration / 1000 / 60 % 60
    val title = AppState.getAppContext().getString(R.string.daily_report_available)
    Logger.log(TAG, "$yesterdayDuration  $averageDuration")
    // The nonzero average also guards the division on the next line.
    if (yesterdayDuration != 0L && averageDuration != 0L) {
        // This is yesterday's usage as a truncated percentage of the average. For example,
        // 3,000,000 against 4,000,000 gives 75, which takes the down branch and reports 25.
        val value = yesterdayDuration * 100 / averageDuration
        val content: String
        val percent: Int
        if (averageDuration > yesterdayDuration) {
            percent = (100 - value).toInt()
            content = String.format(
                AppState.getAppContext().getString(R.string.daily_report_detail_down),
                yesterHour,
                yesterMinute,
                percent
            )
        } else {
            // Equal durations land here and report 0.
            percent = (value - 100).toInt()
            content = String.format(
                AppState.getAppContext().getString(R.string.daily_report_detail_up),
                yesterHour,
                yesterMinute,
                percent
            )
        }

        showNotification(title, content)
    } else {
        Logger.log(TAG, "last 7 is 0 or yesterday is 0, ignore the notification.")
    }
}

private fun showNotification(title: String, content: String) {
    val nm =
        AppState.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    createChannel(nm)

    val builder = NotificationCompat.Builder(AppState.getAppContext(), CHANNEL_ID)
    var view = RemoteViews(
        AppState.getAppContext().getPackageName(),
        R.layout.headsup_view
    )
    view.setTextViewText(R.id.title, title)
    view.setTextViewText(R.id.content, content)
    view.setTextViewText(
        R.id.action_0,
        AppState.getAppContext().getString(R.string.view_detail).uppercase(Locale.getDefault())
    )

    // The fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent across posts. Both
    // the custom button and the notification body open the main activity with from=heads_up.
    val pIntent: PendingIntent = PendingIntent.getActivity(
        AppState.getAppContext(), 1000,
        Intent(AppState.getAppContext(), ScreenTimeMainActivity::class.java).apply {
            putExtra("from", "heads_up")
        }, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    view.setOnClickPendingIntent(R.id.action_0, pIntent)

    builder.setCustomContentView(view)
    builder.setContentTitle(title)
    builder.setContentText(content)
    builder.setSmallIcon(R.drawable.ic_timelapse)
    // Tapping does not dismiss the notification. It stays until cancelNotification runs or the
    // user swipes it away.
    builder.setAutoCancel(false)
    builder.setContentIntent(pIntent)
    // Reposting under the same ID alerts the user again instead of updating silently.
    builder.setOnlyAlertOnce(false)
    builder.setPriority(NotificationCompat.PRIORITY_MAX)
    val notification = builder.build()
    Analytics.EventTracker.logEvent("show_heads_up_notification")
    nm.notify(NOTIFICATION_ID, notification)
}

suspend fun showWeeklyNotification() {
    Logger.log(TAG, "showWeeklyNotification")
    val last2WeekData = withContext(Dispatchers.Default) {
        loadWeekData(2, Dispatchers.Default)
    }

    val lastWeekData = withContext(Dispatchers.Default) {
        loadWeekData(1, Dispatchers.Default)
    }

    val last2WeekAverageDuration = last2WeekData.summary?.peakValue ?: 0

    // A missing summary counts as 0 and ends the method here without posting.
    if (last2WeekAverageDuration == 0) {
        Logger.log(TAG, "no last2 week data, so ignore.")
        return
    }

    val last2WeekDuration = last2WeekData.summary?.peakValue ?: 0
    val lastWeekDuration = lastWeekData.summary?.peakValue ?: 0
    // The last week also needs data, otherwise the percentage below would be meaningless.
    if (last2WeekDuration == 0 || lastWeekDuration == 0) {
        Logger.log(
            TAG,
            "last2WeekAverageDuration is 0 or lastWeekAverageDuration is 0, ignore the notification."
        )
        return
    }
    val content: String
    // computed in Long so that durations in milliseconds do not overflow
    var v = (lastWeekDuration.toLong() * 100 / last2WeekDuration).toInt()
    // For example, 36,000,000 against 30,000,000 gives v = 120, so the up text reports 20 percent
    // and 10 hours. For 27,000,000 against 30,000,000, v is 90, so the down text reports 10
    // percent and 8 hours. Equal values take the down branch and report 0.
    if (lastWeekDuration > last2WeekDuration) {
        v = v - 100
        val value =
            (lastWeekDuration * 1.0f / 1000 / 3600).roundToInt()
        content = String.format(
            AppState.getAppContext().getString(R.string.weekly_report_detail_up),
            v, value
        )
    } else {
        val value =
            (lastWeekDuration * 1.0f / 1000 / 3600).roundToInt()
        content = String.format(
            AppState.getAppContext().getString(R.string.weekly_report_detail_down),
            100 - v, value
        )
    }

    val title = AppState.getAppContext().getString(R.string.weekly_report_available)
    showNotification(title, content)
}
