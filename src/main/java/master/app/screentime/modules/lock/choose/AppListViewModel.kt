/*
 * Loads the device's launchable apps once, when the view model is created, and exposes them sorted
 * by display label. The init coroutine sets the loading flag, runs the package query and label
 * lookups on Dispatchers.Default, then publishes the sorted list and clears the flag. The fragment
 * supplies the selection count through setItemCount; nothing here computes it.
 */
package master.app.screentime.modules.lock.choose

import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.Collator
import java.util.Locale
import master.app.screentime.app.AppState
import master.app.screentime.app.ScopedAndroidViewModel

class AppListViewModel(application: Application) : ScopedAndroidViewModel(application) {
    private val loadingState: MutableLiveData<Boolean>

    private val selectedPackages: MutableLiveData<List<String>>
    private val itemCount: MutableLiveData<Int>

    /**
     * Compares labels with a locale-aware Collator, so the order follows language rules rather
     * than raw character codes.
     */
    private class LabelComparator(private val collator: Collator) :
        Comparator<AppNameInfo> {
        override fun compare(left: AppNameInfo, right: AppNameInfo): Int {
            return collator.compare(left.appName, right.appName)
        }
    }

    private val appItems: MutableLiveData<List<AppNameInfo>>
    private val isLoading: LiveData<Boolean>
    private val itemCountLive: LiveData<Int>

    val items: LiveData<List<AppNameInfo>>
        get() {
            return appItems
        }

    fun isLoading(): LiveData<Boolean> {
        return isLoading
    }

    fun getItemCount(): LiveData<Int> {
        return itemCountLive
    }

    fun setItemCount(count: Int) {
        itemCount.setValue(count)
    }

    /**
     * A package that vanishes between the query and this lookup gets an empty label instead of
     * failing the whole load.
     */
    private fun loadLabel(packageName: String): CharSequence {
        try {
            val info = AppState.getAppContext().getPackageManager()
                .getApplicationInfo(packageName, 0)
            return AppState.getAppContext().getPackageManager().getApplicationLabel(info)
        } catch (e: PackageManager.NameNotFoundException) {
            return ""
        }
    }

    init {
        loadingState = MutableLiveData()
        selectedPackages = MutableLiveData()
        itemCount = MutableLiveData()

        appItems = MutableLiveData()
        // These read-only views are the same objects as the private mutable fields, so setValue on
        // those fields reaches observers of isLoading and getItemCount.
        isLoading = loadingState
        itemCountLive = itemCount


        /**
         * Request app names in background thread together with sorting
         */
        scope.launch {

            loadingState.setValue(true)
            val nameMapping: List<AppNameInfo> = withContext(Dispatchers.Default) {

                val mainIntent = Intent(Intent.ACTION_MAIN)
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                val context = application.applicationContext
                val packages: MutableList<String> = java.util.ArrayList()
                val nameMapping: MutableList<AppNameInfo> = java.util.ArrayList()
                val matches =
                    context.packageManager.queryIntentActivities(mainIntent, 0)
                // A package with several launcher activities appears once per activity in this
                // list.
                packages.addAll(
                    matches.map { m -> m.activityInfo.packageName })
                // Takes this app's own package out of the list; remove drops only the first
                // matching entry.
                packages.remove(AppState.getAppContext().packageName)

                for (packageName in packages) {
                    val label = loadLabel(packageName)
                    nameMapping.add(AppNameInfo(packageName, label.toString()))
                }
                // The collator is built for the default locale at load time, so a later locale
                // change does not re-sort the list.
                val collator = Collator.getInstance(Locale.getDefault())

                return@withContext nameMapping.sortedWith(
                    LabelComparator(collator)
                )
            }
            // This runs after withContext returns, so these updates happen on the coroutine's
            // original context rather than on Dispatchers.Default.
            appItems.setValue(nameMapping)
            loadingState.setValue(false)
        }
    }
}
