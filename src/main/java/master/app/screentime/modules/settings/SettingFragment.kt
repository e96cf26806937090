/*
 * Runs the settings screen: it reads each toggle from Prefs, sets the switches, and writes changes
 * back, with side effects for some of them. Changing the notification style sends
 * "update_notification" through ServiceLauncher, and changing dark mode recreates the activity.
 * Whether a passcode is on is decided only by whether the stored "passcode" string is non-empty.
 * Passcode broadcasts registered in onCreate come back through onLocalBroadcast and refresh the
 * passcode section. Public methods open the passcode, always-allowed and clear-data flows, and
 * some of them run only after requirePasscode.
 */
package master.app.screentime.modules.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.screentime.databinding.FragmentSettingsBinding
import app.utils.Analytics
import app.utils.AppUtils
import app.utils.Prefs
import app.utils.TimeUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import master.app.screentime.R
import master.app.screentime.app.AppState
import master.app.screentime.app.PasscodeProtectedFragment
import master.app.screentime.database.DatabaseProvider
import master.app.screentime.modules.main.ScreenTimeMainActivity
import master.app.screentime.service.ServiceLauncher

class SettingFragment : PasscodeProtectedFragment() {

    private var binding : FragmentSettingsBinding? = null
    /**
     * An empty string means no passcode is set, and every passcode check in this class relies on
     * that.
     */
    private fun getPasscode(): String = Prefs[AppState.getAppContext(),"passcode",""]

    /**
     * Defaults to true when the key was never written, so app limits start switched on.
     */
    private fun isScreenTimeEnabled(): Boolean
        = Prefs[AppState.getAppContext(), "screen_time_enable", true]

    private fun saveScreenTimeEnable(enable: Boolean) {
        Prefs.put(AppState.getAppContext(), "screen_time_enable" to enable)
    }

    /**
     * Stored as an int: 1 means expanded, while 0 (the default) or any other value means
     * collapsed.
     */
    private fun isNotificationStyleEnabled(): Boolean {
        return Prefs[AppState.getAppContext(), "notification_style", 0] == 1
    }

    private fun saveNotificationStyle(expand: Boolean) {
        Prefs.put(AppState.getAppContext(), "notification_style" to if (expand) 1 else 0)
    }

    /**
     * Does nothing once the binding is null.
     */
    private fun refreshPasscodeSwitch() {
        binding?.setExpanded(getPasscode().isNotEmpty())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the first two of these actions are handled in onLocalBroadcast below.
        registerActions(
            "passcode_changed",
            "passcode_turn_off",
            "passcode_unlock"
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each switch gets its saved state before its listener is attached. Setting isChecked
        // afterwards would fire the listener, and for dark mode that would recreate the activity
        // on every view creation.
        binding = FragmentSettingsBinding.inflate(inflater, container, false).apply {
            settingFragment = this@SettingFragment
            switchAppLimit.isChecked = isScreenTimeEnabled()
            switchNotificationStyle.isChecked = isNotificationStyleEnabled()
            switchNotificationStyle.setOnCheckedChangeListener { _, isChecked ->
                saveNotificationStyle(isChecked)
                ServiceLauncher.sendCommand(AppState.getAppContext(), "update_notification")
            }
            switchDarkTheme.isChecked = Prefs[AppState.getAppContext(), "dark_mode", false]
            switchDarkTheme.setOnCheckedChangeListener { _, isChecked ->
                Prefs.put(AppState.getAppContext(), "dark_mode" to isChecked)
                // Recreating rebuilds the activity and this fragment, which then reads the new
                // "dark_mode" value.
                requireActivity().recreate()
            }
            passcodeType = TimeUtils.getVipLevel()
            setExpanded(getPasscode().isNotEmpty())
            switchAppLimit.setOnCheckedChangeListener(createCheckedListener { enable ->
                saveScreenTimeEnable(enable)
            })
            // When "heads_up_enable" was never saved, the remote config flag supplies the default.
            switchHeadsUpEnable.isChecked = Prefs[AppState.getAppContext(),
                "heads_up_enable", AppState.requireRemoteConfig().getBoolean("HEADS_UP_NOTIFICATION_ENABLE_DEFAULT")]
            switchHeadsUpEnable.setOnCheckedChangeListener { _, isChecked ->
                Prefs.put(AppState.getAppContext(), "heads_up_enable" to isChecked)
            }
        }
        // Safe to force-unwrap because the binding was assigned just above.
        return binding!!.root
    }

    override fun getNavDestinationId(): Int {
        return R.id.action_settingFragment_to_passcodeVerifyFragment
    }

    override fun onResume() {
        super.onResume()
        (activity as ScreenTimeMainActivity?)?.refreshTabs()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLocalBroadcast(intent: Intent?) {
        super.onLocalBroadcast(intent)
        // For "passcode_turn_off", the stored passcode is cleared first. That way
        // refreshPasscodeSwitch sees an empty string and collapses the section.
        when (intent?.action) {
            "passcode_changed",
            "passcode_turn_off" -> {
                if (intent?.action == "passcode_turn_off") {
                    Prefs.put(AppState.getAppContext(), "passcode" to "")
                }
                refreshPasscodeSwitch()
            }
        }
    }

    fun openDrawer() {
        (activity as ScreenTimeMainActivity).showPlusFrame()
    }

    fun confirmClearScreenTime() {
        val action = getString(R.string.clear_screen_time)
        val title = getString(R.string.clear_title)
        // The menu has a single option, id 1, so the callback ignores which option was chosen.
        showOptionsMenu(arrayOf(action), arrayOf(1), title) { _ ->
            requirePasscode {
                // The work runs on GlobalScope. "last_timestamp" is written before the usage rows
                // are deleted. The toast is posted back to the UI thread and is skipped if the
                // fragment has no activity by then.
                GlobalScope.launch {
                    Prefs.put(AppState.getAppContext(), "last_timestamp" to System.currentTimeMillis())
                    DatabaseProvider.getAppUsageDao().deleteAll()
                    activity?.runOnUiThread {
                        AppUtils.showToast(AppState.getAppContext(), R.string.all_screen_data_cleared)
                    }
                }
                // This is logged right after the clear starts, without waiting for it to finish.
                Analytics.logEvent("clear_screen_time_record")
            }
        }
    }

    fun openPasscodeSettings() {
        // With a passcode set, the user chooses between changing it and turning it off. Without
        // one, the code goes straight to the passcode creation screen.
        if (getPasscode().isNotEmpty()) {
            val editAction = getString(R.string.change_st_passcode)
            val offAction = getString(R.string.turn_off_st_passcode)
            showOptionsMenu(arrayOf(editAction, offAction), arrayOf(0, 1), null) { option ->
                when (option) {
                    0 -> {
                        val args = Bundle()
                        args.putBoolean("edit_mode", true)
                        // Tabs are hidden while on the passcode screen; onResume restores them
                        // through refreshTabs when this fragment is shown again.
                        findNavController().navigate(R.id.action_settingFragment_to_passcodeFragment, args, TimeUtils.getNavOptions())
                        (activity as ScreenTimeMainActivity?)?.hideTabs()
                    }
                    1 -> {
                        val args = Bundle()
                        args.putString("param_title", getString(R.string.turn_off_passcode))
                        // This is the same action string that onLocalBroadcast handles by clearing
                        // the stored passcode.
                        args.putString("param_action", "passcode_turn_off")
                        findNavController().navigate(R.id.action_settingFragment_to_passcodeVerifyFragment, args, TimeUtils.getNavOptions())
                        (activity as ScreenTimeMainActivity?)?.hideTabs()
                    }
                }
            }
        } else {
            findNavController().navigate(R.id.action_settingFragment_to_passcodeFragment, null, TimeUtils.getNavOptions())
            (activity as ScreenTimeMainActivity?)?.hideTabs()
        }
    }

    fun openAlwaysAllowed() {
        // Editing the always-allowed list is gated behind the passcode, the same as clearing data.
        requirePasscode {
            findNavController().navigate(R.id.action_settingFragment_to_alwaysAllowedFragment)
            (activity as ScreenTimeMainActivity?)?.hideTabs()
        }
    }
}
