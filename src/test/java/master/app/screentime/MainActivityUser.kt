package master.app.screentime

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.utils.Prefs
import master.app.screentime.modules.main.ScreenTimeMainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A user of the main activity who has accepted the policy and granted usage access: taps, waits, looks. */
object MainActivityUser {

    fun launch(intent: Intent? = null): ScreenTimeMainActivity {
        // Both are set before the activity is built, so it starts past the policy and permission
        // screens.
        Host.grantUsageAccess()
        Prefs.put(Host.context, "grant_permission" to true)
        val activity = Robolectric.buildActivity(ScreenTimeMainActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    /** Lets a second of the main thread's time pass (frames, animations, posted work). */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** The shown view whose text or description is [text]. */
    fun View.viewWith(text: CharSequence): View {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT or View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        // findViewsWithText also matches parts of a text, so only exact, shown matches are kept.
        // When none is left, first() throws.
        return found.first { it.isShown && ((it as? TextView)?.text?.toString() == text.toString() || it.contentDescription?.toString() == text.toString()) }
    }

    /**
     * Relies on viewWith throwing when no shown view has exactly this text.
     */
    fun View.hasText(text: CharSequence): Boolean = runCatching { viewWith(text) }.isSuccess

    fun View.tap(text: CharSequence) {
        viewWith(text).performClick()
        idle()
    }
}
