/*
 * Shows the app limits between an enable switch row at the top and an add button row at the
 * bottom. Rows are mapped by position: with three limits there are five rows, row 0 is the switch,
 * rows 1 to 3 are limits 0 to 2, and row 4 is the add button. Limit rows open the setup flow
 * behind a passcode check, the add row asks the owning fragment for its create dialog, and the
 * switch saves through AppSwitchListener.
 */
package master.app.screentime.modules.lock.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.screentime.databinding.ItemAppLimitBigBinding
import app.utils.Prefs
import master.app.screentime.R
import master.app.screentime.app.AppState
import master.app.screentime.app.ItemViewHolder
import master.app.screentime.database.AppLimit
import master.app.screentime.modules.lock.LimitData
import master.app.screentime.modules.main.ScreenTimeMainActivity

internal class LimitAdapter(
  private val fragment: LimitListFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  private val data = ArrayList<AppLimit>()

  private fun createEditClickListener(appLimit: AppLimit): View.OnClickListener {
    return View.OnClickListener {
      // Navigation runs only inside the block given to requirePasscode, and the tabs are hidden
      // once the setup screen is opened.
      fragment.requirePasscode {
        val data = LimitData(appLimit = appLimit)
        val directions = LimitListFragmentDirections.actionLimitListFragmentToNavSetupLimit(data)

        fragment.findNavController().navigate(directions)
        (fragment.activity as ScreenTimeMainActivity).hideTabs()
      }
    }
  }

  // The enable switch header and the add button come on top of the limits
  override fun getItemCount(): Int {
    return data.size + 2
  }

  // View types: 0 = enable switch, 1 = limit item, 2 = add button
  override fun getItemViewType(position: Int): Int {
    return when (position) {
      0 -> 0
      // With no limits the count is 2, so position 1 equals data.size + 1 and becomes the add
      // button.
      data.size + 1 -> 2
      else -> 1
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (holder) {
      is LockItemViewHolder -> {
        // Positions shift by one because of the switch row. The first limit is flagged true, and
        // the last limit gets 0f instead of 14f.
        val realPosition = position - 1
        val listener = createEditClickListener(data[realPosition])
        holder.bindItem(
            listener,
            data[realPosition],
            realPosition == 0,
            if (realPosition == data.size - 1) 0f else 14f
        )
      }
      is ItemViewHolder -> {
        holder.itemView.apply {
          when (position) {
            0 -> {
              val switcher = findViewById<Switch>(R.id.switchAppLimit)
              // The stored value defaults to true when it is unset, and it is applied before this
              // bind attaches its listener.
              switcher.isChecked = Prefs.get(AppState.getAppContext(), "limit_app_enable", true)
              switcher.setOnCheckedChangeListener(fragment.createCheckedListener(
                  AppSwitchListener))
            }
            else -> setOnClickListener { fragment.showCreateDialog() }
          }
        }
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    return when (viewType) {
      0 -> {
        val view = inflater.inflate(R.layout.item_app_limit_switch, parent, false)
        ItemViewHolder(view)
      }
      1 -> {
        val binding = ItemAppLimitBigBinding.inflate(inflater, parent, false)
        LockItemViewHolder(binding)
      }
      2 -> {
        val view = inflater.inflate(R.layout.item_add_limit, parent, false)
        ItemViewHolder(view)
      }
      else -> throw IllegalArgumentException("invalid view type $viewType")
    }
  }

  internal fun setItems(items: List<AppLimit>) {
    data.clear()
    data.addAll(items)
    // A full refresh is used because a change in list size also moves the add button row.
    notifyDataSetChanged()
  }
}
