/*
 * Shows and edits the list of always-allowed packages. The ViewModel's allowedPackages LiveData
 * feeds the adapter. The app chooser opened from here returns its result as an "APP_SELECTED"
 * broadcast, which updates the ViewModel and then replaces the stored rows. The AppInfoLoader
 * shares the ViewModel's coroutine scope; it is created in onCreate and cleared in onDestroy.
 */
package master.app.screentime.modules.settings.allowed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.screentime.databinding.AlwaysAllowedFragmentBinding as FragmentAlwaysAllowedBinding
import app.utils.AppInfoLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import master.app.screentime.R
import master.app.screentime.app.BaseFragment
import master.app.screentime.database.AlwaysAllowed
import master.app.screentime.database.DatabaseProvider

class AlwaysAllowedFragment : BaseFragment() {

    private lateinit var viewModel: AlwaysAllowedViewModel
    private lateinit var appInfoLoader: AppInfoLoader
    private lateinit var aaAdapter: AlwaysAllowedAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel must exist before the loader, because the loader is built on its scope.
        viewModel = ViewModelProviders.of(this).get(AlwaysAllowedViewModel::class.java)
        appInfoLoader = AppInfoLoader(viewModel.getScope())
        aaAdapter = AlwaysAllowedAdapter(appInfoLoader)
        registerActions("APP_SELECTED")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentAlwaysAllowedBinding.inflate(inflater, container, false).apply {
            fragment = this@AlwaysAllowedFragment
            recyclerView.adapter = aaAdapter
            recyclerView.layoutManager = LinearLayoutManager(
                recyclerView.context,
                LinearLayoutManager.VERTICAL, false
            )
            // Observing with viewLifecycleOwner ties updates to the current view, so a recreated
            // view does not get duplicate observers.
            viewModel.allowedPackages.observe(viewLifecycleOwner, Observer {
                aaAdapter.packageNames = it
            })
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing here pairs with creating the loader in onCreate, so the loader lives as long as
        // the fragment and not just its view.
        appInfoLoader.clear()
    }

    override fun onLocalBroadcast(intent: Intent?) {
        when (intent?.action) {
            "APP_SELECTED" -> {
                val selected = intent.getStringArrayExtra("DATA")!!
                // The UI list updates straight away from the selection, before the database work
                // runs.
                viewModel.setPackages(selected.asList())
                saveSelection(selected)
            }
        }
    }

    private fun saveSelection(selected: Array<String>) {
        // A HashSet drops duplicates, so a selection of [a, b, a] stores two rows, and their order
        // is not kept.
        val packageNames = HashSet<String>().apply { addAll(selected) }
        viewModel.getScope().launch {
            withContext(Dispatchers.IO) {
                // All old rows are removed on the IO dispatcher before the new ones go in, so the
                // table ends up holding only this selection.
                DatabaseProvider.getAlwaysAllowedDao().deleteAll()
            }
            packageNames.map { AlwaysAllowed(it) }.forEach { pkg ->
                DatabaseProvider.getAlwaysAllowedDao().insert(arrayOf(pkg))
            }
        }
    }

    fun goBack() {
        findNavController().popBackStack()
    }

    fun openAppChooser() {
        val args = Bundle()
        // The current list is passed as the preselection, and the ViewModel's default packages are
        // passed as forced entries.
        args.putStringArray("PARAM_SELECTED_PACKAGES",
            aaAdapter.packageNames.toTypedArray())
        args.putStringArray("PARAM_FORCE_PACKAGE",
            viewModel.getDefaultAllowedPackages().toTypedArray())
        findNavController().navigate(R.id.action_aa_to_appChooseFragment3, args)
    }
}
