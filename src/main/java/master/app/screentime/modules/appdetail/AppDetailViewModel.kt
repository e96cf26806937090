/*
 * Backs an app-detail screen for one package. On construction it starts a clock ticker and three
 * coroutine loads, and each result is published to its own LiveData, which observers see
 * read-only. The name and icon come from the package manager, while the stored app info and
 * matching limits come from the DAOs. Subclasses fill the usage-widget and average-duration values
 * through the protected mutable accessors.
 */
package master.app.screentime.modules.appdetail

import android.app.Application
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import master.app.screentime.R
import master.app.screentime.app.AppState
import master.app.screentime.app.ScopedAndroidViewModel
import master.app.screentime.database.AppInfoResult
import master.app.screentime.database.AppLimit
import master.app.screentime.database.DatabaseProvider
import master.app.screentime.modules.screentime.widget.AppUsageData
import java.util.Calendar

abstract class BaseAppDetailViewModel(application: Application, protected val packageName: String) : ScopedAndroidViewModel(application) {

    /**
     * Wall-clock time encoded as HHmm, kept current by startUpdateCurrentTime.
     */
    private val currentTime = MutableLiveData<Int>()
    fun getCurrentTime(): LiveData<Int> = currentTime

    private val widgetData = MutableLiveData<AppUsageData>()
    fun getWidgetData(): LiveData<AppUsageData> = widgetData
    /**
     * Subclasses write widget data through this accessor, since the public getter returns the
     * read-only type.
     */
    protected fun getWidgetDataMutable(): MutableLiveData<AppUsageData> = widgetData

    private val averageDuration = MutableLiveData<Int>()
    fun getAverageDuration(): LiveData<Int> = averageDuration
    protected fun getAverageDurationMutable(): MutableLiveData<Int> = averageDuration

    private val appName = MutableLiveData<CharSequence>()
    fun getAppName(): LiveData<CharSequence> = appName

    private val appIcon = MutableLiveData<Drawable>()
    fun getAppIcon(): LiveData<Drawable> = appIcon

    private val appInfo = MutableLiveData<AppInfoResult>()
    fun getAppInfo(): LiveData<AppInfoResult> = appInfo

    private val appLimits = MutableLiveData<List<AppLimit>>()
    fun getAppLimits(): LiveData<List<AppLimit>> = appLimits

    /**
     * Only the four base loaders start here. loadUsageViewData and loadAverageDuration are never
     * called from this block, so subclasses must trigger them.
     */
    init {
        startUpdateCurrentTime()
        loadAppNameAndIcon()
        loadAppInfo()
        loadAppLimitData()
    }

    private fun loadAppNameAndIcon() {
        scope.launch {
            try {
                val pm = AppState.application.packageManager
                val info = pm.getApplicationInfo(packageName, 0)

                // The icon and label are fetched concurrently on the Default dispatcher, and the
                // results are assigned back in the launching coroutine.
                val getIcon = async(Dispatchers.Default) { pm.getApplicationIcon(info) }
                val getName = async(Dispatchers.Default) { pm.getApplicationLabel(info) }

                appName.value = getName.await()
                appIcon.value = getIcon.await()
            } catch (e: PackageManager.NameNotFoundException) {
                appName.value = packageName
                appIcon.value = AppState.application.resources.getDrawable(R.mipmap.uninstalled_ic_launcher)
            }
        }
    }

    private fun startUpdateCurrentTime() {
        scope.launch {
            while (true) {
                val calender = Calendar.getInstance()
                val hours = calender.get(Calendar.HOUR_OF_DAY)
                val minutes = calender.get(Calendar.MINUTE)
                // Encoded as HHmm, e.g. 1430 for 14:30
                val time = hours * 100 + minutes

                // The value is assigned only when the minute changes, so observers fire once per
                // minute, not on every 500 ms poll.
                if (currentTime.value == null || time != currentTime.value)
                    currentTime.value = time

                // The loop never exits on its own, and a minute change appears within about half a
                // second.
                delay(500)
            }
        }
    }

    fun loadAppInfo() {
        scope.launch {
            val results = DatabaseProvider.appInfoDao.getDisplayInfo(packageName)
            // A null lookup leaves any previously published info unchanged.
            if (results != null)
                appInfo.value = results
        }
    }

    fun loadAppLimitData() {
        scope.launch {
            val limits = DatabaseProvider.appLimitDao.getAll()
            val info = DatabaseProvider.appInfoDao.getByPackage(packageName)
            val cat = info?.category

            // Keep limits that target this package directly (type 0) or its category (type 1)
            val filtered = withContext(Dispatchers.IO) {
                limits.filter {
                    when (it.limitType) {
                        // packageNames is a comma-separated list matched by exact token, so
                        // "a.b,c.d" matches "c.d" but not "c". A null list never matches.
                        0 -> it.packageNames?.split(",")?.contains(packageName) == true
                        // If the app has no stored category, category limits never apply to it.
                        1 -> if (cat == null) false else it.categories?.split(",")?.contains(cat) == true
                        else -> false
                    }
                }
            }

            for (limit in filtered) {
                when (limit.limitType) {
                    // buildDescription is called on each kept limit before the list is published,
                    // with the package for direct limits and the category for category limits.
                    0 -> limit.buildDescription(packageName)
                    1 -> limit.buildDescription(selectedCategory = cat)
                }
            }

            appLimits.value = filtered
        }
    }

    /**
     * These are subclass hooks that fill the widget and average-duration LiveData via the
     * protected mutable accessors.
     */
    abstract fun loadUsageViewData()

    abstract fun loadAverageDuration()
}
