/*
 * Shows the lock screen for a single app package: a "limit reached" text with the app's label,
 * plus any native or banner ad taken over from LimitManager. It offers menus that grant extra
 * time. When a four-character passcode is stored, the user must pass requirePasscode before
 * picking 15 minutes, 60 minutes or the whole day. Without one, they can take 15 minutes or ignore
 * the limit for the day. The chosen grant is written to the package's AppFree record on a
 * background thread, and then the hosting activity is finished.
 */
package master.app.screentime.modules.lock

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.screentime.databinding.LockFragmentBinding
import app.utils.Analytics
import app.utils.Prefs
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import kotlinx.coroutines.runBlocking
import master.app.screentime.R
import master.app.screentime.app.PasscodeProtectedFragment
import master.app.screentime.database.AppFree
import master.app.screentime.database.DatabaseProvider
import master.app.screentime.modules.adfancy.AdItem
import master.app.screentime.modules.adfancy.AdViewHelper

class LockFragment : PasscodeProtectedFragment() {
    private lateinit var binding: LockFragmentBinding

    /**
     * Looks up the label of limitPackageName and returns an empty label if the package is not
     * installed. It needs onCreate to have set limitPackageName first.
     */
    private fun getAppName(): CharSequence {
        var result: CharSequence = ""
        try {
            val appInfo = appPackageManager.getApplicationInfo(limitPackageName, 0)
            result = appPackageManager.getApplicationLabel(appInfo)
        } catch (ignore: PackageManager.NameNotFoundException) {
        }
        return result
    }

    private lateinit var limitPackageName: String
    private fun hasPasscode(): Boolean {
        // Only a stored value exactly four characters long counts as a passcode; any other length
        // means none is set.
        return (Prefs.get(appContext, "passcode", "") as String).length == 4
    }

    /**
     * Both ads are filled in onCreateView from LimitManager. adShown lets the click blocker start
     * only once per fragment instance, even if the view is rebuilt.
     */
    private var nativeAd: UnifiedNativeAd? = null
    private var adItem: AdItem? = null
    private var adShown = false

    /**
     * Does nothing when there is no native ad or the fragment is detached. Otherwise it replaces
     * the container's content with a freshly bound ad view.
     */
    private fun showNativeAd() {
        val ad = nativeAd
        ad ?: return
        val context = context
        context ?: return

        val inflater = LayoutInflater.from(context)

        val adView = inflater.inflate(R.layout.template_view, binding.adContainer, false) as UnifiedNativeAdView
        AdViewHelper.bindNativeAd(adView, ad)

        if (!adShown) {
            AdViewHelper.showAfterDelay(binding.clickBlocker, 1000)
            adShown = true
        }
        binding.adContainer.removeAllViews()
        binding.adContainer.addView(adView)
        binding.lockAdLayout.visibility = View.VISIBLE
    }

    /**
     * The click handler tries the store app's market link first. If that launch throws, for
     * example when no activity handles it, it opens the web store page instead.
     */
    private fun showAdBanner() {
        val ad = adItem
        ad ?: return
        AdViewHelper.bindFancyAd(binding.adContainer, ad, object : View.OnClickListener {
            override fun onClick(v: View?) {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${adItem!!.packageName}")))
                } catch (e: Exception) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${adItem!!.packageName}")))
                }
            }
        })
        binding.lockAdLayout.visibility = View.VISIBLE
    }

    /**
     * Option indexes 0, 1 and 2 grant 15, 60 and 1440 minutes.
     */
    private fun showApproveMenu() {
        val options = arrayOf(getString(R.string.approve_15), getString(R.string.approve_60), getString(R.string.approve_all_day))
        showOptionsMenu(options, null, null) {
            when(it) {
                0 -> {
                    saveLimit(15)
                    Analytics.logEvent("approve_15")
                }
                1 -> {
                    saveLimit(60)
                    Analytics.logEvent("approve_60")
                }
                2 -> {
                    saveLimit(24 * 60)
                    Analytics.logEvent("approve_day")
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The show methods make the ad area visible, so it is hidden here only when neither ad
        // arrived.
        if (nativeAd == null && adItem == null) {
            binding.lockAdLayout.visibility = View.GONE
        }
    }

    override fun getNavDestinationId(): Int = R.id.action_lockFragment_to_passcodeVerifyFragment4

    fun showPasscodePrompt() {
        if (hasPasscode()) {
            val options = arrayOf(getString(R.string.enter_st_passcode))
            showOptionsMenu(options, null, null) {
                // The single option ignores its index: any pick goes through the passcode check
                // and then opens the approve menu.
                requirePasscode {
                    showApproveMenu()
                }
            }
        } else {
            val options = arrayOf(getString(R.string.free_15), getString(R.string.ignore_today))
            showOptionsMenu(options, null, null) {
                when(it) {
                    0 -> {
                        saveLimit(15)
                        Analytics.logEvent("ignore_15")
                    }
                    1 -> {
                        saveLimit(24 * 60)
                        Analytics.logEvent("ignore_day")
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val packageName = arguments?.getString("param_package_name")
        // This argument comes from LockActivity's graph arguments, and the fragment throws if it
        // is missing.
        limitPackageName = packageName!!
        registerActions("passcode_unlock")
        Analytics.logEvent(if (hasPasscode()) "open_lock_with_passcode" else "open_lock_no_passcode")
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = LockFragmentBinding.inflate(inflater, container, false)
        binding.fragment = this
        binding.isPassed = isPasscodeSet

        binding.textDescription.text = "${getString(R.string.limit_reached)} ${getAppName()}"

        // The ads are read and then cleared in LimitManager, which hands them over to this
        // fragment instance.
        nativeAd = LimitManager.getNativeAd()
        adItem = LimitManager.getFancyAd()

        LimitManager.setNativeAd(null)
        LimitManager.setFancyAd(null)

        showNativeAd()
        showAdBanner()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Minutes are stored as seconds: 15 becomes 900 and 1440 becomes 86400. An existing row gets
     * its start time reset to now along with the new amount, and otherwise a new row is inserted.
     */
    private fun saveLimit(timeLimit: Int) {
        // The DAO calls block, so they run on a plain thread instead of the main thread. insertAll
        // sits inside runBlocking, so this thread waits for it.
        val t = Thread {
            var item: AppFree?
            item = DatabaseProvider.appFreeDao.getByPackageName(limitPackageName)
            if (item != null) {
                item.freeTimeStartTimestamp = System.currentTimeMillis()
                item.freeTime = timeLimit * 60
                DatabaseProvider.appFreeDao.update(item)
            } else {
                item = AppFree(limitPackageName, timeLimit * 60, System.currentTimeMillis())
                runBlocking { DatabaseProvider.appFreeDao.insertAll(arrayOf(item)) }
            }

            // If the fragment has already detached, activity is null and nothing is finished.
            activity?.finish()
        }
        t.start()
    }
}
