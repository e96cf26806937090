/*
 * Static helpers that fill the views of the detail screens: rows of limits, icons, diagram data,
 * and the label for the selected unit. Several of them are plain aliases under a second name. The
 * selected index is an hour from 0 to 23 in daily mode, or a day from 0 to 6 counted back from
 * today in weekly mode. A negative index means nothing is selected, and the label helpers then
 * leave their view as it is.
 */
package master.app.screentime.modules.appdetail

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.screentime.databinding.ItemAppLimitBigBinding
import app.utils.TimeUtils
import master.app.screentime.R
import master.app.screentime.app.PasscodeProtectedFragment
import master.app.screentime.database.AppLimit
import master.app.screentime.modules.lock.LimitData
import master.app.screentime.modules.screentime.widget.AppUsageData
import master.app.screentime.modules.screentime.widget.CategoryUsageData
import master.app.screentime.modules.screentime.widget.HourLabelView
import master.app.screentime.modules.screentime.widget.UsageDiagramPlusDailyView
import master.app.screentime.modules.screentime.widget.UsageDiagramPlusWeeklyView
import master.app.screentime.modules.screentime.widget.UsageDiagramView

/**
 * Binding adapters of the detail screens and of the daily report they include.
 */
object AppDetailBindingAdapters {

    // The limits that apply to an app or a category; a tap edits the limit behind the passcode
    @JvmStatic
    fun bindAppLimits(layout: LinearLayout, limits: List<AppLimit>?, fragment: PasscodeProtectedFragment?) {
        // Clearing the old rows first means that binding a new list replaces the rows instead of
        // adding to them. A null list leaves the layout empty.
        layout.removeAllViews()
        val inflater = LayoutInflater.from(layout.context)
        limits?.forEach { limit ->
            val binding = ItemAppLimitBigBinding.inflate(inflater, layout, false)
            binding.setUsage(limit)
            binding.setItemClickListener(View.OnClickListener {
                // Without a fragment a tap does nothing. Navigation happens only inside the block
                // handed to requirePasscode.
                val host = fragment ?: return@OnClickListener
                host.requirePasscode {
                    val args = Bundle()
                    // Passes the limit under "limitData", the same key the directions classes use
                    // for the setup-limit screen.
                    args.putSerializable("limitData", LimitData(appLimit = limit))
                    NavHostFragment.findNavController(host).navigate(R.id.nav_setup_limit, args)
                }
            })
            // Applies setUsage now, before the row is added, instead of waiting for the next
            // frame.
            binding.executePendingBindings()
            layout.addView(binding.root)
        }
    }

    @JvmStatic
    fun bindLimits(layout: LinearLayout, limits: List<AppLimit>?, fragment: PasscodeProtectedFragment?) =
        bindAppLimits(layout, limits, fragment)

    @JvmStatic
    fun setIcon(view: ImageView, icon: Drawable?) {
        view.setImageDrawable(icon)
    }

    @JvmStatic
    fun setDrawable(view: ImageView, icon: Drawable?) = setIcon(view, icon)

    @JvmStatic
    fun bindUsageDiagram(view: UsageDiagramView, usageData: AppUsageData?, categoryUsage: CategoryUsageData?, weekly: Boolean) {
        // Passes both data values on. Either one may be null.
        view.setWeeklyMode(weekly)
        view.setAppUsageData(usageData)
        view.setCategoryUsageData(categoryUsage)
    }

    @JvmStatic
    fun bindUsageDiagram(view: UsageDiagramPlusDailyView, usageData: AppUsageData?, categoryUsage: CategoryUsageData?) {
        view.setAppUsageData(usageData)
        view.setCategoryUsageData(categoryUsage)
    }

    @JvmStatic
    fun bindUsage(view: UsageDiagramPlusWeeklyView, usageData: AppUsageData?, categoryUsage: CategoryUsageData?) {
        view.setAppUsageData(usageData)
        view.setCategoryUsageData(categoryUsage)
    }

    @JvmStatic
    fun bindHourLabel(view: HourLabelView, selectedHour: Int, weekly: Boolean) {
        view.setWeekMode(weekly)
        view.setIndex(selectedHour)
    }

    // Centres the selected-hour label above the selected bar of a diagram that is diagramWidth wide
    @JvmStatic
    fun bindSelectedHourPosition(view: View, diagramWidth: Int, selectedHour: Int, weekly: Boolean) {
        if (selectedHour < 0) return
        // Example: a diagram 720 px wide in daily mode gives units of 30 px. Hour 14 has its
        // centre at 435, so a label 100 px wide starts at 385. In weekly mode a unit is about
        // 102.9 px.
        val unitWidth = diagramWidth / (if (weekly) 7f else 24f)
        val center = unitWidth * selectedHour + unitWidth / 2f
        // coerceAtLeast(0) keeps the upper bound from falling below 0 when the label is wider than
        // the diagram. Otherwise coerceIn would throw.
        val maxX = (diagramWidth - view.width).coerceAtLeast(0).toFloat()
        // Keeps the label inside the diagram. Weekly index 6 with a 720 px diagram has its centre
        // at about 668.6, which gives 618.6, still within the 620 px limit.
        view.translationX = (center - view.width / 2f).coerceIn(0f, maxX)
    }

    // The selected unit: an hour of today ("14:00 - 15:00") or a day of the last seven days
    @JvmStatic
    fun bindSelectedHourLabel(view: TextView, selectedHour: Int, weekly: Boolean) {
        if (selectedHour < 0) return
        view.text = if (weekly) {
            DateUtils.formatDateTime(view.context, dayStart(selectedHour), DateUtils.FORMAT_SHOW_WEEKDAY)
        } else {
            // Hour 23 shows as "23:00 - 24:00". The format uses the default locale.
            String.format("%02d:00 - %02d:00", selectedHour, selectedHour + 1)
        }
    }

    // The date of the selected unit
    @JvmStatic
    fun bindSelectedHourDetail(view: TextView, selectedHour: Int, weekly: Boolean) {
        if (selectedHour < 0) return
        // In daily mode the date is always today's, whichever hour is selected.
        val day = if (weekly) dayStart(selectedHour) else TimeUtils.getToday().timeInMillis
        view.text = DateUtils.formatDateTime(view.context, day, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR)
    }

    /**
     * Index 6 is today's midnight and index 0 is six days earlier. Each step is a whole
     * DAY_IN_MILLIS.
     */
    private fun dayStart(index: Int): Long =
        TimeUtils.getToday().timeInMillis - (6 - index) * DateUtils.DAY_IN_MILLIS
}
