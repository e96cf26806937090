/*
 * Holds the state of a limit-setup screen as LiveData: the selected items string, whether they are
 * categories or packages, a duration, a loading flag and a summary text. Both selection setters
 * record the selection and mode right away, then build the summary text in a coroutine on scope.
 * Observers can therefore see a new selection before its matching summary arrives.
 */
package master.app.screentime.modules.lock

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.utils.Logger
import kotlinx.coroutines.launch
import master.app.screentime.app.ScopedViewModel
import master.app.screentime.database.AppLimit

class LimitTimeViewModel : ScopedViewModel() {
    private val summary: MutableLiveData<String> = MutableLiveData()
    private val selectedItems: MutableLiveData<String> = MutableLiveData()
    private val limitDetail: MutableLiveData<AppLimit> = MutableLiveData()
    private val limitDuration: MutableLiveData<Int> = MutableLiveData()
    private val loading: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * True after setCategoryList and false after setPackageList; it holds no value until one of
     * them is called.
     */
    private val categoryMode: MutableLiveData<Boolean> = MutableLiveData()

    fun getSummary(): LiveData<String> {
        return summary
    }

    fun getLimitDuration(): LiveData<Int> {
        return limitDuration
    }

    fun getSelectedItems(): LiveData<String> {
        return selectedItems
    }

    fun isLoading(): LiveData<Boolean> {
        return loading
    }

    fun isCategoryMode(): LiveData<Boolean> {
        return categoryMode
    }

    /**
     * Unlike setPackageList, the description builder here takes the package list first and the
     * category list second.
     */
    fun setCategoryList(categoryList: String, packageList: String?) {
        Logger.debug("limit_list", "--> $categoryList")
        selectedItems.setValue(categoryList)
        categoryMode.setValue(true)
        // The summary is written only after the builder returns, so two quick calls can deliver
        // their summaries in whatever order their coroutines finish.
        scope.launch {
            val summary: String =
                AppLimit.buildCategoryTypeLimitDescription(packageList, categoryList)

            this@LimitTimeViewModel.summary.setValue(summary)
        }
    }

    fun setLimitDuration(duration: Int) {
        limitDuration.setValue(duration)
    }

    fun setPackageList(packageList: String, cateList: String?) {
        Logger.debug("limit_list", "--> $packageList")
        selectedItems.setValue(packageList)
        categoryMode.setValue(false)
        scope.launch {
            val summary: String =
                AppLimit.buildAppTypeLimitDescription(cateList, packageList)

            this@LimitTimeViewModel.summary.setValue(summary)
        }
    }

    fun setLoading(isLoading: Boolean) {
        loading.setValue(isLoading)
    }
}
