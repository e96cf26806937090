/*
 * Builds and posts one promotional notification whose tap opens the main activity with a "from"
 * extra. It then stores the current time, and the promo loop reads that value back as the start of
 * the next interval.
 */
package app.headsup

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import app.utils.Analytics
import app.utils.Prefs
import master.app.screentime.R
import master.app.screentime.app.AppState
import master.app.screentime.modules.main.ScreenTimeMainActivity

fun show() {
    val notificationManager = AppState.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // The channel must exist before posting, because the builder refers to it only by its id.
    createChannel(notificationManager)

    val builder = NotificationCompat.Builder(AppState.appContext, "screen_time_heads_up_notification")
    val intent = Intent(AppState.appContext, ScreenTimeMainActivity::class.java)
    intent.putExtra("from", "promote")
    // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with request code
    // 1001. FLAG_IMMUTABLE stops the intent from being changed by whoever fires it.
    val pendingIntent = PendingIntent.getActivity(AppState.appContext, 1001, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    builder.setContentTitle("Screen Time Pro is available")
    builder.setContentText("Get it Now!")
    builder.setSmallIcon(R.drawable.check_decagram)
    builder.setLargeIcon(BitmapFactory.decodeResource(AppState.appContext.resources, R.mipmap.ic_launcher_pro_round))
    builder.setAutoCancel(true)
    builder.setContentIntent(pendingIntent)
    builder.setOnlyAlertOnce(false)
    // Priority affects devices before Android 8; on newer ones the channel's importance governs
    // heads-up display.
    builder.priority = NotificationCompat.PRIORITY_MAX
    val notification = builder.build()
    Analytics.EventTracker.track("show_promote_notification")
    // The fixed id 300500 means a repeat post replaces the earlier promo instead of stacking a
    // second one.
    notificationManager.notify(300500, notification)
    // Wall-clock milliseconds; the promo loop subtracts this value from AppUtils.currentTime() to
    // measure the next interval.
    Prefs.put(AppState.appContext, "last_show_promo_timestamp" to System.currentTimeMillis())
}
