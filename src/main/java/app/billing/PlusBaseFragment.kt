/*
 * Shows one premium tier page built from a PlusConfig passed in the arguments, and hands its
 * button actions to a parent PlusFragment. onCreate reads the config and registers a local
 * broadcast receiver that relabels the premium button once the purchase flag is true. onCreateView
 * inflates the binding, nests the config's content layout and fills the binding from the config
 * and stored preferences. The config must be read in onCreate before onCreateView uses it.
 */
package app.billing

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.screentime.databinding.PlusBaseBinding as FragmentPlusBaseBinding
import app.utils.Prefs
import app.utils.TimeUtils
import master.app.screentime.R
import master.app.screentime.app.AppState
import master.app.screentime.app.BaseFragment
import master.app.screentime.modules.main.ScreenTimeModeSwitchActivity

open class PlusBaseFragment : BaseFragment() {

    protected lateinit var binding: FragmentPlusBaseBinding
    private lateinit var config: PlusConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The unchecked cast throws if the "config" argument is missing or not a PlusConfig.
        config = arguments?.getSerializable("config") as PlusConfig

        LocalBroadcastManager.getInstance(AppState.appContext).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The relabel waits until the lifecycle is at least created, and it only changes
                // the text when the flag is true.
                lifecycleScope.launchWhenCreated {
                    if (Prefs.get(AppState.appContext, "is_usr_purchased", false)) {
                        binding.btnPremium.setText(R.string.already_a_premium_user)
                    }
                }
            }
        }, IntentFilter("user_purchased_status_changed"))
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPlusBaseBinding.inflate(inflater, container, false)
        binding.setColorRes(config.backgroundColor)
        binding.title = config.title
        binding.setTextColor(config.titleColor)

        // The layout is inflated with attachToRoot false and then added by hand, so it takes its
        // layout params from contentView.
        val contentView = inflater.inflate(config.contentResourceId, binding.contentView, false)
        binding.contentView.addView(contentView)

        binding.state = config.plusLevel
        binding.selectedIndex = TimeUtils.vipLevel
        binding.section = this

        // Once the trial has been used the page is shown expanded; otherwise expanded keeps its
        // default.
        if (Prefs.get(requireContext(), "free_trial_used", false)) {
            binding.expanded = true
        }

        // Show the product price on the premium button once the parent has loaded it
        if (config.plusLevel == 2) {
            lifecycleScope.launchWhenCreated {
                val vipFragment: PlusFragment? = parentFragment as? PlusFragment
                // If the parent is not a PlusFragment, no callback is set and the button keeps its
                // default text.
                vipFragment?.setSkuCallback { skuDetails ->
                    binding.btnPremium.text =
                        getString(R.string.get_premium_now) + " " + skuDetails.price
                }
            }
        }

        if (Prefs.get(AppState.appContext, "is_usr_purchased", false)) {
            binding.btnPremium.setText(R.string.already_a_premium_user)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun openModeSwitchActivity() {
        // Resets vip_level to 0 before opening the mode switch screen and finishing the host
        // activity.
        Prefs.put(AppState.appContext, "vip_level" to 0)
        startActivity(Intent(requireContext(), ScreenTimeModeSwitchActivity::class.java))
        activity?.finish()
    }

    open fun activateFreeTrial() {
        // Outside a PlusFragment this returns early, so free_trial_used stays unset.
        val parentFragment = (parentFragment as? PlusFragment) ?: return
        parentFragment.startFreeTrial()
        Prefs.put(AppState.appContext, "free_trial_used" to true)
    }

    open fun notifyParentClosed() {
        // Starts the parent's purchase flow, or does nothing when there is no PlusFragment parent.
        val parentFragment = parentFragment as? PlusFragment ?: return
        parentFragment.startPurchase()
    }

}
