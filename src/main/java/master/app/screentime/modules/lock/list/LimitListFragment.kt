/*
 * Hosts the passcode-protected list of app limits and lets the user start a new limit for either
 * an app or a category. The view model's limit data feeds the adapter, and an "app_limit_updated"
 * local broadcast makes the view model reload that data. Opening a chooser or a limit hides the
 * main activity's tabs, and onResume shows them again when this screen comes back.
 */
package master.app.screentime.modules.lock.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.utils.Logger
import master.app.screentime.R
import master.app.screentime.app.PasscodeProtectedFragment as PasscodeFragment
import master.app.screentime.modules.lock.OverlayPermissionHelper
import master.app.screentime.modules.main.ScreenTimeMainActivity
import app.screentime.databinding.LimitListBinding as FragmentLimitListBinding

internal class LimitListFragment : PasscodeFragment() {
  private lateinit var viewModel: LimitListViewModel
  /**
   * Created on first use in onCreateView and kept for the fragment's lifetime, so a recreated view
   * reuses the same adapter.
   */
  private val adapter: LimitAdapter by lazy { LimitAdapter(this) }

  private fun openAppChooser() {
    val bundle = Bundle()
    // Both choosers receive PARAM_CREATE_MODE as true in their arguments.
    bundle.putBoolean("PARAM_CREATE_MODE", true)

    findNavController().navigate(R.id.action_limitListFragment_to_appChooseFragment2, bundle)
    (activity as ScreenTimeMainActivity?)?.hideTabs()
  }

  private fun openCategoryChooser() {
    val bundle = Bundle()
    bundle.putBoolean("PARAM_CREATE_MODE", true)

    findNavController().navigate(R.id.action_limitListFragment_to_categoryChooseFragment2, bundle)
    (activity as ScreenTimeMainActivity?)?.hideTabs()
  }

  private fun observeLimits() {
    // Tied to the view's lifecycle, so each new view gets its own observer and the old observer
    // stops with the old view.
    viewModel.getLimitData().observe(viewLifecycleOwner, {
      adapter.setItems(it)
    })
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
    (activity as ScreenTimeMainActivity).showTabs()
  }

  override fun onLocalBroadcast(intent: Intent?) {
    super.onLocalBroadcast(intent)
    when (intent?.action) {
      "app_limit_updated" -> viewModel.updateAppLimitData()
    }
  }

  override fun getNavDestinationId(): Int {
    return R.id.action_limitListFragment_to_passcodeVerifyFragment2
  }

  internal fun showCreateDialog() {
    // When the helper shows the overlay permission dialog it returns true, and no options are
    // offered.
    if (OverlayPermissionHelper.showPermissionDialogIfNeeded(parentFragmentManager)) {
      return
    }

    val options = arrayOf(
        getString(R.string.create_limit_app),
        getString(R.string.create_limit_category)
    )
    // The picked index follows the order of options: 0 opens the app chooser and 1 opens the
    // category chooser.
    showOptionsMenu(options, null, null) {
      when (it) {
        0 -> openAppChooser()
        1 -> openCategoryChooser()
      }
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // Logs "true" on a fresh start and "false" when state is being restored.
    Logger.logEvent("limit_list", (savedInstanceState == null).toString())
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    viewModel = ViewModelProviders.of(this).get(LimitListViewModel::class.java)
    // "passcode_unlock" is registered as well, but this class handles only "app_limit_updated".
    // Every intent goes to super.onLocalBroadcast first.
    registerActions(
        "app_limit_updated",
        "passcode_unlock"
    )
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val binding = FragmentLimitListBinding.inflate(inflater, container, false)

    binding.recyclerView.apply {
      adapter = this@LimitListFragment.adapter
      setHasFixedSize(true)
      layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    observeLimits()

    return binding.root
  }
}
