/*
 * Fills a LinearLayout with one inflated row per comma-separated entry, either an app whose label
 * and icon come from PackageManager or a category. App rows are complete when added. Category rows
 * get their icon at once, but their title and description come later from a coroutine on the
 * supplied scope that queries the database. The description names up to two apps of the category
 * and counts the rest, resolving each label on Dispatchers.Default.
 */
package master.app.screentime.modules.lock

import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.utils.ImageBindingAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import master.app.screentime.R
import master.app.screentime.app.AppState
import master.app.screentime.database.DatabaseProvider
import master.app.screentime.database.PackageInfoResult

/**
 * The category coroutines set TextView text directly, so uiScope's dispatcher must be one allowed
 * to touch views; cancelling the scope stops pending row updates.
 */
class LimitTimeBindingAdapters(private val uiScope: CoroutineScope) {

    private fun createAppItemView(packageName: String, group: ViewGroup): View {
        val view =
                LayoutInflater.from(group.context)
                        .inflate(R.layout.item_limit_app, group, false)
        val ivIcon: ImageView = view.findViewById(R.id.appIconImage)
        val tvName: TextView = view.findViewById(R.id.appNameText)
        try {
            val info =
                    AppState.appContext.packageManager.getApplicationInfo(
                            packageName,
                            0
                    )
            val appName = AppState.appContext.packageManager.getApplicationLabel(info)
            tvName.text = appName
            val icon = AppState.appContext.packageManager.getApplicationIcon(info)
            ivIcon.setImageDrawable(icon)
        } catch (e: PackageManager.NameNotFoundException) {
            // app not installed: leave the item with its default icon and name
        }
        return view
    }

    private fun createCategoryView(categoryName: String, group: ViewGroup): View {
        val view = LayoutInflater.from(group.context).inflate(R.layout.item_limit_category, group, false)
        val ivIcon: ImageView = view.findViewById(R.id.appIconImage)
        val tvName: TextView = view.findViewById(R.id.textCategoryName)
        val tvDesc: TextView = view.findViewById(R.id.textCategoryDescription)
        ivIcon.setImageResource(ImageBindingAdapter.getCategoryIcon(categoryName))
        // The view is returned before this finishes, so the name and description show the layout's
        // defaults until the query returns.
        uiScope.launch {
            val infos = DatabaseProvider.appInfoDao.getPackagesByCategory(categoryName)
            // With matching packages, the first result supplies the display name and the whole
            // list drives the description; otherwise the name comes from the category table and
            // the description is hidden.
            if (!infos.isNullOrEmpty()) {
                tvName.text = infos!![0].categoryDisplayName
                tvDesc.text = buildAppTypeLimitDescription(infos)
            } else {
                val category = DatabaseProvider.categoryDao.findByCategory(categoryName)
                tvName.text = category.displayName
                tvDesc.visibility = View.GONE
            }
        }
        return view
    }

    internal suspend fun buildAppTypeLimitDescription(
            list: List<PackageInfoResult>
    ): String {
        // Packages whose label lookup fails are dropped, so only installed apps are named or
        // counted; every packageName must be non-null, as !! throws otherwise.
        val names =
                list.map { getAppName(it.packageName!!) }
                        .filterNotNull()
        return when (names.size) {
            0 -> ""
            1 -> {
                names[0].toString()
            }
            2 -> {
                names[0].toString() + " & " + names[1].toString()
            }
            else -> {
                // Example: five resolved names A to E give "A, B and 3 more"; two give "A & B".
                names[0].toString() + ", " + names[1].toString() + " and " +
                        (names.size - 2) +
                        " more"
            }
        }
    }

    internal suspend fun getAppName(packageName: String): CharSequence? {
        // The PackageManager lookup runs off the caller's thread, and a package that is not
        // installed yields null rather than an exception.
        return withContext(Dispatchers.Default) {
            try {
                val appInfo =
                        AppState.appContext.packageManager.getApplicationInfo(
                                packageName,
                                0
                        )
                AppState.appContext.packageManager.getApplicationLabel(appInfo)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        }
    }

    fun populateLayout(
        layout: LinearLayout,
        packages: String?,
        isCategory: Boolean
    ) {
        // A null string leaves the existing rows untouched; an empty string still splits into one
        // empty entry and so produces one row.
        if (packages == null) return
        layout.removeAllViews()
        // isCategory picks the row type for every entry, so "a,b" always yields two rows of the
        // same kind.
        if (!isCategory) {
            for (pk in packages.split(",")) {
                layout.addView(createAppItemView(pk, layout))
            }
        } else {
            for (pk in packages.split(",")) {
                layout.addView(createCategoryView(pk, layout))
            }
        }
    }

}
