/*
 * Publishes a usage timeline and a clock value for a screen-time screen. On creation it starts a
 * clock loop and a first load. reloadData runs ScreenTimeLoadTask on the IO dispatcher, then sets
 * the timeline and the left-arrow flag from the launching coroutine.
 */
package master.app.screentime.modules.screentime.loader

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import master.app.screentime.app.ScopedViewModel
import java.util.Calendar

class ScreenTimeDarkViewModel : ScopedViewModel() {
    private val usageTimeline = MutableLiveData<UsageTimeline>()
    val usageData: LiveData<UsageTimeline> = usageTimeline

    // No earlier day to go back to
    private val leftArrowHiddenFlag = MutableLiveData(true)
    val leftArrowHidden: LiveData<Boolean> = leftArrowHiddenFlag

    // Current time encoded as HHMM
    private val currentTime = MutableLiveData<Int>()
    val timeValue: LiveData<Int> = currentTime

    init {
        startUpdateCurrentTime()
        reloadData()
    }

    fun reloadData() {
        scope.launch {
            val timeline = async(Dispatchers.IO, block = ScreenTimeLoadTask(Dispatchers.IO)).await()
            leftArrowHiddenFlag.value = timeline.totalHourCount < 2
            usageTimeline.value = timeline
        }
    }

    private fun startUpdateCurrentTime() {
        scope.launch {
            while (true) {
                val now = Calendar.getInstance()
                // Packs hour and minute as HHMM: 14:05 gives 14 * 100 + 5 = 1405.
                val time = now.get(Calendar.HOUR_OF_DAY) * 100 + now.get(Calendar.MINUTE)
                // Only a changed value is set. Observers therefore fire about once a minute,
                // although the loop polls every 500 ms.
                if (currentTime.value == null || time != currentTime.value) {
                    currentTime.value = time
                }
                delay(500)
            }
        }
    }
}
