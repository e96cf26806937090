/*
 * Builds a UsageTimeline by loading `count` weeks concurrently. Each week job loads its week data,
 * then starts one child job per day up to today and awaits them into week.days. The outer loop
 * then awaits the week jobs by index into timeline.weeks. Elapsed-time messages are built along
 * the way, but the result does not depend on them.
 */
package master.app.screentime.modules.screentime.loader

import android.os.SystemClock
import app.utils.TimeUtils
import master.app.screentime.app.AppState
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlin.coroutines.CoroutineContext

internal class ScreenTimeLoadTask(
    private val context: CoroutineContext,
) : suspend (CoroutineScope) -> UsageTimeline {

    override suspend fun invoke(scope: CoroutineScope): UsageTimeline {
        val t = SystemClock.elapsedRealtime()
        val timeline = UsageTimeline()
        val todayDateNumber = millisToDateNumber(Calendar.getInstance().timeInMillis)
        // The remote week count is read even when the VIP level fixes the count.
        val vipLevel = TimeUtils.getVipLevel()
        val plusWeekCount = AppState.requireRemoteConfig().getLong("PLUS_WEEK_COUNT").toInt()
        // VIP level 2 always loads 4 weeks, and any other level uses the remote count. For
        // example, PLUS_WEEK_COUNT = 2 loads week indices 0 and 1.
        val count = if (vipLevel == 2) 4 else plusWeekCount

        // This holds one pending job per week index, and slots at or beyond count stay null.
        val weekArray = Array<Deferred<WeekUsage>?>(4) { null }
        for (i in 0 until count) {
            val w = scope.async(context) {
                val t1 = SystemClock.elapsedRealtime()
                val week = loadWeekData(i, context)
                val weekLoadMessage = "$i->0 ${SystemClock.elapsedRealtime() - t1}"
                val t = SystemClock.elapsedRealtime()
                val dayJobs = arrayOfNulls<Deferred<HourUsage>>(7)
                for (day in 0 until 7) {
                    val dateNumber = dateNumberOfDay(day, i)
                    // Days after today are not loaded.
                    if (dateNumber > todayDateNumber) {
                        break
                    }
                    // hourCount ends as the number of days on or before today. For example, if day
                    // 3 is the first future day, it stays 3.
                    week.hourCount = day + 1
                    // The day jobs are children of the week job, so they run concurrently with
                    // each other inside it.
                    dayJobs[day] = async(context) { loadDailyData(dateNumber, day, context) }
                }
                for (h in 0 until 7) {
                    // Days skipped by the break never got a job, so their slots are set to null.
                    week.days[h] = dayJobs[h]?.await()
                }
                val daysLoadMessage = "$i-> ${SystemClock.elapsedRealtime() - t}"
                val weekTotalMessage = "$i->1 ${SystemClock.elapsedRealtime() - t1}"
                return@async week
            }
            weekArray[i] = w
        }
        for (i in 0 until count) {
            // Awaiting in index order still lets every week run in parallel. The !! relies on the
            // first loop having filled each index below count.
            timeline.weeks[i] = weekArray[i]!!.await()
        }
        val loadTimeMessage = "load time: ${SystemClock.elapsedRealtime() - t}"
        return timeline
    }
}
