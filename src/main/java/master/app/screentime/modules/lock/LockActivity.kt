/*
 * Runs the lock screen that appears for a blocked app. onCreate reads the app's package from the
 * launching intent and passes it into the navigation graph. showOptions builds a bottom menu of
 * inflated rows, and showMenu reveals it with a fade-in cover and a slide-up. hideMenu closes it
 * when the user taps the cover, taps cancel, presses back or picks an option. A chosen option's
 * handler runs only after the slide-down ends, and a back press with no menu open sends a
 * LockFragment user to the home screen.
 */
package master.app.screentime.modules.lock

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.Navigation
import app.utils.Analytics
import androidx.core.view.children
import master.app.screentime.R
import master.app.screentime.app.BaseActivity
import master.app.screentime.app.BaseFragment

class LockActivity : BaseActivity() {

    /**
     * Walks two levels down: the first top-level fragment (the nav host), then its first child,
     * which is the current destination. Returns null if either level is missing or the child is
     * not a BaseFragment.
     */
    private fun findLockFragment(): BaseFragment? {
        return supportFragmentManager.fragments
                .getOrNull(0)
                ?.childFragmentManager
                ?.fragments
                ?.getOrNull(0) as? BaseFragment
    }

    override fun onBackPressed() {
        // The cover or the menu being visible means a menu is open, so back only closes it and the
        // activity stays.
        val alreadyVisible = findViewById<View>(R.id.blackCover).visibility == View.VISIBLE
        if (alreadyVisible || findViewById<LinearLayout>(R.id.layoutMenu).visibility == View.VISIBLE) {
            hideMenu()
        } else {
            // Any failure to launch the home screen is swallowed, so super.onBackPressed still
            // runs in every case.
            try {
                if (findLockFragment() is LockFragment) {
                    // Starting the launcher in a new task puts the home screen in front when back
                    // is pressed on the lock screen itself.
                    val startMain = Intent(Intent.ACTION_MAIN)
                    startMain.addCategory(Intent.CATEGORY_HOME)
                    startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(startMain)
                }
            } catch (e: Exception) {
            }
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lock)
        // Without a package name there is nothing to lock, so the activity closes before any
        // navigation is set up.
        val packageName = intent.getStringExtra("package_name")
        if (packageName == null) {
            finish()
            return
        }
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        val args = Bundle()
        args.putString("param_package_name", packageName)
        // Setting the graph with these arguments gives the start destination "param_package_name",
        // which LockFragment reads in its onCreate.
        navController.setGraph(R.navigation.nav_lock, args)
        Analytics.logEvent("open_lock")
    }

    /**
     * When mask is not null it must have at least as many entries as options, or mask[index]
     * throws. Entries equal to 1 draw their option in red. The handler is called with the picked
     * option's index as its receiver.
     */
    fun showOptions(options: Array<String>, mask: Array<Int>?, menuTitle: String?, menuEventHandler: Int.() -> Unit) {
        findViewById<LinearLayout>(R.id.layoutMenuOptions).removeAllViews()
        // With a title row the first option is no longer the top row, so positions are shifted by
        // one.
        var headerOffset = 0
        if (menuTitle != null) {
            val tv = layoutInflater.inflate(R.layout.item_menu_title, findViewById<LinearLayout>(R.id.layoutMenuOptions), false) as TextView
            tv.text = menuTitle
            findViewById<LinearLayout>(R.id.layoutMenuOptions).addView(tv)
            val divider = layoutInflater.inflate(R.layout.item_menu_divider, findViewById<LinearLayout>(R.id.layoutMenuOptions), false)
            findViewById<LinearLayout>(R.id.layoutMenuOptions).addView(divider)
            headerOffset = 1
        }
        for ((index, key) in options.withIndex()) {
            // Item background depends on its position in the menu, the title row included
            val layoutId = when {
                (index + headerOffset) == 0 -> {
                    // Worked cases: with no title and 3 options the rows are up, middle, down, and
                    // a single option gets the single layout. With a title and 3 options they are
                    // middle, middle, down, and a single option resolves to down because 0+1
                    // equals 1-1+1.
                    if (options.count() == 1) R.layout.item_menu_single else R.layout.item_menu_up
                }
                (index + headerOffset) == options.count() - 1 + headerOffset -> R.layout.item_menu_down
                else -> R.layout.item_menu_middle
            }
            val tv = layoutInflater.inflate(layoutId, findViewById<LinearLayout>(R.id.layoutMenuOptions), false) as TextView
            if (mask != null && mask[index] == 1) {
                tv.setTextColor(Color.RED)
            }
            tv.text = key
            findViewById<LinearLayout>(R.id.layoutMenuOptions).addView(tv)
            // Each listener captures its own index, so the handler learns which row was tapped.
            tv.setOnClickListener(OptionClickListener(index, menuEventHandler))

            // Dividers go only between options, never after the last one.
            if (index != options.count() - 1) {
                val divider = layoutInflater.inflate(R.layout.item_menu_divider, findViewById<LinearLayout>(R.id.layoutMenuOptions), false)
                findViewById<LinearLayout>(R.id.layoutMenuOptions).addView(divider)
            }
        }
        showMenu()
    }

    private inner class OptionClickListener(private val index: Int, private val menuEventHandler: Int.() -> Unit) : View.OnClickListener {
        /**
         * Disabling every row first stops a second tap during the slide-down from queuing another
         * handler.
         */
        override fun onClick(v: View) {
            findViewById<LinearLayout>(R.id.layoutMenuOptions).children.forEach {
                it.isEnabled = false
            }
            // The handler is deferred until the menu has finished sliding away.
            hideMenu {
                index.menuEventHandler()
            }
        }

    }

    private fun hideMenu(callback: (() -> Unit)? = null) {
        // Cover and cancel are disabled at once so repeated taps cannot start another hide
        // animation. showMenu turns them back on.
        findViewById<View>(R.id.blackCover).isEnabled = false
        findViewById<TextView>(R.id.btnCancel).isEnabled = false
        val slideDown = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_down)
        slideDown.interpolator = AccelerateInterpolator()
        slideDown.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            // The cover fades out only after the menu has slid off, and then the callback runs.
            override fun onAnimationEnd(animation: Animation) {
                val hideAnim: Animation = AlphaAnimation(1.0f, 0.0f)
                hideAnim.duration = 200
                hideAnim.interpolator = LinearInterpolator()
                findViewById<View>(R.id.blackCover).animation = hideAnim
                findViewById<View>(R.id.blackCover).visibility = View.INVISIBLE
                callback?.invoke()
            }

            override fun onAnimationStart(animation: Animation) {}
        })
        // The animation is attached before the view becomes INVISIBLE, so the view still draws the
        // slide-down while its final state is already set.
        findViewById<LinearLayout>(R.id.layoutMenu).animation = slideDown
        findViewById<LinearLayout>(R.id.layoutMenu).visibility = View.INVISIBLE
    }

    private fun showMenu() {
        // Re-enables the controls that hideMenu disabled.
        findViewById<View>(R.id.blackCover).isEnabled = true
        findViewById<TextView>(R.id.btnCancel).isEnabled = true
        val showAnim: Animation = AlphaAnimation(0.0f, 1.0f)
        showAnim.duration = 200
        showAnim.interpolator = LinearInterpolator()
        findViewById<View>(R.id.blackCover).animation = showAnim
        findViewById<View>(R.id.blackCover).visibility = View.VISIBLE
        val slideIn = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up)
        slideIn.interpolator = AccelerateDecelerateInterpolator()
        findViewById<LinearLayout>(R.id.layoutMenu).animation = slideIn
        findViewById<LinearLayout>(R.id.layoutMenu).visibility = View.VISIBLE
        // Both dismiss paths call hideMenu with no callback, so closing the menu this way selects
        // nothing.
        findViewById<View>(R.id.blackCover).setOnClickListener { hideMenu() }
        findViewById<TextView>(R.id.btnCancel).setOnClickListener {
            hideMenu()
        }
    }
}
