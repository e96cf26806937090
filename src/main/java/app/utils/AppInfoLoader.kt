/*
 * Keeps two caches keyed by package name, one of icons and one of labels, plus a weak map from
 * each view to the package it last asked for. A cache hit fills the view at once. A miss first
 * clears the view, then a coroutine loads the value, caches it, and fills the view only if it
 * still wants that package. This way a reused list row never shows another app.
 */
package app.utils

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import master.app.screentime.app.AppState
import master.app.screentime.database.AppLimit
import java.util.WeakHashMap

/**
 * Loads the icons and names of installed apps off the main thread into views, and keeps them.
 */
class AppInfoLoader private constructor(private val context: Context, parentScope: CoroutineScope) {

    constructor(scope: CoroutineScope) : this(AppState.getAppContext(), scope)

    /**
     * MainScope runs on the main thread, so the view updates after each load happen there.
     */
    constructor(application: Application) : this(application, MainScope())

    /**
     * The SupervisorJob is a child of the parent's job. One failed load leaves the others running,
     * and cancelling the parent scope cancels all loads.
     */
    private val job = SupervisorJob(parentScope.coroutineContext[Job])
    private val scope = CoroutineScope(parentScope.coroutineContext + job)
    private val icons = HashMap<String, Drawable>()
    private val names = HashMap<String, CharSequence>()
    /**
     * The weak keys mean this map alone does not keep dropped views alive.
     */
    private val requested = WeakHashMap<View, String>()

    fun setAppIcon(imageView: ImageView, packageName: String) {
        // The new request is recorded first, so an older load for this view sees the change and
        // only fills the cache.
        requested[imageView] = packageName
        val cached = icons[packageName]
        imageView.setImageDrawable(cached)
        if (cached != null) return
        scope.launch {
            // The icon is fetched on the IO dispatcher. A package that is not installed gets the
            // system's default activity icon, which is then cached like a real one.
            val icon = withContext(Dispatchers.IO) {
                try {
                    context.packageManager.getApplicationIcon(packageName)
                } catch (e: PackageManager.NameNotFoundException) {
                    context.packageManager.defaultActivityIcon
                }
            }
            icons[packageName] = icon
            // For example, a view asked for app A and then app B: A's load finishes, finds B
            // recorded, and leaves the view alone.
            if (requested[imageView] == packageName) imageView.setImageDrawable(icon)
        }
    }

    fun setAppName(textView: TextView, packageName: String) {
        requested[textView] = packageName
        val cached = names[packageName]
        textView.text = cached
        if (cached != null) return
        scope.launch {
            // No dispatcher switch here, so the lookup runs on the scope's context. A missing name
            // falls back to the package name, and that fallback is cached too.
            val name = AppLimit.getAppName(packageName) ?: packageName
            names[packageName] = name
            if (requested[textView] == packageName) textView.text = name
        }
    }

    /** Stops the loads under way and forgets what was loaded. */
    fun clear() {
        job.cancelChildren()
        icons.clear()
        names.clear()
        requested.clear()
    }
}
