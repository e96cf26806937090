/*
 * Shows launchable apps and lets the user pick some of them. onCreate builds the view model, then
 * a loader bound to its scope, then the adapter, and seeds the adapter's selected and locked sets
 * from the arguments. onCreateView wires up data binding and feeds the view model's sorted app
 * list into the adapter. On confirm, PARAM_CREATE_MODE decides between moving on to limit setup
 * with the picks and logging the picks before going back.
 */
package master.app.screentime.modules.lock.choose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.screentime.databinding.ChooseAppBinding as FragmentChooseAppBinding
import app.utils.AppUtils
import app.utils.AppInfoLoader
import master.app.screentime.app.BaseFragment
import master.app.screentime.modules.lock.LimitData

class AppChooseFragment : BaseFragment() {
    private lateinit var viewModel: AppListViewModel
    private lateinit var appListAdapter: AppChooseAdapter
    private var createMode: Boolean = false

    /**
     * The same selection is logged twice: once comma-joined under "app_selected" and once as a
     * string array under "APP_SELECTED". For picks a and b, the first event carries "a,b".
     */
    private fun returnSelectedApps() {
        val apps: MutableList<String> = ArrayList()
        apps.addAll(appListAdapter.selectedPackages)

        val bundle1 = Bundle()
        bundle1.putString("DATA", apps.joinToString(","))
        AppUtils.logEvent("app_selected", bundle1)

        val bundle2 = Bundle()
        bundle2.putStringArray("DATA", apps.toTypedArray<String>())
        AppUtils.logEvent("APP_SELECTED", bundle2)

        this.findNavController().navigateUp()
    }


    /**
     * The packages travel as one comma-joined string in LimitData.packageName, with isCreateMode
     * set to true.
     */
    private fun navigateToLimitSetup() {
        val apps: MutableList<String> = ArrayList()
        apps.addAll(appListAdapter.selectedPackages)

        val limitData = LimitData(
            packageName = apps.joinToString(","),
            isCreateMode = true
        )

        val action: NavDirections = AppChooseDirections.actionToSetupLimit(limitData)
        this.findNavController().navigate(action)
    }

    fun navigateBack() {
        this.findNavController().navigateUp()
    }

    fun confirmSelection() {
        if (this.createMode) {
            navigateToLimitSetup()
        } else {
            returnSelectedApps()
        }
    }


    /**
     * Pushes the adapter's current selection size into the view model so that bound views can show
     * the count.
     */
    fun updateCount() {
        viewModel.setItemCount(appListAdapter.selectedPackages.size)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model has to exist before the loader, because the loader borrows its scope.
        viewModel = ViewModelProviders.of(this).get(AppListViewModel::class.java)
        appInfoLoader = AppInfoLoader(viewModel.scope)
        appListAdapter = AppChooseAdapter(this)

        val arguments = arguments
        val selectedList = arguments?.getStringArray("PARAM_SELECTED_PACKAGES")
        // When the arguments or the key are missing, seeding is skipped and the adapter's sets
        // stay as they were created.
        if (selectedList != null) {
            appListAdapter.selectedPackages.addAll(selectedList)
        }
        val forcedList = arguments?.getStringArray("PARAM_FORCE_PACKAGE")
        if (forcedList != null) {
            appListAdapter.lockedPackages.addAll(forcedList)
        }

        // Defaults to false both when there are no arguments and when the key is absent.
        createMode = arguments?.getBoolean("PARAM_CREATE_MODE", false) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentChooseAppBinding.inflate(inflater, container, false)

        binding.viewModel = this.viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        binding.fragment = this

        val recyclerView = binding.appList
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = appListAdapter

        val layoutManager = LinearLayoutManager(
            context,
            RecyclerView.VERTICAL,
            false
        )
        recyclerView.layoutManager = layoutManager

        binding.selectable = this.createMode

        this.viewModel.items
            .observe(
                viewLifecycleOwner,
                Observer<List<AppNameInfo>> { apps ->
                    // Update the cached copy of the apps in the adapter.
                    appListAdapter.setAppNames(apps)
                })

        return binding.root
    }


    override fun onDestroy() {
        super.onDestroy()
        // The loader is cleared with the fragment itself, not its view, which matches its creation
        // in onCreate.
        appInfoLoader.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Assigned in onCreate; because it is lateinit, reading it earlier throws.
     */
    lateinit var appInfoLoader: AppInfoLoader
}
