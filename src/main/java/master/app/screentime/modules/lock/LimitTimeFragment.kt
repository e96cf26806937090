/*
 * A screen for creating, editing or deleting a time limit on a set of apps or app categories,
 * saved through DatabaseProvider.dao in coroutines on the view model's scope. The limit comes from
 * navigation arguments or is built fresh in onCreate. Changes come back from the picker through
 * LockActionListener callbacks, and from the editor and week-setup screens as local broadcasts.
 * They are written to the database at once only for a limit that already existed; a new limit is
 * stored when onAddLimit runs.
 */
package master.app.screentime.modules.lock

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import kotlinx.coroutines.launch
import master.app.screentime.R
import master.app.screentime.app.AppBindingComponent
import master.app.screentime.app.BaseFragment
import master.app.screentime.database.AppLimit
import master.app.screentime.database.DatabaseProvider
import master.app.screentime.database.addAppLimitS
import master.app.screentime.database.removeAppLimitS
import master.app.screentime.database.updateAppLimitS
import app.screentime.databinding.LimitTimeBinding as FragmentLimitTimeBinding
import app.utils.Analytics
import java.util.UUID

class LimitTimeFragment : BaseFragment(), LockActionListener
{
	private val navArgs: LimitTimeFragmentArgs by navArgs()
	private lateinit var viewModel: LimitTimeViewModel
	private lateinit var limit: AppLimit
	private var mainString: String? = null
	private var hasAppLimit = false


	// A limitDuration of -1 marks per-day durations, so the value falls back to limitDuration0;
	// 5400 seconds gives 1 hour.
	private val limitHours
		get() = (if (limit.limitDuration == -1) limit.limitDuration0 else limit.limitDuration) / 3600

	// Uses the same source value as limitHours; 5400 / 60 = 90, and 90 % 60 = 30 minutes.
	private val limitMinutes
		get() = (if (limit.limitDuration == -1) limit.limitDuration0 else limit.limitDuration) / 60 % 60

	// splitCategories and splitPackages split the same comma-separated selectedItems; limitType
	// decides which field that is.
	private val splitCategories
		get() = selectedItems.split(",").toTypedArray()

	private val splitPackages
		get() = selectedItems.split(",").toTypedArray()

	// limit type 0 limits packages, limit type 1 limits categories
	private val selectedItems
		get() = when (limit.limitType)
		{
			0 -> limit.packageNames!!
			1 -> limit.categories!!
			else -> error("invalid limit type ${limit.limitType}")
		}

	fun onAddLimit()
	{
		viewModel.scope.launch {
			DatabaseProvider.dao.addAppLimitS(limit)

			// The analytics event follows whichever list is set, and package names are checked
			// first.
			when (limit.packageNames != null)
			{
				true -> Analytics.logEvent("add_app_limit")
				else -> when (limit.categories != null)
				{
					true -> Analytics.logEvent("add_category_limit")
					else -> {}
				}
			}

			// Create mode returns straight to limitListFragment, skipping the screens in between;
			// editing pops a single screen.
			when (navArgs.limitData.isCreateMode)
			{
				true -> findNavController().popBackStack(R.id.limitListFragment, false)
				else -> findNavController().popBackStack()
			}
		}
	}

	fun goBack()
	{
		findNavController().popBackStack()
	}

	fun setEditing()
	{
		viewModel.setLoading(true)
	}

	fun openWeekTimeSetup()
	{
		// The week setup screen starts from the current per-day durations, and its result comes
		// back as the "time_update" broadcast.
		findNavController().navigate(LockDirections.actionSetupCustomizeDay(WeekTimeSetupData(limit.getLimitDurations())))
		viewModel.setLoading(false)
	}

	private fun saveTime()
	{
		viewModel.scope.launch {
			DatabaseProvider.dao.updateAppLimitS(limit)
		}
	}

	override fun onMinutesChanged(value: Int)
	{
		setMinutes(value)
	}

	override fun onHoursChanged(value: Int)
	{
		setHours(value)
	}

	private fun setHours(hours: Int)
	{
		// Seconds are rebuilt from the new hours plus the current minutes; hours 2 with 30 minutes
		// gives (120 + 30) * 60 = 9000.
		limit.limitDuration = ((hours * 60) + limitMinutes) * 60
		viewModel.setLimitDuration(limit.limitDuration)

		// Only an existing limit is saved here; a new one waits for onAddLimit.
		if (hasAppLimit)
		{
			saveTime()
		}
	}

	private fun setMinutes(minutes: Int)
	{
		limit.limitDuration = ((limitHours * 60) + minutes) * 60
		viewModel.setLimitDuration(limit.limitDuration)

		if (hasAppLimit)
		{
			saveTime()
		}
	}

	fun onDelete()
	{
		showOptionsMenu(arrayOf(getString(R.string.delete_limit)),
				arrayOf(1),
				getString(R.string.sure_to_delete)) {
			viewModel.scope.launch {
				DatabaseProvider.dao.removeAppLimitS(limit)

				findNavController().popBackStack()
			}
		}
	}

	fun openEditor()
	{
		when (limit.limitType)
		{
			0 -> findNavController().navigate(R.id.actionEditApp, Bundle().apply {
				putStringArray("PARAM_SELECTED_PACKAGES", splitPackages)
				putStringArray("PARAM_FORCE_PACKAGE", arrayOf(mainString))
			})

			1 -> findNavController().navigate(R.id.actionEditCategory, Bundle().apply {
				putStringArray("PARAM_SELECTED_CATEGORIES", splitCategories)
			})
		}
	}

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)

		// A new limit gets a random UUID and a zero duration, and type 0 when a package name was
		// passed, otherwise type 1.
		limit = navArgs.limitData.appLimit ?: AppLimit(UUID.randomUUID().toString(),
				navArgs.limitData.packageName,
				navArgs.limitData.category,
				0,
				if (navArgs.limitData.packageName != null) 0 else 1)

		viewModel = ViewModelProviders.of(this)[LimitTimeViewModel::class.java]
		mainString = navArgs.limitData.mainString

		when (limit.limitType)
		{
			0 -> viewModel.setPackageList(selectedItems, mainString)
			1 -> viewModel.setCategoryList(selectedItems, mainString)
		}

		// The loading flag starts true for a new limit and false for an existing one.
		hasAppLimit = navArgs.limitData.appLimit != null
		viewModel.setLoading(!hasAppLimit)

		navArgs.limitData.appLimit?.let {
			viewModel.setLimitDuration(it.limitDuration)
		}

		// These three actions are the ones handled in onLocalBroadcast.
		registerActions("app_selected", "category_selected", "time_update")
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = FragmentLimitTimeBinding.inflate(inflater, container, false, AppBindingComponent(null, viewModel.scope)).let {
		it.limit = viewModel
		it.lifecycleOwner = viewLifecycleOwner
		it.enabledFlag = hasAppLimit
		it.fragment = this
		// The picker starts from the current hours and minutes and reports changes back to this
		// fragment.
		it.picker.hours = limitHours
		it.picker.minutes = limitMinutes
		it.picker.actionListener = this
		it.timeEnabled = navArgs.limitData.isCreateMode
		it.root
	}

	// Replaces the comma-separated selection with the one sent back by the editor screen.
	private fun setSelectedItem(data: String)
	{
		when (limit.limitType)
		{
			0 -> {
				limit.packageNames = data
				viewModel.setPackageList(data, mainString)
			}

			1 -> {
				limit.categories = data
				viewModel.setCategoryList(data, mainString)
			}
		}

		if (hasAppLimit)
		{
			saveTime()
		}
	}

	override fun onLocalBroadcast(intent: Intent?)
	{
		when (intent?.action)
		{
			"app_selected", "category_selected" -> setSelectedItem(intent?.getStringExtra("DATA")!!)
			"time_update" -> {
				viewModel.setLoading(false)
				val data = intent?.getIntArrayExtra("DATA") ?: return
				// A single value means the same limit every day: it becomes limitDuration and is
				// copied to all seven days. Otherwise limitDuration becomes -1 and day N takes
				// data[N].
				val isSingleMode = data.size == 1
				limit.limitDuration = when (isSingleMode)
				{
					true -> data[0].toInt()
					else -> -1
				}

				(0..6).forEach {
					limit.setDurationForDayOfWeek(it, when (isSingleMode)
					{
						true -> data[0]
						else -> data[it]
					})
				}

				viewModel.setLimitDuration(limit.limitDuration)

				if (hasAppLimit)
				{
					saveTime()
				}
			}
		}
	}
}
