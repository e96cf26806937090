package master.app.screentime.modules.screentime

import android.view.MotionEvent
import android.view.View

/** An OnTouchListener which simply consumes touch events  */
internal object TouchBlocker : View.OnTouchListener {
    /**
     * Returning true marks every event as handled, so the view's own touch handling never runs.
     */
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        return true
    }
}
