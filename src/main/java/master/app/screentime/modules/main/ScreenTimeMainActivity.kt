/*
 * Hosts the main screen. A bottom tab group switches among three navigation graphs through a
 * NavHostSwitcher, a slide-up option menu sits over a dimming cover, and a sliding frame holds the
 * plus fragment. onCreate applies the theme, starts the service, asks for policy or usage access,
 * and builds the switcher with a graph set chosen by VIP level. It then tracks entry, fetches
 * remote config and checks whether the promo is due. showMenuOptions fills the menu and opens it;
 * a click on any item runs hideMenu, which calls the item's handler once the slide-down ends.
 */
package master.app.screentime.modules.main

import android.app.Dialog
import android.content.Intent
import android.kitkat.fx
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import java.util.Date
import kotlinx.android.synthetic.main.activity_main.*
import master.app.screentime.R
import master.app.screentime.app.AppState
import master.app.screentime.app.BaseActivity
import master.app.screentime.app.BaseFragment
import master.app.screentime.modules.adfancy.FancyAdLoader
import master.app.screentime.service.ServiceStarter
import app.billing.BillingManager
import app.billing.PlusMainFragment
import app.headsup.cancelNotification
import app.utils.Analytics
import app.utils.Logger
import app.utils.Prefs
import app.utils.TimeUtils
import androidx.core.view.children
import app.shared.core.utils.now

class ScreenTimeMainActivity : BaseActivity() {

    /**
     * Read through isMenuOpen and reset to false in onPause.
     */
    var menuOpen = false
    /**
     * Assigned in onCreate before setupTabListener, so the tab callbacks find it set; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var navHostManager: NavHostSwitcher
    /**
     * Evaluated when the activity object is built, so the dark mode setting is read once per
     * instance; onCreate applies it with setTheme.
     */
    private val themeResId = if (TimeUtils.isDarkModeEnabled()) R.style.DarkTheme else R.style.AppTheme
    /**
     * Created by showPlusFrame and set back to null when hidePlusFrame's animation ends and the
     * fragment is removed.
     */
    private var plusFragment: PlusMainFragment? = null

    /********************************************************
     * UI Event
     */
    private fun showMenu() {
        // Re-enabled here because hideMenu disables the cover and Cancel button when it starts.
        findViewById<View>(R.id.blackCover).isEnabled = true
        findViewById<TextView>(R.id.btnCancel).isEnabled = true
        val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
        alphaAnimation.duration = 200
        alphaAnimation.interpolator = LinearInterpolator()
        // The 200 ms fade is attached before the cover becomes visible, so it plays as the cover
        // appears.
        findViewById<View>(R.id.blackCover).animation = alphaAnimation
        findViewById<View>(R.id.blackCover).visibility = View.VISIBLE

        findViewById<View>(R.id.layoutMenu).apply {
            val slideUp = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up).apply {
                interpolator = AccelerateDecelerateInterpolator()
            }
            animation = slideUp
            visibility = View.VISIBLE
        }

        // Tapping the cover or Cancel closes the menu without running any option handler.
        findViewById<View>(R.id.blackCover).setOnClickListener { hideMenu() }
        findViewById<TextView>(R.id.btnCancel).setOnClickListener { hideMenu() }
    }

    /********************************************************
     * UI Event
     */
    private fun hideMenu(onHidden: (() -> Unit)? = null) {
        // Disabled first so further taps on the cover or Cancel cannot start another hide while
        // the panel slides down.
        findViewById<View>(R.id.blackCover).isEnabled = false
        findViewById<TextView>(R.id.btnCancel).isEnabled = false
        val slideDown = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_down).apply {
            interpolator = AccelerateInterpolator()
            this.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                // The cover fades only after the panel's slide-down finishes, and onHidden runs
                // after that, so an option's handler fires once the menu has closed.
                override fun onAnimationEnd(animation: Animation?) {
                    val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
                    alphaAnimation.duration = 200
                    alphaAnimation.interpolator = LinearInterpolator()
                    findViewById<View>(R.id.blackCover).animation = alphaAnimation
                    findViewById<View>(R.id.blackCover).visibility = View.INVISIBLE
                    onHidden?.invoke()
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
        }

        findViewById<View>(R.id.layoutMenu).apply {
            animation = slideDown
            visibility = View.INVISIBLE
        }
    }

    private fun setupTabListener() {
        // Maps the checked radio id to a graph index: home is 0, theme is 1 and settings is 2,
        // matching the array order given in onCreate.
        tab.setOnCheckedChangeListener { _, i ->
            when (i) {
                R.id.radioHome -> {
                    showHomeTab()
                }
                R.id.radioSettings -> showSettingsTab()
                R.id.radioTheme -> showThemeTab()
            }
        }
    }

    private fun showThemeTab() {
        // Index 1 is the second graph in the array built in onCreate, nav_limit_graph.
        navHostManager.select(1)
    }

    private fun showSettingsTab() {
        navHostManager.select(2)
    }

    private fun showHomeTab() {
        navHostManager.select(0)
    }

    private fun showProPromoDialog() {
        // The buy button opens the store listing through an ACTION_VIEW intent bound to the store
        // package. If no activity can handle it, the exception is caught, and the dialog is
        // dismissed in either case.
        val promoDialog = Dialog(this, R.style.ThemeGemDialog)
        promoDialog.setContentView(R.layout.dialog_pro_promote)
        promoDialog.findViewById<View>(R.id.btn_buy).setOnClickListener {
            try {
                val rateIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=master.app.screentime.pro"))
                rateIntent.setPackage("com.android.vending")
                startActivity(rateIntent)
            } catch (e: Exception) {
            }
            promoDialog.dismiss()
        }
        promoDialog.show()
    }

    private fun showPromoIfDue(intent: Intent?) {
        // An intent marked from=promote shows the dialog at once. It skips both interval checks
        // and leaves last_show_promo_timestamp unchanged.
        if (intent?.getStringExtra("from") == "promote") {
            showProPromoDialog()
        } else {
            // No promo appears until FIRST_PROMO_INTERVAL_HOUR has passed since
            // first_run_timestamp. The hours are turned into milliseconds in Long, so 24 gives
            // 86,400,000 ms.
            Prefs.get(AppState.appContext, "first_run_timestamp", 0L).let { current ->
                (AppState.requireRemoteConfig().getLong("FIRST_PROMO_INTERVAL_HOUR") * 3600 * 1000).let { firstProInterval ->
                    if (now() - current < firstProInterval) {
                        Logger.log("promo", "first run interval less.")
                        return
                    }
                }
            }
            // If no promo has been stamped yet, it stores the current time and shows the dialog
            // right away.
            Prefs.get(AppState.appContext, "last_show_promo_timestamp", 0L).let {
                if (it == 0L) {
                    Prefs.put(AppState.appContext, "last_show_promo_timestamp" to System.currentTimeMillis())
                    showProPromoDialog()
                    Logger.log("promo", "first show promo dialog.")
                    return
                }
            }
            (AppState.requireRemoteConfig().getLong("PROMO_INTERVAL_HOUR") * 3600 * 1000).let { interval ->
                Prefs.get(AppState.appContext, "last_show_promo_timestamp", 0L).let { lastPromoTime ->
                    if (now() - lastPromoTime > interval) {
                        // Otherwise the dialog is shown again only when more than
                        // PROMO_INTERVAL_HOUR has passed since the last stamp. For example, with
                        // 48 hours and a last show 50 hours ago, it shows and restamps.
                        Prefs.put(AppState.appContext, "last_show_promo_timestamp" to System.currentTimeMillis())
                        showProPromoDialog()
                        Logger.log("promo", "interval show promo")
                    } else {
                        // The remaining time is cut to whole hours by integer division, so 5.9
                        // hours left is logged as 5.
                        Logger.log("promo", "next promo: " + (interval - (System.currentTimeMillis() - lastPromoTime)) / 1000 / 60 / 60 + ", lastPromo:" + Date(lastPromoTime).toGMTString())
                    }
                }
            }
        }
    }

    private fun fetchRemoteConfig() {
        // The listener runs whether the fetch succeeds or fails.
        AppState.requireRemoteConfig().fetch().addOnCompleteListener {
            Logger.log("plus_main", "fetchRemoteConfig finished.")

            // A stored purchase_id means a SKU was already picked. Returning here keeps that
            // choice fixed on later launches.
            val purchaseId = Prefs.get(AppState.appContext, "purchase_id", "") as CharSequence
            if (purchaseId.isNotEmpty()) {
                return@addOnCompleteListener
            }
            // Picks the purchase SKU once, split by the remote "SKU_RATIO"
            val random = Math.random()
            Logger.log("plus_main", "random: $random  ${AppState.requireRemoteConfig().getDouble("SKU_RATIO")}")
            // Math.random() lies in [0, 1). A SKU_RATIO of 0.3 stores st_vip_1 about 30% of the
            // time, a ratio of 0 always gives st_vip_2, and a ratio of 1 or more always gives
            // st_vip_1.
            if (random < AppState.requireRemoteConfig().getDouble("SKU_RATIO")) {
                Prefs.put(AppState.appContext, "purchase_id" to "st_vip_1")
            } else {
                Prefs.put(AppState.appContext, "purchase_id" to "st_vip_2")
            }
        }
    }

    private fun logEntrySource() {
        // apply runs the tracking call as a side effect and still yields the string that gets
        // logged.
        val log =
            if (intent.getStringExtra("from") == "heads_up") {
                "from heads up".apply {
                    Analytics.track("heads_up_enter_main_activity")
                }
            } else {
                "user enter".apply {
                    Analytics.track("user_enter_main_activity")
                }
            }
        Logger.log("trace", log)
    }

    private var tabsHidden = false

    private fun findVisibleChildFragment(): BaseFragment? {
        // Takes the first fragment in the activity's manager and then that fragment's first child.
        // The result is null if either is missing or the child is not a BaseFragment.
        return supportFragmentManager.fragments.getOrNull(0)?.childFragmentManager?.fragments?.getOrNull(0).let {
            if (it is BaseFragment) it else null
        }
    }

    fun hidePlusFrame() {
        // Tag 1 marks a hide in progress. Repeated calls return early until the animation end sets
        // the tag back to 0.
        if (plusFrame.tag == 1) {
            return
        }
        plusFrame.tag = 1
        plusFrame.animation = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_down).apply {
            setDuration(250)
            interpolator = AccelerateInterpolator()
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                // Removes the plus fragment only after the slide-down finishes, then clears the
                // reference and the in-progress tag.
                override fun onAnimationEnd(animation: Animation?) {
                    plusFragment?.let {
                        val supportTransaction = supportFragmentManager.beginTransaction()
                        supportTransaction.remove(it)
                        supportTransaction.commit()
                    }
                    plusFragment = null
                    plusFrame.tag = 0
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

            })
        }
        plusFrame.visibility = View.GONE
    }

    fun hideTabs() {
        tab.apply {
            visibility = View.GONE
            tabsHidden = true
        }
    }

    /**
     * selectedStates is indexed by option position, and a value of 1 colors that row red. A
     * non-null title adds a title row and a divider above the options.
     */
    fun showMenuOptions(options: Array<String>, menuEventHandler: (Int) -> Unit, selectedStates: Array<Int>?, title: String?) {
        layoutMenuOptions.removeAllViews()
        // Shifts the item positions when a title row sits above the options
        var offset = 0
        if (title != null) {
            (layoutInflater.inflate(R.layout.item_menu_title, layoutMenuOptions, false) as TextView).let {
                it.text = title
                layoutMenuOptions.addView(it)
                offset = 1
            }
            (layoutInflater.inflate(R.layout.item_menu_divider, layoutMenuOptions, false)).let {
                layoutMenuOptions.addView(it)
            }
        }
        // Picks each row's background layout. With no title, three options get up, middle and
        // down, and a single option gets single. With a title, offset is 1, so the same three get
        // middle, middle and down, and a single option gets down.
        options.forEachIndexed { i, title ->
            var id =
            if (i + offset == 0) {
                if (options.size == 1) R.layout.item_menu_single else R.layout.item_menu_up
            } else if (i + offset == options.size - 1 + offset) {
                R.layout.item_menu_down
            } else {
                R.layout.item_menu_middle
            }
            (layoutInflater.inflate(id, layoutMenuOptions, false) as TextView).also {
                if (selectedStates?.get(i) == 1) {
                    it.setTextColor(ResourcesCompat.getColor(resources, if (TimeUtils.isDarkModeEnabled()) { R.color.colorRedDark } else { R.color.colorRedLight }, null))
                }
            }.apply {
                text = title
                layoutMenuOptions.addView(this)
                this.setOnClickListener {
                    // Disables every row so a second tap during the hide cannot fire another
                    // handler.
                    layoutMenuOptions.children.forEach {
                        it.isEnabled = false
                    }
                    hideMenu {
                        // The handler gets the zero-based option index; title and divider rows are
                        // not counted.
                        menuEventHandler.invoke(i)
                    }
                }
                // Dividers go between options, and none is added after the last one.
                if (i != options.size - 1) {
                    (layoutInflater.inflate(R.layout.item_menu_divider, layoutMenuOptions, false)).let {
                        layoutMenuOptions.addView(it)
                    }
                }
            }
        }
        showMenu()
    }

    fun showPlusFrame() {
        // An existing instance is reused. Each call adds it to plusFrame under the tag
        // PLUS_FRAGMENT and slides the frame up over 300 ms.
        if (plusFragment == null) {
            plusFragment = PlusMainFragment()
        }

        supportFragmentManager.beginTransaction().apply {
            add(R.id.plusFrame, plusFragment!!, "PLUS_FRAGMENT")
            commit()
        }
        plusFrame.animation = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up).apply {
            setDuration(300)
            interpolator = AccelerateDecelerateInterpolator()
        }
        plusFrame.visibility = View.VISIBLE
    }

    fun showTabs() {
        tab.apply {
            visibility = View.VISIBLE
            tabsHidden = false
        }
    }

    fun isMenuOpen(): Boolean = menuOpen

    fun refreshTabs() {
        showTabs()
    }

    fun onScreenTimeShown() {
        showTabs()
    }

    fun openMenu() {
        showPlusFrame()
    }


    /********************************************************
     * Activity life cycle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        fx.KitKat(this)
        super.onCreate(savedInstanceState)
        FancyAdLoader.fetchIfStale(applicationContext)
        // Set before setContentView so the layout is inflated with the chosen light or dark theme.
        setTheme(themeResId)
        setContentView(R.layout.activity_main)
        ServiceStarter.start(applicationContext)
        // Usage access is requested only when showPolicyIfNeeded returns false.
        if (!PolicyDialogHelper.showPolicyIfNeeded(supportFragmentManager)) {
            UsageAccessHelper.requestUsageAccess(supportFragmentManager)
        }
        UsageAccessHelper.enqueuePackageCategoryWork()
        UsageAccessHelper.enqueueCategoryLabelWork()

        // VIP level 0 uses the main graph, and any other level uses the plus main graph. The limit
        // and settings graphs stay at indices 1 and 2 in both cases.
        navHostManager =
        if (TimeUtils.getVipLevel() == 0) {
            NavHostSwitcher(
                    supportFragmentManager,
                    arrayOf(
                            R.navigation.navi_main_graph,
                            R.navigation.nav_limit_graph,
                            R.navigation.navi_settings_graph
                            ),
                    R.id.fragment_content
                    )
        } else {
            NavHostSwitcher(
                    supportFragmentManager,
                    arrayOf(
                            R.navigation.navi_main_plus_graph,
                            R.navigation.nav_limit_graph,
                            R.navigation.navi_settings_graph
                            ),
                    R.id.fragment_content
                    )
        }

        setupTabListener()
        // Restores hidden tabs from the flag saved in onSaveInstanceState.
        if (savedInstanceState?.getBoolean("param_is_tab_hidden", false) == true) {
            hideTabs()
        }
        Analytics.track("open_screen_time")
        fetchRemoteConfig()
        cancelNotification()
        logEntrySource()
        showPromoIfDue(intent)
        BillingManager.doPurchaseQuery()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Also runs the promo check for intents delivered to an existing instance, so a
        // from=promote intent shows the dialog without recreating the activity.
        showPromoIfDue(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same key that onCreate reads back.
        outState.putBoolean("param_is_tab_hidden", tabsHidden)
    }

    override fun onPause() {
        super.onPause()
        menuOpen = false
    }

    override fun onBackPressed() {
        // Back first closes an open menu. Otherwise the visible child fragment can consume it by
        // returning true from dispatchAction, and only then does the default back behavior run.
        if (blackCover.visibility == View.VISIBLE || layoutMenu.visibility == View.VISIBLE) {
            hideMenu()
        } else {
            if (findVisibleChildFragment()?.dispatchAction() == true) {

            } else {
                super.onBackPressed()
            }
        }
    }


}
