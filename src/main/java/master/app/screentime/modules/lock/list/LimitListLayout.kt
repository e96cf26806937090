/*
 * Sets a view's left margin from a dp value converted to pixels. The view's layout params must be
 * ConstraintLayout ones, or the cast throws.
 */
package master.app.screentime.modules.lock.list

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.utils.dpToPx
import master.app.screentime.app.AppState

internal fun setStartMargin(view: View, value: Float) {
  (view.layoutParams as ConstraintLayout.LayoutParams).leftMargin = dpToPx(AppState.getAppContext(), value)
}
