/*
 * Backs a category detail screen by exposing read-only LiveData for usage records, the current
 * clock time, app limits, a total time and a usage summary. Construction starts a clock-polling
 * loop and loads the category's limits. Subclasses supply loadAverageDuration, call
 * loadAppPackageNames with a daily or weekly window, and write totals and summaries through the
 * protected mutable accessors. All loading runs as coroutines in the inherited scope.
 */
package master.app.screentime.modules.categorydetail

import android.app.Application
import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import master.app.screentime.app.ScopedAndroidViewModel
import master.app.screentime.database.AppLimit
import master.app.screentime.database.AppUsageResult
import master.app.screentime.database.DatabaseProvider
import master.app.screentime.modules.screentime.loader.dateNumberToMillis
import master.app.screentime.modules.screentime.widget.AppUsageData
import java.util.Calendar

abstract class BaseCategoryDetailPlusViewModel(
    application: Application,
    protected val categoryName: String,
    protected val dateNumber: Int
) : ScopedAndroidViewModel(application) {

 private val packageNames = MutableLiveData<List<String>>()
 private val usageRecordsData =
  MutableLiveData<List<AppUsageResult>>()
 val usageRecords: LiveData<List<AppUsageResult>> = usageRecordsData

 // Current time of day encoded as HHMM
 private val _currentTime = MutableLiveData<Int>()
 val currentTime: LiveData<Int>
  get() = _currentTime


 private val _appLimits = MutableLiveData<List<AppLimit>>()
 val appLimits: LiveData<List<AppLimit>>
  get() = _appLimits


 private val _totalTime = MutableLiveData<Int>()
 val totalTime: LiveData<Int>
  get() = _totalTime

 /**
  * Same backing field as totalTime, so subclasses can write the value while outside observers only
  * get a read-only view.
  */
 protected val totalTimeMutable: MutableLiveData<Int>
  get() = _totalTime
 private val mUsageSummary = MutableLiveData<AppUsageData>()
 val usageSummary: LiveData<AppUsageData>
  get() = mUsageSummary

 protected val usageSummaryMutable: MutableLiveData<AppUsageData>
  get() = mUsageSummary

 // Date number of the first day shown
 protected val startDate: Int
  get() = dateNumber

 init {
  startUpdateCurrentTime()
  loadAppLimitData()
 }

 abstract fun loadAverageDuration()

 fun loadAppLimitData() {
  scope.launch {
   _appLimits.value = loadCategoryLimits(categoryName)
  }
 }

 protected fun loadAppPackageNames(
  isWeekly: Boolean
 ) {
  val startMillis = dateNumberToMillis(dateNumber)

  // One week or one day, in milliseconds
  val range = if (isWeekly) DateUtils.WEEK_IN_MILLIS else DateUtils.DAY_IN_MILLIS

  // A weekly window adds 604,800,000 ms to the start; a daily window adds 86,400,000 ms.
  val endMillis = startMillis + range

  // Both queries run one after the other in one coroutine, so package names are set before the
  // usage records.
  scope.launch {
   packageNames.value =
    DatabaseProvider.appUsageDao
     .getPackageNamesInRange(
      categoryName,
      startMillis,
      endMillis
     )

   usageRecordsData.value =
    DatabaseProvider.appUsageDao
     .getPackageTotalsForCategory(
      categoryName,
      startMillis,
      endMillis
     )
  }
 }

 private fun startUpdateCurrentTime() {
  scope.launch {
   while (true) {
    val calendar = Calendar.getInstance()
    val hour = calendar.get(Calendar.HOUR_OF_DAY)
    val minute = calendar.get(Calendar.MINUTE)
    // For example, 14:05 becomes 14 * 100 + 5 = 1405.
    val newTime = hour * 100 + minute

    // Setting a MutableLiveData value always notifies observers, so it is written only when the
    // minute changes.
    if (_currentTime.value == null || newTime != _currentTime.value) {
     _currentTime.value = newTime
    }

    // Polling every half second shows a new minute within 500 ms, and cancelling the scope ends
    // the loop at this delay.
    delay(500)
   }
  }
 }
}
