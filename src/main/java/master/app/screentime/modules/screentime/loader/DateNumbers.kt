package master.app.screentime.modules.screentime.loader

import master.app.screentime.database.DatabaseProvider
import master.app.screentime.modules.screentime.WeeklyDiagramTask
import java.util.Calendar
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

// A date number is a local date written as yyyyMMdd, e.g. 20240131.
fun millisToDateNumber(millis: Long): Int {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = millis
    // Calendar months start at 0, hence the +1. For example, 31 Jan 2024 gives 2024*10000 + 1*100
    // + 31 = 20240131.
    return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 +
            calendar.get(Calendar.DAY_OF_MONTH)
}

// Local midnight at the start of the date
fun dateNumberToMillis(dateNumber: Int): Long {
    val calendar = Calendar.getInstance()
    // Clearing drops the current time of day, so the result is 00:00:00.000 local time.
    calendar.clear()
    // For example, 20240131 gives year 2024, month 1 - 1 = 0 (January) and day 31.
    calendar.set(dateNumber / 10000, dateNumber / 100 % 100 - 1, dateNumber % 100)
    return calendar.timeInMillis
}

// Date number of day [day] (0 = Sunday) of the week [weeksAgo] weeks before this one
fun dateNumberOfDay(day: Int, weeksAgo: Int): Int {
    val calendar = Calendar.getInstance()
    // DAY_OF_WEEK is 1 for Sunday. On a Wednesday (4), day 0 with weeksAgo 1 moves by 0 - 3 - 7 =
    // -10 days, to last week's Sunday.
    calendar.add(Calendar.DAY_OF_MONTH, day - (calendar.get(Calendar.DAY_OF_WEEK) - 1) - 7 * weeksAgo)
    return millisToDateNumber(calendar.timeInMillis)
}

// Usage of the week [weeksAgo] weeks before this one, Sunday to Saturday
suspend fun loadWeekData(weeksAgo: Int, context: CoroutineContext): WeekUsage = withContext(context) {
    val week = WeekUsage()
    week.startDateNumber = dateNumberOfDay(0, weeksAgo)
    week.weeksAgo = weeksAgo
    val start = dateNumberToMillis(week.startDateNumber)
    // 604800000 ms is seven 24-hour days.
    val end = start + 604800000L
    val dao = DatabaseProvider.getAppUsageDao()
    week.setAppUsages(WeeklyAppTopReport(start, end).invoke(this))
    val categories = WeeklyCategoryTopReport(start, end).invoke(this)
    week.setCategories(categories)
    // These are the first three in the report's order, or fewer if there are fewer categories.
    week.setTopCategories(categories.take(3)) // the top three
    // This reads week.usageList, so it has to stay after the setters above.
    val summary = WeeklyDiagramTask(start, dao.getDailyUsages(start, end), week.usageList).invoke(this)
    // Average per day, over the days passed so far in the current week
    val days = if (weeksAgo == 0) Calendar.getInstance().get(Calendar.DAY_OF_WEEK) else 7
    summary.peakValue = summary.maxValue / days
    week.summary = summary
    week
}

// Usage of the day [dateNumber], the [dayIndex]th day of its week
suspend fun loadDailyData(dateNumber: Int, dayIndex: Int, context: CoroutineContext): HourUsage = withContext(context) {
    val day = HourUsage()
    day.dateNumber = dateNumber
    val start = dateNumberToMillis(dateNumber)
    // 86400000 ms is one 24-hour day.
    val end = start + 86400000L
    val dao = DatabaseProvider.getAppUsageDao()
    day.setAppUsages(WeeklyAppTopReport(start, end).invoke(this))
    val categories = DailyCategoryTopReport(start, end).invoke(this)
    day.setCategories(categories)
    day.setTopCategories(categories.take(3)) // the top three
    day.summary = DailyUsageViewData(start, dao.getDailyUsages(start, end), day.usageList).invoke(this)
    day
}
