/*
 * Loads all categories and app records once, from init, and fills each category's note with a
 * summary of the apps whose category equals it before publishing the list. loadingState is true
 * while this runs. Each matched package is turned into its installed label, and packages with no
 * label are left out.
 */
package master.app.screentime.modules.lock.choose

import android.app.Application
import android.content.pm.PackageManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import master.app.screentime.app.AppState
import master.app.screentime.app.ScopedAndroidViewModel
import master.app.screentime.database.AppInfo
import master.app.screentime.database.CategoryDisplayLabel
import master.app.screentime.database.DatabaseProvider

internal class CategoryChooseViewModel(application: Application) :
    ScopedAndroidViewModel(application) {
  private val categories = MutableLiveData<List<CategoryDisplayLabel>>()
  private val loading = MutableLiveData<Boolean>()
  val loadingState: LiveData<Boolean> = loading

  fun getCategories(): LiveData<List<CategoryDisplayLabel>> {
    return categories
  }

  init {
    scope.launch {
      loading.value = true

      val categoryList = DatabaseProvider.getCategoryDao().getAllSuspend()
      val appInfos = DatabaseProvider.getAppInfoDao().getAll()

      // The matching runs on the default dispatcher and compares every category with every app
      // record. It writes note directly on the loaded category objects, and that same list is what
      // gets published.
      categories.value = withContext(Dispatchers.Default) {
        categoryList.forEach {
          val tmp = ArrayList<AppInfo>()
          appInfos.forEach { info ->
            if (info.category == it.category) {
              tmp += info
            }
          }
          it.note = joinAppNames(tmp)
        }

        categoryList
      }

      loading.value = false
    }
  }

  private fun joinAppNames(list: List<AppInfo>): String {
    val names = list
        .map { deletePkg -> loadAppLabel(deletePkg.packageName) }
        .filterNotNull()

    // Example: labels A, B, C and D give "A, B and 2 more", two labels give "A & B", and none
    // gives an empty note.
    return when (names.size) {
      0 -> ""
      1 -> names[0].toString()
      2 -> "${names[0]} & ${names[1]}"
      else -> "${names[0]}, ${names[1]} and ${names.size - 2} more"
    }
  }

  private fun loadAppLabel(packageName: String): CharSequence? =
      try {
        val applicationInfo = AppState.getAppContext().packageManager
            .getApplicationInfo(packageName, 0)
        AppState.getAppContext().packageManager.getApplicationLabel(applicationInfo)
      } catch (e: PackageManager.NameNotFoundException) {
        null
      }
}
