package app.utils

import androidx.navigation.NavOptions
import master.app.screentime.R
import master.app.screentime.app.AppState
import java.util.Calendar

object TimeUtils {

    /** The Plus level the user has: 0 free. */
    @JvmStatic
    fun getVipLevel(): Int = Prefs.get(AppState.getAppContext(), "vip_level", 0)

    val vipLevel: Int
        @JvmName("vipLevel") get() = getVipLevel()

    @JvmStatic
    fun isDarkModeEnabled(): Boolean = Prefs.get(AppState.getAppContext(), "dark_mode", false)

    /** Whether the user accepted the policy dialog, so that usage is read. */
    @JvmStatic
    fun isReady(): Boolean = Prefs.get(AppState.getAppContext(), "grant_permission", false)

    /** Today at 00:00. */
    @JvmStatic
    fun getToday(): Calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    @JvmStatic
    fun today(): Calendar = getToday()

    @JvmStatic
    fun getTodayStart(): Calendar = getToday()

    /** A duration in seconds as "1h 5m", "5m" or "30s". */
    @JvmStatic
    fun formatSeconds(seconds: Int): String {
        // Examples: 3900 gives "1h 5m", 3600 "1h", 90 "1m" (seconds dropped), 45 "45s", 0 "0m".
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        return when {
            hours > 0 && minutes > 0 -> "${hours}h ${minutes}m"
            hours > 0 -> "${hours}h"
            minutes > 0 || seconds == 0 -> "${minutes}m"
            else -> "${seconds}s"
        }
    }

    /** A duration in milliseconds, as [formatSeconds] writes it. */
    @JvmStatic
    fun formatDuration(millis: Int): String = formatSeconds(millis / 1000)

    /** The slide animations of a navigation from one screen to the next. */
    @JvmStatic
    fun getNavOptions(): NavOptions = NavOptions.Builder()
        .setEnterAnim(R.anim.open_enter)
        .setExitAnim(R.anim.open_exit)
        .setPopEnterAnim(R.anim.pop_enter)
        .setPopExitAnim(R.anim.pop_exit)
        .build()
}
