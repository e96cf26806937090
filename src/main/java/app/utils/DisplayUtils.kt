@file:JvmName("DisplayUtils")

package app.utils

import android.content.Context
import android.util.TypedValue
import android.view.View

/** [dp] density-independent pixels in pixels, for the screen of [context]. */
fun dipToPx(context: Context, dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

fun dpToPx(view: View, dp: Float): Float = dipToPx(view.context, dp)

/** Whole pixels, for sizes and margins. */
fun dpToPx(context: Context, dp: Float): Int = Math.round(dipToPx(context, dp))
