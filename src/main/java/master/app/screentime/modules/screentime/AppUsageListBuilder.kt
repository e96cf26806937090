/*
 * Fills a LinearLayout with rows inflated from item_most_used_app, listing either per-app usage or
 * per-category usage, each with a formatted duration and a progress bar scaled against the first
 * entry's duration. populate picks the mode. App rows appear in batches of seven behind a trailing
 * "show more" row, which adds the next batch on click and puts itself back while rows remain
 * hidden. The shown count for each of the week and day views lives on the builder instance, so it
 * carries over between populate calls. Tapping a row navigates through the host fragment's
 * NavController to an app or category detail screen and then hides the activity's tabs.
 */
package master.app.screentime.modules.screentime

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import app.utils.AppInfoLoader
import app.utils.ImageBindingAdapter
import app.utils.Logger
import app.utils.TimeUtils

import master.app.screentime.R
import master.app.screentime.database.AppUsageResult
import master.app.screentime.database.CategoryResult
import master.app.screentime.modules.main.ScreenTimeMainActivity
import master.app.screentime.modules.screentime.widget.ProgressView

class AppUsageListBuilder(
    private val appInfoLoader: AppInfoLoader,
) {

    // Number of app rows currently shown, kept separately for the week and the day view.
    private var dayShownCount = 0
    private var weekShownCount = 0
    
    private fun getShownCount(isWeek: Boolean): Int {
        return if (isWeek) weekShownCount else dayShownCount
    }
    
    private fun setShownCount(isWeek: Boolean, count: Int) {
        if (isWeek) {
            weekShownCount = count
        } else {
            dayShownCount = count
        }
    }

    fun populate(
        linearLayout: LinearLayout,
        categoryIsChecked: Boolean,
        appUsages: List<AppUsageResult>?,
        categories: List<CategoryResult>?,
        isWeek: Boolean,
        fragment: Fragment?,
        dateNumber: Int?
    ) {
        // The category flag alone picks the list; the other list argument is ignored.
        if (!categoryIsChecked) {
            renderUsageList(linearLayout, appUsages,isWeek,fragment,dateNumber)
        } else {
            renderCategoryList(linearLayout, categories, isWeek, fragment, dateNumber)
        }
    }

    private fun renderUsageList(
        viewGroup: ViewGroup,
        usages: List<AppUsageResult>?,
        isWeek: Boolean,
        fragment: Fragment?,
        dateNumber: Int?
    ) {
        usages ?: return
        viewGroup.removeAllViews()
        if (usages.isEmpty()) return
        // The count only rises to the first batch when it is below seven, so an expanded list
        // keeps its size on re-render. Example with 20 usages: 0 becomes 7; after two show-more
        // clicks it is 20, and a later render still draws 20 rows.
        if (getShownCount(isWeek) < 7 ) {
            setShownCount(isWeek, if (usages.size <= 7) usages.size else 7)
        }

        for (i in 0 until getShownCount(isWeek)) {
            addAppItem(viewGroup, usages, i, isWeek,fragment,dateNumber)
        }

        // The show-more row is added only when some usages are still hidden.
        if (getShownCount(isWeek) < usages.size) {
            addShowMoreButton(viewGroup, usages,isWeek,fragment,dateNumber)
        }
    }

    private fun renderCategoryList(
        viewGroup: ViewGroup,
        categories: List<CategoryResult>?,
        isWeek: Boolean,
        fragment: Fragment?,
        dateNumber: Int?
    ) {
        categories ?: return
        // Entries with a null category are dropped before the empty check, the scale reference and
        // the last-row test, so all three use the filtered list.
        val mostCategoryUsed = categories.filter { it.category != null }
        viewGroup.removeAllViews()
        if (mostCategoryUsed.isEmpty()) return

        val inflater = LayoutInflater.from(viewGroup.context)
        // The first remaining entry is the full-bar reference. For example, durations 120 and 60
        // give progress 1.0 and 0.5.
        val maxDuration = mostCategoryUsed.first().duration

        mostCategoryUsed.forEachIndexed { index, category ->
            val itemView =
                inflater.inflate(R.layout.item_most_used_app, viewGroup, false).apply {
                    val icon = findViewById<ImageView>(R.id.icon)
                    val nameText = findViewById<TextView>(R.id.nameText)
                    val durationText = findViewById<TextView>(R.id.textDuration)
                    val progressView = findViewById<ProgressView>(R.id.progressView)
                    val line = findViewById<View>(R.id.dividerLine)

                    nameText.text = category.categoryDisplayName
                    icon.scaleType = ImageView.ScaleType.CENTER
                    icon.setImageResource(ImageBindingAdapter.getCategoryIcon(category.category))
                    durationText.text = TimeUtils.formatDuration(category.duration)
                    Logger.log("zzz", "duration: ${category.duration}")

                    // The divider is hidden under the final row only.
                    if (index == mostCategoryUsed.size - 1) {
                        line.visibility = View.INVISIBLE
                    }

                    // Multiplying by 1f makes the ratio a float, so rows below the reference are
                    // not truncated to zero.
                    progressView.setProgress((category.duration * 1f) / maxDuration)

                    setOnClickListener {
                        try {
                            val bundle = Bundle().apply {
                                putString("param_category", category.category)
                                putString("param_category_name", category.categoryDisplayName)
                                putBoolean("param_is_week", isWeek)
                            }
                            // The destination depends on the host fragment's type; any other host,
                            // or null, makes the click do nothing.
                            when (fragment) {
                                is ScreenTimeFragment -> {
                                    fragment.findNavController()
                                        .navigate(R.id.actionShowCategoryDetail, bundle)

                                    // The cast sits in its own try so a host activity of another
                                    // type still gets the navigation. The outer try catches
                                    // navigation failures.
                                    try {
                                        (fragment.activity as ScreenTimeMainActivity).hideTabs()
                                    } catch (_: Exception) {

                                    }
                                }
                                is ScreenTimePlusFragment -> {
                                    // The plus screen needs a date; a null dateNumber throws here,
                                    // the outer catch absorbs it, and no navigation happens.
                                    bundle.putInt("param_date_in_number", dateNumber!!)
                                    fragment.findNavController()
                                        .navigate(R.id.action_screenTimePlusFragment_to_categoryDetailPlusFragment, bundle)

                                    try {
                                        (fragment.activity as ScreenTimeMainActivity).hideTabs()
                                    } catch (_: Exception) {

                                    }
                                }
                                else -> {
                                }
                            }
                        } catch (_: Exception) {
                        }
                    }
                }

            viewGroup.addView(itemView)
        }
    }

    private fun addShowMoreButton(
        viewGroup: ViewGroup,
        usages: List<AppUsageResult>,
        isWeek: Boolean,
        fragment: Fragment?,
        dateNumber: Int?
    ) {
        val inflater = LayoutInflater.from(viewGroup.context)
        val showMoreItem = inflater.inflate(R.layout.item_show_more, viewGroup, false)

        viewGroup.addView(showMoreItem)

        showMoreItem.setOnClickListener {
            // The new count is the smaller of shown plus seven and the list size. With 20 usages
            // the count goes 7 → 14 → 20.
            setShownCount(isWeek, if (usages.size > getShownCount(isWeek) + 7) getShownCount(isWeek)+7 else usages.size)
            // This drops the show-more row itself, the last child. After that, childCount equals
            // the number of app rows already drawn, as long as the group holds only these rows.
            viewGroup.removeViewAt(viewGroup.childCount - 1)

            // Starting at childCount appends only the new batch and leaves existing rows in place.
            for (i in viewGroup.childCount until getShownCount(isWeek)) {
                addAppItem(viewGroup, usages, i, isWeek,fragment,dateNumber)
            }

            if (getShownCount(isWeek) < usages.size) {
                // A fresh show-more row with its own listener is appended while items remain, so
                // each click adds at most one batch.
                addShowMoreButton(viewGroup, usages,isWeek,fragment,dateNumber)
            }
        }
    }

    private fun addAppItem(
        viewGroup: ViewGroup,
        usages: List<AppUsageResult>,
        index: Int,
        isWeek: Boolean,
        fragment: Fragment?,
        dateNumber: Int?
    ) {
        // This guards against a stored count larger than the current list, which can happen when a
        // longer list was expanded before a shorter one is shown.
        if (index >= usages.size) return

        val inflater = LayoutInflater.from(viewGroup.context)
        val usage = usages[index]
        // The bar scale is taken from the first usage each time, matching the reference used for
        // the other rows.
        val maxDuration = usages[0].duration

        val itemView = inflater.inflate(R.layout.item_most_used_app, viewGroup, false).apply {
            val icon = findViewById<ImageView>(R.id.icon)
            val nameText = findViewById<TextView>(R.id.nameText)
            val durationText = findViewById<TextView>(R.id.textDuration)
            val progressView = findViewById<ProgressView>(R.id.progressView)
            val line = findViewById<View>(R.id.dividerLine)
            appInfoLoader.setAppName(nameText, usage.packageName)
            // App icons are cropped to fill, while category icons use CENTER.
            icon.scaleType = ImageView.ScaleType.CENTER_CROP
            appInfoLoader.setAppIcon(icon, usage.packageName)
            durationText.text = TimeUtils.formatDuration(usage.duration)

            // The divider is hidden only under the true last usage. When rows are cut off, the
            // last visible row keeps its divider above the show-more row.
            if (index == usages.size - 1) {
                line.visibility = View.INVISIBLE
            }

            progressView.setProgress((usage.duration * 1f) / maxDuration)
        }

        viewGroup.addView(itemView)

        // The listener closes over this row's usage, so each row opens its own package.
        itemView.setOnClickListener {
            try {
                val bundle = Bundle().apply {
                    putString("param_package_name", usage.packageName)
                    putBoolean("param_is_week", isWeek)
                }
                when (fragment) {
                    is ScreenTimeFragment -> {
                        fragment.findNavController()
                            .navigate(R.id.actionShowAppDetail, bundle, null)
                        try {
                            (fragment.activity as ScreenTimeMainActivity).hideTabs()
                        } catch (_: Exception) {

                        }
                    }
                    is ScreenTimePlusFragment -> {
                        // As with categories, a null dateNumber throws and the outer catch leaves
                        // the click with no effect.
                        bundle.putInt("param_date_in_number", dateNumber!!)
                        fragment.findNavController()
                            .navigate(R.id.action_screenTimePlusFragment_to_appDetailPlusFragment, bundle, null)
                        try {
                            (fragment.activity as ScreenTimeMainActivity).hideTabs()
                        } catch (_: Exception) {

                        }
                    }
                    else -> {

                    }
                }


            } catch (_: Exception) {}
        }
    }

}
