/*
 * Builds the list of always-allowed package names and publishes it through LiveData. On creation,
 * a coroutine gathers the default dialer's package, inserts any such default missing from the
 * database, and then merges in the stored entries. Defaults come first in the list, followed by
 * stored names not already present.
 */
package master.app.screentime.modules.settings.allowed

import android.content.Intent
import android.content.pm.ResolveInfo
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import master.app.screentime.app.AppState
import master.app.screentime.app.ScopedViewModel
import master.app.screentime.database.AlwaysAllowed
import master.app.screentime.database.DatabaseProvider

class AlwaysAllowedViewModel : ScopedViewModel() {

    /**
     * Mutable backing list, exposed read-only through allowedPackages.
     */
    private val packages = MutableLiveData<List<String>>()

    val allowedPackages: LiveData<List<String>>
        get() {
            return packages
        }

    init {
        loadAllowedPackages()
        getDialerPackage()
    }

    private fun loadAllowedPackages() {
        scope.launch {
            val applications = ArrayList<String>()
            applications.addAll(getDefaultAllowedPackages())
            val list = DatabaseProvider.getAlwaysAllowedDao().getAll()
            val map = list.map { it.packageName }
            applications.forEach { packageName ->
                if (!map.contains(packageName))
                    // Each missing default is inserted as a one-element array, so a fresh database
                    // gets the dialer stored on first load.
                    DatabaseProvider.getAlwaysAllowedDao().insert(arrayOf(AlwaysAllowed(packageName)))
            }
            // Stored names already in the list are skipped. For example, defaults [a] and stored
            // [a, b] give [a, b].
            applications.addAll(map.filter { app -> !applications.contains(app) })
            setPackages(applications)
        }
    }

    private fun getDialerPackage(): String? {
        val defaultPackageIntent = Intent().apply {
            action = Intent.ACTION_DIAL
        }

        // Flags 0 resolve the activity for ACTION_DIAL; a null result, meaning no match, yields no
        // default.
        val resolveInfo = AppState.appContext.packageManager.resolveActivity(defaultPackageIntent, 0)
        resolveInfo?.let { res: ResolveInfo ->
            return res.activityInfo.packageName
        }
        return null
    }

    fun getDefaultAllowedPackages(): List<String> {
        val list = arrayListOf<String>()
        getDialerPackage()?.let {
            list.add(it)
        }
        return list
    }

    fun setPackages(packageList: List<String>) {
        packages.value = packageList
    }
}
